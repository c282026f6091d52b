/*
 * Shows the exam history as nine swipeable subject tabs. Each page is an
 * ExaminationRecordListFragment built with its subject code. A ViewPageIndicator is tied to the
 * pager, so tab titles and pages move together. The back button closes the screen.
 */
package com.selvolio.edu_student.improve.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.fragment.ExaminationRecordListFragment;
import com.selvolio.edu_student.ui.view.ViewPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExaminationRecordActivity extends ISBaseActivity {

    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    private ViewPageIndicator mIndicator;

    private List<Fragment> mViews;
    /**
     * Titles are in the same order as the fragments' codes "1" to "9", so index i shows code i +
     * 1; reordering one list without the other mismatches tabs and pages.
     */
    private static final List<String> mTitles = Arrays.asList("语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "政治");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_examinationrecord);
        initView();
    }

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        setTitle("考试记录");
        mViewPager = (ViewPager) findViewById(R.id.course_viewpager);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mIndicator = (ViewPageIndicator) findViewById(R.id.course_indicator);
        // Six of the nine tabs fit in view at once, so the rest are reached by scrolling.
        mIndicator.setVisibleTabCount(6);
        mIndicator.setTabItemTitles(mTitles);
        mViews = new ArrayList<>();
        mViews.add(new ExaminationRecordListFragment("1"));
        mViews.add(new ExaminationRecordListFragment("2"));
        mViews.add(new ExaminationRecordListFragment("3"));
        mViews.add(new ExaminationRecordListFragment("4"));
        mViews.add(new ExaminationRecordListFragment("5"));
        mViews.add(new ExaminationRecordListFragment("6"));
        mViews.add(new ExaminationRecordListFragment("7"));
        mViews.add(new ExaminationRecordListFragment("8"));
        mViews.add(new ExaminationRecordListFragment("9"));

        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mAdapter);
        // Links the indicator to the pager, starting on position 0.
        mIndicator.setViewPager(mViewPager, 0);
        // 设置tab的初始化标题
        mIndicator.setTabItemTitle(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Serves the prebuilt fragments from mViews by position, so the page count always equals the
     * nine fragments added in initView.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mViews.get(position);
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

    }

}
