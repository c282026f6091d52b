package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.utils.PreferenceUtils;

/**
 * 主页：底部四个标签（首页、我的、课程、消息），extra "main_tag" 选择打开的标签。
 * 各标签列出从这里进入的页面。
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    public static final int TAB_HOME = 0;
    public static final int TAB_ME = 1;
    public static final int TAB_COURSE = 2;
    public static final int TAB_MESSAGE = 3;

    private final int[] tabButtons = {R.id.main_tab_home, R.id.main_tab_me, R.id.main_tab_course, R.id.main_tab_message};
    private final int[] tabPages = {R.id.main_page_home, R.id.main_page_me, R.id.main_page_course, R.id.main_page_message};
    private RadioGroup mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.getInstance().addActvity(this);
        mTabs = (RadioGroup) findViewById(R.id.main_tabs);
        mTabs.setOnCheckedChangeListener(this);
        initEntries();
        showTab(getIntent().getIntExtra("main_tag", TAB_HOME));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTab(intent.getIntExtra("main_tag", TAB_HOME));
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserEntity userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        ((TextView) findViewById(R.id.main_user_name)).setText(userEntity == null ? "未登录" : userEntity.name);
    }

    /** The screens each tab leads to. */
    private void initEntries() {
    }

    /** Adds a button to the page of tab that starts intent. */
    private void entry(int tab, String label, final Intent intent) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        ((LinearLayout) findViewById(tabPages[tab])).addView(button);
    }

    private void entry(int tab, String label, Class<?> screen) {
        entry(tab, label, new Intent(this, screen));
    }

    public void showTab(int tab) {
        if (tab < 0 || tab >= tabPages.length) {
            tab = TAB_HOME;
        }
        mTabs.check(tabButtons[tab]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < tabButtons.length; i++) {
            findViewById(tabPages[i]).setVisibility(tabButtons[i] == checkedId ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyApplication.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
