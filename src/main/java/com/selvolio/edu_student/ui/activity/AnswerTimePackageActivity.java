/*
 * Shows one teacher's answer-time packages in a list and opens a package's purchase details on
 * tap. onCreate reads the teacher's openId and name from the intent, sets up the views, shows the
 * loading state and starts GetPackageReordAsyncTask with a query built from that openId. The task
 * fetches the response on a background thread. onPostExecute parses it with AnswerParser, copies
 * the packages into a new TeacherPackageAdapter's data list and attaches it. On failure it shows
 * the no-network view with a retry button, the login screen, or an error toast.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.PackagesByOpenId;
import com.selvolio.edu_student.model.parser.AnswerParser;
import com.selvolio.edu_student.ui.adapter.TeacherPackageAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 老师答疑时长包列表
 */
public class AnswerTimePackageActivity extends BaseActivity {
	private String TAG = "AnswerTimePackageActivity";
	private ListView teacher_answer_listview;
	private TeacherPackageAdapter teacherPackageAdapter;
	/**
	 * After a successful load this points at the adapter's own data list, so a clicked position
	 * indexes the row that is shown.
	 */
	private List list;
	/**
	 * Packages parsed from the latest response; they are copied into list and not shown directly.
	 */
	private ArrayList<PackagesByOpenId> listTeacherPackage;
	private String teacherName;
	private String openId;
	private ImageView mAfreshLoad;
	private View mAllNoMessage;
	private View mAllNoNet;
	private ImageView mIvAnimation;
	private View mReload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.teacher_answer_time_package);
		MyApplication.getInstance().addActvity(this);

		openId = getIntent().getStringExtra("openId");
		teacherName = getIntent().getStringExtra("teacherName");
		initView();
		// showReload puts up the loading state; onPostExecute replaces it with content or the
		// no-network view.
		showReload();
		// With an openId of abc the URL is Constant.getPackagesByOpenId followed by openId=abc;
		// the retry button rebuilds the same string.
		new GetPackageReordAsyncTask().execute(Constant.getPackagesByOpenId + "openId=" + openId);
	}

	private void initView() {
		setTitle(teacherName + "老师答疑时长包");
		teacher_answer_listview = (ListView) findViewById(R.id.teacher_answer_listview);

		teacher_answer_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Read on each click, so a later change to the flag is seen.
				final boolean isFirstLogin = PreferenceUtils.getPrefBoolean(AnswerTimePackageActivity.this, Constant.FIRST_LOGIN_FLAG, true);
				// The flag defaults to true when it was never stored; while it is true a tap opens
				// LoginActivity instead of the package details.
				if(isFirstLogin){
					Intent login = new Intent(AnswerTimePackageActivity.this, LoginActivity.class);
					startActivity(login);
				}else{
					PackagesByOpenId packagesByOpenId = (PackagesByOpenId) list.get(position);
					Intent intent = new Intent(AnswerTimePackageActivity.this, BuyAnswerPackageDetailActivity.class);
					// The detail screen gets only the package's teacher openId and grade code, not
					// the row object.
					intent.putExtra("teacherId", packagesByOpenId.teaOpenId);
					intent.putExtra("gradeCode", packagesByOpenId.gradeCode);
					startActivity(intent);
				}
			}
		});
		hideBtnRight();
		getBtn_Left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mReload = findViewById(R.id.reload);
		mAllNoNet = findViewById(R.id.all_no_net);
		mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
		// The retry button sits inside the no-network layout, so it is looked up from mAllNoNet
		// rather than from the activity.
		mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);	
	}

	
	//老师的答疑时长包
	class GetPackageReordAsyncTask extends AsyncTask<String, Integer, Boolean> {
		String response;
		int code;
		String msg;

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b = false;
			try {
				LogUtil.e(TAG, "请求老师答疑包   请求   = " + params[0]);
				// An ApiException, JSONException or IOException leaves b false and records code or
				// msg for onPostExecute.
				response = HttpUtils.get(params[0]);
				LogUtil.e(TAG, "请求老师答疑包   结果   = " + response);
				b = true;
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				msg = e.getMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "请求地址错误";
			} catch (IOException e) {
				e.printStackTrace();
				msg = "请检查您的网络问题！！！";
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				showContent();
				listTeacherPackage = AnswerParser.getPackagesByOpenId(response);
				// A fresh adapter is built on each successful load; list is repointed to its data,
				// cleared and refilled before the adapter is set, so the ListView gets the items
				// from the start.
				teacherPackageAdapter = new TeacherPackageAdapter(AnswerTimePackageActivity.this);
				list = teacherPackageAdapter.getAdapterData();
				list.clear();
				list.addAll(listTeacherPackage);
				teacher_answer_listview.setAdapter(teacherPackageAdapter);

			} else {
				// A network failure is recognised by matching the exact text set in the
				// IOException branch, so changing one text means changing both.
				if(msg.equals("请检查您的网络问题！！！")){
					showNoNet();
					// Each tap starts the reload and requests the same list as the first load.
					mAfreshLoad.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showReload();
							GetPackageReordAsyncTask getPackageReord = new GetPackageReordAsyncTask();
							getPackageReord.execute(Constant.getPackagesByOpenId + "openId=" + openId);
						}
					});
					CustomToast.showToast(AnswerTimePackageActivity.this, "请检查您的网络问题！！！", 3000);
				}else if (code == 600002) {
					showContent();
					Intent login = new Intent(AnswerTimePackageActivity.this, LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(AnswerTimePackageActivity.this, "账号异常", 3000);
				}else{
					showContent();
					CustomToast.showToast(AnswerTimePackageActivity.this, msg, 3000);
				}
			}
			// Runs after every outcome; once set as the empty view, the ListView hides this
			// placeholder while the adapter has rows and shows it when there is no adapter or it
			// is empty.
			findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
			teacher_answer_listview.setEmptyView(findViewById(R.id.all_no_message));

		}
	}

}
