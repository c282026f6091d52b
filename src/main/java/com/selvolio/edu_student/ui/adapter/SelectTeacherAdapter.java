/*
 * Fills each list_select_teacher row from a BuyTeacherTime item. The teacher's picture is loaded
 * through Universal Image Loader, and the name, a combined info line, remaining time, remaining
 * days and waiting count are written as text. An online flag then picks the status label and its
 * background. All seven views are cached in a ViewHolder kept in the row tag, so a recycled row
 * only rebinds data.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyTeacherTime;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class SelectTeacherAdapter extends MyBaseAdapter {
	private ViewHolder holder;
	private List<BuyTeacherTime> list;
	private Context context;

	public SelectTeacherAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_select_teacher, null);
			holder = new ViewHolder();
			holder.select_teacher_img = (ImageView) convertView.findViewById(R.id.select_teacher_img);
			holder.select_teacher_name = (TextView) convertView.findViewById(R.id.select_teacher_name);
			holder.select_teacher_info = (TextView) convertView.findViewById(R.id.select_teacher_info);
			holder.select_teacher_minute = (TextView) convertView.findViewById(R.id.select_teacher_minute);
			holder.select_teacher_day = (TextView) convertView.findViewById(R.id.select_teacher_day);
			holder.select_teacher_wait = (TextView) convertView.findViewById(R.id.select_teacher_wait);
			holder.select_teacher_isOnline = (TextView) convertView.findViewById(R.id.select_teacher_isOnline);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		list = (List<BuyTeacherTime>) this.getAdapterData();
		final BuyTeacherTime mLS = list.get(position);
		// The empty-string prefix hands a null storePic to the loader as the string null rather
		// than as null.
		ImageLoader.getInstance().displayImage("" + mLS.storePic, holder.select_teacher_img);
		holder.select_teacher_name.setText(mLS.name);
		// Grade and subject are joined directly, then book type and province follow after pipes.
		// For example, grade G, subject S, book type B and province P give GS|B|P.
		holder.select_teacher_info.setText(mLS.gradeName + mLS.subjectName + "|" + mLS.bookTypeName + "|" + mLS.provinceName);
		holder.select_teacher_minute.setText(mLS.remainTime);
		holder.select_teacher_day.setText(mLS.remainDay);
		holder.select_teacher_wait.setText(mLS.waitNumber);
		// isOnline must not be null because equals is called on it. Any value other than onLine or
		// offLine leaves the status label and background unchanged.
		if (mLS.isOnline.equals("onLine")) {
			holder.select_teacher_isOnline.setText("在线");
			holder.select_teacher_isOnline.setBackgroundResource(R.drawable.select_teacher_online);
		} else if (mLS.isOnline.equals("offLine")) {
			holder.select_teacher_isOnline.setText("离线");
			holder.select_teacher_isOnline.setBackgroundResource(R.drawable.select_teacher_offline);
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView select_teacher_img;
		public TextView select_teacher_name;
		public TextView select_teacher_info;
		public TextView select_teacher_minute;
		public TextView select_teacher_day;
		public TextView select_teacher_wait;
		public TextView select_teacher_isOnline;
	}
}
