package com.selvolio.edu_student.utils;

import android.util.Log;

/**
 * Log output. The tag may be any object: a String is used as it is, anything else by its class's
 * simple name.
 */
public class LogUtil {

    public static void e(Object tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void d(Object tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        return tag == null ? "null" : tag.getClass().getSimpleName();
    }
}
