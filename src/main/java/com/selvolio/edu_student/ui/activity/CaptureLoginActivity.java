/*
 * Confirms a login started by scanning a QR code. The uuid from the launching intent, the stored
 * user's telephone and the stored password are sent as a JSON POST. The login button runs this
 * request and the cancel button closes the screen. When the result arrives, the screen closes only
 * if the response text is exactly "扫码登录". A toast then shows either the server's text or the error
 * message.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码页面登录
 */

public class CaptureLoginActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "CaptureLoginActivity";

    private UserEntity userEntity;
    private String uuid;
    private TextView mCaptureLoginLogin;
    private TextView mCaptureLoginCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_capture_login);
        MyApplication.getInstance().addActvity(this);
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        // The uuid extra is sent unchanged as the request's "uuid" field.
        uuid = getIntent().getStringExtra("uuid");
        initView();
        registerListener();
    }

    public void initView() {
        setTitle("扫码二维码登录");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCaptureLoginLogin = (TextView) findViewById(R.id.capture_login_login);
        mCaptureLoginCancel = (TextView) findViewById(R.id.capture_login_cancel);
    }

    public void registerListener() {
        mCaptureLoginLogin.setOnClickListener(this);
        mCaptureLoginCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.capture_login_login:
                new QrcodeandUserAsynTask().execute("");
                break;
            case R.id.capture_login_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    //   请求扫码登录
    class QrcodeandUserAsynTask extends AsyncTask<String, Void, Boolean> {
        String msg = null;
        private String urlString;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                JSONObject jsonObject = new JSONObject();
                // A failure while adding fields is only logged, and the object is still posted
                // with the fields added so far.
                try {
                    jsonObject.put("uuid", uuid);
                    jsonObject.put("telephone", userEntity.telePhone);
                    // The password comes from the USER_PASSWORD preference and is an empty string
                    // when that preference is unset.
                    jsonObject.put("password", PreferenceUtils.getPrefString(CaptureLoginActivity.this, "USER_PASSWORD", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The server's response text is kept for the close check and the toast.
                urlString = HttpUtils.doPost(Constant.qrcodeanduser, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
            }
            // Every path returns true, so which case happened is known only from whether msg was
            // set.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                // Only this exact response closes the screen; any other text leaves it open with
                // the toast.
                if ("扫码登录".equals(urlString)) {
                    finish();
                }
                // msg stays null when the server answered; its answer is shown then
                CustomToast.showToast(CaptureLoginActivity.this, msg == null ? urlString : msg, 3000);
            } else {
                CustomToast.showToast(CaptureLoginActivity.this, msg, 3000);
            }
        }
    }
}
