/*
 * Lists the videos of one small class, one CourseSmallClassList per row, showing the video name,
 * its length and a homework pen icon. Rows reuse a ViewHolder stored in the view's tag. A red pen
 * opens ExerciseActivity with the homework flag and code, and tapping the row starts
 * VideoPlayActivity with a VideoEntity built from the video's URL and name.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseSmallClassList;
import com.selvolio.edu_student.model.entity.VideoEntity;
import com.selvolio.edu_student.ui.activity.ExerciseActivity;
import com.selvolio.edu_student.ui.activity.VideoPlayActivity;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.LogUtil;

import java.util.List;

public class CourseVideoClassDetailsAdapter extends MyBaseAdapter {

	private Context context;
	/**
	 * holder is reassigned on each call and only refers to the row being bound at that moment.
	 */
	private ViewHolder holder;
	private List<CourseSmallClassList> list;

	public CourseVideoClassDetailsAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_course_small_calss_details, null);
			holder = new ViewHolder();
			holder.course_state = (TextView) convertView.findViewById(R.id.course_state);
			holder.course_wave = (TextView) convertView.findViewById(R.id.course_wave);
			holder.course_times = (TextView) convertView.findViewById(R.id.course_times);
			holder.course_linear = (LinearLayout) convertView.findViewById(R.id.course_linear);
			holder.course_start = (ImageView) convertView.findViewById(R.id.course_start);
			holder.home_work = (ImageView) convertView.findViewById(R.id.home_work);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The data is fetched from getAdapterData on each binding, and position must index into
		// it.
		list = getAdapterData();
		final CourseSmallClassList courseSmallClassList = list.get(position);
		// The state label is hidden for every row.
		holder.course_state.setVisibility(View.GONE);
		// Appending "" shows a null videoName as "null", and length is appended after the "时长: "
		// label as it is.
		holder.course_wave.setText(courseSmallClassList.videoName + "");
		holder.course_times.setText("时长: " + courseSmallClassList.length);
		// homeWork must be non-null because equals is called on it. An empty code gives the gray
		// pen, and the click listener is cleared in this branch.
		if (courseSmallClassList.homeWork.equals("")) {
			LogUtil.e("AAA", "----" + courseSmallClassList.homeWork);
			holder.home_work.setBackgroundResource(R.drawable.course_pen_gary);
			holder.home_work.setOnClickListener(null);
		} else {
			// A non-empty code gets the red pen and a fresh listener, which replaces any listener
			// from an earlier binding of this view.
			holder.home_work.setBackgroundResource(R.drawable.course_pen_red);

			// 点击查看作业
			holder.home_work.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Unlike CourseVideoClassAdapter, which sends only the code, this intent
					// carries both isHomeWork and homeWorkCode.
					Intent intent = new Intent(context, ExerciseActivity.class);
					intent.putExtra("ishomeWork", courseSmallClassList.isHomeWork);
					intent.putExtra("homeWorkCode", courseSmallClassList.homeWork);
					context.startActivity(intent);
				}
			});
			
		}

		// 点击进入课程视频
		holder.course_linear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					// The entity carries only the URL and the name, and "look_time" is sent as
					// "none" alongside it.
					VideoEntity videoEntity = new VideoEntity();
					videoEntity.url = courseSmallClassList.videoUrl;
					videoEntity.videoName = courseSmallClassList.videoName;
					Intent videoPlay = new Intent(context, VideoPlayActivity.class);
					videoPlay.putExtra("look_time", "none");
					videoPlay.putExtra("VIDEO_ENTIVY", videoEntity);
					context.startActivity(videoPlay);
				}
			});
		return convertView;
	}

	public class ViewHolder {
		public TextView course_state;
		public TextView course_wave;
		public TextView course_times;
		public ImageView cousre_go_book;
		public LinearLayout course_linear;
		public ImageView course_start;
		public ImageView home_work;

	}

}
