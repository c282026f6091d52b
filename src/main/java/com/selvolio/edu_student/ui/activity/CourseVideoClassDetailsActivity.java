/*
 * Lists the lessons of one video course with no row clicks. The lessons arrive as a serialized
 * list in the Intent extra "list", and the stored user and the "Id" extra are also read.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseSmallClassList;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.adapter.CourseVideoClassDetailsAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.util.List;

/**
 * 视频课详情界面
 */

public class CourseVideoClassDetailsActivity extends BaseActivity{
	private String TAG = "CourseVideoClassDetailsActivity";
	private ListView mCourseVideoClassDetailslistView;
	private UserEntity userEntity;
	private String Id = "";
	private CourseVideoClassDetailsAdapter courseVideoClassDetailsAdapter;
	/**
	 * Taken unchecked from the Intent, so callers must pass a Serializable list of
	 * CourseSmallClassList items under "list".
	 */
	private List<CourseSmallClassList> courseSmallClassList;
	private List list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_course_video_class_details);
		userEntity = PreferenceUtils.getObject(this, "USER_ENTITY",
				"USER_ENTITY", UserEntity.class);
		Id = getIntent().getStringExtra("Id");
		// The cast is unchecked; a wrong element type only shows up when the adapter uses the
		// items.
		courseSmallClassList = (List)getIntent().getSerializableExtra("list");
		initView();
	}
	public void initView(){
		setTitle("视频课课程详情");
		getBtn_Left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCourseVideoClassDetailslistView = (ListView) findViewById(R.id.course_video_class_details);
		courseVideoClassDetailsAdapter = new CourseVideoClassDetailsAdapter(this);
		// Items are added to the adapter's own list before setAdapter, so the first layout already
		// shows them.
		list = courseVideoClassDetailsAdapter.getAdapterData();
		list.addAll(courseSmallClassList);
		mCourseVideoClassDetailslistView.setAdapter(courseVideoClassDetailsAdapter);
	}
}
