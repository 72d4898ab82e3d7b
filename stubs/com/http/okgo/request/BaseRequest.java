// Stand-in for the OkGo HTTP library's request base (com.http.okgo.request), which no registry
// serves under this name. A request holds a URL and its parameters; getCall and execute build the
// okhttp request when the call starts, so it carries the common headers OkGo holds at that moment.
package com.http.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.http.okgo.OkGo;
import com.http.okgo.callback.AbsCallback;
import com.http.okgo.convert.Converter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp.rx.RxAdapter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

public abstract class BaseRequest<T> {

    protected final String url;
    /**
     * Parameters in the order they were given. A null key or value is left out, as if it had not
     * been given.
     */
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    protected void putParams(Map<?, ?> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * The URL with the given parameters added to its query; parameters already in the URL stay.
     */
    protected HttpUrl urlWithParams() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http(s) URL: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    protected abstract Request.Builder buildRequest();

    /**
     * A new okhttp call for this request on OkGo's client, with OkGo's common headers.
     */
    public Call newCall() {
        OkGo okGo = OkGo.getInstance();
        Request.Builder builder = buildRequest();
        for (Map.Entry<String, String> header : okGo.getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return okGo.getOkHttpClient().newCall(builder.build());
    }

    /**
     * The call as an Observable: the adapter runs it when subscribed and emits what the converter
     * makes of the reply. A JsonConvert is a raw Converter, so its type need not match the
     * adapter's (some callers pair them loosely); the value is emitted as it was parsed.
     */
    public <E> Observable<E> getCall(Converter<? extends E> converter, RxAdapter<E> adapter) {
        return adapter.adapt(this, converter);
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    final T result = callback.convertSuccess(response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, call, response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    });
                }
            }
        });
    }
}
