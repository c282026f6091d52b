/*
 * Lists duration packages, showing each package's name and how many days it stays valid, and
 * highlights one selected row. Data is fetched from MyBaseAdapter's getAdapterData on every bind,
 * and selectItem drives the highlight, starting on the first row.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.PackageByGrade;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class AnswerTimeAdapter extends MyBaseAdapter {
	private Context context;
	/**
	 * Holds the holder of the row bound last; used only inside getMyView.
	 */
	private ViewHolder holder;
	// 选中的Item,从0开始
	private int selectItem = 0;
	private List<PackageByGrade.DurationList> list;

	public AnswerTimeAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		final int pos = position;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_answer_time, null);
			holder = new ViewHolder();
			holder.answer_time_name = (TextView) convertView.findViewById(R.id.answer_time_name);
			holder.answer_time_dates = (TextView) convertView.findViewById(R.id.answer_time_dates);
			holder.answer_time_content = (LinearLayout) convertView.findViewById(R.id.answer_time_content);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		list = getAdapterData();
		PackageByGrade.DurationList durationList = list.get(pos);
		holder.answer_time_name.setText(durationList.packageName);
		// For validDay 30 this shows 有效期:30天.
		holder.answer_time_dates.setText("有效期:" + durationList.validDay+"天" );

		// The selected row gets the red frame and red name, and every other row is reset to grey,
		// so recycled rows do not keep an old highlight.
		if (position == selectItem) {
			holder.answer_time_content.setBackgroundResource(R.drawable.red_write);
			holder.answer_time_name.setTextColor(context.getResources().getColor(R.color.all_red));
		} else {
			holder.answer_time_content.setBackgroundResource(R.drawable.grey_write);
			holder.answer_time_name.setTextColor(context.getResources().getColor(R.color.main_title));
		}

		return convertView;
	}

	public void setSelectItem(int pos) {
		// Only stores the position; the caller has to refresh the adapter for the highlight to
		// move.
		this.selectItem = pos;
	}

	public int getSelectItem() {
		return selectItem;
	}

	public class ViewHolder {
		public TextView answer_time_name;
		public TextView answer_time_dates;
		public LinearLayout answer_time_content;
	}

}
