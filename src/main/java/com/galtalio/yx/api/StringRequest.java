/*
 * Request type whose result is the raw response text, returned unchanged by getResult; HttpRequest
 * uses it for every call except the Class-typed entity overload.
 */
package com.galtalio.yx.api;

import com.yolanda.nohttp.RequestMethod;

/**
 * 直接返回字符串结果的请求
 */

public class StringRequest extends AbstractRequest<String> {

    public StringRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    public StringRequest(String url, RequestMethod requestMethod, String requestBody) {
        super(url, requestMethod, requestBody);
    }

    @Override
    protected String getResult(String data) throws Exception {
        return data;
    }
}
