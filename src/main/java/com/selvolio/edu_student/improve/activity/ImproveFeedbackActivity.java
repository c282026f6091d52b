/*
 * Feedback screen: a base screen with its own layout, titled for feedback, that turns the base's
 * tv_content text into a send button. The back arrow closes the screen, and tapping send only
 * shows a toast; this code sends nothing.
 */
package com.selvolio.edu_student.improve.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolio.edu_student.R;

/**
 * 意见反馈功能
 */
public class ImproveFeedbackActivity extends ISBaseActivity {
    public TextView tv_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_improve_feedback);
        initView();
    }

    private void initView() {

        getBtn_Left().setOnClickListener(this);
        setTitle("意见反馈");
        // This is the same view the base class holds as tvRight; it is made visible here because
        // the base leaves it in the state the layout sets.
        tv_send = (TextView) findViewById(R.id.tv_content);

        tv_send.setVisibility(View.VISIBLE);
        tv_send.setText("发送");
        tv_send.setTextColor(getResources().getColor(R.color.sendColor));

        tv_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.tv_content:
                Toast.makeText(ImproveFeedbackActivity.this, "发送反馈意见", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
