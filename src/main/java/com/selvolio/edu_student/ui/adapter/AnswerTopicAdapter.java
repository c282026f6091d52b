/*
 * Shows a question's answer options, each as its key with a separator followed by the option text,
 * and colors the chosen option. The look depends on selectItem and isCom, which are set together
 * through setSelectItem. In mode 0 the chosen row is framed red and every other row is reset to
 * grey; in mode 1 only the chosen row is painted green.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.AnswerQuesOption;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.util.List;

/**
 * 主题适配器
 */
public class AnswerTopicAdapter extends MyBaseAdapter {
	private Context context;
	private ViewHolder holder;
	// 选中的Item,从0开始
	private int selectItem = -1;
	/**
	 * Styling mode: 0 uses the red/grey scheme, and 1 the green scheme for the chosen row.
	 */
	private int isCom = 0;
	private List<AnswerQuesOption> list;

	public AnswerTopicAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		final int pos = position;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_answer_quesanalyze, null);
			holder = new ViewHolder();
			holder.answer_quesanalyze_content = (LinearLayout) convertView.findViewById(R.id.answer_quesanalyze_content);
			holder.answer_quesanalyze_option = (TextView) convertView.findViewById(R.id.answer_quesanalyze_option);
			holder.answer_quesanalyze_analyze = (TextView) convertView.findViewById(R.id.answer_quesanalyze_analyze);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		list = getAdapterData();
		AnswerQuesOption answerQuesOption = list.get(pos);
		// The key gets 丶 appended before trimming, so key A shows as A丶.
		holder.answer_quesanalyze_option.setText(StringUtil.trim(answerQuesOption.optionKey + "丶"));
		// The option text goes through TextViewUtilNew, started here, rather than being set on the
		// view directly.
		new TextViewUtilNew(holder.answer_quesanalyze_analyze, StringUtil.trim(answerQuesOption.optionValue)).start();
		if (isCom == 0) {
			if (position == selectItem && isCom == 0) {
				holder.answer_quesanalyze_content.setBackgroundResource(R.drawable.red_write);
				holder.answer_quesanalyze_analyze.setTextColor(context.getResources().getColor(R.color.main_title));
				holder.answer_quesanalyze_option.setTextColor(context.getResources().getColor(R.color.main_title));
			} else {
				holder.answer_quesanalyze_content.setBackgroundResource(R.drawable.grey_write);
				holder.answer_quesanalyze_analyze.setTextColor(context.getResources().getColor(R.color.main_btn));
				holder.answer_quesanalyze_option.setTextColor(context.getResources().getColor(R.color.main_btn));
			}
		} else if (position == selectItem && isCom == 1) {
			holder.answer_quesanalyze_content.setBackgroundResource(R.drawable.green_green);
			holder.answer_quesanalyze_analyze.setTextColor(context.getResources().getColor(R.color.all_white));
			holder.answer_quesanalyze_option.setTextColor(context.getResources().getColor(R.color.all_white));
		}
		return convertView;
	}

	/**
	 * Sets the row and the mode in one call; no refresh happens here.
	 */
	public void setSelectItem(int pos, int iscom) {
		this.selectItem = pos;
		this.isCom = iscom;
	}

	public int getSelectItem() {
		return selectItem;
	}

	public class ViewHolder {
		public LinearLayout answer_quesanalyze_content;
		public TextView answer_quesanalyze_option;
		public TextView answer_quesanalyze_analyze;
	}

}
