/*
 * Shows the student's collections as three swipeable MyCollectFragment pages under a custom tab
 * indicator. initView builds the fragments once, with arguments "0", "3" and "4", and keeps them
 * in mViews; MyTeacherAdapter serves them by index, so the order of mViews must match mTitles.
 * setViewPager links the indicator and the pager, starting on tab 0.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.fragment.MyCollectFragment;
import com.selvolio.edu_student.ui.view.ViewPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的收藏页面
 */
public class MyCollectActivity extends FragmentActivity {

    /**
     * Tab titles, by index; each title belongs to the fragment at the same index in mViews.
     */
    private static final List<String> mTitles = Arrays.asList("全部", "小班直播课", "大班直播课");
    private ViewPager mViewPager;
    private ViewPageIndicator mIndicator;
    private List<Fragment> mViews;
    private MyTeacherAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApplication.getInstance().addActvity(this);
        setContentView(R.layout.activity_mycollect);
        initView();
    }

    private void initView() {
        findViewById(R.id.my_collect_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.my_collect_viewpager);
        mIndicator = (ViewPageIndicator) findViewById(R.id.my_collect_indicator);
        // Three visible tabs, matching the three titles, so all of them fit without scrolling.
        mIndicator.setVisibleTabCount(3);
        mIndicator.setTabItemTitles(mTitles);
        mViews = new ArrayList<Fragment>();
        // The constructor string selects which collection each fragment shows; the order follows
        // 全部, 小班直播课, 大班直播课.
        mViews.add(new MyCollectFragment("0"));
        mViews.add(new MyCollectFragment("3"));
        mViews.add(new MyCollectFragment("4"));
        mAdapter = new MyTeacherAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager, 0);//自定义tablayout与viewpager的联动

        // Marks the first tab as selected, matching the page the pager starts on.
        mIndicator.setTabItemTitle(0);
    }

    /**
     * getItem returns the instances built in initView rather than creating new ones.
     */
    private class MyTeacherAdapter extends FragmentPagerAdapter {
        public MyTeacherAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mViews.get(i);
        }

        @Override
        public int getCount() {
            return mViews.size();
        }
    }
}
