/*
 * Shows the day count handed in by the caller and routes the title bar: back closes the screen,
 * and the right-hand text opens GoalDetailRecordsActivity.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvolio.edu_student.R;

/**
 * 目标：距离高考的天数（extra "days"，主页取到的剩余天数），右上角进入各科目标的总体情况。
 */
public class GoalActivity extends ISBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_goal);
        setTitle("目标");
        setRightTv("总体情况");
        getBtn_Left().setOnClickListener(this);
        getTv_Right().setOnClickListener(this);
        // The count arrives as a string extra; when it is missing, the field is left blank.
        String days = getIntent().getStringExtra("days");
        ((TextView) findViewById(R.id.goal_days)).setText(days == null ? "" : days);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
            // The right-hand title text is matched here by the id tv_content.
            case R.id.tv_content:
                startActivity(new Intent(this, GoalDetailRecordsActivity.class));
                break;
        }
    }
}
