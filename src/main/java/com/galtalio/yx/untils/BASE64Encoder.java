/*
 * Wraps android.util.Base64 in an instance method; the output keeps its padding.
 */
package com.galtalio.yx.untils;

import android.util.Base64;

/**
 * 字节转 Base64 文字（不换行）。
 */
public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
