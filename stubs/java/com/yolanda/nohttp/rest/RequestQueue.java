// Stand-in for NoHttp's RequestQueue (com.yolanda.nohttp.rest): sends requests on worker threads
// and calls the listener on the main thread.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RestRequest<?>> requests = new ArrayList<>();

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, "NoHttp-request");
            t.setDaemon(true);
            return t;
        });
    }

    public <T> void add(final int what, final RestRequest<T> request, final OnResponseListener<T> listener) {
        synchronized (requests) {
            requests.add(request);
        }
        executor.execute(() -> {
            if (!request.isCanceled()) {
                handler.post(() -> listener.onStart(what));
                final Response<T> response = request.execute();
                handler.post(() -> {
                    if (response.getException() == null) listener.onSucceed(what, response);
                    else listener.onFailed(what, response);
                    listener.onFinish(what);
                });
            }
            synchronized (requests) {
                requests.remove(request);
            }
        });
    }

    /** The sign of a request is the request itself. */
    public void cancelBySign(Object sign) {
        synchronized (requests) {
            for (RestRequest<?> r : requests) if (r == sign) r.cancel();
        }
    }

    public void cancelAll() {
        synchronized (requests) {
            for (RestRequest<?> r : requests) r.cancel();
        }
    }
}
