/*
 * Binds the comprehension screen's passage text view and outer list view to the activity's fields.
 * Each view is found by id with findRequiredView and then cast to the field's type; unbind nulls
 * both fields so the activity stops holding the views.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class ExaminationMulComplexActivity$$ViewBinder<T extends ExaminationMulComplexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports if the id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.itemContent, "field 'itemContent'");
    target.itemContent = finder.castView(view, R.id.itemContent, "field 'itemContent'");
    view = finder.findRequiredView(source, R.id.reading_listview_out, "field 'readingListviewOut'");
    target.readingListviewOut = finder.castView(view, R.id.reading_listview_out, "field 'readingListviewOut'");
  }

  @Override public void unbind(T target) {
    target.itemContent = null;
    target.readingListviewOut = null;
  }
}
