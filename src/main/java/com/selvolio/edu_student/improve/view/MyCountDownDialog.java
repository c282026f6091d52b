/*
 * A dialog that shows a title above a countdown view, both looked up from its layout when the
 * dialog is created. Only the four-argument constructor sets the title and the countdown length;
 * the other two leave them null and 0.
 */
package com.selvolio.edu_student.improve.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.selvolio.edu_student.R;

public class MyCountDownDialog extends Dialog {

    Context context;
    String title;
    long time;
    TimeCountDownTextView ctv;

    public MyCountDownDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MyCountDownDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public MyCountDownDialog(Context context, int themeResId, String title, long time) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.time = time;
    }

    /**
     * Returns null until onCreate has run, because the countdown view is only looked up there.
     */
    public TimeCountDownTextView getTimeView() {
        return ctv;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_count_dialog);
        TextView tv = (TextView) findViewById(R.id.title);
        ctv = (TimeCountDownTextView) findViewById(R.id.dialog_count);

        // The stored time is passed as is, so it is 0 when a shorter constructor was used.
        ctv.setCountDownTimes(time);

        tv.setText(title);
    }
}
