/*
 * Lets the user edit the name in the cached user profile and save it to the server. onCreate loads
 * the UserEntity stored in preferences under "USER_ENTITY", and initView fills the field and sets
 * up the back and save buttons. Save rejects a blank name. Otherwise UpUserInfoAsyncTask sends the
 * full profile with the new name on a worker thread. After a successful request, onPostExecute
 * updates the cached entity and preferences and returns result code 1.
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
 * 修改用户姓名
 */
public class UpdateNameActivity extends BaseActivity {

	private EditText mInputName;
	/**
	 * Holds the trimmed name from onPreExecute. doInBackground sends it and onPostExecute saves
	 * it, so the value stored locally matches the one sent.
	 */
	private String mInputText;
	private UserEntity userEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_update_name);
		MyApplication.getInstance().addActvity(this);
		userEntity = PreferenceUtils.getObject(this, "USER_ENTITY",
				"USER_ENTITY", UserEntity.class);
		
		initView();
	}

	public void initView() {
		setTitle("我的姓名");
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
				// The empty check uses the trimmed text, so input made only of spaces is rejected.
				// onPreExecute trims it the same way before it is sent.
				if (mInputName.getText().toString().trim().equals("")) {
					CustomToast.showToast(UpdateNameActivity.this, "姓名不能为空！",
							3000);
				} else {
					new UpUserInfoAsyncTask().execute();
				}
			}
		});
		mInputName = (EditText) findViewById(R.id.input_name);
		if (null != userEntity.name) {
			mInputName.setText("" + userEntity.name);
			// Moves the cursor to the end of the prefilled name so new typing is appended.
			mInputName.setSelection(userEntity.name.length());
		}
	}

	// Submits the updated name with the rest of the user profile
	class UpUserInfoAsyncTask extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Set only from ApiException.errno. For JSON or IO failures it keeps its default 0, which
		 * leads to the generic message toast.
		 */
		int code;
		String msg;
		String s;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			CustomProgressDialog.show(UpdateNameActivity.this);
			// Captured on the UI thread before doInBackground starts, so the worker thread never
			// reads the EditText.
			mInputText = mInputName.getText().toString().trim();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// One tag value serves both the request body and the tag argument of postAsyncExecute,
			// so the two always match.
			String oTag = StringUtil.makeNumbers();
			User user = new User();
			user.setCmd("Complete");
			user.setOpenId("" + userEntity.openId);
			user.setTag(oTag);
			user.setToken("" + userEntity.token);

			// The request carries the full profile: the cached values go out unchanged, and only
			// the name comes from the input.
			UParams up = new UParams();
			up.setUserOpenId(userEntity.openId);
			up.setName(mInputText);
			up.setUserOpenId(userEntity.openId);
			up.setSex(userEntity.sex);
			up.setBirthday(userEntity.birthday);
			up.setSchool(userEntity.school);
			up.setMail(userEntity.mail);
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
				// Success means only that postAsyncExecute returned without throwing; the response
				// string is kept in s.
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
				userEntity.name = mInputText;
				PreferenceUtils.setObject(UpdateNameActivity.this, "USER_ENTITY","USER_ENTITY", userEntity);
				// Hands result code 1 and this screen's Intent back to the Activity that started
				// it.
				UpdateNameActivity.this.setResult(1, getIntent());
				// The toast after finish() still works because finish() does not destroy the
				// Activity at once.
				finish();
				CustomToast.showToast(UpdateNameActivity.this, "修改成功", 3000);
			} else {
				// Code 600002 opens the login screen; other errors show msg, which each catch
				// block filled in.
				if (code == 600002) {// 账号异常
					Intent login = new Intent(UpdateNameActivity.this,
							LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(UpdateNameActivity.this, "账号异常", 3000);
				} else
					CustomToast.showToast(UpdateNameActivity.this, msg, 3000);
			}
			// Reached on both paths, so the progress dialog never stays on screen after the task
			// ends.
			CustomProgressDialog.dismiss(UpdateNameActivity.this);
		}
	}
}
