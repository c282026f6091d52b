package com.selvolio.edu_student.improve.activity;

import android.content.Intent;

import com.selvolio.edu_student.ui.activity.TakePhoteActivity;

/**
 * TakePhoteActivity for the improve screens: the calling screen is named by the extra "activity",
 * the simple name of a class in this package (e.g. "CompletionActivity").
 */
public class TakePhotoAnswerActivity extends TakePhoteActivity {

    @Override
    protected Intent target() {
        String activity = getIntent().getStringExtra("activity");
        if (activity == null) {
            return null;
        }
        return new Intent().setClassName(this, "com.selvolio.edu_student.improve.activity." + activity);
    }
}
