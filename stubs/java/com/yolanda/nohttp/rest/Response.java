// Stand-in for NoHttp's Response (com.yolanda.nohttp.rest): the parsed result or the failure.
package com.yolanda.nohttp.rest;

public class Response<T> {
    private final T result;
    private final Exception exception;

    Response(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public boolean isFromCache() {
        return false;
    }

    public Exception getException() {
        return exception;
    }
}
