// Stand-in for the OkRx library's JsonResponse (okhttp.rx), which no registry serves under this
// name: the JSON envelope of the app's server. A reply carries code, msg and data at the top, or
// the same three inside body (then with a status beside it); BaseSubscrlber reads both forms.
package okhttp.rx;

import java.io.Serializable;

public class JsonResponse<T> implements Serializable {

    private String code;
    private String msg;
    private T data;
    private JsonResponse<T> body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public JsonResponse<T> getBody() {
        return body;
    }

    public void setBody(JsonResponse<T> body) {
        this.body = body;
    }
}
