/*
 * Shows one message passed in the intent as the Serializable "msg": head, body, foot and creation
 * time each fill their own view. The screen makes no network call.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.Msg;
import com.selvolio.edu_student.ui.base.BaseActivity;

/**
 * 消息详情：显示列表传来的一条消息（bundle "msg"）。已读标记由列表在打开前发出。
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_message_detail);
        MyApplication.getInstance().addActvity(this);
        setTitle("消息详情");
        hideBtnRight();
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra yields null and leaves every view with its layout text.
        Msg msg = (Msg) getIntent().getSerializableExtra("msg");
        if (msg != null) {
            ((TextView) findViewById(R.id.message_detail_head)).setText(msg.getHeadText());
            ((TextView) findViewById(R.id.message_detail_body)).setText(msg.getBodyText());
            ((TextView) findViewById(R.id.message_detail_foot)).setText(msg.getFootText());
            ((TextView) findViewById(R.id.message_detail_time)).setText(msg.getCreateTime());
        }
    }
}
