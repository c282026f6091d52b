/*
 * A VIP score-plan home screen: a countdown of remaining days plus six tiles that each open an
 * activity. onCreateView reads a cached ImProveBean before initView, because initView and the goal
 * tile check whether its art type is "2". When that value is "2", the labels switch and the goal
 * tile shows a toast instead of opening a screen. The loading animation is shown until a JSON POST
 * to Constant.REMAINDAYS returns. Either callback then swaps in the countdown row, and a
 * successful reply fills the day count and stores it in days for GoalActivity.
 */
package com.selvolio.edu_student.improve.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.ExaminationActivity;
import com.selvolio.edu_student.improve.activity.GkGuidanceActivity;
import com.selvolio.edu_student.improve.activity.GoalActivity;
import com.selvolio.edu_student.improve.activity.HomeworkActivity;
import com.selvolio.edu_student.improve.activity.OvercomeDiffActivity;
import com.selvolio.edu_student.improve.activity.TodayStudyActivity;
import com.selvolio.edu_student.improve.bean.CheckClassStatusBean;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.MyToast;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * VIP保分计划fragment
 */
public class ImproveScoreFragment extends Fragment implements View.OnClickListener {
    private String TAG = "ImproveScoreFragment";
    private TextView julikaoshi;
    private View mView;
    private TextView countdown_tv;
    private ImageView back;
    private View mReload;
    private ImageView mIvAnimation;
    private LinearLayout ll_count;
    /**
     * Raw result string from the countdown request; it stays null until onResponse runs and is
     * passed as the "days" extra to GoalActivity.
     */
    private String days;
    private ImageView mMainTodayStudy;
    private ImageView mMainOverComeDiff;
    private ImageView mMainGoal;
    private ImageView mMainWorkRecord;
    private ImageView mMainExamination;
    private ImageView mMainTutor;
    private UserEntity userEntity;
    /**
     * Cached bean read from preferences; it must hold a result with a non-null art type, since
     * initView and onClick call toString on it.
     */
    private ImProveBean status;
    private ImageView mAfreshLoad;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_improve_score, null);
        //  状态为2   显示中考高考标识tv

        status = PreferenceUtils.getObject(getActivity(), Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);
        // initView must follow loading status because it reads status.getResult().
        initView();
        // showReload must come after initView, because it uses mReload, ll_count and mIvAnimation,
        // which initView looks up.
        showReload();
        // The user entity is loaded before initRemainDay, which reads its openId and token.
        userEntity = PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initRemainDay();
        registerListener();
        return mView;
    }

    private void initView() {
        TextView im = (TextView) mView.findViewById(R.id.activity_title);
        im.setText("VIP保分计划");


        ImageView im_right = (ImageView) mView.findViewById(R.id.base_btn_right);
        // The right-hand button and its dot are hidden by default in the layout and are made
        // visible here.
        im_right.setVisibility(View.VISIBLE);
        ll_count = (LinearLayout) mView.findViewById(R.id.ll_count);
        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        mReload = mView.findViewById(R.id.reload);
        ImageView im_pot = (ImageView) mView.findViewById(R.id.base_btn_right_pot);
        im_pot.setVisibility(View.VISIBLE);
        countdown_tv = (TextView) mView.findViewById(R.id.countdown_tv);
        // 距离中考高考标识
        julikaoshi = (TextView) mView.findViewById(R.id.julikaoshi);
        //状态码为2的时候   中考保分计划
        TextView tv = (TextView) mView.findViewById(R.id.tutor);
        // The value is compared as the string "2"; any other value keeps the title and tutor texts
        // set in the layout.
        if (status.getResult().getArtType().toString().equals("2")) {
            julikaoshi.setText("距离中考还有");
            tv.setText("中考辅导教材");
        }
        back = (ImageView) mView.findViewById(R.id.base_btn_back);

        mMainTodayStudy = (ImageView) mView.findViewById(R.id.main_video_subject);
        mMainOverComeDiff = (ImageView) mView.findViewById(R.id.main_private_teacher);
        mMainGoal = (ImageView) mView.findViewById(R.id.main_small_class);
        mMainWorkRecord = (ImageView) mView.findViewById(R.id.main_enhance_roll);
        mMainExamination = (ImageView) mView.findViewById(R.id.main_online_testing);
        mMainTutor = (ImageView) mView.findViewById(R.id.main_activity);
    }


    /**
     * Every tile and the back button share this fragment's onClick, which dispatches on view id.
     */
    private void registerListener() {
        mMainTodayStudy.setOnClickListener(this);
        mMainOverComeDiff.setOnClickListener(this);
        mMainGoal.setOnClickListener(this);
        mMainWorkRecord.setOnClickListener(this);
        mMainExamination.setOnClickListener(this);
        mMainTutor.setOnClickListener(this);
        mMainTodayStudy.setOnClickListener(this);
        mMainTodayStudy.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void initRemainDay() {
        /**
         * 获取倒计时时间
         */
        Map<String, String> map = new HashMap<>();
        // For openId "abc" and token "t1" the body is {"code":"abc","token":"t1"}, and openId is
        // also sent as the openId header.
        map.put("code", userEntity.openId);
        map.put("token", userEntity.token);
        // The request is tagged with this fragment, so it can be cancelled through OkHttpUtils by
        // that tag.
        OkHttpUtils
                .postString()
                .url(Constant.REMAINDAYS)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(map))
                .addHeader("openId", userEntity.openId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request still hides the loading view but leaves the countdown
                        // text empty.
                        Log.e("ScoreHomeActivity", "请求返回数据错误");
                        showContent();
                        countdown_tv.setText("");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("ScoreHomeActivity", "请求返回数据" + response);
                        showContent();
                        // The result string is shown as it arrives; a result of "120" displays
                        // "120" and is kept in days for the goal screen.
                        CheckClassStatusBean bean = JsonUtil.getEntityFromJson(response, CheckClassStatusBean.class);
                        days = bean.getResult();
                        countdown_tv.setText(bean.getResult());
                    }
                });
    }

    // 显示一个等待控件
    public void showReload() {
        // The loading view replaces the countdown row until showContent is called from one of the
        // request callbacks.
        mReload.setVisibility(View.VISIBLE);
        ll_count.setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        // The cast needs animation_waiting to be an animation-list drawable, otherwise it throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    // 显示正常内容
    public void showContent() {
        // The animation is only hidden, not stopped.
        mReload.setVisibility(View.GONE);
        ll_count.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_btn_back:
                // Back closes the host activity rather than popping the fragment.
                getActivity().finish();
                break;
            case R.id.main_video_subject:

                startActivity(new Intent(getActivity(), TodayStudyActivity.class));
                // 今日提高
                break;
            case R.id.main_private_teacher:
                // 克服困难点
                startActivity(new Intent(getActivity(), OvercomeDiffActivity.class));
                break;
            case R.id.main_small_class:
                // Art type "2" shows a toast instead of the goal screen; otherwise days is
                // forwarded and is null if the countdown has not returned yet.
                if (status.getResult().getArtType().toString().equals("2")) {
                    MyToast.showShort(getActivity(), "目标，尽情期待!");
                } else {
                    // 目标
                    Intent intent1 = new Intent(getActivity(), GoalActivity.class);
                    intent1.putExtra("days", days);
                    startActivity(intent1);
                }
                break;
            case R.id.main_enhance_roll:
                // 作业批改
                Intent home = new Intent(getActivity(), HomeworkActivity.class);
                startActivity(home);
                break;
            case R.id.main_online_testing:
                // 考场实战
                Intent intent = new Intent(getActivity(), ExaminationActivity.class);
                startActivity(intent);
                break;
            case R.id.main_activity:
                // 高考辅导教材
                startActivity(new Intent(getActivity(), GkGuidanceActivity.class));
                break;
        }

    }
}
