// Stand-in for NoHttp's DownloadQueue (com.yolanda.nohttp.download): downloads on worker threads.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DownloadRequest> requests = new ArrayList<>();

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, "NoHttp-download");
            t.setDaemon(true);
            return t;
        });
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        synchronized (requests) {
            requests.add(request);
        }
        executor.execute(() -> {
            if (request.isCanceled()) handler.post(() -> listener.onCancel(what));
            else request.download(what, listener, handler);
            synchronized (requests) {
                requests.remove(request);
            }
        });
    }

    /** The sign of a request is the request itself. */
    public void cancelBySign(Object sign) {
        synchronized (requests) {
            for (DownloadRequest r : requests) if (r == sign) r.cancel();
        }
    }

    public void cancelAll() {
        synchronized (requests) {
            for (DownloadRequest r : requests) r.cancel();
        }
    }
}
