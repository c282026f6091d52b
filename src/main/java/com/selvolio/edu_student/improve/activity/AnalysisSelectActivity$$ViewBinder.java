/*
 * Wires the views of AnalysisSelectActivity to its fields and its click handler. bind looks up six
 * views in the source by id, casts each into the matching field on the target, and gives the stem,
 * analysis text and voice views a debounced click listener that forwards to target.onClick. unbind
 * clears the same six fields. bind must run after the layout is set, because each lookup is
 * required and fails when its id is absent.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;

import com.selvolio.edu_student.R;

public class AnalysisSelectActivity$$ViewBinder<T extends com.selvolio.edu_student.improve.activity.AnalysisSelectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.ana_single_stem, "field 'anaSingleStem' and method 'onClick'");
    target.anaSingleStem = finder.castView(view, R.id.ana_single_stem, "field 'anaSingleStem'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ana_single_lv, "field 'anaSingleLv'");
    target.anaSingleLv = finder.castView(view, R.id.ana_single_lv, "field 'anaSingleLv'");
    view = finder.findRequiredView(source, R.id.ana_single_tv, "field 'anaSingleTv' and method 'onClick'");
    target.anaSingleTv = finder.castView(view, R.id.ana_single_tv, "field 'anaSingleTv'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ana_single_voice, "field 'anaSingleVoice' and method 'onClick'");
    target.anaSingleVoice = finder.castView(view, R.id.ana_single_voice, "field 'anaSingleVoice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ana_single_ll, "field 'anaSingleLl'");
    target.anaSingleLl = finder.castView(view, R.id.ana_single_ll, "field 'anaSingleLl'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
  }

  /**
   * Nulling the fields lets the activity drop its view references after destruction. Only the
   * fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.anaSingleStem = null;
    target.anaSingleLv = null;
    target.anaSingleTv = null;
    target.anaSingleVoice = null;
    target.anaSingleLl = null;
    target.tvRight = null;
  }
}
