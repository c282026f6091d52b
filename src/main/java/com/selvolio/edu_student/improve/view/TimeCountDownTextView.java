package com.selvolio.edu_student.improve.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView counting down once a second and showing the remaining time as HH:mm:ss.
 * setCountDownTimes sets the remaining milliseconds, start begins (or restarts) the ticking and
 * TimeCountDownOver stops it. When the time reaches zero the view shows 00:00:00, stops and calls
 * the finish listener once. The question pages pass MyApplication.remaining_Time, which the
 * application itself decrements every second, so each new page resumes from the shared value.
 */
public class TimeCountDownTextView extends TextView {

    public interface onCountDownFinishListener {
        void onFinish();
    }

    private final Handler handler = new Handler();
    private long times;
    private onCountDownFinishListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            times -= 1000;
            if (times <= 0) {
                times = 0;
                showTime();
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                showTime();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimeCountDownTextView(Context context) {
        super(context);
    }

    public TimeCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the remaining time in milliseconds and shows it; a running countdown goes on from it. */
    public void setCountDownTimes(long times) {
        this.times = times < 0 ? 0 : times;
        showTime();
    }

    /**
     * Starts counting down; calling it again while running restarts the one-second step. With no
     * time set (0) nothing counts and the finish listener is not called.
     */
    public void start() {
        handler.removeCallbacks(tick);
        if (times > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    /** Stops the countdown without calling the finish listener. */
    public void TimeCountDownOver() {
        handler.removeCallbacks(tick);
    }

    public void setOnCountDownFinishListener(onCountDownFinishListener listener) {
        this.listener = listener;
    }

    private void showTime() {
        long seconds = times / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        setText(String.format("%02d:%02d:%02d", h, m, s));
    }
}
