package com.selvolio.edu_student.improve.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Milliseconds to text in a SimpleDateFormat pattern.
 */
public class TimeFormat {

    /** e.g. format("yyyy.MM.dd", ms) gives 2018.10.01. */
    public static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
