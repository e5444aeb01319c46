// Stand-in for NoHttp's entry point (com.yolanda.nohttp.NoHttp): makes the queues and download
// requests.
package com.yolanda.nohttp;

import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.RequestQueue;

public class NoHttp {
    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    /**
     * isRange is handed on but ignored, so a download never continues a partial file, unlike
     * NoHttp, which can resume from a range.
     */
    public static DownloadRequest createDownloadRequest(String url, RequestMethod method, String fileFolder, String fileName,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, method, fileFolder, fileName, isRange, isDeleteOld);
    }
}
