/*
 * Connects the login screen's fields to its layout views. bind looks up each view id in the source
 * through the finder, casts the view to the field's declared type and assigns it to the target
 * activity. unbind clears the same eight fields. bind must run after the layout is set, or the
 * lookups fail.
 */
package com.selvolio.edu_student.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if the id is absent, so
   * every view listed here must exist in the layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_yijiajiao, "field 'loginYijiajiao'");
    target.loginYijiajiao = (ImageView) finder.castView(view, R.id.login_yijiajiao, "field 'loginYijiajiao'");
    view = finder.findRequiredView(source, R.id.login_num_input, "field 'loginNumInput'");
    target.loginNumInput = (EditText) finder.castView(view, R.id.login_num_input, "field 'loginNumInput'");
    view = finder.findRequiredView(source, R.id.login_password_input, "field 'loginPasswordInput'");
    target.loginPasswordInput = (EditText) finder.castView(view, R.id.login_password_input, "field 'loginPasswordInput'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton'");
    target.loginButton = (Button) finder.castView(view, R.id.login_button, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    // view2 is declared as a plain View, so no cast is needed.
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.login_register, "field 'loginRegister'");
    target.loginRegister = (TextView) finder.castView(view, R.id.login_register, "field 'loginRegister'");
    view = finder.findRequiredView(source, R.id.forget_passworld, "field 'forgetPassworld'");
    target.forgetPassworld = (TextView) finder.castView(view, R.id.forget_passworld, "field 'forgetPassworld'");
    view = finder.findRequiredView(source, R.id.back_btn, "field 'back_btn'");
    target.back_btn = (LinearLayout) finder.castView(view, R.id.back_btn, "field 'back_btn'");
  }

  /**
   * Clears each field set in bind so the activity keeps no view references afterwards; a field
   * added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.loginYijiajiao = null;
    target.loginNumInput = null;
    target.loginPasswordInput = null;
    target.loginButton = null;
    target.view2 = null;
    target.loginRegister = null;
    target.forgetPassworld = null;
    target.back_btn = null;
  }
}
