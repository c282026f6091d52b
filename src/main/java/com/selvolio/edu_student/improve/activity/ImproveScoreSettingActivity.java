/*
 * Settings screen for the score-improvement section, with a back button, a clear-cache row and a
 * toggle switch. The toggle starts in the off position taken from flag, and each change reports
 * its new state with a toast. The clear-cache row only shows a toast. The activity itself listens
 * for both clicks and toggle changes.
 */
package com.selvolio.edu_student.improve.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.view.OnToggleStateChangeListener;
import com.selvolio.edu_student.improve.view.ToggleButton;

public class ImproveScoreSettingActivity extends ISBaseActivity implements OnToggleStateChangeListener {


    public RelativeLayout rl_delete_session;
    public Boolean flag = false;
    public ToggleButton mToggleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_setting_improvescore);
        initView();
    }

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        setTitle("设置");
        rl_delete_session = (RelativeLayout) findViewById(R.id.rl_delete_session);
        rl_delete_session.setOnClickListener(this);

        mToggleButton = (ToggleButton) findViewById(R.id.togglebutton);
        // flag is not changed anywhere here, so the switch always opens off; onToggleStateChange
        // only shows a toast and does not write flag back.
        mToggleButton.setToggleState(flag);
        // 处理按钮改变事件
        mToggleButton.setOnToggleStateChangeListener(this);
    }

    @Override
    public void onToggleStateChange(boolean state) {
        if (state) {
            Toast.makeText(this, "开关开启", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "开关关闭", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.rl_delete_session:
                Toast.makeText(this, "开始清除缓存...", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
