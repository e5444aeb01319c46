/*
 * Callbacks for a queued request, each carrying the HttpConfig what code.
 */
package com.galtalio.yx.api;

/**
 * 网络回调
 */

public interface IHttpListener<T> {

    void onSucceed(int what, Result<T> response);

    void onFailed(int what);

    void onFinish(int what);
}
