/*
 * Renders numbered answer-card cells for YJJ component questions, colouring each answered or
 * undone from maps on MyApplication. The itemContent string given at construction selects one of
 * two rules, and any other value leaves backgrounds untouched. setCompontentsYJJ must run before
 * the grid is attached, since getCount reads that list.
 */
package com.selvolio.edu_student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.base.BaseHolder;

import java.util.List;

public class ComponentAdapterInYjj extends BaseAdapter {
	private String itemContent;
	private List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion> compontentsYJJ;

	public ComponentAdapterInYjj(String itemContent) {
		this.itemContent = itemContent;
	}

	@Override
	public int getCount() {
		return compontentsYJJ.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = View.inflate(viewGroup.getContext(),R.layout.answer_card_item_1,null);
		}
		TextView tv = (TextView) BaseHolder.get(view, R.id.answer_card_tv);
		tv.setText("" + (i + 1));
		// The first case checks map_ReadingComprehension_1 by component id; the second checks
		// map_Cloze_1 by the cell's position i, so cloze answers here are looked up per index
		// rather than per id.
		switch (itemContent) {
			case "\u9605\u8bfb\u7406\u89e3":
				if (MyApplication.getInstance().map_ReadingComprehension_1.get(compontentsYJJ.get(i).id) != null) {
					tv.setBackgroundResource(R.drawable.shape_reading_answer_point);
				} else {
					tv.setBackgroundResource(R.drawable.shape_answer_undone);
				}
				break;
			case "\u5b8c\u578b\u586b\u7a7a":
				if (MyApplication.getInstance().map_Cloze_1.get(i) != null) {
					tv.setBackgroundResource(R.drawable.shape_cloze_answer_point);
				} else {
					tv.setBackgroundResource(R.drawable.shape_answer_undone);
				}
				break;
		}
		return view;
	}

	public void setCompontentsYJJ(List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion> compontentsYJJ) {
		this.compontentsYJJ = compontentsYJJ;
		// Refreshes the grid so cells are recounted and recoloured for the new list.
		notifyDataSetChanged();
	}


}
