/*
 * Keeps one shared waiting dialog in a static field. show closes any dialog still showing before
 * it creates and shows a new one with an animated layout, and dismiss closes whichever dialog is
 * current.
 */
package com.selvolio.edu_student.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.selvolio.edu_student.R;

public class CustomProgressDialog extends ProgressDialog {

	private static CustomProgressDialog dialog;

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popu_dialog_wating);

		ImageView ivAnimation = (ImageView) findViewById(R.id.iv_animation);
		ivAnimation.setImageResource(R.drawable.animation_waiting);
		AnimationDrawable animationDrawable = (AnimationDrawable) ivAnimation
				.getDrawable();
		animationDrawable.start();
	}

	/**
	 * Touches outside the dialog do not cancel it. The returned dialog is also held statically, so
	 * it keeps the given context until it is replaced.
	 */
	public static CustomProgressDialog show(Context context) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new CustomProgressDialog(context, R.style.MenuDialogStyle);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * The context argument is not used. This closes the current dialog only if it is showing and
	 * returns it, which is null before any show.
	 */
	public static CustomProgressDialog dismiss(Context context) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		return dialog;

	}
}
