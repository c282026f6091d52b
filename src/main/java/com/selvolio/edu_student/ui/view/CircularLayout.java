/*
 * Lays out its children around a circle centred in the view. onMeasure measures each child at its
 * own unconstrained size and takes whatever size the parent allows, then onLayout places the
 * children at equal angles.
 */
package com.selvolio.edu_student.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把子视图均匀排在一个圆上：第一个在顶部，之后顺时针排列(与 SpiderWebScoreView 的轴一一对应)。
 */
public class CircularLayout extends ViewGroup {

	public CircularLayout(Context context) {
		super(context);
	}

	public CircularLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// UNSPECIFIED lets every child take its natural size; children are never shrunk to fit the
		// circle.
		measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		int width = r - l;
		int height = b - t;
		float cx = width / 2f;
		float cy = height / 2f;
		// 半径留出最大子视图的一半，使子视图不超出边界
		int maxChild = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			maxChild = Math.max(maxChild,
					Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
		}
		// Keeps the largest child inside the smaller half-dimension: in a 300x200 view with a
		// 40-pixel child, radius is 100 - 20 = 80; a negative result is clamped to 0.
		float radius = Math.min(cx, cy) - maxChild / 2f;
		if (radius < 0) {
			radius = 0;
		}
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// Starts at -π/2, the top, and because screen y grows downward the steps go clockwise;
			// four children sit at top, right, bottom and left.
			double angle = -Math.PI / 2 + 2 * Math.PI * i / count;
			int childW = child.getMeasuredWidth();
			int childH = child.getMeasuredHeight();
			// Centres the child on its point on the circle; the int cast truncates fractions.
			int left = (int) (cx + radius * Math.cos(angle) - childW / 2f);
			int top = (int) (cy + radius * Math.sin(angle) - childH / 2f);
			child.layout(left, top, left + childW, top + childH);
		}
	}
}
