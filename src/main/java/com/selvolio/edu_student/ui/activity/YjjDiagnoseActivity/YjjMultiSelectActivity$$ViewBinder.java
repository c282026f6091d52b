/*
 * Connects the multiple-choice screen to its layout. bind finds the question text, the option list
 * and the two page buttons by id in source and casts each into the matching field of target.
 * Clicks on both buttons go to target.onClick, and unbind only clears the four fields.
 */
package com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

public class YjjMultiSelectActivity$$ViewBinder<T extends YjjMultiSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so bind must run after the
    // layout has been set.
    view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.itemContent, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.multi_listview_out, "field 'multiListviewOut'");
    target.multiListviewOut = finder.castView(view, R.id.multi_listview_out, "field 'multiListviewOut'");
    view = finder.findRequiredView(source, R.id.bt_lastPage, "field 'btLastPage' and method 'onClick'");
    target.btLastPage = finder.castView(view, R.id.bt_lastPage, "field 'btLastPage'");
    // The debouncing listener drops repeat taps that come before the previous one is handled, so a
    // double tap cannot page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_nextPage, "field 'btNextPage' and method 'onClick'");
    target.btNextPage = finder.castView(view, R.id.bt_nextPage, "field 'btNextPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.itemContent = null;
    target.multiListviewOut = null;
    target.btLastPage = null;
    target.btNextPage = null;
  }
}
