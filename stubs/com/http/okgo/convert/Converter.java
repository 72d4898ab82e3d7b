// Stand-in for the OkGo HTTP library's converter type (com.http.okgo.convert), which no registry
// serves under this name: turns an okhttp reply into the value a call emits.
package com.http.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertSuccess(Response response) throws Exception;
}
