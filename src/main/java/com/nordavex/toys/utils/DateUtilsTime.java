/*
 * Formats Unix timestamps in seconds, passed as strings, either as a relative Chinese phrase or as
 * a date in the device's default time zone and locale.
 */
package com.nordavex.toys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtilsTime {

    /**
     * 时间戳（秒）转成“刚刚”“5分钟前”“3小时前”“2天前”，一个月以前的显示日期
     */
    public static String getStandardDate(String dateline) {
        // Seconds are scaled to milliseconds. A non-numeric string, or one with surrounding
        // spaces, throws NumberFormatException; only timedate trims.
        long time = Long.parseLong(dateline) * 1000;
        // Counts whole elapsed minutes, truncated, and a future time gives a negative count that
        // shows 刚刚. For example, 7500 seconds ago is 125 minutes, which shows 2小时前. Thirty days or
        // more falls through to the date.
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 30) {
            return minutes / 60 / 24 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /** 时间戳（秒）转成“yyyy-MM-dd HH:mm” */
    public static String timedate(String dateline) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(dateline.trim()) * 1000));
    }
}
