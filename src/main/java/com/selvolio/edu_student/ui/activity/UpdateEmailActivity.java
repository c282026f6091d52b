/*
 * Lets the user edit the email in the cached user profile and save it to the server. onCreate
 * loads the UserEntity stored in preferences under "USER_ENTITY", and initView prefills the field
 * and wires the title bar buttons. Save checks the format first. UpUserInfoAsyncTask then posts
 * the whole profile with the new email on a worker thread. On success it writes the email back
 * into the cached entity and preferences and closes with result code 6.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UParams;
import com.selvolio.edu_student.model.entity.User;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.ConverUtil;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.IOException;

import org.json.JSONException;

/**
 * 修改邮箱
 */
public class UpdateEmailActivity extends BaseActivity {

	private EditText mInputEmail;
	/**
	 * Snapshot of the field taken in onPreExecute. The worker thread sends this value and
	 * onPostExecute stores it, so both use the same text even if the user keeps typing.
	 */
	private String mInputText;
	private UserEntity userEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_update_email);
		MyApplication.getInstance().addActvity(this);
		userEntity = PreferenceUtils.getObject(this, "USER_ENTITY",
				"USER_ENTITY", UserEntity.class);

		initView();
	}

	public void initView() {
		setTitle("我的邮箱");
		getBtn_Left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getBtn_Right().setText("保存");
		getBtn_Right().setBackground(null);
		getBtn_Right().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		getBtn_Right().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An address that fails the format check only shows a toast; nothing is sent and
				// the screen stays open.
				if (StringUtil.isEmail(mInputEmail.getText().toString()))
					new UpUserInfoAsyncTask().execute();
				else
					CustomToast.showToast(UpdateEmailActivity.this, "邮箱格式不正确！",
							3000);
			}
		});
		mInputEmail = (EditText) findViewById(R.id.input_email);
		if (null != userEntity.mail) {
			mInputEmail.setText("" + userEntity.mail);
			mInputEmail.setSelection(userEntity.mail.length());
		}
	}

	// Submits the updated email with the rest of the user profile
	class UpUserInfoAsyncTask extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Stays 0 unless the server call throws ApiException, so JSON and network failures fall
		 * through to the plain message toast.
		 */
		int code;
		String msg;
		String s;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CustomProgressDialog.show(UpdateEmailActivity.this);
			// Read here because onPreExecute runs on the UI thread, while doInBackground runs on a
			// worker thread that should not touch the view.
			mInputText = mInputEmail.getText().toString();

		}

		@Override
		protected Boolean doInBackground(String... params) {
			// The same tag string goes into the JSON body and is passed as the first argument of
			// postAsyncExecute.
			String oTag = StringUtil.makeNumbers();
			User user = new User();
			user.setCmd("Complete");
			user.setOpenId("" + userEntity.openId);
			user.setTag(oTag);
			user.setToken("" + userEntity.token);

			// Every other profile field is copied from the cached entity, so the request resends
			// the stored values and only the email differs.
			UParams up = new UParams();
			up.setUserOpenId(userEntity.openId);
			up.setName(userEntity.name);
			up.setSex(userEntity.sex);
			up.setBirthday(userEntity.birthday);
			up.setSchool(userEntity.school);
			up.setMail(mInputText);
			up.setParentName(userEntity.parentName);
			up.setParentPhone(userEntity.parentPhone);
			up.setProvinceCode(userEntity.provinceCode);
			up.setCityCode(userEntity.cityCode);
			up.setAreaCode(userEntity.areaCode);
			up.setAddress(userEntity.address);
			up.setPic(userEntity.pic);

			user.setParams(up);

			String str = ConverUtil.objectToJson(user);
			try {
				if (null != userEntity)
					s = HttpUtils.postAsyncExecute(oTag, "" + userEntity.token,
							"" + userEntity.openId, str);
				return true;
			} catch (HttpUtils.ApiException e) {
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

		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				userEntity.mail = mInputText;
				PreferenceUtils.setObject(UpdateEmailActivity.this, "USER_ENTITY","USER_ENTITY", userEntity);
				// The launching Activity receives result code 6 together with this Activity's own
				// Intent in onActivityResult.
				UpdateEmailActivity.this.setResult(6, getIntent());
				// finish() only schedules the close, so the toast below can still use this
				// Activity as its context.
				finish();
				CustomToast.showToast(UpdateEmailActivity.this, "修改成功", 3000);
			} else {
				// Error 600002 sends the user to LoginActivity; any other failure shows the
				// message saved by the matching catch block.
				if (code == 600002) {// 账号异常
					Intent login = new Intent(UpdateEmailActivity.this,
							LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(UpdateEmailActivity.this, "账号异常",
							3000);
				} else
					CustomToast.showToast(UpdateEmailActivity.this, msg, 3000);
			}
			// Sits outside both branches, so the dialog shown in onPreExecute is closed whether
			// the save succeeded or failed.
			CustomProgressDialog.dismiss(UpdateEmailActivity.this);
		}
	}

}
