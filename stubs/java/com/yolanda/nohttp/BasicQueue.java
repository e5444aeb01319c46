// Part of the NoHttp stand-in (com.yolanda.nohttp): what its request and download queues share,
// the worker threads, the main-thread handler and the requests in flight with their cancelling.
package com.yolanda.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BasicQueue<R extends BasicRequest> {
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor;
    private final List<R> requests = new ArrayList<>();

    protected BasicQueue(int threadPoolSize, final String threadName) {
        executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, threadName);
            t.setDaemon(true);
            return t;
        });
    }

    /** Runs work on a worker thread; until it ends, the request can be cancelled from here. */
    protected void execute(final R request, final Runnable work) {
        synchronized (requests) {
            requests.add(request);
        }
        executor.execute(() -> {
            work.run();
            synchronized (requests) {
                requests.remove(request);
            }
        });
    }

    /** The sign of a request is the request itself. */
    public void cancelBySign(Object sign) {
        synchronized (requests) {
            for (R r : requests) if (r == sign) r.cancel();
        }
    }

    public void cancelAll() {
        synchronized (requests) {
            for (R r : requests) r.cancel();
        }
    }
}
