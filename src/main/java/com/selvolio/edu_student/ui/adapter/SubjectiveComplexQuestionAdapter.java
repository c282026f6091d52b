/*
 * Lists composite subjective questions. Each row shows a parent stem numbered from 1 and, beneath
 * it, a nested list whose rows come from SubjectiveComplexQuestionItemAdapter, one row per
 * component question. The flag set through setFlag is copied into each child adapter when its row
 * is built, so it must be set before the list draws if every row is to get it.
 */
package com.selvolio.edu_student.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.List;

/**
 * 套餐主观题解析
 */
public class SubjectiveComplexQuestionAdapter extends BaseAdapter {
	private List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> mList;// 页面要显示的全部数据
	private int flag;

	public SubjectiveComplexQuestionAdapter(List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> main_list) {
		mList = main_list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.answer_question_item, null);
		}
		//1.父级题干
		ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean listBean = mList.get(position);
		// The component questions must be non-null, because the child adapter's getCount calls
		// size on them.
		List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> componentQuestions = listBean.componentQuestions;
		TextView textView = BaseHolder.get(convertView, R.id.question_item_stem);

		// Numbering is position plus one: the first row's stem reads 1、 followed by the trimmed
		// stem.
		TextViewUtilNew textViewUtilNew = new TextViewUtilNew(textView, (position + 1) + "、" + StringUtil.trim(listBean.stem));
		textViewUtilNew.start();

		//2.子级问题答案部分
		ExpandedListView cl = BaseHolder.get(convertView, R.id.listview_in);
		// A new child adapter is created on every getView, including for recycled rows, and it
		// replaces the one the nested list held for its previous position.
		SubjectiveComplexQuestionItemAdapter adapter = new SubjectiveComplexQuestionItemAdapter(componentQuestions);
		adapter.setFlag(flag);
		// A zero divider height and a transparent selector keep the nested rows free of separator
		// lines and press highlight.
		cl.setDividerHeight(0);
		cl.setSelector(new ColorDrawable(Color.TRANSPARENT));
		cl.setAdapter(adapter);
		return convertView;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
