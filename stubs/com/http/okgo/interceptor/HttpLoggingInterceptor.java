// Stand-in for the OkGo HTTP library's HttpLoggingInterceptor (com.http.okgo.interceptor), which
// no registry serves under this name. OkGo.debug installs it: each call is written to the
// java.util.logging logger named by the tag, as its request line, then its status and time.
package com.http.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    private final Logger logger;
    private final Level level;
    private final boolean logException;

    public HttpLoggingInterceptor(String tag, Level level, boolean logException) {
        this.logger = Logger.getLogger(tag);
        this.level = level;
        this.logException = logException;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log(level, "--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            logger.log(level, "<-- " + response.code() + " " + request.url() + " ("
                    + (System.nanoTime() - start) / 1000000 + "ms)");
            return response;
        } catch (IOException e) {
            if (logException) {
                logger.log(level, "<-- HTTP FAILED " + request.url(), e);
            }
            throw e;
        }
    }
}
