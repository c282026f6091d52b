package com.selvolio.edu_student.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss") to milliseconds, and milliseconds to
 * the texts the screens show.
 */
public class TimeUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** date in pattern to milliseconds; 0 when it can't be read. */
    public static long getMsec(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long getNowMsec() {
        return System.currentTimeMillis();
    }

    public static long getStringToLong(String date) {
        return getMsec(date, FULL);
    }

    /** e.g. 2016年05月04日 14:30 */
    public static String getDateCN(long time) {
        return format("yyyy年MM月dd日 HH:mm", time);
    }

    /** e.g. 05月04日 14:30 */
    public static String getDateCN_2(long time) {
        return format("MM月dd日 HH:mm", time);
    }

    /** e.g. 2016-05-04 14:30 */
    public static String getDateCN_new(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String getHourAndMin(long time) {
        return format("HH:mm", time);
    }

    /** The current time, e.g. 2016-05-04 14:30:00. */
    public static String getDateEN() {
        return format(FULL, System.currentTimeMillis());
    }

    public static String getDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** A media position in milliseconds as mm:ss. */
    public static String getDate_mmss(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The time of day, e.g. 14:30. */
    public static String paserTime(long time) {
        return format("HH:mm", time);
    }

    /** Month and day, e.g. 05-04. */
    public static String splitTimeMoon(long time) {
        return format("MM-dd", time);
    }

    /** The year, e.g. 2016. */
    public static String splitTimeYear(long time) {
        return format("yyyy", time);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
