/*
 * Copies six views from the inflated forgot-password layout into the activity's fields, and clears
 * them again later. bind looks up each id in the source and casts the view to the field's type.
 * unbind sets every field back to null, so it must run only after the activity has finished using
 * its views.
 */
package com.selvolio.edu_student.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

// Generated code from Butter Knife. Do not modify!
public class ForgetPassActivity$$ViewBinder<T extends com.selvolio.edu_student.ui.activity.ForgetPassActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description when an id is missing from the source.
   * Every one of these six ids must therefore exist in the layout set before binding.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forgetpass_phone_number, "field 'forgetpassPhoneNumber'");
    target.forgetpassPhoneNumber = finder.castView(view, R.id.forgetpass_phone_number, "field 'forgetpassPhoneNumber'");
    view = finder.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode'");
    target.getVerificationCode = finder.castView(view, R.id.get_verification_code, "field 'getVerificationCode'");
    view = finder.findRequiredView(source, R.id.forget_setnewpassworld, "field 'forgetSetnewpassworld'");
    target.forgetSetnewpassworld = finder.castView(view, R.id.forget_setnewpassworld, "field 'forgetSetnewpassworld'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm'");
    target.buttonConfirm = finder.castView(view, R.id.button_confirm, "field 'buttonConfirm'");
    view = finder.findRequiredView(source, R.id.phone_num_delete, "field 'phoneNumDelete'");
    target.phoneNumDelete = finder.castView(view, R.id.phone_num_delete, "field 'phoneNumDelete'");
    view = finder.findRequiredView(source, R.id.input_verification_code, "field 'inputVerificationCode'");
    target.inputVerificationCode = finder.castView(view, R.id.input_verification_code, "field 'inputVerificationCode'");
  }

  /**
   * After this runs, any code that still reads these fields gets null, which is why the countdown
   * callbacks check for it.
   */
  @Override public void unbind(T target) {
    target.forgetpassPhoneNumber = null;
    target.getVerificationCode = null;
    target.forgetSetnewpassworld = null;
    target.buttonConfirm = null;
    target.phoneNumDelete = null;
    target.inputVerificationCode = null;
  }
}
