/*
 * Lets a flag switch off the ViewPager's own touch handling, while page changes made in code keep
 * working.
 */
package com.selvolio.edu_student.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的 ViewPager：setNoScroll(true) 后不响应左右滑动，setCurrentItem 仍可切换页面。
 */
public class CustomViewPager extends ViewPager {

	private boolean noScroll = false;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		if (noScroll) {
			// Declining the touch returns the event to the parent.
			return false;
		}
		return super.onTouchEvent(arg0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		if (noScroll) {
			// Not intercepting leaves touches to the child pages, so their own clicks and scrolls
			// still work.
			return false;
		}
		return super.onInterceptTouchEvent(arg0);
	}
}
