// Stand-in for NoHttp's request base (com.yolanda.nohttp): url, method, headers, cancel, and the
// HttpURLConnection that sends it.
package com.yolanda.nohttp;

import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BasicRequest {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private volatile boolean canceled;

    protected BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String url() {
        return url;
    }

    protected RequestMethod method() {
        return method;
    }

    /** A null value is sent as the text "null". */
    public void addHeader(String key, String value) {
        headers.put(key, String.valueOf(value));
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    /** Opens the connection and sends the body (POST only); the response is read by the caller. */
    protected HttpURLConnection connect(String address, String contentType, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        // Timeouts are fixed here at 10 s to connect and 20 s to read, while NoHttp lets each
        // request set its own.
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        c.setRequestMethod(method.name());
        c.setRequestProperty("Accept", "*/*");
        for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        if (method == RequestMethod.POST) {
            if (body == null) body = new byte[0];
            if (contentType != null) c.setRequestProperty("Content-Type", contentType);
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        return c;
    }

    protected static Headers headers(HttpURLConnection c) throws IOException {
        return new Headers(c.getResponseCode(), c.getHeaderFields());
    }

    protected static InputStream body(HttpURLConnection c) throws IOException {
        return c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream i = in) {
                byte[] buf = new byte[8192];
                for (int n; (n = i.read(buf)) != -1; ) out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    /** Maps a transport failure to the error types the callers test for. */
    protected static Exception toError(Throwable e) {
        if (e instanceof SocketTimeoutException) return new TimeoutError(e.getMessage(), e);
        if (e instanceof MalformedURLException) return new URLError(e.getMessage(), e);
        if (e instanceof ConnectException) return (ConnectException) e;
        if (e instanceof IOException) return new NetworkError(e.getMessage(), e);
        return e instanceof Exception ? (Exception) e : new Exception(e);
    }
}
