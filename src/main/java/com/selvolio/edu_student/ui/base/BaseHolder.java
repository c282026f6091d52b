/*
 * Caches child views per row in a SparseArray kept as the row's tag, so repeated lookups of the
 * same id skip findViewById.
 */
package com.selvolio.edu_student.ui.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用 ViewHolder：在 convertView 的 tag 中保存 id 到子视图的缓存，复用的行不再重复 findViewById。
 */
public class BaseHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		Object tag = convertView.getTag();
		SparseArray<View> viewHolder;
		// Any other tag, including null, is replaced, so a row using this cache cannot keep a
		// different holder in its tag.
		if (tag instanceof SparseArray) {
			viewHolder = (SparseArray<View>) tag;
		} else {
			viewHolder = new SparseArray<View>();
			convertView.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = convertView.findViewById(id);
			// A missing id caches null, and the next call searches the tree again.
			viewHolder.put(id, childView);
		}
		// Unchecked: the caller's expected type must match the found view, or a ClassCastException
		// occurs where the result is used.
		return (T) childView;
	}
}
