/*
 * Shows wrong-question records as swipeable pages, one per subject, under a tab indicator. The
 * subject set depends on the art type stored in the saved ImProveBean: "0" gives six liberal-arts
 * subjects and "1" gives six science subjects. Each page is a WrongRecordsFrament built with a
 * subject number. Titles and fragments are added in the same order, so tab i always matches page
 * i.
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
import com.selvolio.edu_student.improve.fragment.WrongRecordsFrament;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.ui.view.ViewPageIndicator;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 错题记录
 */

public class WrongRecordsActivity extends ISBaseActivity {
    private ViewPager mViewPager;
    private List<Fragment> mViews;
    private ViewPagerAdapter mAdapter;
    private ViewPageIndicator mIndicator;//科目框架
    private static final List<String> mTitles = Arrays.asList("语文", "数学", "英语", "物理", "化学", "生物","历史", "地理", "政治");
    private static final List<String> mTitlesW = Arrays.asList("语文", "数学", "英语", "历史", "地理", "政治");
    private static final List<String> mTitlesL = Arrays.asList("语文", "数学", "英语", "物理", "化学", "生物");
    private ImProveBean status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_overcom_diff);
        // initView dereferences this bean's result, so it must have been saved to preferences
        // before this screen opens.
        status = PreferenceUtils.getObject(this, Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);
        initView();
    }

    private void initView() {
        setTitle("错题记录");//设置标题
        getBtn_Left().setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.course_viewpager);
        // Keeps three pages on each side of the current one in memory; example: at page 2 of six,
        // pages 0 to 5 all stay alive.
        mViewPager.setOffscreenPageLimit(3);
        mIndicator = (ViewPageIndicator) findViewById(R.id.course_indicator);
        /** 一屏显示4个科目 */
        mIndicator.setVisibleTabCount(4);
        mViews = new ArrayList<>();
        // An art type other than "0" or "1" sets no titles and adds no fragments, so the pager
        // gets zero pages.
        if (status.getResult().getArtType().toString().equals("0")){//文科
            mIndicator.setTabItemTitles(mTitlesW);
            // Subjects 1 to 3 are shared by both branches, 7 to 9 are liberal-arts only and 4 to 6
            // are science only, each matching its position in the title list.
            mViews.add(new WrongRecordsFrament(1));//语文
            mViews.add(new WrongRecordsFrament(2));//数学
            mViews.add(new WrongRecordsFrament(3));//英语
            mViews.add(new WrongRecordsFrament(7));//历史
            mViews.add(new WrongRecordsFrament(8));//地理
            mViews.add(new WrongRecordsFrament(9));//政治
        }else if (status.getResult().getArtType().toString().equals("1")){//理科
            mIndicator.setTabItemTitles(mTitlesL);
            mViews.add(new WrongRecordsFrament(1));//语文
            mViews.add(new WrongRecordsFrament(2));//数学
            mViews.add(new WrongRecordsFrament(3));//英语
            mViews.add(new WrongRecordsFrament(4));//物理
            mViews.add(new WrongRecordsFrament(5));//化学
            mViews.add(new WrongRecordsFrament(6));//生物
        }
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Binds the indicator starting at tab 0 and marks the first title as selected.
        mIndicator.setViewPager(mViewPager, 0);
        mIndicator.setTabItemTitle(0);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
        }
    }

    /**
     * Returns the fragments created up front in initView by position instead of building new ones,
     * so the page count always follows mViews.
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
