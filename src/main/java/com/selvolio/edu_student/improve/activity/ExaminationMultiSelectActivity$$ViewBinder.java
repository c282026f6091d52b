/*
 * Binds the multiple-choice screen's root layout, outer list view and countdown text view to the
 * activity's fields. Each view is looked up by id with findRequiredView and then cast to the
 * field's declared type. unbind sets all three fields back to null once the screen is gone.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.view.TimeCountDownTextView;

public class ExaminationMultiSelectActivity$$ViewBinder<T extends ExaminationMultiSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_single_select, "field 'activitySingleSelect'");
    target.activitySingleSelect = finder.castView(view, R.id.activity_single_select, "field 'activitySingleSelect'");
    view = finder.findRequiredView(source, R.id.listView_out_multi, "field 'listViewOutMulti'");
    target.listViewOutMulti = finder.castView(view, R.id.listView_out_multi, "field 'listViewOutMulti'");
    // castView takes its target type from the field, so tv_content comes back as a
    // TimeCountDownTextView.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.activitySingleSelect = null;
    target.listViewOutMulti = null;
    target.tv_content = null;
  }
}
