/*
 * Builds a request signature from sorted parameters, the app key from UrlConfig and an MD5 hex
 * digest.
 */
package com.galtalio.yx.untils;

import com.galtalio.yx.api.UrlConfig;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * UCI签名
 */

public class SignUtil {

    /**
     * 参数按key排序拼成 k1=v1&k2=v2，末尾加 &key=AppKey，取MD5（小写十六进制）
     */
    public static String getSignByUCI(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by String natural order, so {b=2, a=1} yields "a=1&b=2&" before the
        // key part; a null key throws here and a null value is written as "null".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(UrlConfig.getInstance().getUCIAppKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes positive, so each of the 16 digest bytes
                // becomes two lowercase hex digits, 32 characters in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
