/*
 * Renders numbered answer-card cells, one per KM component question, and colours each by whether
 * an answer is recorded in maps held on MyApplication. The logicType string picks the rule: for
 * the image-based types every cell follows one shared entry keyed by mId, while q_602 and q_607
 * look up each component's id in map_ReadingComprehension_1. setCompontentsKM must be called
 * before the grid asks for its count, and setId before binding for the image-based types.
 */
package com.selvolio.edu_student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.utils.LogUtil;

import java.util.List;

public class ComponentAdapterIn extends BaseAdapter {
	private String logicType;
	private List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> compontentsKM;
	private List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion> compontentsYJJ;
	private String mId;

	public ComponentAdapterIn(String logicType, int flag) {
		this.logicType = logicType;
	}

	@Override
	public int getCount() {
		// Counts only the KM list, which comes solely from setCompontentsKM; that setter does not
		// call notifyDataSetChanged, so a grid already on screen needs a separate refresh after
		// it.
		return compontentsKM.size();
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
		// Cells are labelled 1-based: position 0 shows "1".
		tv.setText("" + (i + 1));
		// A Java switch on a String throws NullPointerException for a null logicType; a type not
		// listed leaves whatever background a recycled cell already had.
		switch (logicType) {
			case "q_601":
			case "q_603":
			case "q_604":
			case "q_605":
			case "q_606":
			case "q_641":
			case "q_642":
				// This lookup uses mId, not i, so every cell in the grid gets the same background:
				// an entry with at least one element marks all of them answered, and a missing or
				// empty entry marks them undone.
				if (MyApplication.getInstance().map_Image_SubjectiveComplex_net.get(mId) != null) {
					LogUtil.e("url_" + logicType,MyApplication.getInstance().map_Image_SubjectiveComplex_net.get(mId).toString());
					if (MyApplication.getInstance().map_Image_SubjectiveComplex_net.get(mId).size() != 0) {
						tv.setBackgroundResource(R.drawable.shape_reading_answer_point);
					} else {
						tv.setBackgroundResource(R.drawable.shape_answer_undone);
					}
				} else {
					tv.setBackgroundResource(R.drawable.shape_answer_undone);
				}
				break;
			case "q_602":
				// KM cloze answers are keyed by the component question's id, as reading ones.
				if (MyApplication.getInstance().map_ReadingComprehension_1.get(compontentsKM.get(i).id) != null) {
					tv.setBackgroundResource(R.drawable.shape_cloze_answer_point);
				} else {
					tv.setBackgroundResource(R.drawable.shape_answer_undone);
				}
				break;
			// Same id lookup as q_602, but an answered cell gets the reading-style shape instead
			// of the cloze one.
			case "q_607":
				if (MyApplication.getInstance().map_ReadingComprehension_1.get(compontentsKM.get(i).id) != null) {
					tv.setBackgroundResource(R.drawable.shape_reading_answer_point);
				} else {
					tv.setBackgroundResource(R.drawable.shape_answer_undone);
				}
				break;
		}
		return view;
	}

	public void setCompontentsKM(List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> compontentsKM) {
		this.compontentsKM = compontentsKM;
	}

	public void setId(String id) {
		this.mId = id;
	}
}
