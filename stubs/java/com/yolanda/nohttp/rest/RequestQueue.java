// Stand-in for NoHttp's RequestQueue (com.yolanda.nohttp.rest): sends requests on worker threads
// and calls the listener on the main thread.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.BasicQueue;

public class RequestQueue extends BasicQueue<RestRequest<?>> {

    public RequestQueue(int threadPoolSize) {
        super(threadPoolSize, "NoHttp-request");
    }

    public <T> void add(final int what, final RestRequest<T> request, final OnResponseListener<T> listener) {
        execute(request, () -> {
            if (!request.isCanceled()) {
                handler.post(() -> listener.onStart(what));
                final Response<T> response = request.execute();
                handler.post(() -> {
                    if (response.getException() == null) listener.onSucceed(what, response);
                    else listener.onFailed(what, response);
                    listener.onFinish(what);
                });
            }
        });
    }
}
