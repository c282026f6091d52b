/*
 * Shows the birthday-editing layout under the title 修改出生日期, with a back button that finishes the
 * activity and a right-hand button labelled 确定.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.base.BaseActivity;

public class UpdateBirthdayActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_update_birthday);
        // The activity is registered with the application like the other screens.
        MyApplication.getInstance().addActvity(this);
        initView();
        registerListener();
    }

    public void initView() {
        setTitle("修改出生日期");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBtn_Right().setText("确定");
        getBtn_Right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void registerListener() {

    }
}
