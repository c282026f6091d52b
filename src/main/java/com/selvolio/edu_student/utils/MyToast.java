/*
 * Shows a toast of the given text, for the short duration or for one the caller picks.
 */
package com.selvolio.edu_student.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain toasts.
 */
public class MyToast {

    public static void showShort(Context context, String msg) {
        // Each call builds and shows a new toast.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
