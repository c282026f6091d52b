/*
 * TextView that counts down whole seconds and shows the count followed by two apostrophes.
 * setTimes loads the count. beginRun starts the ticking by running one tick at once and then
 * reposting itself every 1000 ms. stopRun clears the flag so the next tick removes itself. Once
 * the count reaches 0 it stays at 0 for as long as the flag remains set.
 */
package com.selvolio.edu_student.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimerTextView extends TextView implements Runnable {

    private int mday = 0;

    private int mhour = 0;

    private int mmin = 0;

    private int msecond = 0;

    private boolean run = false;

    private int startTime;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimes(int time) {
        msecond = time;
        startTime = time;
    }
    private void ComputeTime() {
        msecond--;
        // Clamps the count at 0, so further ticks keep showing 0.
        if (msecond < 0) {
            msecond = 0;
        }
    }

    public boolean isRun() {
        return run;
    }

    /**
     * Removes any pending tick first so that repeated calls do not stack several per-second loops;
     * the first tick runs right away, so setTimes(60) followed by beginRun shows 59'' immediately.
     */
    public void beginRun() {
        run = true;
        this.removeCallbacks(this);
        this.run();
    }

    public void stopRun() {
        run = false;
    }

    @Override
    public void run() {
        if (run) {
            ComputeTime();
            if (msecond < 0) {
                String strTime = "''";
                setText(strTime);
            } else {
                String strTime = msecond + "''";
                setText(strTime);
            }
            this.postDelayed(this, 1000);
        }else{
            this.removeCallbacks(this);
        }
    }
}
