// Stand-in for the OkGo HTTP library's AbsCallback (com.http.okgo.callback), which no registry
// serves under this name. Request.execute(callback) runs the call on okhttp's thread pool, turns
// the reply into T with convertSuccess there, and then calls onSuccess on the main thread.
package com.http.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /**
     * Runs on the network thread. The response body is still open, so returning the Response
     * itself lets onSuccess read it.
     */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * Called on the main thread when the call or the conversion fails; response is null when no
     * reply came.
     */
    public void onError(Call call, Response response, Exception e) {
    }
}
