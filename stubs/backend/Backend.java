// Stand-in for the app's REST backend, which can't be had: a small HTTP server on 127.0.0.1
// (the JDK's com.sun.net.httpserver) that answers the app's calls from its own in-memory state.
// Routes are the paths of the app's URL constants (see Router for how an area adds its routes).
// Run it with: java -cp <classes and dependencies> backend.Backend [port]   (default port 8089).
// Tests call Backend.start() once per JVM; it picks a free port and returns the base URL.
package backend;

import com.lanvovia.data.UrlNet;
import com.lanvovia.data.common.url.CommonUrl;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Backend {

    /**
     * The areas whose routes the server answers; a new area is added here.
     */
    static List<Area> areas() {
        return Arrays.<Area>asList(
                new CommonArea(),
                new UserArea(),
                new ProfileArea(),
                new WalletArea(),
                new HomeArea(),
                new WorkerArea(),
                new OddArea(),
                new NewsArea(),
                new FileArea());
    }

    private static String baseUrl;
    private static State state;

    /**
     * Starts the server once per JVM on a free port and returns its base URL,
     * "http://127.0.0.1:PORT"; later calls return the same URL.
     */
    public static synchronized String start() {
        if (baseUrl == null) {
            try {
                baseUrl = startOn(0, true);
            } catch (IOException e) {
                throw new IllegalStateException("backend did not start", e);
            }
        }
        return baseUrl;
    }

    /**
     * The state of the server start() began (for a test that reads the SMS code sent, say).
     */
    public static synchronized State state() {
        return state;
    }

    /**
     * Binds 127.0.0.1:port (0: a free one) and points UrlNet at the server before the app's URL
     * classes load, since their constants are fixed at class-load time. If they were loaded
     * before, the app would call another base, so that fails here.
     */
    private static String startOn(int port, boolean daemon) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        UrlNet.IS_RELEASE = false;
        UrlNet.BASE_TEST_URL = base;
        if (!CommonUrl.GET_SYSTEM_CONTROLLER.startsWith(base + "/")) {
            throw new IllegalStateException("the app's URL classes were loaded before the backend started; they call "
                    + CommonUrl.GET_SYSTEM_CONTROLLER);
        }
        State newState = new State();
        Router router = new Router(newState);
        for (Area area : areas()) {
            area.register(router);
        }
        server.createContext("/", router);
        server.setExecutor(executor(daemon));
        server.start();
        state = newState;
        System.out.println("[backend] listening on " + base);
        return base;
    }

    private static ExecutorService executor(final boolean daemon) {
        return Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "backend");
                thread.setDaemon(daemon);
                return thread;
            }
        });
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        synchronized (Backend.class) {
            baseUrl = startOn(port, false);
        }
    }
}
