/*
 * Shows a tab pager of subject lists for hard-point practice. initBookType parses the
 * bookTypeCode.txt asset and picks the lastBody list whose art type and teach-area code match the
 * profile saved in preferences. initView then builds the pages, each given a numeric code and that
 * list, and chooses the tab titles by the same art type. The order of the two calls matters,
 * because each fragment receives whatever lastBody holds when it is created.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.DiffBookTypeBean;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.fragment.DifChineseListFragment;
import com.selvolio.edu_student.improve.fragment.ThreeDifChineseListFragment;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.utils.Utils;
import com.selvolio.edu_student.ui.view.ViewPageIndicator;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OvercomeDiffActivity extends ISBaseActivity {
    /**
     * Titles for art type "1": Chinese, maths, English, physics, chemistry and biology. mTitlesW
     * serves art type "0" and has history, geography and politics in the last three places.
     */
    private static final List<String> mTitlesL = Arrays.asList(new String[]{"语文", "数学", "英语", "物理", "化学", "生物"});
    private static final List<String> mTitlesW = Arrays.asList(new String[]{"语文", "数学", "英语", "历史", "地理", "政治"});
    DiffBookTypeBean bookTypeBean;
    /**
     * Stays null when no profile entry matches, and the fragments then receive null.
     */
    public List<DiffBookTypeBean.lastTetail> lastBody;
    private ViewPagerAdapter mAdapter;
    private ViewPageIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * Pages in tab order; it must be filled before setAdapter, because the adapter reads it.
     */
    private List<Fragment> mViews;
    private ImProveBean status;

    /**
     * Serves fragments straight from mViews, so the page count is six for art type 0 or 1 and zero
     * for any other.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            return OvercomeDiffActivity.this.mViews.get(position);
        }

        public int getCount() {
            return OvercomeDiffActivity.this.mViews.size();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_overcom_diff);
        initBookType();
        initView();
    }

    private void initBookType() {
        String serverData = Utils.getFromAssets("bookTypeCode.txt", this);
        // Saved profile, whose result both methods dereference without a null check.
        this.status = PreferenceUtils.getObject(this, Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);
        Log.e("serverData", serverData);
        this.bookTypeBean = JsonUtil.getEntityFromJson(serverData, DiffBookTypeBean.class);
        // Two-level search: outer entries are matched on trimmed art type and inner entries on
        // trimmed teach-area code. A later match overwrites lastBody, so the last matching pair
        // wins.
        for (int i = 0; i < this.bookTypeBean.getFirstBody().size(); i++) {
            Log.e("bookTypeBean", "bookTypeBean.getArtType" + this.bookTypeBean.getFirstBody().get(0).getArtType());
            Log.e("bookTypeBean", "status.getArtType" + this.status.getResult().getArtType().toString());
            if (this.status.getResult().getArtType().toString().trim().equals(this.bookTypeBean.getFirstBody().get(i).getArtType().trim())) {
                for (int j = 0; j < this.bookTypeBean.getFirstBody().get(i).getSecondBody().size(); j++) {
                    if (this.status.getResult().getTeachAreaCode().trim().equals(this.bookTypeBean.getFirstBody().get(i).getSecondBody().get(j).getTeachAreaCode().trim())) {
                        this.lastBody = this.bookTypeBean.getFirstBody().get(i).getSecondBody().get(j).getLastBody();
                        Log.e("bookTypeBean", "lastBody" + this.lastBody.get(0).getBookTypeCode());
                    }
                }
            }
        }
        Log.e("bookTypeBean", "getTeachAreaCode" + this.status.getResult().getTeachAreaCode());
    }

    private void initView() {
        setTitle("难点攻克");
        getTv_Right().setVisibility(View.VISIBLE);
        getTv_Right().setTextColor(getResources().getColor(R.color.all_red));
        setRightTv("错题记录");
        getBtn_Left().setOnClickListener(this);
        getTv_Right().setOnClickListener(this);
        this.mViewPager = (ViewPager) findViewById(R.id.course_viewpager);
        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        this.mViewPager.setOffscreenPageLimit(3);
        this.mIndicator = (ViewPageIndicator) findViewById(R.id.course_indicator);
        // Four of the six tabs are visible at once.
        this.mIndicator.setVisibleTabCount(4);
        // The third page, English in both title lists, uses its own fragment class with code 3.
        ThreeDifChineseListFragment tFragment = new ThreeDifChineseListFragment(3, this.lastBody);
        this.mViews = new ArrayList();
        // Art type 0 pairs mTitlesW with codes 1, 2, 3, 7, 8 and 9, and art type 1 pairs mTitlesL
        // with codes 1 to 6, so the code at position i goes with title i; code 7, for example,
        // goes with history. Any other art type leaves no pages and sets no titles.
        if (this.status.getResult().getArtType().toString().equals("0")) {
            this.mIndicator.setTabItemTitles(mTitlesW);
            this.mViews.add(new DifChineseListFragment(1, this.lastBody));
            this.mViews.add(new DifChineseListFragment(2, this.lastBody));
            this.mViews.add(tFragment);
            this.mViews.add(new DifChineseListFragment(7, this.lastBody));
            this.mViews.add(new DifChineseListFragment(8, this.lastBody));
            this.mViews.add(new DifChineseListFragment(9, this.lastBody));
        } else if (this.status.getResult().getArtType().toString().equals("1")) {
            this.mIndicator.setTabItemTitles(mTitlesL);
            this.mViews.add(new DifChineseListFragment(1, this.lastBody));
            this.mViews.add(new DifChineseListFragment(2, this.lastBody));
            this.mViews.add(tFragment);
            this.mViews.add(new DifChineseListFragment(4, this.lastBody));
            this.mViews.add(new DifChineseListFragment(5, this.lastBody));
            this.mViews.add(new DifChineseListFragment(6, this.lastBody));
        }
        // Created only after mViews is filled, because getCount reads its size.
        this.mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        this.mViewPager.setAdapter(this.mAdapter);
        // The pager starts on the first tab.
        this.mIndicator.setViewPager(this.mViewPager, 0);
        this.mIndicator.setTabItemTitle(0);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                return;
            // A click on the view with id tv_content opens the wrong-question records screen.
            case R.id.tv_content:
                startActivity(new Intent(this, WrongRecordsActivity.class));
                return;
            default:
                return;
        }
    }
}
