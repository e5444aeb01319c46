/*
 * Holds one process-wide NoHttp request queue, created with a size of 5, for AbstractRequest
 * subclasses. Each queued request gets a DefaultResponseListener that turns NoHttp callbacks into
 * IHttpListener calls. When there is no network the request is never queued, and the listener is
 * called directly instead.
 */
package com.galtalio.yx.api;

import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.galtalio.yx.application.AppApplication;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.RequestQueue;

/**
 * desc 请求管理
 */

public class CallServer {

    private static CallServer instance;
    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue(5);
    }

    public static synchronized CallServer getInstance() {
        if (instance == null) {
            synchronized (CallServer.class) {
                if (instance == null) {
                    instance = new CallServer();
                }
            }
        }
        return instance;
    }


    /**
     * Offline, the listener gets onFinish and then onFailed with the same what, and nothing else.
     * With a null listener, an offline request is silently dropped.
     */
    public <T> void add(int what, AbstractRequest<T> request, IHttpListener<T> httpListener) {
        boolean isNetConnected = NetWorkUtils.isNetConnected(AppApplication.getContext());
        if (isNetConnected) {
            requestQueue.add(what, request, new DefaultResponseListener<T>(httpListener, request));
        } else {
            if (httpListener != null) {
                httpListener.onFinish(what);
                httpListener.onFailed(what);
            }
        }
    }

    /**
     * Performs exactly the same steps as add, with the same offline handling.
     */
    public <T> void add2(int what, AbstractRequest<T> request, IHttpListener<T> httpListener) {
        boolean isNetConnected = NetWorkUtils.isNetConnected(AppApplication.getContext());
        if (isNetConnected) {
            requestQueue.add(what, request, new DefaultResponseListener<T>(httpListener, request));
        } else {
            if (httpListener != null) {
                httpListener.onFinish(what);
                httpListener.onFailed(what);
            }
        }
    }

    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }


    public void cancelAll() {
        requestQueue.cancelAll();
    }

}
