// Stand-in for the OkGo HTTP library's PersistentCookieStore (com.http.okgo.cookie.store), which
// no registry serves under this name. The cookie jar OkGo's client uses: cookies are kept per host,
// and those with an expiry are also written to the "okgo_cookie" preferences of the context given
// to OkGo.init, so they outlive the process.
package com.http.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.http.okgo.OkGo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieJar {

    private static final String PREFS_NAME = "okgo_cookie";

    /**
     * host -> (name;domain;path -> cookie)
     */
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();
    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        Context context = OkGo.getContext();
        prefs = context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs != null) {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                HttpUrl hostUrl = HttpUrl.parse("http://" + entry.getKey() + "/");
                if (hostUrl == null || !(entry.getValue() instanceof String)) {
                    continue;
                }
                for (String line : ((String) entry.getValue()).split("\n")) {
                    Cookie cookie = Cookie.parse(hostUrl, line);
                    if (cookie != null) {
                        hostCookies(entry.getKey()).put(keyOf(cookie), cookie);
                    }
                }
            }
        }
    }

    private static String keyOf(Cookie cookie) {
        return cookie.name() + ";" + cookie.domain() + ";" + cookie.path();
    }

    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> map = cookies.get(host);
        if (map == null) {
            map = new LinkedHashMap<>();
            cookies.put(host, map);
        }
        return map;
    }

    private void persist(String host) {
        if (prefs == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Cookie cookie : hostCookies(host).values()) {
            if (cookie.persistent()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(cookie.toString());
            }
        }
        if (text.length() == 0) {
            prefs.edit().remove(host).apply();
        } else {
            prefs.edit().putString(host, text.toString()).apply();
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> map = hostCookies(url.host());
        for (Cookie cookie : list) {
            // An expiry in the past is how a server deletes a cookie.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                map.remove(keyOf(cookie));
            } else {
                map.put(keyOf(cookie), cookie);
            }
        }
        persist(url.host());
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> map = hostCookies(url.host());
        boolean expired = false;
        for (Iterator<Cookie> it = map.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
                expired = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (expired) {
            persist(url.host());
        }
        return result;
    }

    /**
     * Forgets every cookie of every host, stored ones included; true once done.
     */
    public synchronized boolean removeAllCookie() {
        cookies.clear();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
        return true;
    }
}
