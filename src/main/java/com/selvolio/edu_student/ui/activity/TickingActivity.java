/*
 * Feedback screen: the user enters feedback text and a contact method, then taps the right title
 * button "发送" to post them with SendEvaluateAsyncTask. onCreate loads the stored UserEntity, whose
 * openId and token go into the request. On success the form is hidden, a confirmation image and
 * text appear, and the right button becomes "关闭", which finishes the activity. On failure, error
 * code 600002 opens LoginActivity; any other error shows its message in a toast.
 */
package com.selvolio.edu_student.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页面
 */
public class TickingActivity extends BaseActivity {

	private EditText mTickingInput;
	private EditText contact_way_input;
	private ImageView ticking_img;

	private UserEntity userEntity;
	private LinearLayout content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_set_ticking);
		MyApplication.getInstance().addActvity(this);
		// Read from preferences under "USER_ENTITY"; it must be non-null when "发送" is tapped,
		// because the task reads its openId and token.
		userEntity=PreferenceUtils.getObject(TickingActivity.this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
		initView();
	}

	@SuppressLint("ResourceAsColor")
	public void initView(){
		setTitle("意见反馈");
		getBtn_Left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getBtn_Right().setText("发送");
		getBtn_Right().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The task builds the request body from the input fields, not from this argument.
				new SendEvaluateAsyncTask().execute("");
			}
		});

		mTickingInput=(EditText) findViewById(R.id.ticking_input);
		contact_way_input=(EditText) findViewById(R.id.contact_way_input);
		ticking_img=(ImageView) findViewById(R.id.ticking_img);
		content=(LinearLayout) findViewById(R.id.content);

	}

	/**
	 * 意见反馈请求数据
	 * @Title: SendEvaluateAsyncTask
	 */
	class SendEvaluateAsyncTask extends AsyncTask<String, Integer, Boolean>{

		String s;
		int code;
		String msg;

		@Override
		protected Boolean doInBackground(String... params) {
			// Body fields are content, openId and contactWay; each is prefixed with "" so a null
			// openId is sent as the text "null".
			JSONObject jo = new JSONObject();
			try {
				jo.put("content", ""+mTickingInput.getText().toString());
				jo.put("openId", ""+userEntity.openId);
				jo.put("contactWay", ""+contact_way_input.getText().toString());
				// Posts jo under the name "FeedBack" with the user's token and openId, and stores
				// the response in s.
				s = HttpUtils.postAsyncExecute(StringUtil.makeNumbers(), "FeedBack", ""+userEntity.token, ""+userEntity.openId, jo);
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				msg = e.getMessage();
				return false;
			} catch (JSONException e) {
				e.printStackTrace();
				// A JSON error gets a fixed message, and an IOException gets a network message;
				// either one is shown by the toast in onPostExecute.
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
			// Swaps the form for the confirmation views and replaces the button listener, so a
			// second tap closes the screen instead of sending again.
			if (result) {
				System.out.println(result);
				content.setVisibility(View.GONE);
				ticking_img.setVisibility(View.VISIBLE);
				findViewById(R.id.ticking_text).setVisibility(View.VISIBLE);
				getBtn_Right().setText("关闭");
				getBtn_Right().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				CustomToast.showToast(TickingActivity.this, "提交反馈成功", 3000);
			} else {
				// 600002 comes from the ApiException errno and sends the user to LoginActivity to
				// sign in again.
				if (code == 600002) {
					Intent login = new Intent(TickingActivity.this,LoginActivity.class);
					TickingActivity.this.startActivity(login);
					CustomToast.showToast(TickingActivity.this, "账号异常", 3000);
				} else {
					CustomToast.showToast(TickingActivity.this, msg, 3000);
				}
			}
			CustomProgressDialog.dismiss(TickingActivity.this);
		}
	}

}
