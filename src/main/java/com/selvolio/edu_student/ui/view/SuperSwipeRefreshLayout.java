/*
 * Container that lets the user pull its content down to reveal a header placed just above it. A
 * drag starts only in onInterceptTouchEvent, when the content cannot scroll further up and the
 * finger has moved down past the touch slop. onTouchEvent then turns finger movement into
 * mCurrentOffset at half rate, and onLayout shifts both content and header by that offset. On
 * release a Scroller animates the offset back to 0 through computeScroll. Without a header, or
 * while disabled, touches pass through.
 */
package com.selvolio.edu_student.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 可下拉露出头部的容器：内容视图已滚到顶部时向下拖动，内容和头部(setHeaderView)一起下移，
 * 松手后回弹。setEnabled(false) 时不响应下拉。
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

	/** 拖动距离与下移距离的比例 */
	private static final float DRAG_RATE = 0.5f;
	/**
	 * Length of the spring-back animation in milliseconds.
	 */
	private static final int SCROLL_DURATION = 300;

	private View mHeaderView;
	private int mTouchSlop;
	private Scroller mScroller;

	/** 内容当前下移的距离 */
	private int mCurrentOffset = 0;
	/**
	 * Y of the last DOWN, used to measure the drag distance against the touch slop.
	 */
	private float mInitialDownY;
	/**
	 * Y of the last handled event; each MOVE adds the change since then to the offset.
	 */
	private float mLastY;
	private boolean mIsBeingDragged;

	public SuperSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = new Scroller(context);
	}

	/**
	 * 设置下拉时露出的头部视图
	 */
	public void setHeaderView(View child) {
		if (child == null) {
			return;
		}
		// A previous header that is still attached is removed, so only one header child exists.
		if (mHeaderView != null && mHeaderView.getParent() == this) {
			removeView(mHeaderView);
		}
		mHeaderView = child;
		addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/** 内容视图：第一个不是头部的子视图 */
	private View getTarget() {
		// The header is added with addView, so the first other child is taken as the content,
		// usually the one declared in XML.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeaderView) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		View target = getTarget();
		int contentWidth = width - getPaddingLeft() - getPaddingRight();
		if (target != null) {
			// The content gets the full width inside padding and, under an exact height, the full
			// height inside padding; other specs pass through unchanged.
			int childWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
					? widthMeasureSpec
					: MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
			int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
					? MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(),
							MeasureSpec.EXACTLY)
					: heightMeasureSpec;
			target.measure(childWidthSpec, childHeightSpec);
		}
		if (mHeaderView != null) {
			// The header takes the content width and its own natural height.
			mHeaderView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, contentWidth),
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? (target != null ? target.getMeasuredWidth() : 0) + getPaddingLeft() + getPaddingRight()
				: width;
		int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? height
				: resolveSize((target != null ? target.getMeasuredHeight() : 0)
						+ getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		// Both children move down by the current pull distance.
		int top = getPaddingTop() + mCurrentOffset;
		View target = getTarget();
		if (target != null) {
			target.layout(left, top, left + target.getMeasuredWidth(),
					top + target.getMeasuredHeight());
		}
		if (mHeaderView != null) {
			int headerHeight = mHeaderView.getMeasuredHeight();
			// The header ends exactly where the content begins, so at offset 0 it sits above the
			// content and each pixel of pull moves it one pixel into view.
			mHeaderView.layout(left, top - headerHeight, left + mHeaderView.getMeasuredWidth(), top);
		}
	}

	/** 内容视图是否还能向上滚动 */
	private boolean canChildScrollUp() {
		View target = getTarget();
		return target != null && target.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While the content can still scroll up, the gesture stays with the content.
		if (!isEnabled() || mHeaderView == null || canChildScrollUp()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialDownY = ev.getY();
			mLastY = mInitialDownY;
			mIsBeingDragged = false;
			// A new touch stops a running spring-back, so the offset stays where the finger caught
			// it.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mInitialDownY;
			// Only a downward move larger than the touch slop starts a pull; upward moves never
			// intercept.
			if (dy > mTouchSlop && !mIsBeingDragged) {
				mIsBeingDragged = true;
				// Resetting mLastY here keeps the slop distance out of the offset.
				mLastY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled() || mHeaderView == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			// Finger movement is halved: a 40 px move down adds 20 px. Moving up reduces the
			// offset, which setOffset stops at 0.
			setOffset(mCurrentOffset + (int) ((y - mLastY) * DRAG_RATE));
			mLastY = y;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			if (mCurrentOffset != 0) {
				// Animates from the current offset to 0 over SCROLL_DURATION ms; the invalidate
				// leads to computeScroll calls that apply each step.
				mScroller.startScroll(0, mCurrentOffset, 0, -mCurrentOffset, SCROLL_DURATION);
				invalidate();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Negative offsets become 0, and layout is requested only when the value changes.
	 */
	private void setOffset(int offset) {
		if (offset < 0) {
			offset = 0;
		}
		if (offset != mCurrentOffset) {
			mCurrentOffset = offset;
			requestLayout();
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Each animation step moves the offset and schedules the next frame until the Scroller
			// finishes.
			setOffset(mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// mScroller is still null if this is called before the constructor body has run.
		if (!enabled && mScroller != null) {
			mIsBeingDragged = false;
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			// Disabling drops any pull at once, without the animation.
			setOffset(0);
		}
	}
}
