/*
 * ButterKnife view binder for SubmitStateActivity. bind looks up the image and two text views by
 * id in source, failing if any is missing, and casts each into the matching target field. unbind
 * sets the same three fields back to null. No click listeners are attached here.
 */
package com.selvolio.edu_student.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class SubmitStateActivity$$ViewBinder<T extends SubmitStateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.submit_state_image, "field 'submitStateImage'");
    target.submitStateImage = finder.castView(view, R.id.submit_state_image, "field 'submitStateImage'");
    view = finder.findRequiredView(source, R.id.submit_state_text1, "field 'submitStateText1'");
    target.submitStateText1 = finder.castView(view, R.id.submit_state_text1, "field 'submitStateText1'");
    view = finder.findRequiredView(source, R.id.submit_state_text2, "field 'submitStateText2'");
    target.submitStateText2 = finder.castView(view, R.id.submit_state_text2, "field 'submitStateText2'");
  }

  @Override public void unbind(T target) {
    target.submitStateImage = null;
    target.submitStateText1 = null;
    target.submitStateText2 = null;
  }
}
