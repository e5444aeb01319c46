// Stand-in for NoHttp's TimeoutError (com.yolanda.nohttp.error).
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {
    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
