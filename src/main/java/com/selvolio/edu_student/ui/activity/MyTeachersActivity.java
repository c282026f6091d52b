/*
 * Hosts three MyTeacherFragment pages in a ViewPager with a tab indicator, one page per title in
 * mTitles. initView builds the fragments in the same order as the titles, wraps them in a
 * FragmentPagerAdapter and links the indicator to the pager, starting on tab 0.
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
import com.selvolio.edu_student.ui.fragment.MyTeacherFragment;
import com.selvolio.edu_student.ui.view.ViewPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyTeachersActivity extends FragmentActivity {


    private ViewPager mViewPager;
    private ViewPageIndicator mIndicator;
    /**
     * The title at index i labels the fragment at index i of mViews, so both lists must keep the
     * same length and order.
     */
    private static final List<String> mTitles = Arrays.asList("所有", "小班直播课", "大班直播课");
    private List<Fragment> mViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        setContentView(R.layout.activity_myteachers);
        initView();
    }


    private void initView() {
        findViewById(R.id.my_teacher_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.my_teacher_viewpager);
        mIndicator = (ViewPageIndicator) findViewById(R.id.my_teacher_indicator);

        // All three tabs fit at once, since the visible count equals the number of titles.
        mIndicator.setVisibleTabCount(3);
        mIndicator.setTabItemTitles(mTitles);

        mViews = new ArrayList<>();

        // Each fragment gets a different string argument, in the same order as the titles above.
        mViews.add(new MyTeacherFragment("5"));
        mViews.add(new MyTeacherFragment("3"));
        mViews.add(new MyTeacherFragment("4"));


        mAdapter = new MyTeacherAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mAdapter);

        mIndicator.setViewPager(mViewPager, 0);
        mIndicator.setTabItemTitle(0);
    }


    private MyTeacherAdapter mAdapter;

    /**
     * Serves the fragments already built in mViews instead of creating new ones, so getItem and
     * getCount follow that list directly.
     */
    private class MyTeacherAdapter extends FragmentPagerAdapter {
        public MyTeacherAdapter(FragmentManager fm) {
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
