/*
 * Builds a tabbed pager of GkGuidanceFrament pages, one per subject, for the user's art type.
 * initBookType runs first: it loads the bookTypeCode.txt asset into a DiffBookTypeBean and the
 * saved ImProveBean from preferences. It then walks the asset's two levels to pick the lastBody
 * list that matches the user's art type and teaching area. initView then creates the tabs and
 * passes that same lastBody list to every page, so initBookType has to run before it.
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
import com.selvolio.edu_student.improve.bean.DiffBookTypeBean;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.fragment.GkGuidanceFrament;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.utils.Utils;
import com.selvolio.edu_student.ui.view.ViewPageIndicator;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GkGuidanceActivity extends ISBaseActivity {

    private List<Fragment> mViews;
    private ViewPageIndicator mIndicator;
    private ViewPager mViewPager;
    private ViewPagerAdapter mAdapter;
    private ImProveBean status;
    private static final List<String> mTitles = Arrays.asList("语文", "英语", "数学", "物理", "化学", "生物", "地理", "历史", "政治");
    /**
     * Tab titles when the art type is "0"; each title is paired by position with the integer given
     * to the fragment at the same index in initView.
     */
    private static final List<String> mTitlesW = Arrays.asList("语文", "数学", "英语", "历史", "地理", "政治");
    /**
     * Tab titles when the art type is "1", paired by position in the same way.
     */
    private static final List<String> mTitlesL = Arrays.asList("语文", "数学", "英语", "物理", "化学", "生物");
    /**
     * Book-type entries for the matching art type and teaching area; the field stays null when no
     * pair matches.
     */
    public List<DiffBookTypeBean.lastTetail> lastBody;

    DiffBookTypeBean bookTypeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_overcom_diff);
        initBookType();
        initView();
    }

    private void initBookType() {
        String serverData = Utils.getFromAssets("bookTypeCode.txt", this);
        // The saved profile supplies the art type and teaching area code compared below.
        status = PreferenceUtils.getObject(GkGuidanceActivity.this, Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);
        Log.e("serverData", serverData);
        bookTypeBean = JsonUtil.getEntityFromJson(serverData, DiffBookTypeBean.class);
        for(int i=0; i < bookTypeBean.getFirstBody().size(); i++){
            Log.e("bookTypeBean", "bookTypeBean.getArtType"+ bookTypeBean.getFirstBody().get(0).getArtType());
            Log.e("bookTypeBean", "status.getArtType" + status.getResult().getArtType().toString());
            // Both comparisons use trimmed strings, the first level by art type and the second by
            // teaching area code; if several second-level entries match, the last one overwrites
            // lastBody.
            if(status.getResult().getArtType().toString().trim().equals(bookTypeBean.getFirstBody().get(i).getArtType().trim())){
                for(int j=0; j < bookTypeBean.getFirstBody().get(i).getSecondBody().size(); j++){
                    if(status.getResult().getTeachAreaCode().trim().equals(bookTypeBean.getFirstBody().get(i).getSecondBody().get(j).getTeachAreaCode().trim())){
                        lastBody = bookTypeBean.getFirstBody().get(i).getSecondBody().get(j).getLastBody();
                        Log.e("bookTypeBean", "lastBody" + lastBody.get(0).getBookTypeCode());
                    }
                }
            }
        }
        Log.e("bookTypeBean", "getTeachAreaCode" + status.getResult().getTeachAreaCode());

    }

    private void initView() {
        setTitle("高考辅导教材");
        getBtn_Left().setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.course_viewpager); // ViewPageView
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mIndicator = (ViewPageIndicator) findViewById(R.id.course_indicator); // 课程-位置指标
        mIndicator.setVisibleTabCount(4);

        mViews = new ArrayList<>();
        // Art type "0" gets six tabs with fragment codes 1, 2, 3, 7, 8 and 9, so the fourth tab
        // gets 7; "1" gets codes 1 to 6; any other value adds no tabs or pages and leaves the
        // pager empty.
        if (status.getResult().getArtType().toString().equals("0")) {
            mIndicator.setTabItemTitles(mTitlesW);
            mViews.add(new GkGuidanceFrament(1,lastBody));
            mViews.add(new GkGuidanceFrament(2,lastBody));
            mViews.add(new GkGuidanceFrament(3,lastBody));
            mViews.add(new GkGuidanceFrament(7,lastBody));
            mViews.add(new GkGuidanceFrament(8,lastBody));
            mViews.add(new GkGuidanceFrament(9,lastBody));

        } else if (status.getResult().getArtType().toString().equals("1")) {
            mIndicator.setTabItemTitles(mTitlesL);

            mViews.add(new GkGuidanceFrament(1,lastBody));
            mViews.add(new GkGuidanceFrament(2,lastBody));
            mViews.add(new GkGuidanceFrament(3,lastBody));
            mViews.add(new GkGuidanceFrament(4,lastBody));
            mViews.add(new GkGuidanceFrament(5,lastBody));
            mViews.add(new GkGuidanceFrament(6,lastBody));

        }
        // The adapter reads mViews, so the list must be filled before the adapter is set.
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The pager and the indicator both start on the first tab.
        mIndicator.setViewPager(mViewPager, 0);
        mIndicator.setTabItemTitle(0);

    }

    @Override
    public void onClick(View v) {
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
            // Returns the prebuilt fragment at that position, so page order follows the order of
            // the add calls.
            return mViews.get(position);
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

    }
}
