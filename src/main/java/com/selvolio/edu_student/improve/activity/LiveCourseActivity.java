/*
 * Opens the live course screen, setting only its layout and title.
 */
package com.selvolio.edu_student.improve.activity;

import android.os.Bundle;

import com.selvolio.edu_student.R;

public class LiveCourseActivity extends ISBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_live_course);
        setTitle("直播课程");

    }
}
