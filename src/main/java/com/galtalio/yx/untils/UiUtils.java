/*
 * Shared screen helpers: toasts and activity starts through a given or the application context,
 * version lookups from the package manager, checks for phone numbers and passwords, Base64 of a
 * string, and lookups that turn grade and definition labels back into the numbers the rest of the
 * app uses.
 */
package com.galtalio.yx.untils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.galtalio.yx.R;
import com.galtalio.yx.application.AppApplication;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.UnsupportedEncodingException;

/**
 * 界面常用工具
 */

public class UiUtils {

    /**
     * 年级id依次为1..12，与年级标签一一对应
     */
    private static final int[] GRADES = {R.string.grade_yi, R.string.grade_er, R.string.grade_san, R.string.grade_si,
            R.string.grade_wu, R.string.grade_liu, R.string.grade_qi, R.string.grade_ba, R.string.grade_qiu,
            R.string.grade_gao_yi, R.string.grade_gao_er, R.string.grade_gao_san};

    /**
     * 清晰度标签，下标即视频地址列表的下标
     */
    private static final String[] DEFINITIONS = {"流畅", "高清", "超清"};

    public static void makeText(String text) {
        // Null or empty text shows nothing; the application context lets this run without an
        // Activity.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(AppApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package yields an empty name here and 0 in getVersionCode instead of an
        // exception.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 密码的Base64编码，null返回null
     */
    public static String getBase64(String str) {
        if (str == null) {
            return null;
        }
        try {
            // NO_WRAP keeps the output on one line with no trailing newline; UTF-8 support is
            // required on every Java platform, so the wrapping exception is not expected.
            return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 手机号码格式不正确时返回true
     */
    public static boolean isBadPhoneNumber(String phone) {
        // Accepts exactly 11 digits starting with 1 whose second digit is 3 to 9; spaces, a
        // country prefix or null count as bad.
        return phone == null || !phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 密码不是8-30位数字或字母组合时返回true
     */
    public static boolean isBadPassword(String password) {
        // Length 8 to 30 of ASCII letters and digits; letters only or digits only also pass, while
        // "abc1234" (7 characters) or any symbol fails.
        return password == null || !password.matches("^[A-Za-z0-9]{8,30}$");
    }

    /**
     * 年级标签转年级id，没有匹配时返回0
     */
    public static int gradeIdOf(String gradeStr) {
        if (gradeStr == null) {
            return 0;
        }
        Context context = AppApplication.getContext();
        // Exact matches over all labels run before any substring match, so a string equal to one
        // label is never taken by an earlier label it merely contains; in the second pass the
        // first label in array order wins. Index i maps to id i + 1.
        for (int i = 0; i < GRADES.length; i++) {
            if (gradeStr.equals(context.getString(GRADES[i]))) {
                return i + 1;
            }
        }
        for (int i = 0; i < GRADES.length; i++) {
            if (gradeStr.contains(context.getString(GRADES[i]))) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * 清晰度标签转下标：流畅0，高清1，超清2
     */
    public static int definitionIntValue(String definition) {
        for (int i = 0; i < DEFINITIONS.length; i++) {
            if (DEFINITIONS[i].equals(definition)) {
                return i;
            }
        }
        // Unknown or null labels fall back to 0, the same as the first label.
        return 0;
    }

    /**
     * Ends a list's pull-to-refresh and load-more, as a failed, refused or empty page must; the
     * list is null once its screen's views are unbound.
     */
    public static void endLoading(XRecyclerView irc) {
        if (irc != null) {
            // Both calls are made whichever action was running, so callers need not track which
            // one produced the page.
            irc.refreshComplete();
            irc.loadMoreComplete();
        }
    }
}
