// Stand-in for the OkGo HTTP library's HttpHeaders (com.http.okgo.model), which no registry serves
// under this name: an ordered set of header names and values that OkGo adds to every request.
package com.http.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    /**
     * Names in the order they were first put; putting a name again replaces its value.
     */
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
