/*
 * Shows a customer service screen titled "客服电话" with a back button that finishes the activity and
 * a dial button that only shows a short toast. Both clicks come through onClick, matched by view
 * id.
 */
package com.selvolio.edu_student.improve.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.selvolio.edu_student.R;

/**
 * 客服电话
 */
public class CustomServiceActivity extends ISBaseActivity {

    public Button dial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_customservice);
        initView();
    }

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        setTitle("客服电话");
        dial = (Button) findViewById(R.id.bt_dial);
        dial.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.bt_dial:
                // No call is placed here. The toast is the only response to the dial button.
                Toast.makeText(this, "拨打电话了", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
