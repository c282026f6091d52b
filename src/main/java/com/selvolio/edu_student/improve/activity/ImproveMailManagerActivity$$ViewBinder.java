/*
 * Binds the two month rows of ImproveMailManagerActivity. For each row it looks up the required
 * view, stores it in the target's field and attaches a click listener that calls the matching
 * handler. unbind clears both fields but leaves the listeners on the views.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvolio.edu_student.R;

public class ImproveMailManagerActivity$$ViewBinder<T extends ImproveMailManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is not in the layout; the text names
    // both the field and the method that need the view.
    view = finder.findRequiredView(source, R.id.rl_firstmonth, "field 'rl_firstmonth' and method 'firstmonth'");
    target.rl_firstmonth = finder.castView(view, R.id.rl_firstmonth, "field 'rl_firstmonth'");
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // quick double tap calls firstmonth once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.firstmonth(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_lastmonth, "field 'rl_lastmonth' and method 'lastmonth'");
    target.rl_lastmonth = finder.castView(view, R.id.rl_lastmonth, "field 'rl_lastmonth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.lastmonth(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.rl_firstmonth = null;
    target.rl_lastmonth = null;
  }
}
