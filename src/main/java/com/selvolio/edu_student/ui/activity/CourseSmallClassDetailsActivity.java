/*
 * Shows the lessons of one small class in a list and, on a tap, asks the server about that lesson
 * depending on the time. The lessons are parsed from the JSON string and position passed in the
 * Intent. A lesson running now starts GetCommandAsyncTask, which calls Constant.getCommand with
 * the stored user's token and openId plus teacherId. A finished lesson starts
 * GetCommandsAsyncTask, which fetches playback data using the lesson's waresId and slaveId, and a
 * lesson not yet started does nothing. Both tasks report failures as toasts and send error code
 * 600002 to LoginActivity.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseSmallClassList;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.CouresParser;
import com.selvolio.edu_student.ui.adapter.CourseSmallClassDetailsAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.TimeUtil;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

/**
 * 小班课详情界面
 */

public class CourseSmallClassDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private String TAG = "CourseSmallClassDetailsActivity";
	private ListView mCourseSmallClassDetails;//显示内容的列表
	/**
	 * Position string from the Intent; CouresParser uses it with sjson to pick which class's
	 * lessons to list.
	 */
	private String pos = "";
	private TextView mCoursePlanTime;//课程安排时间
	private UserEntity userEntity;
	/**
	 * Raw JSON from the Intent that the lesson list is parsed from.
	 */
	private String sjson = "";
	/**
	 * Sent with the live-lesson request in GetCommandAsyncTask.
	 */
	private String teacherId = "";
	private CourseSmallClassDetailsAdapter courseSmallClassDetailsAdapter;
	/**
	 * Parsed lessons; onItemClick indexes it by row position, so its order must match the
	 * adapter's rows.
	 */
	private List<CourseSmallClassList> courseSmallClassList;
	/**
	 * The adapter's own backing list, filled in place so the adapter shows these items.
	 */
	private List list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_course_small_class_details);
		MyApplication.getInstance().addActvity(this);
		pos = getIntent().getStringExtra("position");
		sjson = getIntent().getStringExtra("sjson");
		teacherId = getIntent().getStringExtra("teacherId");
		// May be null if no user was saved; both tasks then skip their request.
		userEntity = PreferenceUtils.getObject(this, "USER_ENTITY",
				"USER_ENTITY", UserEntity.class);
		LogUtil.e(TAG,pos);
		LogUtil.e(TAG,sjson);
		initView();
		registerListener();
	}
	public void initView(){
		setTitle("直播小班课课程详情");
		getBtn_Left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCoursePlanTime = (TextView) findViewById(R.id.course_plan_time);
		mCourseSmallClassDetails = (ListView) findViewById(R.id.course_small_class_details);
		// The rows here are added to the adapter in the same order, which keeps row positions and
		// list indexes in step.
		courseSmallClassList = CouresParser
				.getSmallClassList(sjson, pos);
		courseSmallClassDetailsAdapter = new CourseSmallClassDetailsAdapter(this);
		list = courseSmallClassDetailsAdapter.getAdapterData();
		list.addAll(courseSmallClassList);
		mCourseSmallClassDetails.setAdapter(courseSmallClassDetailsAdapter);
		// Once set as the empty view, the ListView shows it only while the adapter has no rows.
		findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
		mCourseSmallClassDetails.setEmptyView(findViewById(R.id.all_no_message));
	}

	public void registerListener(){
		mCourseSmallClassDetails.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both times are parsed with the pattern "yyyy-MM-dd HH:mm:ss". For example, with start
		// 10:00 and end 11:00, a tap at 10:30 takes this live branch, 11:30 takes the playback
		// branch, and 09:30 matches neither. A time exactly equal to start or end also matches
		// neither.
		if(TimeUtil.getMsec(courseSmallClassList.get(position).endTime,"yyyy-MM-dd HH:mm:ss") > System.currentTimeMillis()
				&& System.currentTimeMillis() > TimeUtil.getMsec(courseSmallClassList.get(position).startTime,"yyyy-MM-dd HH:mm:ss")){
			// The progress dialog is shown only for the live request; onPostExecute dismisses it.
			CustomProgressDialog.show(this);
			GetCommandAsyncTask getCommandAsyncTask = new GetCommandAsyncTask();
			getCommandAsyncTask.execute(Constant.getCommand);
		}else if(TimeUtil.getMsec(courseSmallClassList.get(position).endTime,"yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()){
			GetCommandsAsyncTask getCommandAsyncTask = new GetCommandsAsyncTask();
			// The query string is appended directly to Constant.videoPlayback, so that constant
			// has to end where parameters can follow.
			getCommandAsyncTask.execute(Constant.videoPlayback
					+ "waresId=" + courseSmallClassList.get(position).waresId + "&slaveId=" + courseSmallClassList.get(position).slaveId);
		}
	}
	/**
	 * Fetches playback data for a finished lesson; doInBackground fills s, msg and code, and
	 * onPostExecute reads them back on the UI thread.
	 */
	class GetCommandsAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String msg = null;
		String s = null;
		/**
		 * Stays 0 unless an ApiException sets it from its errno.
		 */
		int code;

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// With no stored user, no request is made and the task still returns true with s
				// left null.
				if (userEntity != null) {
					System.out.println(params[0]);
					s = HttpUtils.get(
							userEntity.token + "",
							userEntity.openId + "", params[0]);
					LogUtil.e(TAG, s);
				}
			} catch (final HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				msg = e.getMessage();
				return false;
			} catch (JSONException e) {
				e.printStackTrace();
				// Each catch sets its own toast text and returns false, so onPostExecute shows it.
				msg = "请求地址错误";
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				msg = "请检查您的网络问题！！！";
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On success the raw response goes to CouresParser.getRecordedBroadcast.
			if (result) {
				CouresParser.getRecordedBroadcast(s);
			} else if (code == 600002) {
				Intent intent = new Intent(CourseSmallClassDetailsActivity.this,
						LoginActivity.class);
				startActivity(intent);
				CustomToast.showToast(CourseSmallClassDetailsActivity.this, "账号异常",
						3000);
			} else {
				CustomToast.showToast(CourseSmallClassDetailsActivity.this, msg, 3000);
			}
			// Runs after every outcome.
			CustomProgressDialog.dismiss(CourseSmallClassDetailsActivity.this);
		}
	}
	/**
	 * Asks for live-lesson data; works like GetCommandsAsyncTask but calls HttpUtils.getCommand
	 * with teacherId as an extra argument.
	 */
	class GetCommandAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String msg = null;
		String s = null;
		int code;

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				if (userEntity != null) {
					s = HttpUtils.getCommand(
							userEntity.token + "",
							userEntity.openId + "", teacherId + "", params[0]);
				}
			} catch (final HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				msg = e.getMessage();
				return false;
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "请求地址错误";
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				msg = "请检查您的网络问题！！！";
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// s is null when no user was stored, because no request was sent.
				if (s != null) {
				// The token and the number are both read from the same response.
				String stuToken = CouresParser.getStuToken(s);
				String stuNumber = CouresParser.getStuNumber(s);
				// This keeps the last 8 characters, e.g. "2017000123456" gives "00123456". A
				// stuNumber shorter than 8 characters is kept whole.
				if (stuNumber.length() >= 8) {
				String substring = stuNumber.substring(stuNumber.length() - 8,
						stuNumber.length());
				}
				}
			} else if (code == 600002) {
				Intent intent = new Intent(CourseSmallClassDetailsActivity.this,
						LoginActivity.class);
				startActivity(intent);
				CustomToast.showToast(CourseSmallClassDetailsActivity.this, "账号异常",
						3000);
			} else {
				CustomToast.showToast(CourseSmallClassDetailsActivity.this, msg, 3000);
			}
			CustomProgressDialog.dismiss(CourseSmallClassDetailsActivity.this);
		}
	}
}
