/*
 * Shows a homework screen with one pager page per subject, built on the shared base screen.
 * onCreate reads an ImProveBean saved in preferences. If the bean or its art type is missing, the
 * base's no-content view is shown and the pager is never set up. Otherwise initView picks six tab
 * titles and six HomeWorkAllSubjectFragment pages whose codes follow the same order as the titles.
 * It then gives the pager and the indicator the same page list.
 */
package com.selvolio.edu_student.improve.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.fragment.HomeWorkAllSubjectFragment;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.ui.view.ViewPageIndicator;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 作业
 */
public class HomeworkActivity extends ISBaseActivity{
    private ViewPager mViewPager;
    /**
     * Pages backing the adapter; filled in initView before the adapter is created, so getItem and
     * getCount read it only after that.
     */
    private List<Fragment> mViews;

    private ViewPagerAdapter mAdapter;

    private static final List<String> mTitles = Arrays.asList("语文", "数学", "英语", "物理", "化学", "生物","历史","地理","政治");
    /**
     * These title lists index-match the fragment codes in initView: science tabs pair with codes 1
     * to 6, arts tabs with 1, 2, 3, 7, 8, 9.
     */
    private static final List<String> mTitles_Science = Arrays.asList("语文", "数学", "英语", "物理", "化学", "生物");
    private static final List<String> mTitles_Arts = Arrays.asList("语文", "数学", "英语","历史","地理","政治");

    private ViewPageIndicator mIndicator;
    private ImProveBean status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_homework);
        // The back arrow is wired here so it still closes the screen when the empty state below
        // returns early.
        getBtn_Left().setOnClickListener(this);
        // Null when nothing was saved under this key, in which case the screen stops in the empty
        // state.
        status = PreferenceUtils.getObject(HomeworkActivity.this, Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);
        if (status==null) {
            showNoContent();
            return;
        }
        if (status.getResult().getArtType()==null) {
            showNoContent();
            return;
        }
        initView();
    }

    private void initView() {

        Log.e("Duncan","1644");

        getBtn_Left().setOnClickListener(this);
        setTitle("作业");

        mViewPager = (ViewPager) findViewById(R.id.homework_viewpager);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);

        mIndicator = (ViewPageIndicator) findViewById(R.id.homework_indicator);
        // Four tabs are visible at once, while each list below holds six titles.
        mIndicator.setVisibleTabCount(4);

        //页卡标题
        if (status.getResult().getArtType().toString().equals("1")) {
            mIndicator.setTabItemTitles(mTitles_Science);
            mViews = new ArrayList<Fragment>();
            mViews.add(new HomeWorkAllSubjectFragment("1"));
            mViews.add(new HomeWorkAllSubjectFragment("2"));
            mViews.add(new HomeWorkAllSubjectFragment("3"));
            mViews.add(new HomeWorkAllSubjectFragment("4"));
            mViews.add(new HomeWorkAllSubjectFragment("5"));
            mViews.add(new HomeWorkAllSubjectFragment("6"));
        } else {
            mIndicator.setTabItemTitles(mTitles_Arts);
            mViews = new ArrayList<Fragment>();
            mViews.add(new HomeWorkAllSubjectFragment("1"));
            mViews.add(new HomeWorkAllSubjectFragment("2"));
            mViews.add(new HomeWorkAllSubjectFragment("3"));
            mViews.add(new HomeWorkAllSubjectFragment("7"));
            mViews.add(new HomeWorkAllSubjectFragment("8"));
            mViews.add(new HomeWorkAllSubjectFragment("9"));
        }

        // The adapter reads mViews directly, so the list must be filled before this line.
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        mIndicator.setViewPager(mViewPager, 0);
        //设置第一个标题
        mIndicator.setTabItemTitle(0);
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment yet for
     * that position, so the prebuilt list entries are handed over once per position.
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

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
        }
    }
}
