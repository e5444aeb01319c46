// Stand-in for NoHttp's RestRequest (com.yolanda.nohttp.rest): parameters, JSON body, headers;
// GET parameters go into the query string, POST ones into the body.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.BasicRequest;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.tools.MultiValueMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class RestRequest<T> extends BasicRequest {
    private final MultiValueMap<String, Object> params = new MultiValueMap<>();
    private String jsonBody;

    public RestRequest(String url, RequestMethod method) {
        super(url, method);
    }

    public MultiValueMap<String, Object> getParamKeyValues() {
        return params;
    }

    /** A null value is dropped. */
    public void add(String key, String value) {
        if (value != null) params.add(key, value);
    }

    public void add(String key, Binary value) {
        if (value != null) params.add(key, value);
    }

    /** Every mode reads the network: this stand-in keeps no cache. */
    public void setCacheMode(CacheMode cacheMode) {
    }

    public void setDefineRequestBodyForJson(String json) {
        jsonBody = json;
    }

    @Override
    public String url() {
        String query = query();
        if (method() == RequestMethod.POST || query.isEmpty()) return super.url();
        return super.url() + (super.url().contains("?") ? "&" : "?") + query;
    }

    public void onPreExecute() {
    }

    public abstract T parseResponse(Headers headers, byte[] body) throws Throwable;

    Response<T> execute() {
        try {
            onPreExecute();
            String type = null;
            byte[] body = null;
            if (jsonBody != null) {
                type = "application/json; charset=utf-8";
                body = jsonBody.getBytes("UTF-8");
            } else if (hasBinary()) {
                String boundary = UUID.randomUUID().toString();
                type = "multipart/form-data; boundary=" + boundary;
                body = multipart(boundary);
            } else if (!params.isEmpty()) {
                type = "application/x-www-form-urlencoded; charset=utf-8";
                body = query().getBytes("UTF-8");
            }
            HttpURLConnection c = connect(url(), type, body);
            try {
                Headers headers = headers(c);
                return new Response<>(parseResponse(headers, readAll(body(c))), null);
            } finally {
                c.disconnect();
            }
        } catch (Throwable e) {
            return new Response<>(null, toError(e));
        }
    }

    private String query() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, List<Object>> e : params.entrySet()) {
                for (Object v : e.getValue()) {
                    if (!(v instanceof String)) continue;
                    if (sb.length() > 0) sb.append('&');
                    sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode((String) v, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private boolean hasBinary() {
        for (List<Object> values : params.values()) {
            for (Object v : values) if (v instanceof Binary) return true;
        }
        return false;
    }

    private byte[] multipart(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, List<Object>> e : params.entrySet()) {
            for (Object v : e.getValue()) {
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
                if (v instanceof Binary) {
                    head += "; filename=\"" + ((Binary) v).getFileName() + "\"\r\nContent-Type: application/octet-stream";
                }
                out.write((head + "\r\n\r\n").getBytes("UTF-8"));
                if (v instanceof Binary) ((Binary) v).writeTo(out);
                else out.write(((String) v).getBytes("UTF-8"));
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }
}
