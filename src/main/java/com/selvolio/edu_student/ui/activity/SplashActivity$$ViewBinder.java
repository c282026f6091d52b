/*
 * ButterKnife view binder for SplashActivity. bind looks up the pager, dot row, background layout
 * and enter button by id in source, failing if any is missing, and casts each into the matching
 * target field. unbind sets the same four fields back to null.
 */
package com.selvolio.edu_student.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp, "field 'mVp'");
    view = finder.findRequiredView(source, R.id.ll, "field 'mLl'");
    target.mLl = finder.castView(view, R.id.ll, "field 'mLl'");
    view = finder.findRequiredView(source, R.id.rl_gb, "field 'mRlGb'");
    target.mRlGb = finder.castView(view, R.id.rl_gb, "field 'mRlGb'");
    view = finder.findRequiredView(source, R.id.tv, "field 'mTv' and method 'onClick'");
    target.mTv = finder.castView(view, R.id.tv, "field 'mTv'");
    // Only the enter button gets a listener. DebouncingOnClickListener drops rapid repeat taps,
    // and it calls the activity's no-argument onClick(), not the dot handler onClick(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mVp = null;
    target.mLl = null;
    target.mRlGb = null;
    target.mTv = null;
  }
}
