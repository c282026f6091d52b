/*
 * Hosts four bottom tabs as sibling pages whose visibility follows the checked radio button; tab
 * index i pairs tabButtons[i] with tabPages[i]. At creation it fills each page with buttons built
 * from class names under the app package, adds the course tab's sub-page bar, then checks the tab
 * requested by main_tag, which is read again on each new intent. Stored user data is read from
 * preferences at each use, so the header text and the login gate on non-home buttons follow the
 * current login state. Back exits the whole app.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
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
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.PreferenceUtils;

/**
 * 主页：底部四个标签（首页、我的、课程、消息），extra "main_tag" 选择打开的标签。
 * 各标签列出从这里进入的页面。
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Each constant indexes both tabButtons and tabPages, so the three orders must stay the same.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_ME = 1;
    public static final int TAB_COURSE = 2;
    public static final int TAB_MESSAGE = 3;

    private final int[] tabButtons = {R.id.main_tab_home, R.id.main_tab_me, R.id.main_tab_course, R.id.main_tab_message};
    private final int[] tabPages = {R.id.main_page_home, R.id.main_page_me, R.id.main_page_course, R.id.main_page_message};
    /** The course tab's pages: the courses bought, by type (label, ui.fragment class). */
    private static final String[][] COURSE_PAGES = {{"直播课", "SmallClassFragment"}, {"视频课", "VideoClassFragment"}, {"一对一", "OneAndOneFragment"}};
    private RadioGroup mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.getInstance().addActvity(this);
        mTabs = (RadioGroup) findViewById(R.id.main_tabs);
        // The listener is set before showTab runs, so the first check already applies page
        // visibility.
        mTabs.setOnCheckedChangeListener(this);
        findViewById(R.id.main_user_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the name only lead to login while no user is stored; once logged in they
                // do nothing.
                if (user() == null) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            }
        });
        initEntries();
        initCoursePages();
        showTab(getIntent().getIntExtra("main_tag", TAB_HOME));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls see the new main_tag.
        setIntent(intent);
        showTab(intent.getIntExtra("main_tag", TAB_HOME));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so the header follows logins and profile edits made on other
        // screens; an empty name falls back to telePhone.
        UserEntity userEntity = user();
        ((TextView) findViewById(R.id.main_user_name)).setText(userEntity == null ? "未登录，点击登录"
                : TextUtils.isEmpty(userEntity.name) ? userEntity.telePhone : userEntity.name);
    }

    private UserEntity user() {
        return PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
    }

    /** The screens each tab leads to. */
    private void initEntries() {
        entry(TAB_HOME, "搜索", "ui.activity.SearchActivity");
        // Both buttons open the same screen and differ only in the category extra, 1 or 2.
        entry(TAB_HOME, "小班课", screen("ui.activity.SmallClassActivity").putExtra("category", 1));
        entry(TAB_HOME, "名家开讲", screen("ui.activity.SmallClassActivity").putExtra("category", 2));
        entry(TAB_HOME, "视频课", "ui.activity.VideoClassActivity");
        entry(TAB_HOME, "一对一老师", "ui.activity.PrivateTeacherActivity");
        entry(TAB_HOME, "课程评价", "ui.activity.EvaluateDetailsActivity");
        entry(TAB_HOME, "购买答疑时间", "ui.activity.BuyAnswerTimeActivity");
        entry(TAB_HOME, "诊断测评", "ui.activity.DiagnoseClassifyActivity");
        entry(TAB_HOME, "提分计划", "improve.activity.ImproveScoreHomeActivity");
        entry(TAB_COURSE, "我的课程", "ui.activity.MyCourseActivity");
        entry(TAB_COURSE, "伪直播转场", "ui.activity.FakeVideoRollActivity");
        entry(TAB_ME, "个人信息", "ui.activity.UserInfoActivity");
        entry(TAB_ME, "我的订单", "ui.activity.OrderManagementActivity");
        entry(TAB_ME, "我的收藏", "ui.activity.MyCollectActivity");
        entry(TAB_ME, "我的关注", "ui.activity.MyAttentionActivity");
        entry(TAB_ME, "我的老师", "ui.activity.MyTeachersActivity");
        entry(TAB_ME, "我的答疑", "ui.activity.MyAnswerActivity");
        entry(TAB_ME, "我的课时", "ui.activity.MyHoursActivity");
        entry(TAB_ME, "余额", "ui.activity.BalanceActivity");
        entry(TAB_ME, "已购诊断", "ui.activity.BuyedDiagnoseActivity");
        entry(TAB_ME, "我的邀请码", "ui.activity.MyInviteCodeActivity");
        entry(TAB_ME, "设置", "ui.activity.SettingActivity");
        // messageUrls(1, 2, 3, 5) yields three URLs, one for each of the three labels in order;
        // the first is Constant.mymsglist + "msgType=1&msgGroup=2".
        entry(TAB_MESSAGE, "系统消息", screen("ui.activity.SystemTwoLevelActivity").putExtra("messagetype1", new String[]{"购买通知", "退款通知", "其他"}).putExtra("title1", "系统消息").putExtra("url1", messageUrls(1, 2, 3, 5)));
        // msgType 2 with groups 1 and 4 gives two URLs matching the two labels; label and URL
        // counts must stay equal.
        entry(TAB_MESSAGE, "课程消息", screen("ui.activity.CourseTwoLevelActivity").putExtra("messagetype2", new String[]{"上课提醒", "审核消息"}).putExtra("title2", "课程消息").putExtra("url2", messageUrls(2, 1, 4)));
        entry(TAB_MESSAGE, "站内信", "ui.activity.InstationTwoLevelActivity");
    }

    /** One button for each page in the course tab's bar; a page's fragment is made when it is shown. */
    private void initCoursePages() {
        for (final String[] page : COURSE_PAGES) {
            Button button = new Button(this);
            button.setText(page[0]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // page is final because the listener reads it later, when the button is
                    // tapped.
                    showCoursePage(page[1]);
                }
            });
            ((LinearLayout) findViewById(R.id.main_course_tabs)).addView(button);
        }
    }

    private void showCoursePage(String fragment) {
        // Each tap builds a fresh fragment from its class name and replaces the shown one; a
        // misspelled name fails only when that page is opened.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_course_content,
                Fragment.instantiate(this, getPackageName() + ".ui.fragment." + fragment)).commit();
    }

    /**
     * The list URLs of the message tabs: one a msgGroup of msgType, in the order of the unread
     * counts that Constant.UNREAD_NUM_SYSTEM_URL / UNREAD_NUM_COURSE_URL answer.
     */
    private static String[] messageUrls(int msgType, int... msgGroups) {
        String[] urls = new String[msgGroups.length];
        for (int i = 0; i < msgGroups.length; i++) {
            urls[i] = Constant.mymsglist + "msgType=" + msgType + "&msgGroup=" + msgGroups[i];
        }
        return urls;
    }

    /** An intent for a screen of this app, by its class name under the app's package. */
    private Intent screen(String name) {
        // "ui.activity.SearchActivity" becomes the package name + ".ui.activity.SearchActivity"; a
        // name with no matching activity throws ActivityNotFoundException from startActivity.
        return new Intent().setClassName(this, getPackageName() + "." + name);
    }

    /**
     * Adds a button to the page of tab that starts intent. The home tab's screens are open to all;
     * those of the other tabs are the user's own, so while no user is stored they log in first.
     */
    private void entry(final int tab, String label, final Intent intent) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check runs at tap time, not at creation, so a logout after onCreate
                // still routes to login; the same intent object is reused for every tap.
                startActivity(tab != TAB_HOME && user() == null ? new Intent(MainActivity.this, LoginActivity.class) : intent);
            }
        });
        ((LinearLayout) findViewById(tabPages[tab])).addView(button);
    }

    private void entry(int tab, String label, String screen) {
        entry(tab, label, screen(screen));
    }

    public void showTab(int tab) {
        // Out-of-range values fall back to home, so a main_tag of 7 or -1 opens the home tab.
        if (tab < 0 || tab >= tabPages.length) {
            tab = TAB_HOME;
        }
        // RadioGroup ignores a check of the already-checked button, so visibility is updated only
        // when the tab actually changes.
        mTabs.check(tabButtons[tab]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < tabButtons.length; i++) {
            findViewById(tabPages[i]).setVisibility(tabButtons[i] == checkedId ? View.VISIBLE : View.GONE);
        }
        // The first course page is added only while the container is empty; later visits keep
        // whichever page was last chosen.
        if (checkedId == R.id.main_tab_course && getSupportFragmentManager().findFragmentById(R.id.main_course_content) == null) {
            showCoursePage(COURSE_PAGES[0][1]);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed and exits through MyApplication instead of finishing this one
            // activity.
            MyApplication.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
