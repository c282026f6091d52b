/*
 * Holds an adapter's rows in one raw list shared with callers and forwards getView to the
 * subclass's getMyView. Count and item lookups read that list directly, and item ids are simply
 * positions.
 */
package com.selvolio.edu_student.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类。数据保存在内部集合中，通过 getAdapterData 取得并直接修改，修改后调用
 * notifyDataSetChanged 刷新。子类只需实现 getMyView。
 */
@SuppressWarnings("rawtypes")
public abstract class MyBaseAdapter extends BaseAdapter {

	/**
	 * Protected so subclasses can inflate their rows with it.
	 */
	protected Context context;
	/** 适配器的数据，getAdapterData 返回的就是这个集合本身 */
	private List list = new ArrayList();

	public MyBaseAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 返回适配器内部的数据集合（不是副本），调用者可直接 clear/addAll。
	 */
	public List getAdapterData() {
		return list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow positions, so they shift when rows are inserted or removed and cannot
		// identify a row across changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getMyView(position, convertView, parent);
	}

	/**
	 * 生成第 position 行的视图
	 */
	public abstract View getMyView(int position, View convertView, ViewGroup parent);
}
