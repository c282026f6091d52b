/*
 * Connects the five view fields of RegisterActivity to the views with matching ids, and releases
 * them again. bind looks up each required view in source through the Finder and then casts it to
 * the field's declared type. The quoted field name goes with every lookup so that a failure can
 * name the field. unbind nulls the same five fields, so any field added to bind needs a matching
 * line there.
 */
package com.selvolio.edu_student.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvolio.edu_student.R;

public class RegisterActivity$$ViewBinder<T extends com.selvolio.edu_student.ui.activity.RegisterActivity>
implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		// One local is reused for every lookup and only carries the found view into the cast that
		// follows it.
		View view;
		view = finder.findRequiredView(source, R.id.register_phone_number, "field 'registerPhoneNumber'");
		target.registerPhoneNumber = finder.castView(view, R.id.register_phone_number, "field 'registerPhoneNumber'");
		view = finder.findRequiredView(source, R.id.phone_num_delete, "field 'phoneNumDelete'");
		target.phoneNumDelete = finder.castView(view, R.id.phone_num_delete, "field 'phoneNumDelete'");
		view = finder.findRequiredView(source, R.id.input_verification_code, "field 'inputVerificationCode'");
		target.inputVerificationCode = finder.castView(view, R.id.input_verification_code, "field 'inputVerificationCode'");
		view = finder.findRequiredView(source, R.id.get_verification_code, "field 'getVerificationCode'");
		target.getVerificationCode = finder.castView(view, R.id.get_verification_code, "field 'getVerificationCode'");
		view = finder.findRequiredView(source, R.id.button_nextPage, "field 'buttonNextPage'");
		target.buttonNextPage = finder.castView(view, R.id.button_nextPage, "field 'buttonNextPage'");
	}

	@Override
	public void unbind(T target) {
		target.registerPhoneNumber = null;
		target.phoneNumDelete = null;
		target.inputVerificationCode = null;
		target.getVerificationCode = null;
		target.buttonNextPage = null;
	}
}
