// Stand-in for NoHttp's CacheMode (com.yolanda.nohttp.rest); this stand-in keeps no cache.
package com.yolanda.nohttp.rest;

public enum CacheMode {
    ONLY_REQUEST_NETWORK
}
