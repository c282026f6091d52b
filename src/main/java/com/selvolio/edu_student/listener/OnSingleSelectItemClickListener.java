/*
 * Handles a tap on a single-choice option by marking only the tapped option selected. It then
 * records that option as the answer in one of the application-wide maps, chosen by flag, logs its
 * key and refreshes the adapter. Single-select screens key the answer by mId and then index, YJJ
 * cloze by index alone, and reading screens and KM cloze by the id of the sub-question at index.
 * That list is given through the matching setter, which, like setId, must be called before a click
 * on its screen.
 */
package com.selvolio.edu_student.listener;

import android.view.View;
import android.widget.AdapterView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkClozeActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkReadingCompreActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSingleSelectActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjClozeActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjReadingCompreActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjSingleSelectActivity;
import com.selvolio.edu_student.ui.adapter.AllSelectItemAdapterIn;
import com.selvolio.edu_student.utils.LogUtil;

import java.util.List;
import java.util.Map;

public class OnSingleSelectItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Position of the question; it is used directly as a map key or as an index into a
	 * sub-question list.
	 */
	private int index;
	private List<QuestionOption> questionOptions;
	private String mId;
	private final int flag;
	private AllSelectItemAdapterIn allSelectItemAdapterIn;

	private List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> listCompontens_KM;// 保存KM组合题的小题
	private List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion> listCompontens_YJJ;// 保存YJJ组合题的小题

	public OnSingleSelectItemClickListener(int index,
			List<QuestionOption> questionOptions,
			AllSelectItemAdapterIn allSelectItemAdapterIn, int flag) {
		this.index = index;
		this.allSelectItemAdapterIn = allSelectItemAdapterIn;
		this.questionOptions = questionOptions;
		this.flag = flag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		for (int i = 0; i < questionOptions.size(); i++) {
			// Example: with four options and position 2, only option 2 ends up selected, which
			// clears any earlier pick.
			questionOptions.get(i).isSelect = i == position ? true : false;
		}
		// All three maps are fetched on every click although at most one is written; they live on
		// the application singleton, so other code sees the same answers.
		Map<String, Map<Integer, QuestionOption>> map_single_1 = MyApplication
				.getInstance().map_Single_1;
		Map<Integer, QuestionOption> map_cloze_1 = MyApplication.getInstance().map_Cloze_1;
		Map<String, QuestionOption> map_readingComprehension_1 = MyApplication
				.getInstance().map_ReadingComprehension_1;
		switch (flag) {
		case YjjSingleSelectActivity.FLAG_OF_ACTIVITY_SINGLE_YJJ:
		case KeepMarkSingleSelectActivity.FLAG_OF_ACTIVITY_SINGLE_KEEPMARK:
			// Needs an inner map under mId to exist already; the new option replaces any earlier
			// answer for this index.
			map_single_1.get(mId).put(index, questionOptions.get(position));
			LogUtil.e("单选/判断 -- ",
					map_single_1.get(mId).get(index).optionKey);
			break;
		case YjjClozeActivity.FLAG_OF_ACTIVITY_CLOZE_YJJ:
			// YJJ cloze answers are keyed by index alone and share one map across all papers.
			map_cloze_1.put(index, questionOptions.get(position));
			LogUtil.e("完型填空 -- ",
					map_cloze_1.get(index).optionKey);
			break;
		case YjjReadingCompreActivity.FLAG_OF_ACTIVITY_READING_YJJ:
			// listCompontens_YJJ must be set and hold more than index entries; the answer is keyed
			// by that sub-question's id rather than its position.
			map_readingComprehension_1.put(listCompontens_YJJ.get(index).id,
					questionOptions.get(position));
			LogUtil.e("阅读理解YJJ -- ",
					map_readingComprehension_1.get(
							listCompontens_YJJ.get(index).id).optionKey);
			break;
		// KM cloze blanks are kept by their own id like reading ones: a position alone is shared by
		// every passage of the paper.
		case KeepMarkClozeActivity.FLAG_OF_ACTIVITY_CLOZE_KEEPMARK:
		case KeepMarkReadingCompreActivity.FLAG_OF_ACTIVITY_READING_KEEPMARK:
			// Needs setListCompontens_KM to have been called; KM reading answers, KM cloze answers
			// and YJJ reading answers all go into this one id-keyed map.
			map_readingComprehension_1.put(listCompontens_KM.get(index).id,
					questionOptions.get(position));
			LogUtil.e("阅读理解KM -- ",
					map_readingComprehension_1.get(
							listCompontens_KM.get(index).id).optionKey);
			break;
		}
		// Runs for any flag, so the cleared and the new selection are redrawn even when no answer
		// is stored.
		allSelectItemAdapterIn.notifyDataSetChanged();
	}

	public void setListCompontens_KM(List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> listCompontens) {
		this.listCompontens_KM = listCompontens;
	}

	public void setListCompontens_YJJ(
			List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion> mComponentQuestions_yjj) {
		this.listCompontens_YJJ = mComponentQuestions_yjj;
	}

	public void setId(String id) {
		this.mId = id;
	}

}
