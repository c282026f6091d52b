/*
 * Dialog that shows a title given at construction. The title is only stored until onCreate, which
 * sets the my_dialog layout and writes the title into it, so this dialog's views can be looked up
 * only after it has been created or shown.
 */
package com.selvolio.edu_student.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.selvolio.edu_student.R;

/**
 * 确认对话框：标题加"取消"(R.id.dialog_cencal)和"确定"(R.id.dialog_affim)两个按钮。
 * 布局在 show 时加载，调用者在 show 之后用 findViewById 取按钮设置点击事件。
 */
public class MyDialog extends Dialog {

	Context context;
	String title;

	public MyDialog(Context context, int themeResId, String title) {
		super(context, themeResId);
		this.context = context;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog);
		TextView tv = (TextView) findViewById(R.id.dialog_title);
		tv.setText(title);
	}
}
