/*
 * Connects the reading-comprehension screen to its layout. bind fills the text, list and
 * next-button fields of target from source by id, and sends clicks on both page buttons to
 * target.onClick.
 */
package com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

public class YjjReadingCompreActivity$$ViewBinder<T extends YjjReadingCompreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.itemContent, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.reading_listview_out, "field 'readingListviewOut'");
    target.readingListviewOut = finder.castView(view, R.id.reading_listview_out, "field 'readingListviewOut'");
    view = finder.findRequiredView(source, R.id.bt_nextPage, "field 'btNextPage' and method 'onClick'");
    target.btNextPage = finder.castView(view, R.id.bt_nextPage, "field 'btNextPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The previous-page button gets only a click listener and no field, which is why the activity
    // reaches it through findViewById when it must hide it.
    view = finder.findRequiredView(source, R.id.bt_lastPage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three bound fields are cleared; the click listeners stay attached to their views.
    target.itemContent = null;
    target.readingListviewOut = null;
    target.btNextPage = null;
  }
}
