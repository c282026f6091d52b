/*
 * Binds a list of cloze or reading-comprehension passages to rows, one row per passage. The flag
 * given at construction picks which of two typed source lists is used (YJJ or KM flags) and,
 * separately, whether rows use the cloze or the reading layout. Each bound row shows the passage
 * stem and nests a newly built ClozeAndReadingSelectItemAdapterOut over that passage's component
 * questions inside an ExpandedListView, so a passage and its sub-questions render as one block.
 */
package com.selvolio.edu_student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkClozeActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkReadingCompreActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjClozeActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjReadingCompreActivity;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

public class ClozeAndReadingComprehensionAdapter extends BaseAdapter {
	/**
	 * Only one of these two lists is set, chosen by the flag; the other stays null and is not
	 * read, because every switch below groups the flags the same way.
	 */
	private List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean> mList_YJJ;
	private List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> mList_KM;
	private int flag;
	/**
	 * Public handles to the inner adapter built for the most recently bound YJJ or KM row; each
	 * getView overwrites them, so they follow the last row rendered, not a fixed passage.
	 */
	public ClozeAndReadingSelectItemAdapterOut mClozeAndReadingSelectItemAdapterOutYJJ;
	public ClozeAndReadingSelectItemAdapterOut mClozeAndReadingSelectItemAdapterOutKM;

	/**
	 * Takes a raw List, so the caller must pass elements matching the flag: YJJ flags expect YJJ
	 * ListBean items and KM flags expect KM ones. A mismatch only fails later, as a
	 * ClassCastException when getView reads an item. A flag outside the four cases sets neither
	 * list.
	 */
	public ClozeAndReadingComprehensionAdapter(List list, int flag) {
		switch (flag) {
			case YjjClozeActivity.FLAG_OF_ACTIVITY_CLOZE_YJJ:
			case YjjReadingCompreActivity.FLAG_OF_ACTIVITY_READING_YJJ:
				this.mList_YJJ = list;
				break;
			case KeepMarkClozeActivity.FLAG_OF_ACTIVITY_CLOZE_KEEPMARK:
			case KeepMarkReadingCompreActivity.FLAG_OF_ACTIVITY_READING_KEEPMARK:
				this.mList_KM = list;
				break;
		}
		this.flag = flag;
	}

	@Override
	public int getCount() {
		int count = 0;
		// With a flag outside the four cases neither branch runs and the count stays 0, so the
		// list shows no rows and getView is not called.
		switch (flag) {
			case YjjClozeActivity.FLAG_OF_ACTIVITY_CLOZE_YJJ:
			case YjjReadingCompreActivity.FLAG_OF_ACTIVITY_READING_YJJ:
				count = mList_YJJ.size();
				break;
			case KeepMarkClozeActivity.FLAG_OF_ACTIVITY_CLOZE_KEEPMARK:
			case KeepMarkReadingCompreActivity.FLAG_OF_ACTIVITY_READING_KEEPMARK:
				count  = mList_KM.size();
				break;
		}
		return count;
	}

	@Override
	public Object getItem(int i) {
		// Rows are read by position straight from the list in getView; getItem and getItemId
		// return fixed values, so code using getItemAtPosition receives null.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// The layout depends only on the flag, which is fixed for the adapter's life, so every
		// recycled view already has the matching layout and one view type is enough.
		if (view == null) {
			switch (flag) {
				case YjjClozeActivity.FLAG_OF_ACTIVITY_CLOZE_YJJ:
				case KeepMarkClozeActivity.FLAG_OF_ACTIVITY_CLOZE_KEEPMARK:
					view = View.inflate(viewGroup.getContext(),R.layout.question_item_cloze,null);
					break;
				case YjjReadingCompreActivity.FLAG_OF_ACTIVITY_READING_YJJ:
				case KeepMarkReadingCompreActivity.FLAG_OF_ACTIVITY_READING_KEEPMARK:
					view = View.inflate(viewGroup.getContext(),R.layout.question_item_reading,null);
					break;
			}
		}
		// Both child views are looked up on every bind, whether the row was just inflated or
		// recycled.
		TextView stem = (TextView) BaseHolder.get(view,R.id.question_item_stem);
		ExpandedListView expandedListView = (ExpandedListView) BaseHolder.get(view,R.id.questionOption_listview_in);
		switch (flag) {
			case YjjClozeActivity.FLAG_OF_ACTIVITY_CLOZE_YJJ:
			case YjjReadingCompreActivity.FLAG_OF_ACTIVITY_READING_YJJ:
				ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean listBean_YJJ = mList_YJJ.get(i);
				String stem_yjj = listBean_YJJ.stem;
				List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean.ListBean.ComponentQuestion> componentQuestions_YJJ = listBean_YJJ.componentQuestions;
				// A new inner adapter is built on every bind, including a rebind of the same
				// position, so no option state held by a previous inner adapter carries over.
				mClozeAndReadingSelectItemAdapterOutYJJ = new ClozeAndReadingSelectItemAdapterOut(componentQuestions_YJJ,flag);
				// The stem is passed through StringUtil.trim and then prefixed with four spaces,
				// giving the passage a first-line indent.
				stem.setText("    " + StringUtil.trim(stem_yjj));
				expandedListView.setAdapter(mClozeAndReadingSelectItemAdapterOutYJJ);
				break;
			case KeepMarkClozeActivity.FLAG_OF_ACTIVITY_CLOZE_KEEPMARK:
			case KeepMarkReadingCompreActivity.FLAG_OF_ACTIVITY_READING_KEEPMARK:
				ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean listBean_KM = mList_KM.get(i);
				String stem_km = listBean_KM.stem;
				List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> componentQuestions_km = listBean_KM.componentQuestions;
				// A KM row without component questions clears stem and options, so a
				// recycled view does not keep the previous row's content.
				if (componentQuestions_km != null) {
					mClozeAndReadingSelectItemAdapterOutKM = new ClozeAndReadingSelectItemAdapterOut(componentQuestions_km,flag);
					stem.setText("    " + StringUtil.trim(stem_km));
					expandedListView.setAdapter(mClozeAndReadingSelectItemAdapterOutKM);
				} else {
					stem.setText("");
					expandedListView.setAdapter(null);
				}
				break;
		}
		// Set on every bind, whichever branch ran, so the nested option list never shows dividers.
		expandedListView.setDividerHeight(0);
		return view;
	}
}
