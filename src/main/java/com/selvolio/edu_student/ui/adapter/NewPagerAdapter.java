/*
 * Builds a tabbed pager. Each addTab call inflates a tab title view and appends it to the tab
 * strip, then records a fragment class and its argument bundle in parallel lists indexed by page
 * position. The pager asks for pages through getCount and getItem, and getItem instantiates the
 * recorded class with the matching bundle. A second addTab overload shows or hides a new-message
 * icon on a tab title that was already added, found by its position.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现导航条和ViewPager滑动的Adapter，因为使用Fragment实现的页面，在这里使用的是FragmentStatePagerAdapter
 */
public class NewPagerAdapter extends FragmentStatePagerAdapter {

    private final PagerSlidingTabStrip tabStrip;
    private final ViewPager pager;
    private Context context;
    private Class<?> fragment;
    List<Class<?>> fragments = new ArrayList<Class<?>>();
    List<Bundle> bundles = new ArrayList<Bundle>();
    private TextView title;
    private ArrayList<TextView> titles = new ArrayList<TextView>();

    public NewPagerAdapter(FragmentManager fm, PagerSlidingTabStrip tabStrip, ViewPager pager, Context context) {
        super(fm);
        this.tabStrip = tabStrip;
        this.pager = pager;
        this.context = context;
        // The adapter attaches itself to the pager, and the strip to the pager, during
        // construction. Both therefore start with zero pages, and each later addTab grows them
        // through notifyDataSetChanged.
        this.pager.setAdapter(this);
        tabStrip.setViewPager(pager);

    }


    /**
     * pos indexes titles, so that tab must already have been added. A positive num shows the
     * new-message icon; zero or a negative num removes it.
     */
    public void addTab(int num, int pos) {
        if (num > 0) {
            setNewMessageNotice(false, pos);
        } else {
            setNewMessageNotice(true, pos);
        }
    }


    public void addTab(Class<?> fragment, String title, Bundle args) {
        this.fragment = fragment;
        View v = View.inflate(context, R.layout.base_viewpage_fragment_tab_item, null);
        this.title = (TextView) v.findViewById(R.id.tab_title);
        titles.add(this.title);
        this.title.setText(title);
        tabStrip.addTab(v);
        // Each call grows titles, bundles and fragments by one, so index i in every list refers to
        // the same page.
        bundles.add(args);
        addFragment(fragment);
    }

    public void setNewMessageNotice(boolean flag, int pos) {
        if (flag) {
            titles.get(pos).setCompoundDrawablesWithIntrinsicBounds
                    (null, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(
                    R.drawable.new_message);
            titles.get(pos).setCompoundDrawablesWithIntrinsicBounds(drawable,
                    null, null, null);
        }
    }

    private void addFragment(Class<?> fragment) {
        this.fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        int position;
        position = i;
        return Fragment.instantiate(context, fragments.get(position).getName(), bundles.get(position));
    }
}
