/*
 * Converts between epoch milliseconds and date strings, and formats second counts as clock-style
 * durations. Each call builds its own SimpleDateFormat, so no formatter instance is shared between
 * threads; getSubjectTime simply delegates to generateTime.
 */
package com.galtalio.yx.untils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间和文字之间的转换。
 */
public class DateChange {

    /**
     * 毫秒转 yyyy-MM-dd
     */
    public static String longToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒转 yyyy-MM-dd HH:mm:ss
     */
    public static String longToDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /**
     * yyyy-M-d 转毫秒，解析不了时为 0
     */
    public static long strToLong(String date) {
        try {
            // Only ParseException is turned into 0, so a null date still throws; the parsed time
            // is midnight in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 课时长度（秒）转 mm:ss，一小时以上为 H:mm:ss
     */
    public static String getSubjectTime(int seconds) {
        return generateTime(seconds);
    }

    /**
     * 播放位置（秒）转 mm:ss，一小时以上为 H:mm:ss
     */
    public static String generateTime(int seconds) {
        // Example: 3725 seconds gives hours 1, minutes 62 % 60 = 2 and second 5, so "1:02:05"; 125
        // seconds has no hours and gives "02:05".
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int second = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, second);
    }
}
