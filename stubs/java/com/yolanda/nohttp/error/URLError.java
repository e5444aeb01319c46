// Stand-in for NoHttp's URLError (com.yolanda.nohttp.error).
package com.yolanda.nohttp.error;

public class URLError extends Exception {
    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
