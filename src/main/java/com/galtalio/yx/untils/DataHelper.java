/*
 * Stores and reads single values in the private "config" SharedPreferences file, with one getter
 * and one setter per type. Each call opens the file through the context it is given. Each setter
 * uses apply, so readers in this process see the change at once while the write to disk happens in
 * the background.
 */
package com.galtalio.yx.untils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */

public class DataHelper {
    private static final String SP_NAME = "config";

    /**
     * Any context works: the file belongs to the app, so an activity and the application context
     * see the same values.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 未保存或已置空时返回null
     */
    public static String getStringSF(Context context, String key) {
        // Reading a key that was stored with another type, such as a boolean, throws
        // ClassCastException.
        return sp(context).getString(key, null);
    }

    /**
     * value为null时删除该项
     */
    public static void setStringSF(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanSF(Context context, String key) {
        // An absent key reads false, so a stored false looks the same as a value that was never
        // saved.
        return sp(context).getBoolean(key, false);
    }

    public static void setBooleanSF(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 未保存时返回0
     */
    public static int getIntegerSF(Context context, String key) {
        // A stored 0 looks the same as a missing key.
        return sp(context).getInt(key, 0);
    }

    public static void setIntegerSF(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * 未保存时返回-1
     */
    public static long getLongSF(Context context, String key) {
        return sp(context).getLong(key, -1);
    }

    public static void setLongSF(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
