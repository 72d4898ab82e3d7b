// Stand-in for the OkRx library's JsonConvert (okhttp.rx), which no registry serves under this
// name. Made as an empty anonymous subclass, new JsonConvert<JsonResponse<X>>() {}, whose type
// argument is read back here and given to fastjson to parse the reply body. It is a raw Converter:
// some callers pair it with an RxAdapter of another type, and that must still compile.
package okhttp.rx;

import com.alibaba.fastjson.JSON;
import com.http.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

@SuppressWarnings("rawtypes")
public abstract class JsonConvert<T> implements Converter {

    private final Type type;

    protected JsonConvert() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * A reply that is not 2xx fails with its status and text; a body that is not valid JSON fails
     * with fastjson's "syntax error" message.
     */
    @Override
    public T convertSuccess(Response response) throws Exception {
        String text = response.body().string();
        if (!response.isSuccessful()) {
            throw new IllegalStateException("HTTP " + response.code() + " " + response.message() + ": " + text);
        }
        return JSON.parseObject(text, type);
    }
}
