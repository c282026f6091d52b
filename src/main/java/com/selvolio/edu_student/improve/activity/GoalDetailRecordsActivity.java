/*
 * Shows the overall targeted-training results as a tabbed pager of GoalRecordsFrament pages, one
 * per subject. onCreate loads the saved ImProveBean before initView, because initView picks the
 * tab titles and fragment codes from its art type. The pager adapter serves the fragments from
 * mViews in the order they were added.
 */
package com.selvolio.edu_student.improve.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.fragment.GoalRecordsFrament;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.ui.view.ViewPageIndicator;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 针对性训练目标总体情况
 */
public class GoalDetailRecordsActivity extends ISBaseActivity {

    private List<Fragment> mViews;
    private ViewPageIndicator mIndicator;
    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    private ImProveBean status;
    private static final List<String> mTitles = Arrays.asList("语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治");
    private static final List<String> mTitlesW = Arrays.asList("语文", "数学", "英语", "历史", "地理", "政治");
    private static final List<String> mTitlesL = Arrays.asList("语文", "数学", "英语", "物理", "化学", "生物");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_overcom_diff);
        // The profile is read from preferences under Constant.ENTIY_IM, and only its art type is
        // used here.
        status = PreferenceUtils.getObject(GoalDetailRecordsActivity.this, Constant.ENTIY_IM,Constant.ENTIY_IM, ImProveBean.class);
        initView();
    }

    private void initView() {
        setTitle("总体情况");
        getBtn_Left().setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.course_viewpager); // ViewPageView
        mViewPager.setOffscreenPageLimit(3);
        mIndicator = (ViewPageIndicator) findViewById(R.id.course_indicator); // 课程-位置指标
        mIndicator.setVisibleTabCount(4);

        mViews = new ArrayList<>();
        // Art type "0" pairs the six titles of mTitlesW by position with fragment codes 1, 2, 3,
        // 7, 8 and 9, so the fourth tab gets code 7; "1" pairs mTitlesL with codes 1 to 6; any
        // other value leaves the pager empty.
        if (status.getResult().getArtType().toString().equals("0")) {
            mIndicator.setTabItemTitles(mTitlesW);
            mViews.add(new GoalRecordsFrament(1));
            mViews.add(new GoalRecordsFrament(2));
            mViews.add(new GoalRecordsFrament(3));
            mViews.add(new GoalRecordsFrament(7));
            mViews.add(new GoalRecordsFrament(8));
            mViews.add(new GoalRecordsFrament(9));

        } else if (status.getResult().getArtType().toString().equals("1")) {
            mIndicator.setTabItemTitles(mTitlesL);
            mViews.add(new GoalRecordsFrament(1));
            mViews.add(new GoalRecordsFrament(2));
            mViews.add(new GoalRecordsFrament(3));
            mViews.add(new GoalRecordsFrament(4));
            mViews.add(new GoalRecordsFrament(5));
            mViews.add(new GoalRecordsFrament(6));
        }
        // Set after mViews is filled, since the adapter's count is the list's size.
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager, 0);
        mIndicator.setTabItemTitle(0);

    }

    @Override
    public void onClick(View v) {
        // Only the back button closes the screen; other view ids are ignored.
        switch (v.getId()){
            case R.id.base_btn_back:
                finish();
                break;
        }
    }


    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment stored at that position, so each page keeps the code it was
            // built with.
            return mViews.get(position);
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

    }
}
