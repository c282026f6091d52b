/*
 * Shows a goal record page built from fixed values: three progress bars set to 90, 30 and 50, and
 * one chart view given two entries. onCreateView inflates the layout and binds the chart and
 * progress bars, then initView binds the status views and hands the chart its data.
 * onActivityCreated reads the stored user and calls initData. The four show methods switch the
 * loading, no-network and no-message views by visibility.
 */
package com.selvolio.edu_student.improve.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ChartData;
import com.selvolio.edu_student.improve.view.JerryChartView;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression covers the one-argument constructor; on recreation the system uses the
 * no-argument one, and flag comes back from saved state in onCreate.
 */
@SuppressLint("ValidFragment")
public class GoalRecordsFrament extends Fragment implements View.OnClickListener {

    private View mView;

    private JerryChartView jcv;
    private JerryChartView jcv2;
    private JerryChartView jcv3;
    private JerryChartView jcv4;

    private int flag;
    private int total;
    private int funycount;
    private View noMessage;
    private ProgressBar progressBar;
    private TextView textMore;
    private View footerLayout;
    private ProgressBar progressBar1;
    private ProgressBar progressBar2;

    public GoalRecordsFrament() {
    }

    public GoalRecordsFrament(int position) {
        flag = position;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keeps the constructor's flag on first creation and restores the saved one after
            // recreation, falling back to the current value if its key is missing.
            flag = savedInstanceState.getInt("flag", flag);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("flag", flag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        userEntity = PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        Log.e("GoalRecordsFrament", "onActivityCreated");
        initData(currentPage, null, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("GoalRecordsFrament", "onCreateView");
        mView = inflater.inflate(R.layout.fragment_goal_detail, container, false);

        // jcv3 must be bound here, before initView runs, because initView passes it the chart
        // data.
        jcv3 = (JerryChartView) mView.findViewById(R.id.jcv3);

        progressBar = (ProgressBar) mView.findViewById(R.id.pb_progressbar);
        progressBar1 = (ProgressBar) mView.findViewById(R.id.pb_progressbar1);
        progressBar2 = (ProgressBar) mView.findViewById(R.id.pb_progressbar2);
        // The progress values are constants rather than data; with a ProgressBar's default maximum
        // of 100 they fill 90%, 30% and 50%, unless the layout sets another maximum.
        progressBar.setProgress(90);
        progressBar1.setProgress(30);
        progressBar2.setProgress(50);
        // Called after mView is assigned, because initView looks up its views from mView.
        initView();
        return mView;
    }

    private int currentPage = 1;

    private void initData(int currentPage, String search, String flag) {

    }

    private ImageView mAfreshLoad;
    private View mAllNoNet;

    UserEntity userEntity;

    private void initView() {
        mReload = mView.findViewById(R.id.reload);
        mAllNoNet = mView.findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mView.findViewById(R.id.afresh_load);
        noMessage = mView.findViewById(R.id.all_no_message);

        List<ChartData> data2 = new ArrayList<>();
        // The float values 0.25 and 0.75 of the two entries add up to 1, and only the first entry
        // passes true.
        ChartData cd02 = new ChartData(0xffa89c8e, 0.25f, Color.WHITE, true);
        ChartData cd12 = new ChartData(0xfff0e1b6, 0.75f, 0xff898989, false);
        data2.add(cd02);
        data2.add(cd12);

        jcv3.setData(data2);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 加载动画
     */
    private ImageView mIvAnimation;
    private View mReload;

    /**
     * 显示加载界面
     */
    public void showReload() {

        // Shows the loading view and hides the no-network view; the cast requires
        // animation_waiting to be a frame-animation drawable.
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);


        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * 显示无网络
     */
    public void showNoNet() {
        // Hides the loading view and shows the no-network view.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);


    }

    /**
     * 显示无消息
     */
    public void showNoMessage() {
        // Hides the loading view and shows the no-message view.
        mReload.setVisibility(View.GONE);
        noMessage.setVisibility(View.VISIBLE);


    }

    /**
     * 显示内容
     */
    public void showContent() {
        // Hides the loading and no-network views.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);


    }
}
