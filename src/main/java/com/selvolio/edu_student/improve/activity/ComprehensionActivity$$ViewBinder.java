/*
 * Wires ComprehensionActivity's content text view and its MyListView from the layout into their
 * fields in bind and sets both back to null in unbind. Both ids are required, so bind fails if
 * either view is missing from the source layout.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.view.MyListView;

public class ComprehensionActivity$$ViewBinder<T extends ComprehensionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comprehension_content, "field 'comprehension_content'");
    target.comprehension_content = finder.castView(view, R.id.comprehension_content, "field 'comprehension_content'");
    view = finder.findRequiredView(source, R.id.listView_out_comprehension, "field 'listViewOutComprehension'");
    target.listViewOutComprehension = finder.castView(view, R.id.listView_out_comprehension, "field 'listViewOutComprehension'");
  }

  @Override public void unbind(T target) {
    target.comprehension_content = null;
    target.listViewOutComprehension = null;
  }
}
