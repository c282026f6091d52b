/*
 * Wires CompletionActivity's two text views from the layout into its fields in bind and sets both
 * back to null in unbind, so the fields are usable only between the two calls.
 */
package com.selvolio.edu_student.improve.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class CompletionActivity$$ViewBinder<T extends CompletionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is what findRequiredView names in its error when the id is
    // missing from the source.
    view = finder.findRequiredView(source, R.id.tv_completion, "field 'completionTitle'");
    target.completionTitle = finder.castView(view, R.id.tv_completion, "field 'completionTitle'");
    view = finder.findRequiredView(source, R.id.tv_content_introduce, "field 'tv_content_introduce'");
    target.tv_content_introduce = finder.castView(view, R.id.tv_content_introduce, "field 'tv_content_introduce'");
  }

  @Override public void unbind(T target) {
    target.completionTitle = null;
    target.tv_content_introduce = null;
  }
}
