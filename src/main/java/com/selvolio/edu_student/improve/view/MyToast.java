package com.selvolio.edu_student.improve.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast shown for the given milliseconds; a new one replaces the one still showing.
 */
public class MyToast {
    private static Toast toast;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Runnable CANCEL = new Runnable() {
        @Override
        public void run() {
            if (toast != null) {
                toast.cancel();
            }
        }
    };

    public static void showToast(Context context, String text, int duration) {
        HANDLER.removeCallbacks(CANCEL);
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
        toast.show();
        HANDLER.postDelayed(CANCEL, Math.max(duration, 1000));
    }
}
