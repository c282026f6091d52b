/*
 * CountDownTimer that drives a verification-code button. Each tick disables the button and shows
 * the whole seconds left, and onFinish restores the text and re-enables it. The caller starts the
 * timer; a null button makes both callbacks do nothing.
 */
package com.selvolio.edu_student.ui.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示"N秒后重发"，结束后恢复"获取验证码"。
 */
public class TimeCount extends CountDownTimer {

	private TextView btn;

	/**
	 * @param millisInFuture    总时长(毫秒)
	 * @param countDownInterval 间隔(毫秒)
	 * @param btn               显示倒计时的按钮
	 */
	public TimeCount(long millisInFuture, long countDownInterval, TextView btn) {
		super(millisInFuture, countDownInterval);
		this.btn = btn;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (btn != null) {
			btn.setEnabled(false);
			// Integer division truncates, so 59,999 ms left shows 59.
			btn.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	@Override
	public void onFinish() {
		if (btn != null) {
			btn.setText("获取验证码");
			btn.setEnabled(true);
		}
	}
}
