/*
 * Runs the login screen: it registers itself with the application, inflates and binds its layout,
 * and sends clicks on the login, register, forgot-password and back views through one listener. A
 * login click trims and checks the phone number and password. It then shows a progress dialog and
 * starts LoginTask with a JSON request, the phone number and the MD5 hex of the password. The
 * hardware back key calls the application's exit before the default handling.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.main.LoginTask;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.MD5;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends AppCompatActivity implements  View.OnClickListener {
	@Bind(R.id.login_yijiajiao)
	ImageView loginYijiajiao;
	@Bind(R.id.login_num_input)
	EditText loginNumInput;
	@Bind(R.id.login_password_input)
	EditText loginPasswordInput;
	@Bind(R.id.login_button)
	Button loginButton;
	@Bind(R.id.view2)
	View view2;
	@Bind(R.id.login_register)
	TextView loginRegister;
	@Bind(R.id.forget_passworld)
	TextView forgetPassworld;
	@Bind(R.id.back_btn)
	LinearLayout back_btn;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActvity(LoginActivity.this);
		// Reads the flag with true as the default; a stored false is reset to true, so the flag is
		// true after this step.
		boolean mIsLoginBack = PreferenceUtils.getPrefBoolean(this, Constant.FIRST_LOGIN_FLAG, true);
		if (!mIsLoginBack) {
			PreferenceUtils.setPrefBoolean(this, Constant.FIRST_LOGIN_FLAG, true);
		}
		// initView must run before registerListener, since the view fields stay null until
		// ButterKnife.bind fills them.
		initView();
		registerListener();
	}

	private void registerListener() {
		loginButton.setOnClickListener(this);
		loginRegister.setOnClickListener(this);
		forgetPassworld.setOnClickListener(this);
		back_btn.setOnClickListener(this);

	}

	private void initView() {
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// The on-screen back view only finishes this activity, unlike the hardware back key
			// handled in onKeyDown.
			finish();
			break;
		case R.id.login_button:// 登录
			// Inputs are trimmed first, so a value of only spaces counts as empty and shows the
			// message below.
			String str_mobile = loginNumInput.getText().toString().trim();
			String str_password = loginPasswordInput.getText().toString().trim();
			if (str_mobile.equals("")) {
				CustomToast.showToast(this, "手机号不能为空", 3000);
				return;
		 	}
			if (str_password.equals("")) {
				CustomToast.showToast(this, "密码不能为空", 3000);
				return;
			}
			if (StringUtil.isMobileNO(str_mobile)) {
				CustomProgressDialog.show(this);
            	// getLoginData reads and trims the same fields again and hashes the password
            	// itself, so the JSON holds the same phone and hash as the two extra arguments.
            	new LoginTask(LoginActivity.this, MainActivity.class, 0).execute(getLoginData(),str_mobile,MD5.hexdigest(str_password));
			} else {
				CustomToast.showToast(this, "您输入的手机号码格式不正确", 3000);
				return;
			}
			break;
		case R.id.login_register:// 注册
			Intent intent2 = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(intent2);
			break;
		case R.id.forget_passworld: // 忘记密码
			Intent intent3 = new Intent(LoginActivity.this, ForgetPassActivity.class);
			startActivity(intent3);
			break;
		default:
			break;
		}

	}
	/**
	 * 获取登录的数据
	 * 
	 * @return 登录请求的 JSON 字符串，出错时为 null
	 */
	private String getLoginData() {
		String edname = loginNumInput.getText().toString().trim();
		String edpass = loginPasswordInput.getText().toString().trim();
		// Stays null if building the JSON throws, and that null is passed on to LoginTask
		// unchanged.
		String strJson = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("telephone", edname);
			String md5 = MD5.hexdigest(edpass);
			jsonObject.put("password", md5);
			jsonObject.put("client_id", "E-android");
			jsonObject.put("version", "1.0");
			strJson = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strJson;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// After exit the event still goes to super.onKeyDown, whose result is returned.
			MyApplication.getInstance().exit();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields through the ViewBinder when the activity is destroyed.
		ButterKnife.unbind(this);
	}
}
