/*
 * Shows the details of one answer request, identified by the "oId" intent extra, and polls the
 * server for it until it has been answered. A background thread posts message 1 to the main-thread
 * handler every 30 seconds while falg is true. The handler starts GetAnswerDetailsAsyncTask, and
 * that task's onPostExecute fills the question header, images and description. Once the response
 * reports isAnswer "1", it clears falg to end polling and shows the solution text, the
 * analysis-image grid and the knowledge list. The click handlers and an EventBus subscription then
 * act on the parsed AnswerDetails.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.event.AnswerEvent;
import com.selvolio.edu_student.event.EvaluateEventBus;
import com.selvolio.edu_student.model.entity.AnswerDetails;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.AnswerParser;
import com.selvolio.edu_student.ui.adapter.AnswerDetailsAdapter;
import com.selvolio.edu_student.ui.adapter.AnswerDetailsListViewAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.RoundImageView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

public class AnswerDetailsActivity extends BaseActivity implements View.OnClickListener {

	private TextView mAnswerDetailsInfo, mAnswerDetailsTime, mAnswerDetailsDescribe,
					 mAnswerDetailsEvaluate, mAnswerDetailsRoll, mAnswerFinshContent;
		 
	private RoundImageView mAnswerDetailsTeaPic;
	private ImageView mAnswerDetailsImg1, mAnswerDetailsImg2;
	private LinearLayout mAnswerDetailsWait, mAnswerFinshLinear2, mAnswerFinshLinear3;
	private GridView mAnswerDetailsGridView;
	private ListView mAnswerDetailsListView;
	private UserEntity userEntity;
	private AnswerDetails answerDetails;
	private AnswerDetailsAdapter answerDetailsAdapter;
	private AnswerDetailsListViewAdapter answerDetailsListViewAdapter;
	/**
	 * Reused as a handle to whichever adapter's data list is being refilled, first the grid's and
	 * then the list view's.
	 */
	private List list;
	private String TAG = "AnswerDetailsActivity";
	private String oId;
	/**
	 * Polling loop condition. It is volatile because the polling thread reads it while the main
	 * thread writes it in onPostExecute and onDestroy.
	 */
	private volatile Boolean falg = true;
	/**
	 * Set in onDestroy so that a response arriving after destruction cannot turn polling back on
	 * in the "0" branch of onPostExecute.
	 */
	private boolean destroyed = false;
	/**
	 * Question image URLs, filled only on the first successful load and handed to
	 * ImageShowAcitvity by the two image click listeners.
	 */
	private ArrayList<String> imgUrls = new ArrayList<>();
	/**
	 * Analysis-process image URLs from the first solution, used by the grid's item click to open
	 * the viewer at the tapped position.
	 */
	private ArrayList<String> imgUrls_tea = new ArrayList<>();
	/**
	 * Counts successful loads starting at 1, so the question images and description are bound
	 * once, not on every 30-second poll.
	 */
	private int loadCount = 1;

	/**
	 * Receives the event posted after an evaluation and marks the local copy as evaluated, so a
	 * later click on the evaluate view no longer opens AnswerEvaluateActivity.
	 */
	@Subscribe
	public void onEvent(EvaluateEventBus event) {
		answerDetails.appraiseStatus = 1;
		mAnswerDetailsEvaluate.setText("已评价");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_answer_details);
		MyApplication.getInstance().addActvity(this);
		MyApplication.getInstance().addAnswerActvity(this);
		oId = getIntent().getStringExtra("oId");
		userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
		initView();
		registerListener();
		// The first message is sent with no delay, so the first load starts at once; each later
		// one follows a 30-second sleep. After falg is cleared, the loop exits at its next check,
		// which can be up to 30 seconds later.
		new Thread(){
			@Override
			public void run() {
				try {
					while (falg) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						Thread.sleep(30000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
		// Registration is guarded so a repeated registration of the same subscriber is avoided.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void initView() {
		setTitle("答疑详情");
		getBtn_Left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same exit path as the back key in onKeyDown: it removes the tracked answer
				// activities and posts AnswerEvent.
				MyApplication.getInstance().removeAnswerAllActivity();
				EventBus.getDefault().post(new AnswerEvent());
			}
		});
		mAnswerDetailsTeaPic = (RoundImageView) findViewById(R.id.answer_details_teapic);
		mAnswerDetailsInfo = (TextView) findViewById(R.id.answer_details_info);
		mAnswerDetailsTime = (TextView) findViewById(R.id.answer_details_time);
		mAnswerDetailsDescribe = (TextView) findViewById(R.id.answer_details_describe);
		mAnswerFinshContent = (TextView) findViewById(R.id.answer_finsh_content);
		mAnswerDetailsEvaluate = (TextView) findViewById(R.id.answer_details_evaluate);
		mAnswerDetailsRoll = (TextView) findViewById(R.id.answer_details_roll);
		mAnswerDetailsImg1 = (ImageView) findViewById(R.id.answer_details_img1);
		mAnswerDetailsImg2 = (ImageView) findViewById(R.id.answer_details_img2);
		mAnswerDetailsImg1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards the case where no load has completed yet or the question had no images.
				if (imgUrls.size() != 0) {
					Intent imageShow = new Intent(AnswerDetailsActivity.this, ImageShowAcitvity.class);
					imageShow.putStringArrayListExtra("SHOW_URL", imgUrls);
					imageShow.putExtra("CURRENT", 0);
					startActivity(imageShow);
				}
			}
		});
		mAnswerDetailsImg2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This view is made visible only when the question has exactly two images, so in
				// that case index 1 exists in imgUrls.
				Intent imageShow = new Intent(AnswerDetailsActivity.this, ImageShowAcitvity.class);
				imageShow.putStringArrayListExtra("SHOW_URL", imgUrls);
				imageShow.putExtra("CURRENT", 1);
				startActivity(imageShow);
			}
		});
		mAnswerDetailsWait = (LinearLayout) findViewById(R.id.answer_details_wait);
		mAnswerFinshLinear2 = (LinearLayout) findViewById(R.id.answer_finsh_linear2);
		// Both answer sections stay hidden until a response reports the question as answered.
		mAnswerFinshLinear2.setVisibility(View.GONE);
		mAnswerFinshLinear3 = (LinearLayout) findViewById(R.id.answer_finsh_linear3);
		mAnswerFinshLinear3.setVisibility(View.GONE);
		mAnswerDetailsGridView = (GridView) findViewById(R.id.answer_details_gridview);
		mAnswerDetailsListView = (ListView) findViewById(R.id.answer_details_listview);
	}

	public void registerListener(){
		mAnswerDetailsEvaluate.setOnClickListener(this);
		mAnswerDetailsRoll.setOnClickListener(this);
		mAnswerDetailsTeaPic.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Clicks before the first successful load do nothing, because every branch below reads
		// answerDetails.
		if (answerDetails == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.answer_details_teapic:
				intent = new Intent(this, TeacherShopActivity.class);
				intent.putExtra("teacherOpenId", answerDetails.teaOpenId);
				startActivity(intent);
				break;
			case R.id.answer_details_evaluate:
				if (answerDetails.appraiseStatus == 0) {
					intent = new Intent(this, AnswerEvaluateActivity.class);
					intent.putExtra("AnswerId", answerDetails.solId);
					startActivity(intent);
				}
				break;
			case R.id.answer_details_roll:
				// Requires a first solution with at least one knowledge entry, since a random
				// index into that list is taken below.
				if (answerDetails.solveList != null && answerDetails.solveList.size() != 0 && answerDetails.solveList.get(0).knowledgelist.size() != 0) {
					intent = new Intent(this, AnswerTopicActivity.class);
					intent.putExtra("gradeCode", answerDetails.gradeCode + "");
					intent.putExtra("subjectCode", answerDetails.subjectCode);
					// Math.random is in [0, 1), so the cast gives an index from 0 to size-1; for
					// example with 3 entries, d = 0.7 gives 2.1, which becomes index 2.
					double d = Math.random();
					int num = (int) (d * answerDetails.solveList.get(0).knowledgelist.size());
					intent.putExtra("knowledgeCode", answerDetails.solveList.get(0).knowledgelist.get(num).knowledgeCode);
					intent.putExtra("subjectName", answerDetails.solSubject);
					startActivity(intent);
				}
				break;
		}
	}

	/**
	 * 获取答疑详情
	 */
	class GetAnswerDetailsAsyncTask extends AsyncTask<String, Integer, Boolean> {

		/**
		 * The fields carry results from doInBackground to onPostExecute: s is the raw response,
		 * msg the error text and code the API error number, which stays 0 for non-API failures.
		 */
		String msg = null;
		String s = null;
		int code;
		@Override
		protected Boolean doInBackground(String... arg0) {

			Boolean bRet = true;
			try {
				// The request is made only when a user entity was stored; the token and openId
				// travel with the URL passed in arg0[0].
				if (userEntity != null) {
					LogUtil.e(TAG, arg0[0] + "" + userEntity.openId);
					s = HttpUtils.get(userEntity.token + "", userEntity.openId + "", arg0[0]);
				}
				LogUtil.e(TAG, s);
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				bRet = false;
				code = e.errno;
				msg = e.getMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				bRet = false;
				msg = "请求地址错误";
			} catch (IOException e) {
				e.printStackTrace();
				bRet = false;
				msg = "请检查您的网络问题！！！";
			}
			return bRet;
		}

		/**
		 * On success it parses s and rebinds the header on every poll. The failure branch sends
		 * API error 600002 to LoginActivity and shows msg for any other error. Both branches end
		 * by dismissing the progress dialog.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			if(result) {
				answerDetails = AnswerParser.getAnswerDetails(s);
					mAnswerDetailsInfo.setText(answerDetails.solGrades + answerDetails.solSubject + answerDetails.bookTypeName);
					mAnswerDetailsTime.setText(answerDetails.createTime);
					ImageLoader.getInstance().displayImage(answerDetails.tchPic + "", mAnswerDetailsTeaPic);
					if (loadCount == 1) {
						for (int i = 0; i < answerDetails.imgUrls.size(); i++) {
							imgUrls.add(answerDetails.imgUrls.get(i).imgUrl);
						}
						if (answerDetails.imgUrls.size() == 1) {
							ImageLoader.getInstance().displayImage(answerDetails.imgUrls.get(0).imgUrl + "", mAnswerDetailsImg1);
							mAnswerDetailsImg2.setVisibility(View.GONE);
						} else if (answerDetails.imgUrls.size() == 2) {
							ImageLoader.getInstance().displayImage(answerDetails.imgUrls.get(0).imgUrl + "", mAnswerDetailsImg1);
							ImageLoader.getInstance().displayImage(answerDetails.imgUrls.get(1).imgUrl + "", mAnswerDetailsImg2);
							mAnswerDetailsImg2.setVisibility(View.VISIBLE);
						}
						mAnswerDetailsDescribe.setText(answerDetails.solDescription);
					}
					// isAnswer is compared as a string: "1" means answered and "0" means still
					// waiting; any other value changes neither falg nor the visible sections.
					if ("1".equalsIgnoreCase(answerDetails.isAnswer)) {
						// Stops the polling thread, because an answered question has nothing
						// further to fetch.
						falg = false;
						mAnswerFinshLinear2.setVisibility(View.VISIBLE);
						mAnswerFinshLinear3.setVisibility(View.VISIBLE);
						mAnswerDetailsWait.setVisibility(View.GONE);
						if (answerDetails.solveList != null && answerDetails.solveList.size() != 0) {
							mAnswerFinshContent.setText(answerDetails.solveList.get(0).description);
						}
						if (answerDetails.appraiseStatus == 1) {
							mAnswerDetailsEvaluate.setText("已评价");
						}
						if (answerDetails.solveList != null && answerDetails.solveList.size() != 0) {
						// Each adapter is created fresh, then its data list is cleared and filled
						// before the adapter is attached to its view.
						answerDetailsAdapter = new AnswerDetailsAdapter(AnswerDetailsActivity.this);
						list = answerDetailsAdapter.getAdapterData();
						list.clear();
						list.addAll(answerDetails.solveList.get(0).analysisProcess);
						mAnswerDetailsGridView.setAdapter(answerDetailsAdapter);
						// Appends rather than replaces, which is relied on being reached once
						// because polling stops in this branch.
						for (int i = 0; i < answerDetails.solveList.get(0).analysisProcess.size(); i++) {
							imgUrls_tea.add(answerDetails.solveList.get(0).analysisProcess.get(i).imgUrl);
						}
						mAnswerDetailsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Intent imageShow = new Intent(AnswerDetailsActivity.this, ImageShowAcitvity.class);
								LogUtil.e(TAG, imgUrls_tea.size() + "");
								imageShow.putStringArrayListExtra("SHOW_URL", imgUrls_tea);
								imageShow.putExtra("CURRENT", position);
								startActivity(imageShow);
							}
						});

						answerDetailsListViewAdapter = new AnswerDetailsListViewAdapter(AnswerDetailsActivity.this);
						list = answerDetailsListViewAdapter.getAdapterData();
						list.clear();
						list.addAll(answerDetails.solveList.get(0).knowledgelist);
						mAnswerDetailsListView.setAdapter(answerDetailsListViewAdapter);
						}

					} else if ("0".equalsIgnoreCase(answerDetails.isAnswer)) {
						// Keeps polling while waiting, unless the activity has already been
						// destroyed.
						falg = !destroyed;
						mAnswerFinshLinear2.setVisibility(View.GONE);
						mAnswerFinshLinear3.setVisibility(View.GONE);
						mAnswerDetailsWait.setVisibility(View.VISIBLE);
					}
					// Counted only after a successful parse, so a failed first request still lets
					// the next poll bind the images and description.
					loadCount++;
			} else {
				if(code == 600002){
					Intent intent = new Intent(AnswerDetailsActivity.this, LoginActivity.class);
					startActivity(intent);
					CustomToast.showToast(AnswerDetailsActivity.this, "账号异常", 3000);
				} else {
					CustomToast.showToast(AnswerDetailsActivity.this, msg, 3000);
				}
			}
			CustomProgressDialog.dismiss(AnswerDetailsActivity.this);
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there; AsyncTask.execute must be called
	 * from the main thread.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 1:
					GetAnswerDetailsAsyncTask getAnswerDetailsAsyncTask = new GetAnswerDetailsAsyncTask();
					// Builds the request URL by appending the id query parameter to the
					// Constant.getAnswerDetalis endpoint.
					getAnswerDetailsAsyncTask.execute(Constant.getAnswerDetalis + "id=" + oId);
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Ends the polling loop; the thread may still be sleeping and exits at its next check.
		falg = false;
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The back key takes the same exit path as the title bar's left button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				MyApplication.getInstance().removeAnswerAllActivity();
				EventBus.getDefault().post(new AnswerEvent());
				break;
		}
		// Returning false reports every key, including back, as not consumed by this method.
		return false;
	}
}
