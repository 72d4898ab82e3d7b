// Part of the stand-in for the app's REST backend, which can't be had (see Backend). One answer:
// the JSON envelope that okhttp.rx.JsonResponse and BaseSubscrlber read, or raw bytes.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;

public class Reply {

    /**
     * The code BaseSubscrlber takes as success.
     */
    public static final String SUCCESS = "SUCCESS";

    final int httpStatus;
    final String contentType;
    final byte[] bytes;

    private Reply(int httpStatus, String contentType, byte[] bytes) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    /**
     * {"status":200,"body":{"code":code,"msg":msg,"data":data}}. BaseSubscrlber hands data on
     * when code is SUCCESS, and otherwise fails the call with msg (after requestSubjoinNext when
     * data is not null).
     */
    public static Reply body(String code, String msg, Object data) {
        JSONObject inner = new JSONObject(true);
        inner.put("code", code);
        inner.put("msg", msg);
        inner.put("data", data);
        JSONObject outer = new JSONObject(true);
        outer.put("status", 200);
        outer.put("body", inner);
        return json(outer);
    }

    /**
     * {"code":code,"msg":msg,"data":data}, for the calls whose callers read
     * JsonResponse.getData() themselves. BaseSubscrlber hands data on whatever the code is, so
     * use it for answers with data only.
     */
    public static Reply flat(String code, String msg, Object data) {
        JSONObject outer = new JSONObject(true);
        outer.put("code", code);
        outer.put("msg", msg);
        outer.put("data", data);
        return json(outer);
    }

    public static Reply ok(String msg, Object data) {
        return body(SUCCESS, msg, data);
    }

    public static Reply ok(Object data) {
        return body(SUCCESS, "成功", data);
    }

    /**
     * A failure to throw from a handler: the router answers it as body(code, msg, null).
     */
    public static Failure fail(String code, String msg) {
        return new Failure(body(code, msg, null));
    }

    public static Reply bytes(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes);
    }

    static Reply text(int httpStatus, String text) {
        return new Reply(httpStatus, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply json(JSONObject envelope) {
        String text = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue);
        return new Reply(200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The envelope text, for the log.
     */
    String describe() {
        return contentType.startsWith("application/json")
                ? new String(bytes, StandardCharsets.UTF_8) : contentType + ", " + bytes.length + " bytes";
    }

    public static class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply) {
            super(reply.describe());
            this.reply = reply;
        }
    }
}
