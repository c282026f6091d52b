/*
 * Collects three star ratings, a comment and an anonymity flag for one order and submits them on a
 * background task. onCreate reads the order id and optional position from the intent and loads the
 * saved UserEntity. The send button checks the comment, shows a progress dialog and starts
 * SendEvaluateAsyncTask. doInBackground builds the JSON from the views and calls the
 * "UpdateAppraise" API. It leaves its reply, message and error code in fields that onPostExecute
 * reads on the main thread.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.ToggleButton;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.event.EvaluateEventBus;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the ratings and comment for order oId. It posts EvaluateEventBus with pos after a
 * successful submit, and with -1 when the user leaves via the back button.
 */
public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
	private Button mSendEvaluate;
	private EditText mSendEvaluateInput;
	private CheckBox mAnonymityEvaluate;
	private RatingBar mRatingBar1, mRatingBar2, mRatingBar3;
	private ToggleButton EvaluatteBtn;

	private String TAG = "EvaluateActivity";
	private UserEntity userEntity;
	private String oId;
	/**
	 * Replaced by the "pos" extra when the caller sends one (an integer string); callers that send
	 * none leave -1, no position.
	 */
	private String pos = "-1";
	private int anonymity = 0;// 1：匿名 0：反之。

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_evaluate);
		MyApplication.getInstance().addActvity(this);
		oId = getIntent().getStringExtra("oId");
		if (getIntent().hasExtra("pos")) {
			pos = getIntent().getStringExtra("pos");
		}
		// The token and openId of this entity are sent with every submit, so it must be loaded
		// before the send button can be pressed.
		userEntity = PreferenceUtils.getObject(this, "USER_ENTITY",
				"USER_ENTITY", UserEntity.class);
		initView();
		regisListener();
	}

	public void initView() {
		setTitle("评价");
		hideBtnRight();
		getBtn_Left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back also posts the event, so the lists reload; it carries -1 because nothing was
				// rated, which OrderDetailsActivity would otherwise show as rated.
				EventBus.getDefault().post(new EvaluateEventBus(-1));
				finish();
			}
		});
		mSendEvaluate = (Button) findViewById(R.id.send_evaluate);
		mSendEvaluateInput = (EditText) findViewById(R.id.send_evaluate_input);
		mAnonymityEvaluate = (CheckBox) findViewById(R.id.anonymity_evaluate);
		mRatingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
		mRatingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
		mRatingBar3 = (RatingBar) findViewById(R.id.ratingBar3);
		EvaluatteBtn = (ToggleButton) findViewById(R.id.evaluatte_btn);
		EvaluatteBtn
				.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// anonymity follows the toggle and is read only when the request is built.
						if (isChecked) {
							anonymity = 1;
						} else {
							anonymity = 0;
						}
					}
				});
	}

	public void regisListener() {
		mSendEvaluate.setOnClickListener(this);
		mSendEvaluateInput.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_evaluate:
			// Only an exactly empty comment is rejected; text made only of spaces is sent.
			if (mSendEvaluateInput.getText().toString().equals("")) {
				CustomToast.showToast(this, "评价内容不能为空~", 3000);
			} else {
				// The dialog shown here is dismissed in onPostExecute on every outcome.
				CustomProgressDialog.show(this);
				new SendEvaluateAsyncTask().execute("");
			}
			break;
		default:
			break;
		}
	}

	class SendEvaluateAsyncTask extends AsyncTask<String, Integer, Boolean> {

		/**
		 * These fields are written in doInBackground and read in onPostExecute, which runs after
		 * it on the main thread.
		 */
		String msg;
		String response;
		int code;

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean isSuccess;
			JSONObject jo = new JSONObject();
			try {
				jo.put("orderId", oId + "");// 订单ID
				jo.put("openId", userEntity.openId + "");// 用户OpenId
				// Ratings are sent as float strings, so four stars become "4.0".
				jo.put("appraiseCause1", mRatingBar1.getRating() + "");
				jo.put("appraiseCause2", mRatingBar2.getRating() + "");
				jo.put("appraiseCause3", mRatingBar3.getRating() + "");
				jo.put("appraiseContent", mSendEvaluateInput.getText()
						.toString());// 评论内容
				jo.put("isAnonymity", anonymity + "");// 是否匿名 0：否 1：是
				LogUtil.e(TAG, jo.toString());
				response = HttpUtils.postAsyncExecute(StringUtil.makeNumbers(),
						"UpdateAppraise", userEntity.token + "", userEntity.openId + "", jo);
				// true only means no exception was thrown; onPostExecute still checks the reply
				// text before treating it as saved.
				isSuccess = true;
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				msg = e.getMessage();
				isSuccess = false;
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "请求地址错误";
				isSuccess = false;
			} catch (IOException e) {
				e.printStackTrace();
				msg = "请检查您的网络问题！！！";
				isSuccess = false;
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// Any other reply shows no toast, posts no event and keeps the activity open; only
				// the dialog is dismissed.
				if ("更新成功".equals(response)) {
					CustomToast.showToast(EvaluateActivity.this, "评价成功",
							3000);
					EventBus.getDefault().post(
							new EvaluateEventBus(Integer.parseInt(pos)));
					EvaluateActivity.this.finish();
				}
			} else {
				// This error code sends the user to LoginActivity; every other failure shows the
				// message captured in doInBackground.
				if (code == 600002) { // 登录异常，
					Intent intentLogin = new Intent(EvaluateActivity.this , LoginActivity.class);
					startActivity(intentLogin);
					CustomToast.showToast(EvaluateActivity.this,
							"账号异常", 3000);
				} else {
					CustomToast.showToast(EvaluateActivity.this, msg,
							3000);
				}
			}
			CustomProgressDialog.dismiss(EvaluateActivity.this);
		}

	}

}
