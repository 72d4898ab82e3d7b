// Part of the stand-in for the app's REST backend, which can't be had (see Backend). One request
// as the OkGo stand-in sends it: query parameters, form parameters or a JSON body (upJson), the
// headers MApp sets, and the values that filled the %s parts of the route's path.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.utils.AndroidDes3Util;
import com.common.utils.MD5Utils;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    public final String method;
    public final String path;
    /**
     * Query, form and top-level JSON values by name; a JSON value that is not a string is kept as
     * its JSON text.
     */
    public final Map<String, String> params = new LinkedHashMap<>();
    /**
     * The body when it was a JSON object, else null.
     */
    public final JSONObject json;
    public final State state;
    private final Headers headers;
    private List<String> pathArgs;

    Req(String method, String path, String rawQuery, String contentType, String body, Headers headers, State state) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.state = state;
        parseForm(rawQuery);
        JSONObject parsed = null;
        if (contentType != null && contentType.contains("json") && body.trim().startsWith("{")) {
            parsed = JSON.parseObject(body);
            for (Map.Entry<String, Object> entry : parsed.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    params.put(entry.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
                }
            }
        } else if (contentType != null && contentType.contains("x-www-form-urlencoded")) {
            parseForm(body);
        }
        json = parsed;
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(name, value);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    void setPathArgs(List<String> pathArgs) {
        this.pathArgs = pathArgs;
    }

    /**
     * The value given for the i-th format argument of the route's URL constant (0 for %1$s or
     * the first %s).
     */
    public String pathArg(int i) {
        return pathArgs.get(i);
    }

    public String param(String name) {
        return params.get(name);
    }

    /**
     * The parameter, or a PARAM_ERROR failure when it is missing or empty.
     */
    public String need(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw Reply.fail("PARAM_ERROR", "缺少参数 " + name);
        }
        return value;
    }

    /**
     * The parameter as a whole number, or fallback when it is missing, blank or not a number.
     */
    public int intParam(String name, int fallback) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Each of the named parameters that was sent, put into the record under its name.
     */
    public void copyParams(Map<String, ? super String> record, String... names) {
        for (String name : names) {
            String value = params.get(name);
            if (value != null) {
                record.put(name, value);
            }
        }
    }

    /**
     * The needed parameter as the app wraps a DES3 text: one random character, the text encoded
     * by AndroidDes3Util under key, one random character. The text, or null when it does not
     * decode.
     */
    public String des3(String name, String key) {
        String token = need(name);
        return token.length() < 3 ? null : AndroidDes3Util.decode(token.substring(1, token.length() - 1), key);
    }

    /**
     * A signed parameter as the fingerprint requests send it: des3 under keyPrefix and the day of
     * the month ("dd"), of "name=value&...&sign=<the MD5 of the part before &sign=>". The values by
     * name, or null when it does not decode or the sign is wrong.
     */
    public Map<String, String> signed(String name, String keyPrefix) {
        String plain = des3(name, keyPrefix + new SimpleDateFormat("dd").format(new Date()));
        int at = plain == null ? -1 : plain.indexOf("&sign=");
        if (at < 0 || !MD5Utils.MD5Encode(plain.substring(0, at))
                .equalsIgnoreCase(plain.substring(at + "&sign=".length()))) {
            return null;
        }
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : plain.substring(0, at).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return values;
    }

    /**
     * Uses up the SMS code last sent to the phone (State.useSmsCode); any other code fails with
     * VCODE_ERROR.
     */
    public void useSmsCode(String phone, String code) {
        if (!state.useSmsCode(phone, code)) {
            throw Reply.fail("VCODE_ERROR", "验证码错误");
        }
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /**
     * http://host:port of this server as the client addressed it, for links in answers.
     */
    public String baseUrl() {
        return "http://" + header("Host");
    }

    /**
     * The access token sent as the Access-Token header or, failing that, as access_token.
     */
    public String token() {
        String token = header("Access-Token");
        return token == null || token.isEmpty() ? param("access_token") : token;
    }

    /**
     * The logged-in account: the token must be one handed out at login, and a User-Id header (or
     * userid parameter) when present must name its account. Otherwise throws NotLoggedIn.
     */
    public Account session() {
        String token = token();
        String owner = token == null ? null : state.sessions.get(token);
        if (owner == null) {
            throw new NotLoggedIn("unknown access token " + token);
        }
        String userId = header("User-Id");
        return named(state.accounts.get(owner), userId == null || userId.isEmpty() ? param("userid") : userId);
    }

    /**
     * The logged-in account (session()), which must also be the user the request names (a part of
     * the path or a parameter) when it names one. Otherwise throws NotLoggedIn.
     */
    public Account session(String userid) {
        return named(session(), userid);
    }

    private static Account named(Account account, String userid) {
        if (userid != null && !userid.isEmpty() && !userid.equals(account.userid)) {
            throw new NotLoggedIn("token of " + account.userid + " sent for user " + userid);
        }
        return account;
    }
}
