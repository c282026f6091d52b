/*
 * Binds IsMeFragment's views and click handlers in the ButterKnife pattern. bind looks up each
 * required view in source, casts it into the matching package-private field, and for clickable
 * ones attaches a DebouncingOnClickListener that forwards to the fragment method. unbind nulls the
 * same eight fields.
 */
package com.selvolio.edu_student.improve.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

/**
 * 个人中心数据绑定类
 */
public class IsMeFragment$$ViewBinder<T extends IsMeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, using the description string in its
   * message, so every one of these ids must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view2, "field 'mySelf' and method 'expressMySelf'");
    target.mySelf = finder.castView(view, R.id.view2, "field 'mySelf'");
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap runs expressMySelf
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.expressMySelf(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.express_rl, "field 'expressRl' and method 'express'");
    target.expressRl = finder.castView(view, R.id.express_rl, "field 'expressRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.express(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_rl, "field 'feedbackRl' and method 'feedback'");
    target.feedbackRl = finder.castView(view, R.id.feedback_rl, "field 'feedbackRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedback(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_rl, "field 'settingRl' and method 'setting'");
    target.settingRl = finder.castView(view, R.id.setting_rl, "field 'settingRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setting(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.custum_service_rl, "field 'custumServiceRl' and method 'custum_service'");
    target.custumServiceRl = finder.castView(view, R.id.custum_service_rl, "field 'custumServiceRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.custum_service(p0);
      }
    });
    // textView4 and textView5 are bound without listeners because they only display data.
    view = finder.findRequiredView(source, R.id.textView4, "field 'textView4'");
    target.textView4 = finder.castView(view, R.id.textView4, "field 'textView4'");
    view = finder.findRequiredView(source, R.id.textView5, "field 'textView5'");
    target.textView5 = finder.castView(view, R.id.textView5, "field 'textView5'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv' and method 'onClick'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The target method takes no argument, so the clicked view is not forwarded.
        target.onClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.mySelf = null;
    target.expressRl = null;
    target.feedbackRl = null;
    target.settingRl = null;
    target.custumServiceRl = null;
    target.textView4 = null;
    target.textView5 = null;
    target.iv = null;
  }
}
