/*
 * Lists the chapters of a one-to-one course and, on a tap, sends a request chosen by the chapter's
 * time window. The chapters come from the JSON passed in the "sjson" extra, selected by the
 * "position" extra and parsed by CouresParser. A chapter in progress starts GetCommandAsyncTask,
 * which sends teacherId. A finished chapter starts GetCommandsAsyncTask with the chapter's waresId
 * and slaveId. Both tasks handle errors the same way: code 600002 opens LoginActivity, and any
 * other failure shows msg in a toast. The progress dialog is dismissed at the end of each task.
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
import com.selvolio.edu_student.model.entity.OneAndOneClassList;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.CouresParser;
import com.selvolio.edu_student.ui.adapter.CouresPrivateTeacherDetailsAdapter;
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

/***
 *  一对一详情(我的课程)
 */
public class CouresPrivateTeacherDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private UserEntity userEntity;
	private String TAG = "Coures121DetailsActivity";
	private List list;
	private String pos = "";
	private ListView mDetailsParticularsListView;//一对一章节
	private CouresPrivateTeacherDetailsAdapter coures121DetailsAdapter;//一对一章节适配器
	private TextView mDetailsParticularsPlanTime;
	private List<OneAndOneClassList> oneAndOneClassList;// 一对一章节
	private String sjson ="";
	private String teacherId= "";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_coures_private_teacher_details);
		MyApplication.getInstance().addActvity(this);
		userEntity = PreferenceUtils.getObject(this,
				"USER_ENTITY", "USER_ENTITY", UserEntity.class);
		// The position arrives as a string and is passed to the parser as-is to pick the course
		// inside sjson.
		pos = getIntent().getStringExtra("position");
		sjson = getIntent().getStringExtra("sjson");
		teacherId = getIntent().getStringExtra("teacherId");
		System.out.println(sjson);
		initView();
		registerListener();
	}

	public void initView() {

		setTitle("一对一课程详情");

		hideBtnRight();
		getBtn_Left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mDetailsParticularsListView = (ListView) findViewById(R.id.details_particulars_listview);
		// 章节数据
		oneAndOneClassList = CouresParser.get121ClassList(sjson,pos);
		coures121DetailsAdapter = new CouresPrivateTeacherDetailsAdapter(this);
		list = coures121DetailsAdapter.getAdapterData();
		list.addAll(oneAndOneClassList);
		mDetailsParticularsListView.setAdapter(coures121DetailsAdapter);
		// Shown whenever the adapter has no chapters.
		findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
		mDetailsParticularsListView.setEmptyView(findViewById(R.id.all_no_message));
	}

	public void registerListener() {
		mDetailsParticularsListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Both times are parsed with the "yyyy-MM-dd HH:mm:ss" format. For example, for a chapter
		// from 10:00 to 11:00, a tap at 10:30 takes this branch and a tap at 11:30 takes the
		// playback branch. A tap at 09:30 matches neither branch and does nothing, and so does a
		// tap exactly at the end time.
		if (TimeUtil.getMsec(oneAndOneClassList.get(position).endTime,
				"yyyy-MM-dd HH:mm:ss") > System.currentTimeMillis()&& System.currentTimeMillis() > TimeUtil.getMsec(
						oneAndOneClassList.get(position).startTime,
						"yyyy-MM-dd HH:mm:ss")) {
			
			CustomProgressDialog.show(this);
			new GetCommandAsyncTask().execute(Constant.getCommand);

		} else if (TimeUtil.getMsec(oneAndOneClassList.get(position).endTime,
				"yyyy-MM-dd HH:mm:ss") < System.currentTimeMillis()) {
			new GetCommandsAsyncTask().execute(Constant.videoPlayback+"waresId="+oneAndOneClassList.get(position).waresId+"&slaveId="+oneAndOneClassList.get(position).slaveId);
		}
	}

	/**
	 * 获取回放地址(异步请求任务类)
	 */
	class GetCommandsAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String msg = null;// 异常时的提示消息
		int code;// 异常时的状态码
		String response = null;

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b = true;
			try {
				// With no stored user no request is sent, and b stays true, so onPostExecute sees
				// success with a null response.
				if (userEntity != null) {
					// Concatenating with "" sends a null token or openId as the text "null"
					// instead of failing.
					response = HttpUtils.get(userEntity.token + "", userEntity.openId + "",params[0]);
					LogUtil.e(TAG, response);
					b = true;
				}
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				msg = e.getMessage();
				b = false;
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "请求地址错误";
				b = false;
			} catch (IOException e) {
				e.printStackTrace();
				msg = "请检查您的网络问题！！！";
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				System.out.println(response);
				
			} else {
				// code keeps its default of 0 unless an ApiException set it, so JSON and network
				// failures reach the toast with msg.
				if (code == 600002) {
					Intent login = new Intent(CouresPrivateTeacherDetailsActivity.this,
							LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(CouresPrivateTeacherDetailsActivity.this,
							"账号异常", 3000);
				} else {
					CustomToast.showToast(CouresPrivateTeacherDetailsActivity.this,
							msg, 3000);
				}
			}
			CustomProgressDialog.dismiss(CouresPrivateTeacherDetailsActivity.this);
		}

	}

	/**
	 * 获取命令(异步请求任务类)
	 */
	class GetCommandAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String msg = null;// 异常时的提示消息
		int code;// 异常时的状态码
		String response = null;

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b = true;
			try {
				if (userEntity != null) {
					// Unlike the playback request, this call also sends teacherId, taken from the
					// intent extra.
					response = HttpUtils.getCommand(userEntity.token + "", userEntity.openId + "",teacherId+"",params[0]);
					LogUtil.e(TAG, response);
					b = true;
				}
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				msg = e.getMessage();
				b = false;
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "请求地址错误";
				b = false;
			} catch (IOException e) {
				e.printStackTrace();
				msg = "请检查您的网络问题！！！";
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// Guards the case where no user was stored and no request was made.
				if (response != null) {
					// Both values are read from the reply, and number is then trimmed to its last
					// 8 characters.
					String token = CouresParser.getStuToken(response);
					String number = CouresParser.getStuNumber(response);
					// Keeps the last 8 characters. For example, "1234567890" becomes "34567890". A
					// number shorter than 8 characters is kept whole.
					if (number.length() >= 8) {
						number=number.substring(number.length()-8, number.length());
					}
				}
				
			} else {
				if (code == 600002) {
					Intent login = new Intent(CouresPrivateTeacherDetailsActivity.this,
							LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(CouresPrivateTeacherDetailsActivity.this,
							"账号异常", 3000);
				} else {
					CustomToast.showToast(CouresPrivateTeacherDetailsActivity.this,
							msg, 3000);
				}
			}
			CustomProgressDialog.dismiss(CouresPrivateTeacherDetailsActivity.this);
		}
	}
}
