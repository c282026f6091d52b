/*
 * Handles a tap on a multiple-choice option by toggling that option's selection and refreshing the
 * adapter. On the YJJ and KeepMark multi-select screens it also stores the whole option list in
 * the application-wide map under mId and the question index. It then logs each selected key. setId
 * must be called before a click on those screens, because mId picks the inner map.
 */
package com.selvolio.edu_student.listener;

import android.view.View;
import android.widget.AdapterView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkMultiSelectActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjMultiSelectActivity;
import com.selvolio.edu_student.ui.adapter.AllSelectItemAdapterIn;
import com.selvolio.edu_student.utils.LogUtil;

import java.util.List;
import java.util.Map;

public class OnMultiSelectItemClickListener implements AdapterView.OnItemClickListener {
	private int index;
	private List<QuestionOption> questionOptions;
	private String mId;
	private final int flag;
	private AllSelectItemAdapterIn allSelectItemAdapterIn;

	public OnMultiSelectItemClickListener(int index,
			List<QuestionOption> questionOptions,
			AllSelectItemAdapterIn allSelectItemAdapterIn, int flag) {
		this.index = index;
		this.questionOptions = questionOptions;
		this.allSelectItemAdapterIn = allSelectItemAdapterIn;
		this.flag = flag;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Flips only the tapped option and leaves the others unchanged, so several options can be
		// selected at once.
		questionOptions.get(position).isSelect = !questionOptions.get(position).isSelect;
		switch (flag) {
		case YjjMultiSelectActivity.FLAG_OF_ACTIVITY_MULTI_YJJ:
		case KeepMarkMultiSelectActivity.FLAG_OF_ACTIVITY_MULTI_KEEPMARK:
			// An inner map must already exist under mId, because the put below is called on
			// whatever this lookup returns.
			Map<Integer, List<QuestionOption>> map_multi_1 = MyApplication.getInstance().map_Multi_1
					.get(mId);
			// The list object itself is stored, so later toggles on this listener's list are also
			// seen through the map.
			map_multi_1.put(index, questionOptions);
			for (int i = 0; i < map_multi_1.get(index).size(); i++) {
				if (map_multi_1.get(index).get(i).isSelect) {
					LogUtil.e("多选 -- ",
							map_multi_1.get(index).get(i).optionKey);
				}
			}
			break;
		}
		// Runs for every flag, so other screens still get the toggle and the redraw, but nothing
		// is stored.
		allSelectItemAdapterIn.notifyDataSetChanged();
	}

	public void setId(String id) {
		this.mId = id;
	}

}
