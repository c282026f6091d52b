/*
 * Binds the XListView with id subject_test_listview into the activity's subjectTestListview field
 * for ButterKnife, and clears it again on unbind.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.view.XListView;

public class KeepMarkCourseListActivity$$ViewBinder<T extends KeepMarkCourseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, using the field description in the message.
    view = (View) finder.findRequiredView(source, R.id.subject_test_listview, "field 'subjectTestListview'");
    target.subjectTestListview = (XListView) finder.castView(view, R.id.subject_test_listview, "field 'subjectTestListview'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field lets the view be released once the activity unbinds.
    target.subjectTestListview = null;
  }
}
