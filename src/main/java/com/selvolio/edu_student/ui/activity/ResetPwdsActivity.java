/*
 * Lets the signed-in user set a new login password. Tapping the confirm view builds a JSON body
 * from the stored user's openId and the trimmed new password passed through MD5.hexdigest, shows a
 * progress dialog, and posts the body from a background task. The server's reply text is toasted,
 * and only an exact success message saves the digest under USER_PASSWORD and closes the screen.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.MD5;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**重置密码界面
 */
public class ResetPwdsActivity extends BaseActivity implements View.OnClickListener {

	private String TAG = "ResetPwdsActivity";
	private EditText new_pass_word;
	private TextView affim;
	private UserEntity userEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_resetpwds);
		setTitle("修改登录密码");
		// Read once here; onClick later takes openId from it for the request body.
		userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
		initView();
		registerListener();
	}

	private void initView() {
		getBtn_Left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		hideBtnRight();
		new_pass_word = (EditText) findViewById(R.id.new_pass_word);
		affim = (TextView) findViewById(R.id.affim);
	}

	private void registerListener() {
		affim.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.affim:
			JSONObject jo = new JSONObject();
			try {
				jo.put("openId", userEntity.openId);
				// The password is trimmed before digesting, so leading or trailing spaces never
				// reach the server.
				jo.put("newPassword", MD5.hexdigest(new_pass_word.getText().toString().trim()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The dialog is shown before the task starts and onPostExecute dismisses it on every
			// path, success or failure.
			CustomProgressDialog.show(this);
			new GetResetPassAsyncTask().execute(jo.toString());
			break;
		}
	}

	/**
	 * 重置密码修改
	 */
	class GetResetPassAsyncTask extends AsyncTask<String, Integer, Boolean> {
		/**
		 * msg is filled only on a failure path and s only on success; onPostExecute picks which
		 * one to show by the returned Boolean.
		 */
		String msg;
		String s;

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				LogUtil.e(TAG, "重置密码   请求");
				s = HttpUtils.doPost(Constant.resetPass, params[0]);
				LogUtil.e(TAG, "重置密码  结果   = " + s);
				return true;
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				msg = e.getMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				msg = "请求地址错误";
			} catch (IOException e) {
				e.printStackTrace();
				msg = "请检查您的网络问题！！！";
			}
			// Reached after any of the three catches, with msg holding either the server's message
			// or a fixed text for that failure kind.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				CustomToast.showToast(ResetPwdsActivity.this, s, 3000);
				// Exact string match: any other reply, even a successful request, is only toasted
				// and the screen stays open.
				if ("密码重置成功".equals(s)) {
					// The field is read again at completion, so the saved digest matches the
					// request only if the text was not edited meanwhile.
					PreferenceUtils.setPrefString(ResetPwdsActivity.this, "USER_PASSWORD", MD5.hexdigest(new_pass_word.getText().toString().trim()));
					finish();
				}
			} else {
				CustomToast.showToast(ResetPwdsActivity.this, msg, 3000);
			}
			CustomProgressDialog.dismiss(ResetPwdsActivity.this);
		}
	}

}
