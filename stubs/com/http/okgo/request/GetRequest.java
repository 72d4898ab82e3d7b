// Stand-in for the OkGo HTTP library's GetRequest (com.http.okgo.request), which no registry
// serves under this name: a GET with its parameters in the query string.
package com.http.okgo.request;

import java.util.Map;

import okhttp3.Request;

public class GetRequest<T> extends BaseRequest<T> {

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest<T> params(Map<String, String> params) {
        putParams(params);
        return this;
    }

    @Override
    protected Request.Builder buildRequest() {
        return new Request.Builder().url(urlWithParams()).get();
    }
}
