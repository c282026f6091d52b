/*
 * Binds each CourseSmallClass from getAdapterData to a list_course_video_class row, reusing rows
 * through a ViewHolder kept in the view's tag. A row shows the cover image loaded by ImageLoader,
 * the curriculum and teacher names, and two buttons. The homework button opens ExerciseActivity
 * with the homework code, and the details button opens CourseVideoClassDetailsActivity with the
 * class id and the class's nested list.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseSmallClass;
import com.selvolio.edu_student.ui.activity.CourseVideoClassDetailsActivity;
import com.selvolio.edu_student.ui.activity.ExerciseActivity;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.io.Serializable;
import java.util.List;

public class CourseVideoClassAdapter extends MyBaseAdapter {

	private TextView course_details;
	private TextView home_work;
	private Context context;
	/**
	 * holder is overwritten on every getMyView call and only refers to the row currently being
	 * bound.
	 */
	private ViewHolder holder;
	private List<CourseSmallClass> list;

	public CourseVideoClassAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_course_video_class, null);
			holder = new ViewHolder();
			holder.course_img = (ImageView) convertView.findViewById(R.id.video_class_img);
			holder.video_class_name = (TextView) convertView.findViewById(R.id.video_class_name);
			holder.video_class_teacher = (TextView) convertView.findViewById(R.id.video_class_teacher);
			holder.course_go_evaluate = (TextView) convertView.findViewById(R.id.course_go_evaluate);
			holder.home_work = (TextView)convertView.findViewById(R.id.home_work);
			holder.course_details = (TextView)convertView.findViewById(R.id.course_details);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The data is fetched from getAdapterData on each binding, and position must index into
		// it.
		list = getAdapterData();
		final CourseSmallClass courseSmallClass = list.get(position);
		// Appending "" turns a null field into the text "null" instead of throwing.
		ImageLoader.getInstance().displayImage(courseSmallClass.cover + "", holder.course_img);
		holder.video_class_name.setText(courseSmallClass.curriculumName + "");
		holder.video_class_teacher.setText(courseSmallClass.teacherName + "");
		// The evaluate label is hidden, although its text and background are still set below from
		// orderStatus.
		holder.course_go_evaluate.setVisibility(View.GONE);
		// Both listeners capture this row's courseSmallClass and are replaced on every binding, so
		// a reused row never opens an earlier row's target.
		holder.home_work.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ExerciseActivity.class);
				intent.putExtra("homeWorkCode",courseSmallClass.homeWork);
				context.startActivity(intent);
				
			}
		});
		holder.course_details.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The nested list goes into a Bundle under "list"; the cast requires its runtime
				// class to be Serializable.
				bundle.putSerializable("list", (Serializable) courseSmallClass.list);
				Intent videoClass = new Intent(context,CourseVideoClassDetailsActivity.class);
				videoClass.putExtra("Id", courseSmallClass.id);
				videoClass.putExtras(bundle);
				context.startActivity(videoClass);
			}
		});
		// orderStatus must be non-null because equals is called on it; "7" gives the gray 已评价
		// label, and any other value gives the red 去评价 label.
		if (courseSmallClass.orderStatus.equals("7")) {
			holder.course_go_evaluate.setText("已评价");
			holder.course_go_evaluate.setBackgroundResource(R.color.all_gray);
		}else{
			holder.course_go_evaluate.setText("去评价");
			holder.course_go_evaluate.setBackgroundResource(R.color.all_red);
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView course_img;
		public TextView video_class_name;
		public TextView video_class_teacher;
		public TextView course_go_evaluate;
		public TextView home_work;
		private TextView course_details;
	}

}
