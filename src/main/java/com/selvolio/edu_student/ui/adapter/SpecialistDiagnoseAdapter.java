/*
 * Inflates list_specialist_diagnose rows for VideoClass items and keeps their views in a
 * ViewHolder stored in the row tag. Recycled rows therefore skip the lookups and take the holder
 * back with getTag.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.VideoClass;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class SpecialistDiagnoseAdapter extends MyBaseAdapter {
	private ViewHolder holder;
	private List<VideoClass> list;
	private Context context;

	public SpecialistDiagnoseAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_specialist_diagnose, null);
			holder = new ViewHolder();
			// Only three of the holder's five views are looked up here; video_class_grade and
			// video_class_number stay null in every holder.
			holder.video_class_mv = (ImageView) convertView.findViewById(R.id.video_class_mv);
			holder.video_class_name = (TextView) convertView.findViewById(R.id.video_class_name);
			holder.video_class_cost = (TextView) convertView.findViewById(R.id.video_class_cost);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The VideoClass at position is read from the base adapter's data, so position must be
		// within its size.
		list = (List<VideoClass>) this.getAdapterData();
		final VideoClass vc = list.get(position);
		return convertView;
	}

	public class ViewHolder {
		public ImageView video_class_mv;
		public TextView video_class_name;
		public TextView video_class_cost;
		public TextView video_class_grade;
		public TextView video_class_number;
	}
}
