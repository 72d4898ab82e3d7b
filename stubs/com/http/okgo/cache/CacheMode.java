// Stand-in for the OkGo HTTP library's CacheMode (com.http.okgo.cache), which no registry serves
// under this name. OkGo reads the mode on every call: with REQUEST_FAILED_READ_CACHE a call that
// fails with an I/O error answers the last successful reply stored for the same request.
package com.http.okgo.cache;

public enum CacheMode {
    REQUEST_FAILED_READ_CACHE
}
