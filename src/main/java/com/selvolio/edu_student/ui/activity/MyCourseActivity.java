/*
 * Shows the user's courses as swipeable pages, one MyCourseListFragment per curriculum type code.
 * onCreate wires the back button to finish, registers the activity with MyApplication, and gives
 * the ViewPager an adapter whose page count comes from TYPES and whose titles come from TITLES.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.fragment.MyCourseListFragment;

/**
 * 我的课程：每种课程类型（curriculumType）一页 MyCourseListFragment，翻到哪页加载哪页。
 */
public class MyCourseActivity extends FragmentActivity {
    /**
     * Parallel to TITLES: index i of both arrays describes the same page, so a new type needs a
     * title at the same index, or getPageTitle goes out of bounds.
     */
    private static final int[] TYPES = {3, 4, 1, 6};
    private static final String[] TITLES = {"小班直播课", "大班直播课", "一对一直播", "名家开讲"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        MyApplication.getInstance().addActvity(this);
        findViewById(R.id.base_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = (ViewPager) findViewById(R.id.my_course_viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for an item only when it holds no fragment for that
                // position yet, so each type's fragment is built once per pager.
                return new MyCourseListFragment(TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }
}
