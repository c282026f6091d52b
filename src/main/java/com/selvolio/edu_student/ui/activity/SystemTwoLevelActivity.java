/*
 * Displays the system message screen by handing the launching intent's message types, title and
 * request URLs, plus a fixed unread-count URL, to an AgencyFragment placed in the layout's R.id.fl
 * container.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.fragment.AgencyFragment;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.LogUtil;

/**
 * 系统消息界面
 */
public class SystemTwoLevelActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_level_message);
        String[] messagetype1 = getIntent().getStringArrayExtra("messagetype1");
        String title = getIntent().getStringExtra("title1");
        String[] url1s = getIntent().getStringArrayExtra("url1");
        String unreadNumsUrl = Constant.UNREAD_NUM_SYSTEM_URL;
        // The first url1 entry is logged, so the launching intent must supply a non-empty "url1"
        // array.
        LogUtil.e("tag", "SystemTwoLevelActivity--url-------------" + url1s[0]);

        // replace() rather than add(), so at most one fragment occupies R.id.fl.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, new AgencyFragment(messagetype1, title, url1s, unreadNumsUrl)).commit();
    }
}
