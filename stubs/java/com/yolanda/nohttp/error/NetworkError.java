// Stand-in for NoHttp's NetworkError (com.yolanda.nohttp.error).
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {
    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
