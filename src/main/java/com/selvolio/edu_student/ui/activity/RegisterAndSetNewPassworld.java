/*
 * Runs the second step of sign-up: it takes the phone number and server code handed over by
 * RegisterActivity, asks for the password twice, registers the account and then logs in. onClick
 * requires both entries to be non-empty and equal, builds the JSON body with getInfo and posts it
 * in RegisterAsyncTask. On success the account and the MD5 digest of the password are saved to
 * preferences, and LoginTask is started with a login JSON and MainActivity as its target.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.main.LoginTask;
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

public class RegisterAndSetNewPassworld extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.input_newpassworld)
    EditText inputNewpassworld;
    @Bind(R.id.confirm_newpassworld)
    EditText confirmNewpassworld;
    @Bind(R.id.button_confirm)
    Button buttonConfirm;
    /**
     * Both fields are set in onClick just before the task starts and are read later by getInfo and
     * onPostExecute.
     */
    private String mNewPassworld, mConfirmNewPassworld;
    /**
     * Taken from the intent extra: index 0 holds the phone number and index 1 the code; the field
     * is null if the extra is absent.
     */
    private String[] mForNewPassInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        this.initView();
        // initView binds the views before registerListener attaches listeners to them.
        this.initData();
        this.registerListener();
    }

    private void initData() {
        Intent intent = getIntent();
        mForNewPassInfos = intent.getStringArrayExtra("forNewPassInfo");
    }

    private void registerListener() {
        getBtn_Left().setOnClickListener(this);
        buttonConfirm.setOnClickListener(this);
    }

    /**
     * Builds the registration body from the intent data and the confirmed password, returning null
     * if any put throws; mConfirmNewPassworld must already be set by onClick.
     */
    private String getInfo() {
        JSONObject jsonObject = new JSONObject();
        String mInfo = null;
        try {
            jsonObject.put("telephone", mForNewPassInfos[0]);//手机号码
            // The password is sent as an MD5 hex digest, not as typed.
            jsonObject.put("password", MD5.hexdigest(mConfirmNewPassworld));//密码
            jsonObject.put("verify_code", mForNewPassInfos[1]);//服务器发来的验证码
            jsonObject.put("invite_code", "");//邀请码
            jsonObject.put("client_id", "E-android");
            jsonObject.put("version", "1.0");
            mInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInfo;

    }

    private void initView() {
        setContentLayout(R.layout.activity_registerandsetnew);
        ButterKnife.bind(this);
        setTitle("立即注册");
        this.hideBtnRight();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The left button registered in registerListener reaches this case when its id is
            // base_btn_back.
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.button_confirm:
                mNewPassworld = inputNewpassworld.getText().toString().trim();
                mConfirmNewPassworld = confirmNewpassworld.getText().toString().trim();
                // Both entries are trimmed first, so an input of only spaces counts as empty.
                if (TextUtils.isEmpty(mNewPassworld) || TextUtils.isEmpty(mConfirmNewPassworld)) {
                    CustomToast.showToast(this, "密码不能为空！", 3000);
                } else if (!TextUtils.equals(mNewPassworld, mConfirmNewPassworld)) {
                    CustomToast.showToast(this, "两次输入的密码不一致！", 3000);
                } else {
                    // getInfo runs on the UI thread, and its string is handed to the task as
                    // params[0].
                    new RegisterAsyncTask().execute(getInfo());
                }
                break;
            default:
                break;
        }
    }

    class RegisterAsyncTask extends AsyncTask<String, Void, Boolean> {
        private String msg;
        String result;

        @Override
        protected Boolean doInBackground(String... params) {
            // Becomes true only when doPost returns without throwing; each catch instead sets a
            // message for the toast.
            Boolean mResult = false;
            try {
                result = HttpUtils.doPost(Constant.register, params[0]);
                LogUtil.d(RegisterAndSetNewPassworld.this, result);
                mResult = true;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
            }
            return mResult;
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // The saved password is the same digest that was sent at registration, so a later
                // automatic login can reuse it.
                PreferenceUtils.setPrefString(RegisterAndSetNewPassworld.this, "USER_ACCOUNT", mForNewPassInfos[0]);
                PreferenceUtils.setPrefString(RegisterAndSetNewPassworld.this, "USER_PASSWORD", MD5.hexdigest(mConfirmNewPassworld));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("telephone", mForNewPassInfos[0]);
                    jsonObject.put("password", MD5.hexdigest(mConfirmNewPassworld));
                    jsonObject.put("client_id", "E-android");
                    jsonObject.put("version", "1.0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // LoginTask receives the login JSON, the phone number and the hashed password, in
                // that order.
                new LoginTask(RegisterAndSetNewPassworld.this, MainActivity.class, 0).execute(jsonObject.toString(), mForNewPassInfos[0], MD5.hexdigest(mConfirmNewPassworld));
            } else {
                CustomToast.showToast(RegisterAndSetNewPassworld.this, msg, 3000);
            }
            CustomProgressDialog.dismiss(RegisterAndSetNewPassworld.this);
            super.onPostExecute(aBoolean);
        }
    }
}
