/*
 * Binds the two views of ExaminationComplexActivity by id: bind looks up each required view and
 * casts it into the matching field of the target, and unbind sets both fields back to null.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.view.MyListView;

public class ExaminationComplexActivity$$ViewBinder<T extends ExaminationComplexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the field in its message.
    view = finder.findRequiredView(source, R.id.comprehension_content, "field 'comprehension_content'");
    target.comprehension_content = (TextView) finder.castView(view, R.id.comprehension_content, "field 'comprehension_content'");
    view = finder.findRequiredView(source, R.id.listView_out_comprehension, "field 'listViewOutComprehension'");
    target.listViewOutComprehension = (MyListView) finder.castView(view, R.id.listView_out_comprehension, "field 'listViewOutComprehension'");
  }

  @Override public void unbind(T target) {
    target.comprehension_content = null;
    target.listViewOutComprehension = null;
  }
}
