/*
 * Connects KeepMarkSingleSelectActivity to its layout. bind finds each required view by id in
 * source and casts it into the matching field of target. It gives the previous and next page
 * buttons debouncing click listeners that both call target.onClick with the tapped view. unbind
 * sets the same five fields back to null, so it only makes sense after bind has run on that
 * target.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class KeepMarkSingleSelectActivity$$ViewBinder<T extends KeepMarkSingleSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.itemContent, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.single_listview_out, "field 'singleListviewOut'");
    target.singleListviewOut = finder.castView(view, R.id.single_listview_out, "field 'singleListviewOut'");
    // The next and previous buttons share one handler, and onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.bt_nextPage, "field 'btNextPage' and method 'onClick'");
    target.btNextPage = finder.castView(view, R.id.bt_nextPage, "field 'btNextPage'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_lastPage, "field 'btLastPage' and method 'onClick'");
    target.btLastPage = finder.castView(view, R.id.bt_lastPage, "field 'btLastPage'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The divider is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
  }

  @Override public void unbind(T target) {
    target.itemContent = null;
    target.singleListviewOut = null;
    target.btNextPage = null;
    target.btLastPage = null;
    target.view = null;
  }
}
