// Stand-in for the OkGo HTTP library's PostRequest (com.http.okgo.request), which no registry
// serves under this name. The parameters go as a form body; after upJson the body is the JSON text
// and the parameters, if any, go in the query string, so both reach the server.
package com.http.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest<T> {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(Map<String, String> params) {
        putParams(params);
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder buildRequest() {
        RequestBody body;
        Request.Builder builder = new Request.Builder();
        if (json != null) {
            body = RequestBody.create(JSON, json);
            builder.url(urlWithParams());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
            builder.url(url);
        }
        return builder.post(new ProgressRequestBody(body));
    }
}
