/*
 * Hosts the score-improvement section as four tabs (home, teacher, schedule, me) in one container.
 * onCreate needs a stored user; without one it opens login and closes. With a user it posts the
 * token and openId to the student-status endpoint. Only a successful reply with a result stores
 * the profile under ENTIY_IM, adds the home fragment and turns on the tab bar; every other outcome
 * finishes the activity. Each tab tap creates its fragment on first use, shows it through
 * switchContent while hiding the current one, and recolors the tab bar so only the chosen tab is
 * highlighted.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.fragment.ImproveScoreFragment;
import com.selvolio.edu_student.improve.fragment.IsMeFragment;
import com.selvolio.edu_student.improve.fragment.MyTeacherFragment;
import com.selvolio.edu_student.improve.fragment.ScheduleFragment;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.MyToast;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class ImproveScoreHomeActivity extends ISBaseActivity {
    private TextView mMainTitleMainT;//主页
    private TextView mMainTitleCourseT;//课程
    private TextView mMainTitleMsgsT;//消息
    private TextView mMainTitleMeT;//我的
    private ImageView mMainTitleMains;//IMageView主页
    private ImageView mMainTitleCourses;//IMageView课程
    private ImageView mMainTitleMsgss;//IMageView消息
    private ImageView main_title_msgss_notice; //首页提示。消息是否为空
    private ImageView mMainTitleMes;//IMageView我的
    private ImageView mMianAnimationImg; //动画图片
    private ImageView mMianAnimationBtn; //动画播放按钮
    private AnimationDrawable mainAnimation;

    /**
     * Tag for each tab, indexed by the position passed to switchContent: 0 home, 1 teacher, 2
     * schedule, 3 me.
     */
    private static final String[] FRAGMENT_TAG = new String[]{"homeFrg", "teaFrg", "schFrg", "meFrg"};
    private ImproveScoreFragment mImproveScoreFragment;//主页
    private MyTeacherFragment mFragmentTeacheer;//课程
    private ScheduleFragment mScheduleFragment;//消息
    private IsMeFragment mIsMeFragment;//我的
    /**
     * The fragment currently visible in fl_content. It is null until showHome sets it, and
     * switchContent hides it before showing another.
     */
    private Fragment mContent;
    private FrameLayout fl_content;
    private LinearLayout mMainTitleMain;
    private LinearLayout mMainTitleTeacher;
    private LinearLayout mMainTitleSchedule;
    private LinearLayout mMainTitleMe;
    private List<Fragment> fragmentList;


    private boolean flag;
    /**
     * Index (0 to 3) of the last selected tab, matching FRAGMENT_TAG.
     */
    private int tab;
    /**
     * Parsed status reply; it is persisted under ENTIY_IM only when it has a result.
     */
    private ImProveBean status;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_score);
        initView();
        // A null stored login object means no signed-in user, so login opens and this screen
        // closes before any request is made.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        if (userEntity == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // The tabs read the student's profile (ENTIY_IM): it is fetched and stored first, and the
        // home tab is added once it is there.
        initStatus();
    }

    /**
     * 获取学生的提分计划档案，存好后显示主页
     */
    private void initStatus() {
        // The request body is JSON of the form {"token": ..., "code": openId}. openId is also sent
        // as a header, and the request is tagged with this activity.
        Map<String, String> map = new HashMap<>();
        map.put("token", userEntity.token);
        map.put("code", userEntity.openId);
        OkHttpUtils
                .postString()
                .url(Constant.GET_STU_STATUS)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(map))
                .addHeader("openId", userEntity.openId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyToast.showShort(ImproveScoreHomeActivity.this, "网络连接失败");
                        finish();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Every branch below except a successful result falls through to
                            // finish(), including a reply that fails to parse as JSON.
                            String code = new JSONObject(response).getString("code");
                            if ("Success".equals(code)) {
                                status = JsonUtil.getEntityFromJson(response, ImProveBean.class);
                                // A Success code with no parsed bean or a null result counts as
                                // not enrolled. ENTIY_IM is then overwritten with null so no stale
                                // profile is kept, and the screen closes.
                                if (status != null && status.getResult() != null) {
                                    PreferenceUtils.setObject(ImproveScoreHomeActivity.this, Constant.ENTIY_IM, Constant.ENTIY_IM, status);
                                    showHome();
                                    // This return is what keeps the activity open; without it
                                    // execution would reach finish().
                                    return;
                                }
                                PreferenceUtils.setObject(ImproveScoreHomeActivity.this, Constant.ENTIY_IM, Constant.ENTIY_IM, null);
                                MyToast.showShort(ImproveScoreHomeActivity.this, "您还没有加入提分计划");
                            } else if ("600002".equals(code)) {
                                startActivity(new Intent(ImproveScoreHomeActivity.this, LoginActivity.class));
                                CustomToast.showToast(ImproveScoreHomeActivity.this, "账号异常", 3000);
                            } else {
                                // Any other code shows the reply's message field as the toast.
                                MyToast.showShort(ImproveScoreHomeActivity.this, new JSONObject(response).optString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                });
    }

    private void showHome() {
        // This runs from the network callback, which may arrive after the activity has saved its
        // state. commitAllowingStateLoss avoids the exception a plain commit would throw in that
        // case.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mImproveScoreFragment = new ImproveScoreFragment();
        // The fragment was just created, so it is never added yet and this check always adds it
        // under the tag homeFrg.
        if (!mImproveScoreFragment.isAdded()) {
            transaction.add(R.id.fl_content, mImproveScoreFragment, FRAGMENT_TAG[0]);
        }
        mContent = mImproveScoreFragment;
        transaction.commitAllowingStateLoss();
        // Tab listeners are attached only after mContent is set, so switchContent never hides a
        // null current fragment.
        registerListener();
    }


    // Intentionally empty: no state is saved or restored
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Leaves the bundle untouched and skips super, so the framework saves no view or fragment
     * state here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Looks up the container and the tab-bar views once; their listeners are set later in
     * registerListener.
     */
    private void initView() {
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        imageView = (ImageView) findViewById(R.id.imageview);
        mMainTitleMain = (LinearLayout) findViewById(R.id.main_title_main);
        mMainTitleTeacher = (LinearLayout) findViewById(R.id.main_title_course);
        mMainTitleSchedule = (LinearLayout) findViewById(R.id.main_title_msgs);
        mMainTitleMe = (LinearLayout) findViewById(R.id.main_title_me);
        mMainTitleMainT = (TextView) findViewById(R.id.main_title_main_t);
        mMainTitleCourseT = (TextView) findViewById(R.id.main_title_course_t);
        mMainTitleMsgsT = (TextView) findViewById(R.id.main_title_msgs_t);
        mMainTitleMeT = (TextView) findViewById(R.id.main_title_me_t);

        mMainTitleMains = (ImageView) findViewById(R.id.main_title_mains);
        mMainTitleCourses = (ImageView) findViewById(R.id.main_title_courses);
        mMainTitleMsgss = (ImageView) findViewById(R.id.main_title_msgss);
        main_title_msgss_notice = (ImageView) findViewById(R.id.main_title_msgss_notice);
        mMainTitleMes = (ImageView) findViewById(R.id.main_title_mes);

    }

    private void registerListener() {
        mMainTitleMain.setOnClickListener(this);
        mMainTitleTeacher.setOnClickListener(this);
        mMainTitleSchedule.setOnClickListener(this);
        mMainTitleMe.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each case creates its fragment on the first tap and keeps it for reuse, switches to
            // it, restyles the tab bar and records the tab index. For example, a first tap on the
            // teacher tab while home is shown creates MyTeacherFragment, hides home and adds the
            // new fragment tagged teaFrg. A later tap back on home finds it already added and just
            // shows it.
            case R.id.main_title_main:
                Log.e("MainActivity", "AAAAAAAA" + mContent);
                if (mImproveScoreFragment == null) {
                    mImproveScoreFragment = new ImproveScoreFragment();
                }
                switchContent(mImproveScoreFragment, 0);
                Log.e("MainActivity", "mImproveScoreFragment获取tag" + mImproveScoreFragment.getTag());
                setMainFragment();
                tab = 0;
                break;
            case R.id.main_title_course:
                Log.e("MainActivity", "BBBBBBBBB" + mContent);
                if (mFragmentTeacheer == null) {
                    mFragmentTeacheer = new MyTeacherFragment();
                }
                switchContent(mFragmentTeacheer, 1);
                Log.e("MainActivity", "mImproveScoreFragment获取tag" + mFragmentTeacheer.getTag());
                setCourseFragment();
                tab = 1;
                break;
            case R.id.main_title_msgs:
                Log.e("MainActivity", "CCCCCCCC" + mContent);
                if (mScheduleFragment == null) {
                    Log.e("MainActivity", "CCCCCCCC当前为空，创建新Fragment");
                    mScheduleFragment = new ScheduleFragment();
                }
                switchContent(mScheduleFragment, 2);
                setMessageFragment();
                tab = 2;
                break;
            case R.id.main_title_me:
                Log.e("MainActivity", "DDDDDDDDD" + mContent);
                if (mIsMeFragment == null) {
                    mIsMeFragment = new IsMeFragment();
                }
                switchContent(mIsMeFragment, 3);
                setMeFragment();
                tab = 3;
                break;
        }
    }

    /**
     * Fragment 切换 并且判断 fragment 是否重复添加，重复的fragment不被切换
     *
     * @param to
     * @param position
     */
    public void switchContent(Fragment to, int position) {
        // Tapping the tab already shown does nothing. Otherwise the current fragment is hidden
        // rather than removed, so each tab keeps its view and state. The target is added with its
        // tag the first time and only shown on later switches.
        if (mContent != to) {
            Log.e("MainActivity", "不一样切换新的Fragment");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                // This uses a plain commit because it runs from a tap. showHome needs
                // commitAllowingStateLoss because it runs from a network callback.
                transaction.hide(mContent)
                        .add(R.id.fl_content, to, FRAGMENT_TAG[position])
                        .commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(mContent)
                        .show(to)
                        .commit(); // 隐藏当前的fragment，显示下一个
            }
            // mContent is updated only after the transaction is built, so hide still targets the
            // previous fragment.
            mContent = to;
        } else {
            Log.e("MainActivity", "一样 不切换新的Fragment");
        }
    }

    //点击我设置View
    private void setMeFragment() {
        // Each of the four styling methods marks exactly one tab: its icon gets the _click
        // drawable and its label the all_red color. The other three tabs get the _normal drawable
        // and the main_title color.
        mMainTitleMains.setBackgroundResource(R.drawable.is_main_home_normal);
        mMainTitleCourses.setBackgroundResource(R.drawable.is_main_teac_normal);
        mMainTitleMsgss.setBackgroundResource(R.drawable.is_main_schedule_normal);
        mMainTitleMes.setBackgroundResource(R.drawable.is_main_me_click);

        mMainTitleMainT.setTextColor(getResources().getColor(R.color.main_title));
        mMainTitleCourseT.setTextColor(getResources().getColor(R.color.main_title));
        mMainTitleMsgsT.setTextColor(getResources().getColor(R.color.main_title));
        mMainTitleMeT.setTextColor(getResources().getColor(R.color.all_red));
    }

    // 点击机构消息设置View
    private void setMessageFragment() {
        // Highlights the schedule tab (main_title_msgs), which onClick selects as index 2.
        mMainTitleMains.setBackgroundResource(R.drawable.is_main_home_normal);
        mMainTitleCourses.setBackgroundResource(R.drawable.is_main_teac_normal);
        mMainTitleMsgss.setBackgroundResource(R.drawable.is_main_schedule_click);
        mMainTitleMes.setBackgroundResource(R.drawable.is_main_me_normal);

        mMainTitleMainT.setTextColor(getResources().getColor(R.color.main_title));
        mMainTitleCourseT.setTextColor(getResources().getColor(R.color.main_title));
        mMainTitleMsgsT.setTextColor(getResources().getColor(R.color.all_red));
        mMainTitleMeT.setTextColor(getResources().getColor(R.color.main_title));
    }

    // 点击我的课程设置View
    private void setCourseFragment() {
        // Highlights the teacher tab, index 1.
        mMainTitleMains.setBackgroundResource(R.drawable.is_main_home_normal);
        mMainTitleCourses.setBackgroundResource(R.drawable.is_main_teac_click);
        mMainTitleMsgss.setBackgroundResource(R.drawable.is_main_schedule_normal);
        mMainTitleMes.setBackgroundResource(R.drawable.is_main_me_normal);

        mMainTitleMainT.setTextColor(getResources().getColor(R.color.main_title));
        mMainTitleCourseT.setTextColor(getResources().getColor(R.color.all_red));
        mMainTitleMsgsT.setTextColor(getResources().getColor(R.color.main_title));
        mMainTitleMeT.setTextColor(getResources().getColor(R.color.main_title));
    }

    // 点击首页设置View
    private void setMainFragment() {
        // Highlights the home tab, index 0. showHome does not call this method, so the tab bar's
        // starting look comes from the layout.
        mMainTitleMains.setBackgroundResource(R.drawable.is_main_home_click);
        mMainTitleCourses.setBackgroundResource(R.drawable.is_main_teac_normal);
        mMainTitleMsgss.setBackgroundResource(R.drawable.is_main_schedule_normal);
        mMainTitleMes.setBackgroundResource(R.drawable.is_main_me_normal);

        mMainTitleMainT.setTextColor(getResources().getColor(R.color.all_red));
        mMainTitleCourseT.setTextColor(getResources().getColor(R.color.main_title));
        mMainTitleMsgsT.setTextColor(getResources().getColor(R.color.main_title));
        mMainTitleMeT.setTextColor(getResources().getColor(R.color.main_title));
    }

    /**
     * The signed-in user loaded in onCreate; its token and openId authenticate the status request.
     */
    UserEntity userEntity;
}
