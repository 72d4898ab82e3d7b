// Stand-in for the OkGo HTTP library's entry point (com.http.okgo.OkGo), which no registry serves
// under this name; the HTTP work is done by okhttp3. init(app) starts a fresh client setup; the
// setters configure the client, which is rebuilt on the next call after a change; get/post start
// a request that getCall or execute sends.
package com.http.okgo;

import android.content.Context;

import com.http.okgo.cache.CacheMode;
import com.http.okgo.cookie.store.PersistentCookieStore;
import com.http.okgo.interceptor.HttpLoggingInterceptor;
import com.http.okgo.model.HttpHeaders;
import com.http.okgo.request.GetRequest;
import com.http.okgo.request.PostRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class OkGo {

    private static Context context;
    private static OkGo instance;

    private final HttpHeaders commonHeaders = new HttpHeaders();
    /**
     * Timeouts in milliseconds; a negative value keeps okhttp's own default.
     */
    private long connectTimeout = -1;
    private long readTimeOut = -1;
    private long writeTimeOut = -1;
    private CacheMode cacheMode;
    /**
     * How long a stored reply may be used, in milliseconds; -1 means without limit.
     */
    private long cacheTime = -1;
    private int retryCount;
    private PersistentCookieStore cookieStore;
    private HttpLoggingInterceptor loggingInterceptor;
    private OkHttpClient client;
    /**
     * Last successful reply per request (method, URL and body), kept for the cache mode.
     */
    private final Map<String, CachedReply> cache = new HashMap<>();

    private static class CachedReply {
        final MediaType contentType;
        final byte[] bytes;
        final long storedAt;

        CachedReply(MediaType contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
            this.storedAt = System.currentTimeMillis();
        }
    }

    private OkGo() {
    }

    /**
     * Starts a new setup for the given application: earlier headers, settings and cache are
     * dropped.
     */
    public static synchronized void init(Context app) {
        context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
        instance = new OkGo();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Throws IllegalStateException until init has been called.
     */
    public static synchronized OkGo getInstance() {
        if (instance == null) {
            throw new IllegalStateException("OkGo.init(application) has not been called");
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public synchronized OkGo setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
        client = null;
        return this;
    }

    public synchronized OkGo setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        client = null;
        return this;
    }

    public synchronized OkGo setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        client = null;
        return this;
    }

    public synchronized OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public synchronized OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /**
     * A call that fails with an I/O error is tried again up to this many times.
     */
    public synchronized OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public synchronized OkGo setCookieStore(PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
        client = null;
        return this;
    }

    /**
     * Adds the headers to those sent with every request; a name given again gets the new value.
     */
    public synchronized OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public synchronized HttpHeaders getCommonHeaders() {
        HttpHeaders copy = new HttpHeaders();
        copy.headersMap.putAll(commonHeaders.headersMap);
        return copy;
    }

    /**
     * Logs every call to the java.util.logging logger named tag at the given level, and failed
     * calls too when isLogException is true.
     */
    public synchronized OkGo debug(String tag, Level level, boolean isLogException) {
        loggingInterceptor = new HttpLoggingInterceptor(tag, level, isLogException);
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (connectTimeout >= 0) {
                builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            }
            if (readTimeOut >= 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut >= 0) {
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            if (cookieStore != null) {
                builder.cookieJar(cookieStore);
            }
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return cacheOrProceed(chain);
                }
            });
            if (loggingInterceptor != null) {
                builder.addInterceptor(loggingInterceptor);
            }
            client = builder.build();
        }
        return client;
    }

    private Response proceedWithRetry(Interceptor.Chain chain) throws IOException {
        int retries;
        synchronized (this) {
            retries = retryCount;
        }
        IOException failure = null;
        for (int attempt = 0; attempt <= retries && !chain.call().isCanceled(); attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure != null ? failure : new IOException("Canceled");
    }

    private static String cacheKey(Request request) throws IOException {
        StringBuilder key = new StringBuilder(request.method()).append(' ').append(request.url());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            key.append(' ').append(buffer.readUtf8());
        }
        return key.toString();
    }

    private Response cacheOrProceed(Interceptor.Chain chain) throws IOException {
        CacheMode mode;
        long maxAge;
        synchronized (this) {
            mode = cacheMode;
            maxAge = cacheTime;
        }
        if (mode == null) {
            return proceedWithRetry(chain);
        }
        Request request = chain.request();
        String key = cacheKey(request);
        try {
            Response response = proceedWithRetry(chain);
            if (!response.isSuccessful() || response.body() == null) {
                return response;
            }
            MediaType type = response.body().contentType();
            byte[] bytes = response.body().bytes();
            synchronized (this) {
                cache.put(key, new CachedReply(type, bytes));
            }
            return response.newBuilder().body(ResponseBody.create(type, bytes)).build();
        } catch (IOException e) {
            CachedReply cached;
            synchronized (this) {
                cached = cache.get(key);
            }
            if (chain.call().isCanceled() || cached == null
                    || (maxAge >= 0 && System.currentTimeMillis() - cached.storedAt > maxAge)) {
                throw e;
            }
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK (cached)")
                    .body(ResponseBody.create(cached.contentType, cached.bytes))
                    .build();
        }
    }
}
