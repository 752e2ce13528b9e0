package com.calmeno.common.commonutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具
 */
public class TimeUtil {

    public static String dateFormatHMS = "HH:mm:ss";

    private TimeUtil() {
    }

    /**
     * Formats a timestamp given in seconds (as the server sends it) with the given pattern.
     */
    public static String formatData(String dataFormat, long timeStamp) {
        // 0 means unset and gives "" rather than the epoch.
        if (timeStamp == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(dataFormat, Locale.getDefault());
        // Seconds to milliseconds, e.g. 90 gives 90000.
        return format.format(new Date(timeStamp * 1000));
    }

    /**
     * 秒数转为 HH:mm:ss
     */
    public static String FormatMiss(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // e.g. 3725 gives 01:02:05. Hours are not capped at 24, so 90000 gives 25:00:00.
        int hh = seconds / 3600;
        int mm = seconds % 3600 / 60;
        int ss = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hh, mm, ss);
    }

    /**
     * 秒数转为 HH:mm:ss
     */
    public static String FormatHMS(int seconds) {
        return FormatMiss(seconds);
    }

    /**
     * 秒数转为 mm:ss (minutes keep counting past 59)
     */
    public static String FormatMS(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // e.g. 3725 gives 62:05.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
