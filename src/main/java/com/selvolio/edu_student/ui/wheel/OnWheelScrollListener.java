package com.selvolio.edu_student.ui.wheel;

/**
 * 滚轮滚动的监听
 */
public interface OnWheelScrollListener {
	/**
	 * 开始滚动
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动结束并停在某一项上
	 */
	void onScrollingFinished(WheelView wheel);
}
