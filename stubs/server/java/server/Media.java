// Replacement of the app's backend server, for tests and local runs: the files its data links to.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Uploaded avatars as stored; the latest version's .apk and every other /media/ path answer a plain placeholder of its kind. */
final class Media {
    // a 1x1 grey PNG
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC");

    private Media() {
    }

    static void serve(Backend b, HttpExchange ex, String path) throws IOException {
        byte[] up;
        String apk;
        synchronized (b.store) {
            up = b.store.uploads.get(path);
            apk = b.store.version.getString("apkUrl");
        }
        if (up != null) {
            Backend.send(ex, 200, "image/jpeg", up);
        } else if (path.equals(apk)) {
            Backend.send(ex, 200, "application/vnd.android.package-archive",
                    ("placeholder package " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
            Backend.send(ex, 200, "image/png", PNG);
        } else if (path.endsWith(".html")) {
            Backend.send(ex, 200, "text/html; charset=utf-8",
                    "<html><body><h3>优学公告</h3><p>本地测试页面。</p></body></html>".getBytes(StandardCharsets.UTF_8));
        } else {
            Backend.send(ex, 404, "text/plain; charset=utf-8", ("no such file " + path).getBytes(StandardCharsets.UTF_8));
        }
    }
}
