/*
 * Looks up the required list view by its id in the given source and stores it in the activity's
 * listViewOut field on bind, then clears that field on unbind so the activity stops holding the
 * view.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class VideoSingleSelectActivity$$ViewBinder<T extends VideoSingleSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_out, "field 'listViewOut'");
    target.listViewOut = finder.castView(view, R.id.listView_out, "field 'listViewOut'");
  }

  @Override public void unbind(T target) {
    target.listViewOut = null;
  }
}
