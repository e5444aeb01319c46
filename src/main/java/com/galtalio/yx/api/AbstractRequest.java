/*
 * Base class for the app's NoHttp requests, which turns every response into a Result holding a
 * success flag, converted data, headers and message fields. Before sending, onPreExecute gathers
 * the String parameters, passes them to a sign strategy when one is present and adds the returned
 * pairs as further parameters, then attaches a "token" header if one was given. parseResponse
 * reads the HTTP status and the JSON status code to choose the Result fields, and hands the "Data"
 * string to the subclass's getResult for conversion. A failed conversion becomes a data-format
 * error Result rather than an exception.
 */
package com.galtalio.yx.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.RestRequest;
import com.yolanda.nohttp.rest.StringRequest;
import com.yolanda.nohttp.tools.MultiValueMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需要请求的接口
 */

public abstract class AbstractRequest<T> extends RestRequest<Result<T>> {
    /**
     * Public so callers can recognise the code used for an empty body or a failed data conversion.
     */
    public final static String ERROR_CODE_DATA_FORMAT = "10001";
    private final static String ERROR_CODE_UNAUTHORIZED = "10002";
    private final static String ERROR_CODE_ADDRESS = "10003";
    private ISignStrategy signStrategy;
    private String addHeaderId;

    public AbstractRequest(String url, RequestMethod method) {
        super(url, method);
    }

    public AbstractRequest(String url, RequestMethod method, String addHeaderId) {
        super(url, method);
        this.addHeaderId = addHeaderId;
    }

    @Override
    public void onPreExecute() {
        // Only String values are copied for signing. Binary and other values are skipped, and when
        // a key holds several strings the last one overwrites the earlier ones in the map.
        MultiValueMap<String, Object> paramKeyValues = getParamKeyValues();
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, List<Object>> entry : paramKeyValues.entrySet()) {
            String key = entry.getKey();
            for (Object object : entry.getValue()) {
                if (object instanceof String) {
                    params.put(key, (String) object);
                } else if (object instanceof Binary) {
                } else {
                    //其他类型数据，忽略

                }
            }
        }
        // Each pair the strategy returns is added as an extra request parameter, so it is sent
        // along with the original parameters.
        if (signStrategy != null) {
            Map<String, String> signResult = signStrategy.sign(params);
            for (Map.Entry<String, String> entry : signResult.entrySet()) {
                add(entry.getKey(), entry.getValue());
            }
        }
        // The id given to the three-argument constructor is sent under the header name "token".
        if (addHeaderId != null) {
            addHeader("token", addHeaderId);
        }
    }

    /**
     * 返回最后需要的数据类型
     *
     * @param headers       响应头
     * @param responseBytes 响应体
     * @return 数据类型
     */
    @Override
    public Result<T> parseResponse(Headers headers, byte[] responseBytes) throws Throwable {
        int responseCode = headers.getResponseCode();
        String responseString = StringRequest.parseResponseString(headers, responseBytes);
        int error = 0;
        String data = null;
        String message = "";
        String errors = "";
        String isShowErr = "";

        if (responseCode == 200) {
            //校验数据
            if (TextUtils.isEmpty(responseString)) {
                return new Result<>(false, null, headers, "", ERROR_CODE_DATA_FORMAT, "服务器数据格式错误，请稍后重试！");
            }
            // "Status" is checked before "result". A body with neither leaves error at 0, so it is
            // handled as success.
            JSONObject json = JSON.parseObject(responseString);
            if (json.containsKey("Status")) {

                error = json.getIntValue("Status");
            } else if (json.containsKey("result")) {
                error = json.getIntValue("result");
            }
            // Codes 0, -2 and 417 read "Data". For 417 the message is replaced by the text "417".
            // Any other code leaves data null and reads "Message", "Errors" and "isShowErr".
            if (error == 0) {
                data = json.getString("Data");
                message = json.getString("Message");
            } else if (error == -2) {
                data = json.getString("Data");
                message = json.getString("Message");
            } else if (error == 417) {
                data = json.getString("Data");
                message = "417";
            } else {
                message = json.getString("Message");
                errors = json.getString("Errors");
                isShowErr = json.getString("isShowErr");
            }
        } else {
            // Only 401 and 404 return early. Any other non-200 status falls through with error 0
            // and null data to the conversion below.
            if (responseCode == 401) {
                return new Result<>(false, null, headers, "", ERROR_CODE_UNAUTHORIZED, "token失效");
            } else if (responseCode == 404) {
                return new Result<>(false, null, headers, "", ERROR_CODE_ADDRESS, "请求地址无效");
            }
        }
        // Only codes 0, -2 and 417 produce a success flag of true. For example
        // {"Status":5,"Message":"m","Errors":"e"} gives success false, with "e" in the error slot
        // and "m" as the message.
        try {
            if (error == 0) {
                T t = getResult(data);
                return new Result<>(true, t, headers, isShowErr, errors, message);
            } else if (error == -2) {
                T t = getResult(data);
                return new Result<>(true, t, headers, isShowErr, errors, message);
            } else if (error == 417) {
                T t = getResult(data);
                return new Result<>(true, t, headers, isShowErr, errors, message);
            } else {
                T t = getResult(data);
                return new Result<>(false, t, headers, isShowErr, errors, message);
            }

        } catch (Exception e) {
            // Any exception from getResult is mapped to the data-format error. The isShowErr value
            // already read is kept.
            return new Result<>(false, null, headers, isShowErr, ERROR_CODE_DATA_FORMAT, "服务器数据格式错误，请稍后重试！");

        }

    }

    /**
     * 根据业务需求返回不同类型的数据，各个子类完成
     *
     * @param data json数据字符串
     * @return 数据类型
     */
    protected abstract T getResult(String data) throws Exception;

}
