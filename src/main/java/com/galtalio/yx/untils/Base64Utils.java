/*
 * Turns a Bitmap into the Base64 text of its JPEG bytes, all in memory.
 */
package com.galtalio.yx.untils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转 Base64。
 */
public class Base64Utils {

    /**
     * 按 JPEG 压缩后编码，不换行
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap gives null, not an encoded string.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail but gives the largest output; the whole image is held
        // in memory twice, once as bytes and once as text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
