// Stand-in for NoHttp's DownloadRequest (com.yolanda.nohttp.download): saves a URL to a file.
// Resuming a partial download is not supported; isRange is kept for the callers.
package com.yolanda.nohttp.download;

import android.os.Handler;

import com.yolanda.nohttp.BasicRequest;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadRequest extends BasicRequest {
    private final File file;
    private final boolean isDeleteOld;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        super(url, method);
        this.file = new File(fileFolder, fileName);
        this.isDeleteOld = isDeleteOld;
    }

    /** Runs on a worker thread; every callback is posted to handler. */
    void download(final int what, final DownloadListener listener, Handler handler) {
        File temp = new File(file.getPath() + ".tmp");
        try {
            if (file.exists() && !isDeleteOld) {
                handler.post(() -> listener.onFinish(what, file.getPath()));
                return;
            }
            file.getParentFile().mkdirs();
            HttpURLConnection c = connect(url(), null, null);
            try {
                final Headers headers = headers(c);
                if (headers.getResponseCode() >= 400) throw new IOException("HTTP " + headers.getResponseCode());
                final long total = c.getContentLengthLong();
                // isResume is always false and rangeSize 0 in this stub, because every download
                // starts from the first byte, whereas NoHttp reports a resumed range here.
                handler.post(() -> listener.onStart(what, false, 0, headers, total));
                long done = 0;
                int last = -1;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        if (isCanceled()) {
                            handler.post(() -> listener.onCancel(what));
                            return;
                        }
                        out.write(buf, 0, n);
                        done += n;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != last) {
                            last = progress;
                            handler.post(() -> listener.onProgress(what, progress, total));
                        }
                    }
                }
            } finally {
                c.disconnect();
            }
            if (file.exists() && !file.delete() || !temp.renameTo(file)) throw new IOException("cannot write " + file);
            handler.post(() -> listener.onFinish(what, file.getPath()));
        } catch (Throwable e) {
            final Exception error = toError(e);
            handler.post(() -> listener.onDownloadError(what, error));
        } finally {
            temp.delete();
        }
    }
}
