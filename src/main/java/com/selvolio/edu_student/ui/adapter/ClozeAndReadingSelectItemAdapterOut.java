/*
 * Renders the component questions of one passage, one row per question, each with a label and a
 * nested option list. For cloze flags the label is the 1-based position; for reading flags it is
 * the component's own stem. Every bind creates an AllSelectItemAdapterIn over that question's
 * options and an OnSingleSelectItemClickListener given the position, options, inner adapter and
 * flag, plus the whole component list for three of the four flags; option clicks are handled
 * there. The static expandedGridView is reassigned during each bind.
 */
package com.selvolio.edu_student.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.listener.OnSingleSelectItemClickListener;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkClozeActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkReadingCompreActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjClozeActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjReadingCompreActivity;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class ClozeAndReadingSelectItemAdapterOut extends BaseAdapter {

	/**
	 * As in the outer adapter, the flag decides which of these two lists is set; the other stays
	 * null.
	 */
	private List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion> mComponentQuestions_YJJ;
	private List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> mComponentQuestions_KM;
	private final int flag;
	/**
	 * Scratch field overwritten on every getView with the current row's options; the listener and
	 * inner adapter are handed the list found for the current row before the next bind replaces
	 * the field.
	 */
	private List<QuestionOption> mQuestionOptions;
	/**
	 * Static, so it is shared by every instance of this adapter; each getView replaces it, and
	 * afterwards it points at the option list of whichever row, in any instance, was bound last.
	 */
	public static ExpandedListView expandedGridView;

	/**
	 * Raw List again: elements must be the ComponentQuestion type that matches the flag. The flag
	 * is final, so the layout and list choice stay fixed.
	 */
	public ClozeAndReadingSelectItemAdapterOut(List list, int flag) {
		switch (flag) {
			case YjjClozeActivity.FLAG_OF_ACTIVITY_CLOZE_YJJ:
			case YjjReadingCompreActivity.FLAG_OF_ACTIVITY_READING_YJJ:
				this.mComponentQuestions_YJJ = list;
				break;
			case KeepMarkClozeActivity.FLAG_OF_ACTIVITY_CLOZE_KEEPMARK:
			case KeepMarkReadingCompreActivity.FLAG_OF_ACTIVITY_READING_KEEPMARK:
				this.mComponentQuestions_KM = list;
				break;
		}
		this.flag = flag;
	}

	@Override
	public int getCount() {
		int count = 0;
		// Returns 0 for a flag outside the four cases, so no rows are bound.
		switch (flag) {
			case YjjClozeActivity.FLAG_OF_ACTIVITY_CLOZE_YJJ:
			case YjjReadingCompreActivity.FLAG_OF_ACTIVITY_READING_YJJ:
				count = mComponentQuestions_YJJ.size();
				break;
			case KeepMarkClozeActivity.FLAG_OF_ACTIVITY_CLOZE_KEEPMARK:
			case KeepMarkReadingCompreActivity.FLAG_OF_ACTIVITY_READING_KEEPMARK:
				count = mComponentQuestions_KM.size();
				break;
		}
		return count;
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
		// Cloze flags inflate cloze_question_item and reading flags reading_question_item; every
		// branch below looks up questionOption_gridview_in, so both layouts must contain it.
		if (view == null) {
			switch (flag) {
				case YjjClozeActivity.FLAG_OF_ACTIVITY_CLOZE_YJJ:
				case KeepMarkClozeActivity.FLAG_OF_ACTIVITY_CLOZE_KEEPMARK:
					view = View.inflate(viewGroup.getContext(),R.layout.cloze_question_item,null);
					break;
				case YjjReadingCompreActivity.FLAG_OF_ACTIVITY_READING_YJJ:
				case KeepMarkReadingCompreActivity.FLAG_OF_ACTIVITY_READING_KEEPMARK:
					view = View.inflate(viewGroup.getContext(),R.layout.reading_question_item,null);
					break;
			}
		}

		// A fresh inner adapter per bind, so a recycled row gets its own option adapter rather
		// than reusing the previous row's.
		AllSelectItemAdapterIn allSelectItemAdapterIn = new AllSelectItemAdapterIn();
		String stem = "";

		//设置题号
		switch (flag) {
			case YjjClozeActivity.FLAG_OF_ACTIVITY_CLOZE_YJJ:
				// Example: the third cloze row (i = 2) is labelled "3", whereas a reading row
				// shows its component's stem instead.
				stem = "" + (i + 1);
				mQuestionOptions = mComponentQuestions_YJJ.get(i).getQuestionOptions();
				break;
			case YjjReadingCompreActivity.FLAG_OF_ACTIVITY_READING_YJJ:
				stem = mComponentQuestions_YJJ.get(i).stem;
				mQuestionOptions = mComponentQuestions_YJJ.get(i).getQuestionOptions();
				break;
			case KeepMarkClozeActivity.FLAG_OF_ACTIVITY_CLOZE_KEEPMARK:
				stem = "" + (i + 1);
				mQuestionOptions = mComponentQuestions_KM.get(i).getQuestionOptions();
				break;
			case KeepMarkReadingCompreActivity.FLAG_OF_ACTIVITY_READING_KEEPMARK:
				stem = mComponentQuestions_KM.get(i).stem;
				mQuestionOptions = mComponentQuestions_KM.get(i).getQuestionOptions();
				break;
		}
		// Built before the label switch so the branches below can attach the component list to it;
		// it receives i, which ties option clicks to this row's position.
		OnSingleSelectItemClickListener onSingleSelectItemClickListener = new OnSingleSelectItemClickListener(i,mQuestionOptions,allSelectItemAdapterIn,flag);
		switch (flag) {
			case KeepMarkClozeActivity.FLAG_OF_ACTIVITY_CLOZE_KEEPMARK:
				// KM cloze answers are kept by component id, so the listener needs the components;
				// then as YJJ cloze.
				onSingleSelectItemClickListener.setListCompontens_KM(mComponentQuestions_KM);
			case YjjClozeActivity.FLAG_OF_ACTIVITY_CLOZE_YJJ:
				TextView clozeQuestionItemStem = (TextView)BaseHolder.get(view,R.id.cloze_question_item_stem);
				expandedGridView = (ExpandedListView)BaseHolder.get(view,R.id.questionOption_gridview_in);
				clozeQuestionItemStem.setText(StringUtil.trim(stem));
				break;
			case YjjReadingCompreActivity.FLAG_OF_ACTIVITY_READING_YJJ:
				// The reading flags and KM cloze pass the whole component list to the listener. YJJ
				// cloze leaves it unset.
				onSingleSelectItemClickListener.setListCompontens_YJJ(mComponentQuestions_YJJ);
				TextView readingQuestionItemStem = (TextView) BaseHolder.get(view,R.id.reading_question_item_stem);
				expandedGridView = (ExpandedListView) BaseHolder.get(view, R.id.questionOption_gridview_in);
				readingQuestionItemStem.setText(StringUtil.trim(stem));
				break;
			case KeepMarkReadingCompreActivity.FLAG_OF_ACTIVITY_READING_KEEPMARK:
				onSingleSelectItemClickListener.setListCompontens_KM(mComponentQuestions_KM);
				TextView readingQuestionItemStem_km = (TextView) BaseHolder.get(view,R.id.reading_question_item_stem);
				expandedGridView = (ExpandedListView) BaseHolder.get(view, R.id.questionOption_gridview_in);
				// Only the KM reading branch asks PaperUtil to size the option list from its
				// children's heights.
				PaperUtil.setListViewHeightBasedOnChildren(expandedGridView);
				readingQuestionItemStem_km.setText(StringUtil.trim(stem));
				break;
		}

		//设置选项数据
		allSelectItemAdapterIn.setList(mQuestionOptions);
		expandedGridView.setAdapter(allSelectItemAdapterIn);

		// A transparent selector removes the list's default press highlight; the listener set next
		// replaces any listener a recycled row had.
		expandedGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		expandedGridView.setOnItemClickListener(onSingleSelectItemClickListener);
		return view;
	}
}
