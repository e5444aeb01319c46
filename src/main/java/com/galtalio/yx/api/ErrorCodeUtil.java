/*
 * Fixed table of business error codes, filled once when the class loads. It holds seven six-digit
 * 3010xx codes and fifteen five-digit 308xx codes, each mapped to a message. isBusinessCode tests
 * membership only; the messages are not returned by any method here.
 */
package com.galtalio.yx.api;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeUtil {

    private static Map<String, String> errorCodeMap = new HashMap<>();

    static {
        errorCodeMap.put("301001", "验证码错误");
        errorCodeMap.put("301002", "验证码已过期");
        errorCodeMap.put("301003", "请勿频繁请求验证码");
        errorCodeMap.put("301004", "手机号码不存在");
        errorCodeMap.put("301005", "手机号未注册");
        errorCodeMap.put("301006", "用户名或密码错误");
        errorCodeMap.put("301007", "账号已存在，请直接登陆");

        errorCodeMap.put("30801", "验证码错误");
        errorCodeMap.put("30802", "图片上传失败");
        errorCodeMap.put("30803", "验证码已过期");
        errorCodeMap.put("30804", "请勿频繁请求验证码");
        errorCodeMap.put("30805", "手机号码不存在");
        errorCodeMap.put("30806", "手机号未注册");
        errorCodeMap.put("30807", "用户名或密码错误");
        errorCodeMap.put("30808", "账号已存在，请直接登陆");
        errorCodeMap.put("30809", "用户密码不能为空");
        errorCodeMap.put("30810", "用户token过期");
        errorCodeMap.put("30811", "图片格式错误");
        errorCodeMap.put("30812", "图片过大");
        errorCodeMap.put("30813", "用户不能为空");
        errorCodeMap.put("30814", "视频不存在");
        errorCodeMap.put("30815", "组合不存在或已下架");
    }


    /**
     * A null or unknown code gets null from the map, which TextUtils.isEmpty treats as empty, so
     * the result is false. For example "30810" gives true and "10002" gives false.
     */
    public static boolean isBusinessCode(String code) {
        return !TextUtils.isEmpty(errorCodeMap.get(code));
    }
}
