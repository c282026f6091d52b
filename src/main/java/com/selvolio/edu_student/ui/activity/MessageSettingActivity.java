/*
 * Toggles whether message notifications are received and stores the choice as a local boolean
 * preference under MESSAGE_NOTIFY, with a checkbox that writes on every change and no save step.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.utils.PreferenceUtils;

/**
 * 消息设置：是否接收消息通知，保存在本地设置中
 */
public class MessageSettingActivity extends BaseActivity {
    /** 接收消息通知（默认接收） */
    public static final String MESSAGE_NOTIFY = "MESSAGE_NOTIFY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_message_setting);
        MyApplication.getInstance().addActvity(this);
        initView();
    }

    public void initView() {
        setTitle("消息设置");
        hideBtnRight();
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CheckBox notify = (CheckBox) findViewById(R.id.message_setting_notify);
        // A preference that was never saved reads as true, so notifications start enabled.
        notify.setChecked(PreferenceUtils.getPrefBoolean(this, MESSAGE_NOTIFY, true));
        // The saved state is applied before the listener is attached, so loading it does not
        // trigger a write.
        notify.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved immediately; leaving the screen needs no further step.
                PreferenceUtils.setPrefBoolean(MessageSettingActivity.this, MESSAGE_NOTIFY, isChecked);
            }
        });
    }
}
