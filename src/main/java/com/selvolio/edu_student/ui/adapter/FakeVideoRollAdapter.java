/*
 * Shows each item of MyBaseAdapter's list as a single text line in the platform's
 * simple_list_item_1 layout, inflating only when no recycled row is passed in.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.ui.base.MyBaseAdapter;

/**
 * 伪直播转场页的列表：每行显示 getAdapterData() 中的一条文字。
 */
public class FakeVideoRollAdapter extends MyBaseAdapter {

	public FakeVideoRollAdapter(Context context) {
		super(context);
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(String.valueOf(getAdapterData().get(position)));
		return convertView;
	}
}
