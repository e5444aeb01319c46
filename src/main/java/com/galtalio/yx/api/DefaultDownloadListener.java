/*
 * Implements every DownloadListener callback with an empty body. A subclass can override only the
 * callbacks it needs.
 */
package com.galtalio.yx.api;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.download.DownloadListener;

/**
 * desc
 */

public class DefaultDownloadListener implements DownloadListener {

    @Override
    public void onDownloadError(int what, Exception exception) {

    }

    @Override
    public void onFinish(int what, String filePath) {

    }

    @Override
    public void onCancel(int what) {

    }

    @Override
    public void onProgress(int what, int progress, long fileCount) {
    }

    @Override
    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
    }
}
