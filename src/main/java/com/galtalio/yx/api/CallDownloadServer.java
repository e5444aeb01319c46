/*
 * Holds one process-wide NoHttp download queue, created with a size of 5. Downloads are queued
 * only while the network is connected, and cancellation is passed straight through to the queue.
 */
package com.galtalio.yx.api;

import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.galtalio.yx.application.AppApplication;
import com.galtalio.yx.untils.UiUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

/**
 * desc 下载队列管理
 */

public class CallDownloadServer {

    private static CallDownloadServer instance;
    private DownloadQueue requestQueue;

    private CallDownloadServer() {
        requestQueue = NoHttp.newDownloadQueue(5);
    }

    /**
     * The queue is built lazily on the first call. The method is already synchronized, so the
     * inner check runs under that lock as well.
     */
    public static synchronized CallDownloadServer getInstance() {
        if (instance == null) {
            synchronized (CallDownloadServer.class) {
                if (instance == null) {
                    instance = new CallDownloadServer();
                }
            }
        }
        return instance;
    }


    /**
     * When offline the request is not queued and only a toast is shown. The listener receives no
     * callback at all in that case.
     */
    public void add(int what, DownloadRequest downloadRequest, DownloadListener downloadListener) {
        boolean isNetConnected = NetWorkUtils.isNetConnected(AppApplication.getContext());
        if (isNetConnected) {
            requestQueue.add(what, downloadRequest, downloadListener);
        } else {
            UiUtils.makeText("网络不可用，请检查您的网络连接或设置");
        }
    }


    public void cancelBySign(Object sign) {
        requestQueue.cancelBySign(sign);
    }


    public void cancelAll() {
        requestQueue.cancelAll();
    }

}
