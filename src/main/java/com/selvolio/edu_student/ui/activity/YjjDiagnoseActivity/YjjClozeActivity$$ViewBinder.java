/*
 * Connects YjjClozeActivity to its layout. bind finds each required view by id, casts three of
 * them into target's fields and gives the next and previous buttons debouncing listeners that call
 * target.onClick. unbind sets those three fields to null.
 */
package com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class YjjClozeActivity$$ViewBinder<T extends YjjClozeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.itemContent, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.cloze_listview_out, "field 'clozeListviewOut'");
    target.clozeListviewOut = finder.castView(view, R.id.cloze_listview_out, "field 'clozeListviewOut'");
    view = finder.findRequiredView(source, R.id.bt_nextPage, "field 'btNextPage' and method 'onClick'");
    target.btNextPage = finder.castView(view, R.id.bt_nextPage, "field 'btNextPage'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // bt_lastPage gets only a listener and no field, which is why YjjClozeActivity hides it
    // through findViewById.
    view = finder.findRequiredView(source, R.id.bt_lastPage, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are cleared; the previous button's listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.itemContent = null;
    target.clozeListviewOut = null;
    target.btNextPage = null;
  }
}
