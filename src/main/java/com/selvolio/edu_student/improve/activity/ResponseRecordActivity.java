/*
 * Shows the question-and-answer record as six QuestionRecordListFragment pages in a ViewPager with
 * a tab indicator. It reads an ImProveBean from preferences. If the bean or its art type is
 * missing, it shows the inherited no-content state and builds nothing. Otherwise initView picks
 * the tab titles and fragment codes from the art type, and ViewPagerAdapter hands the pre-built
 * fragments to the pager by position.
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
import com.selvolio.edu_student.improve.fragment.QuestionRecordListFragment;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.ui.view.ViewPageIndicator;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 *答疑记录
 */
public class ResponseRecordActivity extends ISBaseActivity {
    private ViewPageIndicator mIndicator;
    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    //与之绑定的集合
    private List<Fragment> mViews;
    private ImProveBean status;

    /**
     * Index-aligned with the fragment codes built in initView; the first three titles and codes
     * are the same in both lists.
     */
    private static final List<String> mTitles_Science = Arrays.asList("语文", "数学",
            "英语", "物理", "化学", "生物");
    private static final List<String> mTitles_Arts = Arrays.asList("语文", "数学",
            "英语", "历史", "地理", "政治");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_reponse_record);
        status = PreferenceUtils.getObject(this, Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);
        // When this check fails initView is skipped, so mViewPager, mIndicator and mViews stay
        // null.
        if (status != null && status.getResult().getArtType() != null) {
            initView();
        }else{
            showNoContent();
        }
    }

    private void initView() {

        getBtn_Left().setOnClickListener(this);
        setTitle("答疑记录");
        mViewPager = (ViewPager) findViewById(R.id.course_viewpager);
        // Keeps one page on each side of the current one alive while swiping.
        mViewPager.setOffscreenPageLimit(1);
        mIndicator = (ViewPageIndicator) findViewById(R.id.course_indicator);
        mIndicator.setVisibleTabCount(6);
        // Only the exact string 1 selects the science set. With 1, tab index 3 gets fragment code
        // 4; any other value gives it code 7.
        if (status.getResult().getArtType().toString().equals("1")) {
            mIndicator.setTabItemTitles(mTitles_Science);
            mViews = new ArrayList<>();
            mViews.add(new QuestionRecordListFragment("1"));
            mViews.add(new QuestionRecordListFragment("2"));
            mViews.add(new QuestionRecordListFragment("3"));
            mViews.add(new QuestionRecordListFragment("4"));
            mViews.add(new QuestionRecordListFragment("5"));
            mViews.add(new QuestionRecordListFragment("6"));
        } else {
            mIndicator.setTabItemTitles(mTitles_Arts);
            mViews = new ArrayList<>();
            mViews.add(new QuestionRecordListFragment("1"));
            mViews.add(new QuestionRecordListFragment("2"));
            mViews.add(new QuestionRecordListFragment("3"));
            mViews.add(new QuestionRecordListFragment("7"));
            mViews.add(new QuestionRecordListFragment("8"));
            mViews.add(new QuestionRecordListFragment("9"));

        }
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // Binds the indicator to the pager at page 0 and marks tab 0 as selected to match.
        mIndicator.setViewPager(mViewPager, 0);
        mIndicator.setTabItemTitle(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back-button id finishes the screen; clicks from any other view are ignored.
            case R.id.base_btn_back:
                finish();
                break;
        }
    }

    /**
     * getItem returns the pre-built instance from mViews and getCount follows its size, so the
     * tabs and pages both stay at six.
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
