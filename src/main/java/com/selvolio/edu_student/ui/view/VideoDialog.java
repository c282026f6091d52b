/*
 * Dialog whose only work is to set the video_dialog layout as its content on creation; the two
 * constructors pass straight to Dialog, one of them with a theme resource.
 */
package com.selvolio.edu_student.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.selvolio.edu_student.R;

/**
 * 视频课间休息时显示的提示对话框
 */
public class VideoDialog extends Dialog {

	public VideoDialog(Context context) {
		super(context);
	}

	public VideoDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_dialog);
	}
}
