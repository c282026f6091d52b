package com.selvolio.edu_student.improve.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.selvolio.edu_student.R;

/**
 * A confirm dialog showing a message with a confirm (R.id.dialog_affim) and a cancel
 * (R.id.dialog_cencal) button. The buttons have no listeners of their own: callers look them up
 * with findViewById after show() and set them.
 */
public class MyDialog extends Dialog {

    Context context;
    String title;

    public MyDialog(Context context, int themeResId, String title) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.improve_my_dialog);
        TextView tv = (TextView) findViewById(R.id.title);
        tv.setText(title);
    }
}
