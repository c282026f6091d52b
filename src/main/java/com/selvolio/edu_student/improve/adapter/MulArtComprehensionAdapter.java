/*
 * Feeds a ListView of composite questions. Each ListBean row shows its trimmed, indented stem and
 * a nested MyListView of its component questions. getView reuses the row view when one is offered
 * and builds a new MulArtSecComprehensionAdapter for the nested list on every call.
 */
package com.selvolio.edu_student.improve.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion;
import com.selvolio.edu_student.improve.view.MyListView;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class MulArtComprehensionAdapter extends BaseAdapter {

	/**
	 * Overwritten on every getView call, so it refers only to the nested adapter of the row built
	 * most recently.
	 */
	public MulArtSecComprehensionAdapter mReadingSelectItemAdapterOut ;
	private List<ListBean>mlist;
	public MulArtComprehensionAdapter(List<ListBean>list){
		mlist=list;
	}
	@Override
	public int getCount() {
		return mlist.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so items and ids cannot be
	 * obtained through this adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null) {
			convertView = View.inflate(parent.getContext(), R.layout.mul_comprehensions_item, null);
		}

		ListBean listBean = mlist.get(position);
		String stem = listBean.getStem();
		List<ComponentQuestion> componentQuestions = listBean.getComponentQuestions();
		TextView questionItemStem = (TextView) BaseHolder.get(convertView, R.id.question_item_stem);
		// The four leading spaces indent the first line of the trimmed stem.
		questionItemStem.setText("    "+StringUtil.trim(stem));

		MyListView expandedListView = (MyListView) BaseHolder.get(convertView, R.id.questionOption_listview_in);
		mReadingSelectItemAdapterOut = new MulArtSecComprehensionAdapter(componentQuestions);
		// A divider height of 0 removes the gaps between component questions in the nested list.
		expandedListView.setDividerHeight(0);
		expandedListView.setAdapter(mReadingSelectItemAdapterOut);
		return convertView;
	}

}
