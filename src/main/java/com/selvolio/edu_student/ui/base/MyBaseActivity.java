package com.selvolio.edu_student.ui.base;

import android.support.v4.app.FragmentActivity;

import com.selvolio.edu_student.MyApplication;

/**
 * 承载 Fragment 的 Activity 基类。子类自己调用 setContentView 并加入 MyApplication 的页面列表，
 * 销毁时在这里移除。
 */
public class MyBaseActivity extends FragmentActivity {

	@Override
	protected void onDestroy() {
		MyApplication.getInstance().removeActvity(this);
		super.onDestroy();
	}
}
