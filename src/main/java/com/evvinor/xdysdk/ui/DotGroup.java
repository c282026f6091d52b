/*
 * Shows a horizontal row of dot images as a page indicator, with the selected dot using its own
 * drawable. setup rebuilds the row and stores the drawables, and setCurrentItem only swaps images
 * on the existing dots.
 */
package com.evvinor.xdysdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvinor.xdysdk.R;

/**
 * <p>
 * 滑动时，圆点的滑动效果
 */
public class DotGroup extends LinearLayout {
	public DotGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int normalDot;
	private int selectedDot;
	private int dotCount;

	public DotGroup(Context context) {
		super(context);
	}

	public void setupDefault(int dotCount) {
		setup(dotCount, 0, 15, R.drawable.cirle_dot_normal, R.drawable.circle_dot_gray);
	}

	public void setup(int dotCount, int selected, int padding, int normal, int selectedDot) {
		removeAllViews();
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		normalDot = normal;
		this.selectedDot = selectedDot;
		this.dotCount = dotCount;
		for (int i = 0; i < dotCount; i++) {
			ImageView iv = new ImageView(getContext());
			iv.setPadding(0, 0, padding, 0);
			// Each dot is padding*2 wide and padding high, with padding on its right, so
			// setupDefault's 15 gives 30 by 15 pixel slots.
			addView(iv, padding * 2, padding);
		}
		setCurrentItem(selected);
	}

	public void setCurrentItem(int item) {
		// An item outside 0 to dotCount-1 leaves every dot normal.
		for (int i = 0; i < dotCount; i++) {
			ImageView iv = (ImageView) getChildAt(i);
			if (i == item) {
				iv.setImageResource(selectedDot);
			} else {
				iv.setImageResource(normalDot);
			}
		}
	}
}
