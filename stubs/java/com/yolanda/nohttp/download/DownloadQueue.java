// Stand-in for NoHttp's DownloadQueue (com.yolanda.nohttp.download): downloads on worker threads.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.BasicQueue;

public class DownloadQueue extends BasicQueue<DownloadRequest> {

    public DownloadQueue(int threadPoolSize) {
        super(threadPoolSize, "NoHttp-download");
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        execute(request, () -> {
            if (request.isCanceled()) handler.post(() -> listener.onCancel(what));
            else request.download(what, listener, handler);
        });
    }
}
