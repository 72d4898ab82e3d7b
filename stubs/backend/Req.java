// Part of the stand-in for the app's REST backend, which can't be had (see Backend). One request
// as the OkGo stand-in sends it: query parameters, form parameters or a JSON body (upJson), the
// headers MApp sets, and the values that filled the %s parts of the route's path.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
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
        if (userId == null || userId.isEmpty()) {
            userId = param("userid");
        }
        if (userId != null && !userId.isEmpty() && !userId.equals(owner)) {
            throw new NotLoggedIn("token of " + owner + " sent for user " + userId);
        }
        return state.accounts.get(owner);
    }
}
