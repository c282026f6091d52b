/*
 * Handles the first step of changing the login password: it sends a verification code to the phone
 * stored with the user entity and checks the typed code before ResetPwdsActivity opens. The user
 * is loaded from preferences in onCreate, before initView reads its telePhone. Pressing get-code
 * starts the 60-second countdown and GetCodeAsyncTask, whose response is kept in code. Pressing
 * next compares the input with code and, on a match, closes this screen and opens the next one.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.TimeCount;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;

import org.json.JSONException;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "ResetPwdActivity";
    private EditText mRegisterInvitationCode;
    private TextView mGetVerificationCode;
    private TextView mNext;
    private UserEntity userEntity;
    private TextView mTvResetTel;
    private TimeCount timeCount;
    /**
     * Stays null until a request succeeds, and equals(null) is false, so next is refused until
     * then.
     */
    private String code = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_resetpwd);
        setTitle("修改登录密码");
        // Must run before initView, which shows userEntity.telePhone in the header text.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
        registerListener();

        // Created after initView so that mGetVerificationCode has already been looked up when it
        // is handed to the timer.
        timeCount = new TimeCount(60 * 1000, 1000, mGetVerificationCode);
    }


    private void initView() {
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetPwdActivity.this.finish();

            }
        });
        hideBtnRight();
        mRegisterInvitationCode = (EditText) findViewById(R.id.et_reset_old);
        mGetVerificationCode = (TextView) findViewById(R.id.get_verification_code);
        mTvResetTel = (TextView) findViewById(R.id.tv_reset_tel);
        mTvResetTel.setText("已绑定手机：" + userEntity.telePhone);
        mNext = (TextView) findViewById(R.id.next);
    }

    public void registerListener() {
        mGetVerificationCode.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.get_verification_code:
                // The countdown starts before the request and runs whether or not the code
                // arrives.
                timeCount.start();
                // Uses the same endpoint as sign-up, but with type=4 and the stored number instead
                // of typed input.
                new GetCodeAsyncTask().execute(Constant.getCode + "tel=" + userEntity.telePhone + "&type=4");
                break;
            case R.id.next:
                // The input is not trimmed here, so "1234 " does not match a stored "1234".
                if (mRegisterInvitationCode.getText().toString().equals(code)) {
                    // Finishing this screen before opening the next one means that going back from
                    // there skips this step.
                    finish();
                    Intent intent = new Intent(ResetPwdActivity.this, ResetPwdsActivity.class);
                    startActivity(intent);
                } else {
                    CustomToast.showToast(this, "验证码输入有误...", 3000);
                }
                break;
            default:
                break;
        }
    }

    class GetCodeAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String s;
        String msg;

        @Override
        protected Boolean doInBackground(String... strings) {
            // Becomes true only when HttpUtils.get returns without throwing; each catch instead
            // puts a user-facing message in msg.
            Boolean mResult = false;
            try {
                LogUtil.e(TAG, "获取验证码   请求   = " + strings[0]);
                s = HttpUtils.get(strings[0]);
                mResult = true;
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
            return mResult;
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // The whole response string becomes the expected code that the next button checks
                // against.
                code = s;
                CustomToast.showToast(ResetPwdActivity.this, "验证码发送成功", 3000);
            } else {
                CustomToast.showToast(ResetPwdActivity.this, msg, 3000);
            }
        }
    }
}
