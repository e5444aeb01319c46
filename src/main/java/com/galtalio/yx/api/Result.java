/*
 * Holds the outcome of one request: the success flag, the parsed payload of type T, the response
 * headers and the server's error fields. All of these are fixed in the constructor, and only the
 * flag, payload, headers and message can be read back.
 */
package com.galtalio.yx.api;

import com.yolanda.nohttp.Headers;

/**
 * 请求结果
 */

public class Result<T> {
    private boolean isSucceed;
    private T result;
    private Headers headers;
    private String isShowErr;
    private String errorCode;
    private String errorMessage;
    /**
     * Not a constructor argument. It stays false until setFromCache is called after construction.
     */
    private boolean isFromCache;

    public Result(boolean isSucceed, T result, Headers headers, String isShowErr, String errorCode, String errorMessage) {
        this.isSucceed = isSucceed;
        this.result = result;
        this.headers = headers;
        this.isShowErr = isShowErr;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public T getResult() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * 服务器的Message，冻结课程时为"417"
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setFromCache(boolean fromCache) {
        isFromCache = fromCache;
    }
}
