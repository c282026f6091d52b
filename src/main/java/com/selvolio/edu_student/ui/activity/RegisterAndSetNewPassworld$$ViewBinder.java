/*
 * Connects the three view fields of RegisterAndSetNewPassworld, which are the two password inputs
 * and the confirm button, to the views with matching ids. Each found view is cast to its field's
 * type. unbind nulls the same three fields, so bind and unbind must always list the same fields.
 */
package com.selvolio.edu_student.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class RegisterAndSetNewPassworld$$ViewBinder<T extends com.selvolio.edu_student.ui.activity.RegisterAndSetNewPassworld>
implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.input_newpassworld, "field 'inputNewpassworld'");
		target.inputNewpassworld = finder.castView(view, R.id.input_newpassworld, "field 'inputNewpassworld'");
		view = finder.findRequiredView(source, R.id.confirm_newpassworld, "field 'confirmNewpassworld'");
		target.confirmNewpassworld = finder.castView(view, R.id.confirm_newpassworld, "field 'confirmNewpassworld'");
		view = finder.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm'");
		target.buttonConfirm = finder.castView(view, R.id.button_confirm, "field 'buttonConfirm'");
	}

	@Override
	public void unbind(T target) {
		target.inputNewpassworld = null;
		target.confirmNewpassworld = null;
		target.buttonConfirm = null;
	}
}
