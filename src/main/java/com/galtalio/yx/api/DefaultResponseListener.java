/*
 * Adapts NoHttp's callbacks for one AbstractRequest onto an IHttpListener. A success is passed on
 * only when a listener exists and the request is not cancelled, and only if the stored HTTP code
 * is 200. A Result carrying another code, such as a 401 or 404 from parseResponse, becomes
 * onFailed with a toast. Failures show a toast chosen by exception type, and onFinish is forwarded
 * whenever a listener exists, even after cancellation.
 */
package com.galtalio.yx.api;

import android.util.Log;

import com.jaydenxiao.common.commonutils.JsonUtils;
import com.galtalio.yx.untils.UiUtils;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import java.net.ConnectException;

/**
 * 默认数据监听
 */

public class DefaultResponseListener<T> implements OnResponseListener<Result<T>> {
    private IHttpListener<T> httpListener;
    private AbstractRequest<T> abstractRequest;

    public DefaultResponseListener(IHttpListener<T> httpListener, AbstractRequest<T> abstractRequest) {
        this.httpListener = httpListener;
        this.abstractRequest = abstractRequest;
    }

    @Override
    public void onStart(int what) {

    }

    @Override
    public void onSucceed(int what, Response<Result<T>> response) {

        if (httpListener != null && !abstractRequest.isCanceled()) {
            Result<T> result = response.get();
            Log.e("HttpDebug", "HTTP Result What " + what + ":" + result.getResult());
            // The code is read from the headers kept in the Result, not from the JSON status. A
            // JSON error code with HTTP 200 still reaches onSucceed.
            if (result.getHeaders().getResponseCode() == 200) {
                result.setFromCache(response.isFromCache());
                httpListener.onSucceed(what, result);
            } else {
                UiUtils.makeText("系统繁忙");
                httpListener.onFailed(what);
            }
        } else {
            Log.e("HttpDebug", "设置返回监听");
        }
    }

    @Override
    public void onFailed(int what, Response<Result<T>> response) {
        Exception exception = response.getException();
        if (exception instanceof TimeoutError) {

            UiUtils.makeText("系统繁忙");
        } else if (exception instanceof ConnectException) {
            UiUtils.makeText("系统繁忙");
        } else if (exception instanceof NetworkError) {
            UiUtils.makeText("网络异常，请检查您的网络连接或设置");
        } else if ((exception instanceof URLError) && exception.getMessage().contains("timeOutError")) {
            UiUtils.makeText("系统时间出错,请同步手机时间");
        }
        // The toast above is shown even when the request was cancelled or no listener is set.
        if (httpListener != null && !abstractRequest.isCanceled()) {
            httpListener.onFailed(what);
        }
        Log.e("HttpDebug", JsonUtils.toJson(response));

    }

    @Override
    public void onFinish(int what) {
        if (httpListener != null) {
            httpListener.onFinish(what);
        }
    }
}
