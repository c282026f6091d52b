/*
 * Flow layout that places visible children left to right and starts a new row when the next child
 * would pass the right padding edge. onMeasure and onLayout apply the same wrap rule with the same
 * spacing, so the rows used for sizing match the rows laid out. Children that are GONE take no
 * space in either pass.
 */
package com.selvolio.edu_student.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子视图从左到右排列，一行放不下时换到下一行(用于老师标签)。
 */
public class MyLinearlayout extends ViewGroup {

	/** 子视图之间的水平、垂直间距(px) */
	private int horizontalSpacing;
	private int verticalSpacing;

	public MyLinearlayout(Context context) {
		this(context, null);
	}

	public MyLinearlayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyLinearlayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		horizontalSpacing = (int) (10 * density);
		// Both spacings are 10 dp truncated to whole pixels, e.g. 20 px at density 2 and 15 px at
		// density 1.5.
		verticalSpacing = (int) (10 * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With no width limit nothing ever wraps, so all children end up on one row.
		int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		int lineWidth = 0;
		int lineHeight = 0;
		int usedWidth = 0;
		int totalHeight = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childW = child.getMeasuredWidth();
			int childH = child.getMeasuredHeight();
			// The lineWidth > 0 test keeps a child wider than the whole row on a row of its own,
			// instead of leaving an empty row before it. Example with maxLineWidth 300, spacing 20
			// and three children 120 wide: widths run 120, then 260, then 400 > 300, so the third
			// child starts row two.
			if (lineWidth > 0 && lineWidth + horizontalSpacing + childW > maxLineWidth) {
				// 换行
				usedWidth = Math.max(usedWidth, lineWidth);
				totalHeight += lineHeight + verticalSpacing;
				lineWidth = childW;
				lineHeight = childH;
			} else {
				lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childW;
				lineHeight = Math.max(lineHeight, childH);
			}
		}
		// The last row is never closed inside the loop, so its width and height are added here.
		usedWidth = Math.max(usedWidth, lineWidth);
		totalHeight += lineHeight;

		// EXACTLY takes the parent's width; otherwise the width is the widest row plus padding,
		// capped by the limit under AT_MOST.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize
				: usedWidth + getPaddingLeft() + getPaddingRight();
		if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(width, widthSize);
		}
		int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childW = child.getMeasuredWidth();
			int childH = child.getMeasuredHeight();
			// x already includes the spacing after the previous child, so this is the same test as
			// in onMeasure, checked against the laid-out right edge.
			if (x > getPaddingLeft() && x + childW > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + verticalSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + childW, y + childH);
			x += childW + horizontalSpacing;
			lineHeight = Math.max(lineHeight, childH);
		}
	}
}
