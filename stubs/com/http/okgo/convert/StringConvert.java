// Stand-in for the OkGo HTTP library's StringConvert (com.http.okgo.convert), which no registry
// serves under this name: the reply body as text.
package com.http.okgo.convert;

import okhttp3.Response;

public class StringConvert implements Converter<String> {

    public static StringConvert create() {
        return new StringConvert();
    }

    /**
     * A reply that is not 2xx fails with its status and text instead of being handed on.
     */
    @Override
    public String convertSuccess(Response response) throws Exception {
        String text = response.body().string();
        if (!response.isSuccessful()) {
            throw new IllegalStateException("HTTP " + response.code() + " " + response.message() + ": " + text);
        }
        return text;
    }
}
