// Stand-in for NoHttp's StringRequest (com.yolanda.nohttp.rest): decodes a body by its charset.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

import java.nio.charset.Charset;

/**
 * Unlike NoHttp's, this StringRequest is no RestRequest and cannot be queued.
 */
public class StringRequest {
    public static String parseResponseString(Headers headers, byte[] body) {
        if (body == null || body.length == 0) return "";
        String charset = "UTF-8";
        String type = headers.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) charset = part.substring(8).replace("\"", "");
            }
        }
        return new String(body, Charset.forName(charset));
    }
}
