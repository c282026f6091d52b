/*
 * Adds nothing to ExpandedListView: each of the three constructors passes its arguments unchanged
 * to the matching superclass constructor.
 */
package com.selvolio.edu_student.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 展开全部行的 ListView（即 ExpandedListView），放在 ScrollView 中使用，高度等于所有行的高度之和。
 */
public class Listview extends ExpandedListView {

	public Listview(Context context) {
		super(context);
	}

	public Listview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Listview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
