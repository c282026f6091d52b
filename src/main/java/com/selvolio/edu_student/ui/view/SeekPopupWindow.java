/*
 * PopupWindow subclass whose constructor passes only the activity to its superclass.
 */
package com.selvolio.edu_student.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class SeekPopupWindow extends PopupWindow {

	public SeekPopupWindow(Activity context, View contentview) {
		super(context);
	}
}
