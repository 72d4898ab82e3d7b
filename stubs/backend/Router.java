// Part of the stand-in for the app's REST backend, which can't be had (see Backend).
//
// How to add an area:
//   1. Write backend/<Name>Area.java implementing Area. In register(router) call
//      router.add(XxxUrl.CONSTANT, new Router.Handler() { public Reply handle(Req req) { ... } })
//      for each URL constant the app's data sources call. The route is the constant's path (its
//      query part is dropped, and each %s or %N$s matches one path segment, read back with
//      req.pathArg(i)), so routes follow the constants. Constants that share a path are routed once.
//   2. Add an instance to the list in Backend.areas().
//   3. In a handler: req.param/need for parameters (GET query, POST form or upJson body), req.json
//      for a JSON body, req.session() for calls that need a login (it answers "登录失败" by
//      itself), req.state for the shared State (add the collections the area needs there).
//      Answer with Reply.ok(data) / Reply.body(code, msg, data), or Reply.flat(...) when the
//      caller reads JsonResponse.getData() itself; throw Reply.fail(code, msg) for a failure.
//      data is built from the state with the field names the app's beans read.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Router implements HttpHandler {

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\d+)\\$)?s");

    private static class Route {
        final String source;
        final String shape;
        final Pattern pattern;
        /**
         * For each regex group, the format argument it fills (0-based).
         */
        final int[] argOfGroup;
        final Handler handler;

        Route(String source, String shape, Pattern pattern, int[] argOfGroup, Handler handler) {
            this.source = source;
            this.shape = shape;
            this.pattern = pattern;
            this.argOfGroup = argOfGroup;
            this.handler = handler;
        }
    }

    private final State state;
    private final List<Route> routes = new ArrayList<>();

    public Router(State state) {
        this.state = state;
    }

    /**
     * Routes the path of an app URL constant (UrlNet base + path, maybe a String.format template).
     */
    public void add(String urlConstant, Handler handler) {
        try {
            addPath(new URL(urlConstant).getPath(), urlConstant, handler);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("not a URL: " + urlConstant, e);
        }
    }

    /**
     * Routes a path of the server's own (not an app constant), such as the files it serves.
     */
    public void addPath(String pathTemplate, Handler handler) {
        addPath(pathTemplate, pathTemplate, handler);
    }

    private void addPath(String template, String source, Handler handler) {
        StringBuilder regex = new StringBuilder();
        List<Integer> args = new ArrayList<>();
        Matcher m = PLACEHOLDER.matcher(template);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
            args.add(m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : args.size());
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last)));
        String shape = PLACEHOLDER.matcher(template).replaceAll("*");
        for (Route route : routes) {
            if (route.shape.equals(shape)) {
                throw new IllegalStateException("path " + shape + " of " + source + " is already routed for " + route.source);
            }
        }
        int[] argOfGroup = new int[args.size()];
        for (int i = 0; i < argOfGroup.length; i++) {
            argOfGroup[i] = args.get(i);
        }
        routes.add(new Route(source, shape, Pattern.compile(regex.toString()), argOfGroup, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        try {
            Route route = null;
            Matcher match = null;
            // A path with fewer %s parts is more specific and wins over a wider one.
            for (Route candidate : routes) {
                Matcher m = candidate.pattern.matcher(path);
                if (m.matches() && (route == null || candidate.argOfGroup.length < route.argOfGroup.length)) {
                    route = candidate;
                    match = m;
                }
            }
            if (route == null) {
                reply = Reply.text(404, "no route for " + method + " " + path);
            } else {
                List<String> pathArgs = new ArrayList<>();
                for (int i = 0; i < route.argOfGroup.length; i++) {
                    pathArgs.add(null);
                }
                for (int g = 0; g < route.argOfGroup.length; g++) {
                    pathArgs.set(route.argOfGroup[g], match.group(g + 1));
                }
                Req req = new Req(method, path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("Content-Type"), readBody(exchange),
                        exchange.getRequestHeaders(), state);
                req.setPathArgs(pathArgs);
                synchronized (state) {
                    reply = route.handler.handle(req);
                }
            }
        } catch (Reply.Failure failure) {
            reply = failure.reply;
        } catch (NotLoggedIn e) {
            System.out.println("[backend] not logged in: " + e.getMessage());
            reply = Reply.body("UNAUTHORIZED", "登录失败", null);
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.out.println("[backend] " + method + " " + path + " failed: " + trace);
            reply = Reply.text(500, e.toString());
        }
        System.out.println("[backend] " + method + " " + path + " -> " + reply.httpStatus + " " + abbreviate(reply.describe()));
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.httpStatus, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private static String abbreviate(String text) {
        return text.length() <= 300 ? text : text.substring(0, 300) + "...";
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
