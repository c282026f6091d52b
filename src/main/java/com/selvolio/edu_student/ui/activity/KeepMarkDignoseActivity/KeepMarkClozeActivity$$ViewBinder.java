/*
 * Wires `KeepMarkClozeActivity`'s fields to its layout. Each required view is found by id, cast
 * and stored in its field, and the next-page and last-page buttons forward clicks to the
 * activity's `onClick`. `unbind` nulls the same five fields after the activity is torn down.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

public class KeepMarkClozeActivity$$ViewBinder<T extends KeepMarkClozeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.itemContent, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.cloze_listview_out, "field 'clozeListviewOut'");
    target.clozeListviewOut = finder.castView(view, R.id.cloze_listview_out, "field 'clozeListviewOut'");
    view = finder.findRequiredView(source, R.id.bt_nextPage, "field 'btNextPage' and method 'onClick'");
    target.btNextPage = finder.castView(view, R.id.bt_nextPage, "field 'btNextPage'");
    // `DebouncingOnClickListener` drops a repeat tap that arrives before the previous click has
    // finished dispatching, so a double tap on next or last moves only one question.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_lastPage, "field 'btLastPage' and method 'onClick'");
    target.btLastPage = finder.castView(view, R.id.bt_lastPage, "field 'btLastPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // This divider next to the last-page button is stored as a plain `View` with no cast;
    // `initData` hides it on the first question.
    target.view = view;
  }

  @Override public void unbind(T target) {
    target.itemContent = null;
    target.clozeListviewOut = null;
    target.btNextPage = null;
    target.btLastPage = null;
    target.view = null;
  }
}
