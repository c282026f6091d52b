/*
 * Runs the forgot-password screen: the user types a phone number, asks for an SMS code, then
 * submits that code with a new password. Typing keeps the shared mInputPhoneNum current and
 * enables the code button only for numbers StringUtil.isMobileNO accepts. A tap on that button
 * checks the number with GetIsTellAsyncTask; on success it starts the countdown and calls
 * getVerifyPhoneCode. Confirm sends the number and code to the verify endpoint, and only a status
 * of 1 lets GetResetPassAsyncTask send the hashed new password and close the screen. Each chain
 * shows a progress dialog, which its last step dismisses.
 */
package com.selvolio.edu_student.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.VerifyPhoneCode;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.TimeCount;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.MD5;
import com.selvolio.edu_student.utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    @Bind(R.id.forgetpass_phone_number)
    EditText forgetpassPhoneNumber;
    @Bind(R.id.get_verification_code)
    TextView getVerificationCode;
    @Bind(R.id.input_verification_code)
    EditText inputVerificationCode;
    @Bind(R.id.forget_setnewpassworld)
    EditText forgetSetnewpassworld;
    @Bind(R.id.button_confirm)
    Button buttonConfirm;
    @Bind(R.id.phone_num_delete)
    ImageView phoneNumDelete;
    /**
     * Countdown that locks the code button between requests. It is created in initData and
     * cancelled in onDestroy.
     */
    private TimeCount mTimeCount;
    /**
     * Body of the last successful GetIsTellAsyncTask response. While it is non-empty, later lookup
     * failures show no toast.
     */
    private String mOpenId = "";
    /**
     * Trimmed phone number, refreshed by onTextChanged on every edit. It is null until the first
     * edit, which TextUtils.isEmpty treats as empty.
     */
    private String mInputPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        // initView must run before initData and registerListener, because the ButterKnife.bind
        // call inside it fills the view fields those two read.
        initView();
        initData();

        registerListener();

    }

    private void initData() {
        // 60000 ms in total with a tick every 1000 ms. onTick shows whole seconds by integer
        // division, e.g. 42500 ms left shows 42.
        mTimeCount = new TimeCount(60000, 1000, getVerificationCode) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The field is null once ButterKnife.unbind has run in onDestroy, so a late tick
                // must not touch it.
                if (getVerificationCode != null) {
                    getVerificationCode.setEnabled(false);
                    getVerificationCode.setTextColor(getResources().getColor(R.color.details_grey));
                    getVerificationCode.setText((millisUntilFinished / 1000) + "秒后重发");
                }
            }

            @Override
            public void onFinish() {
                // Restores the red, enabled state so another code can be requested.
                if (getVerificationCode != null) {
                    getVerificationCode.setText("获取验证码");
                    getVerificationCode.setTextColor(getResources().getColor(R.color.all_red));
                    getVerificationCode.setEnabled(true);
                }

            }
        };

    }

    private void registerListener() {
        getVerificationCode.setOnClickListener(this);
        buttonConfirm.setOnClickListener(this);
        forgetpassPhoneNumber.addTextChangedListener(this);
        phoneNumDelete.setOnClickListener(this);
        // The title bar's left button just closes the screen, without sending any request.
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        setContentLayout(R.layout.activity_forget_pass);
        ButterKnife.bind(this);
        setTitle("忘记密码");
        hideBtnRight();
        // The screen starts with the clear icon hidden and the code button disabled. onTextChanged
        // switches both as soon as the number changes.
        phoneNumDelete.setVisibility(View.INVISIBLE);
        getVerificationCode.setTextColor(getResources().getColor(R.color.details_grey));
        getVerificationCode.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Each of the three registered views maps to one action. The back button has its own
        // listener, so it never reaches this switch.
        switch (v.getId()) {
            case R.id.phone_num_delete:
                // Clearing the text fires onTextChanged, which hides this icon again and disables
                // the code button.
                forgetpassPhoneNumber.setText("");
                break;
            case R.id.get_verification_code:
                isPhoneNumberExistAndGetCode();
                break;
            case R.id.button_confirm:
                isCodeRightAndSetNewPassworld();
                break;
        }
    }

    /**
     * Picks the first case that matches. If all three fields are filled, the check request is
     * sent; otherwise an empty new password takes priority over an empty phone or code. E.g. code
     * "" with password "abc123" gives the phone/code message, while code "" with password "" gives
     * the password message.
     */
    private void isCodeRightAndSetNewPassworld() {
        final String inputCode = inputVerificationCode.getText().toString().trim();
        final String newPassworld = forgetSetnewpassworld.getText().toString().trim();
        if (!TextUtils.isEmpty(inputCode) && !TextUtils.isEmpty(mInputPhoneNum) && !TextUtils.isEmpty(newPassworld)) {
            checkVertifyPhoneCode(inputCode, newPassworld);
        } else if (TextUtils.isEmpty(newPassworld)) {
            CustomToast.showToast(this, "新密码不能为空", 3000);
        } else {
            CustomToast.showToast(this, "手机号码或验证码不能为空", 3000);
        }
    }

    private void checkVertifyPhoneCode(String inputCode, final String newPassworld) {
        // The dialog shown here stays up during the reset request. Only the failure branches below
        // dismiss it; on success GetResetPassAsyncTask dismisses it.
        CustomProgressDialog.show(this);
        String url = Constant.checkVerifyPhoneCode;
        LogUtil.e(this, url);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phoneNum", mInputPhoneNum);
            jsonObject.put("phoneCode", inputCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.showToast(ForgetPassActivity.this, "请检查您的网络问题！！！", 3000);
                        CustomProgressDialog.dismiss(ForgetPassActivity.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // The outer envelope uses code "200" for a handled call. Whether the
                            // SMS code matched is in result.status, where 1 means it matched.
                            if (TextUtils.equals("200", code)) {
                                String result = jsonObject.getString("result");
                                VerifyPhoneCode verifyPhoneCode = JsonUtil.parseJsonToBean(result, VerifyPhoneCode.class);
                                if (verifyPhoneCode != null) {
                                    if (verifyPhoneCode.status == 1) {
                                        JSONObject jsonObject1 = new JSONObject();
                                        try {
                                            jsonObject1.put("phoneNum", mInputPhoneNum);
                                            // The new password is sent only as MD5.hexdigest
                                            // output, together with the number that was just
                                            // verified.
                                            jsonObject1.put("password", MD5.hexdigest(newPassworld));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Dismissing the progress dialog is left to this task's
                                        // onPostExecute.
                                        new GetResetPassAsyncTask().execute(jsonObject1.toString());

                                    } else {
                                        CustomToast.showToast(ForgetPassActivity.this, verifyPhoneCode.message, 3000);
                                        CustomProgressDialog.dismiss(ForgetPassActivity.this);
                                    }
                                } else {
                                    CustomToast.showToast(ForgetPassActivity.this, "数据异常", 3000);
                                    CustomProgressDialog.dismiss(ForgetPassActivity.this);
                                }
                            } else {
                                CustomToast.showToast(ForgetPassActivity.this, jsonObject.getString("message"), 3000);
                                CustomProgressDialog.dismiss(ForgetPassActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomToast.showToast(ForgetPassActivity.this, "数据异常", 3000);
                            CustomProgressDialog.dismiss(ForgetPassActivity.this);
                        }
                    }
                });
    }

    private void isPhoneNumberExistAndGetCode() {
        // GetIsTellAsyncTask.onPostExecute dismisses this dialog whether the lookup succeeds or
        // fails.
        CustomProgressDialog.show(this);
        // The button is enabled only after isMobileNO accepted the typed number, so the query
        // carries that number.
        new GetIsTellAsyncTask().execute(Constant.isTell + "telephone=" + mInputPhoneNum);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-reads the whole field on every edit instead of using s, which keeps mInputPhoneNum
        // equal to the trimmed visible text.
        mInputPhoneNum = forgetpassPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(mInputPhoneNum)) {
            phoneNumDelete.setVisibility(View.INVISIBLE);
        } else {
            phoneNumDelete.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isMobileNO(mInputPhoneNum)) {
            getVerificationCode.setTextColor(getResources().getColor(R.color.all_red));
            getVerificationCode.setEnabled(true);
        } else {
            getVerificationCode.setTextColor(getResources().getColor(R.color.details_grey));
            getVerificationCode.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {


    }

    /**
     * Sends the number to the SMS endpoint without a progress dialog, because the lookup that
     * calls it has already dismissed its own. Only status 1 shows the server's message. Other
     * statuses inside a "200" envelope give no feedback, and the countdown keeps running.
     */
    private void getVerifyPhoneCode() {
        String url = Constant.getVerifyPhoneCode+ "phoneNum=" + mInputPhoneNum;
        LogUtil.e(this, url);
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.showToast(ForgetPassActivity.this, "数据异常", 3000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if (TextUtils.equals("200", code)) {
                                String result = jsonObject.getString("result");
                                VerifyPhoneCode verifyPhoneCode = JsonUtil.parseJsonToBean(result, VerifyPhoneCode.class);
                                if (verifyPhoneCode == null) {
                                    CustomToast.showToast(ForgetPassActivity.this, "数据异常", 3000);
                                } else if (verifyPhoneCode.status == 1) {
                                    CustomToast.showToast(ForgetPassActivity.this, verifyPhoneCode.message, 3000);
                                }
                            } else {
                                CustomToast.showToast(ForgetPassActivity.this, jsonObject.getString("message"), 3000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustomToast.showToast(ForgetPassActivity.this, "数据异常", 3000);
                        }
                    }
                });
    }

    /**
     * 重设密码
     */
    class GetResetPassAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Raw reset response, written in doInBackground and parsed on the UI thread in
         * onPostExecute.
         */
        String mResponse;
        /**
         * Error text for the toast, set only when doInBackground fails.
         */
        String msg;

        @Override
        protected Boolean doInBackground(String... params) {
            // Each exception type maps to its own toast: ApiException keeps its own message,
            // JSONException gives a request-address message, and IOException gives a network
            // message.
            boolean isInfoSuccess;
            try {
                //请求数据
                mResponse = HttpUtils.doPost(Constant.resetPassWord, params[0]);
                isInfoSuccess = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
                isInfoSuccess = false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                isInfoSuccess = false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                isInfoSuccess = false;
            }
            return isInfoSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                try {
                    JSONObject jsonObject = new JSONObject(mResponse);
                    // Status 1 closes the screen. The server's message is toasted in both
                    // outcomes, so the user also sees why a reset was refused.
                    if (jsonObject.getInt("status") == 1) {
                        finish();
                    }
                    CustomToast.showToast(ForgetPassActivity.this, jsonObject.getString("message"), 3000);
                } catch (Exception e) {
                    e.printStackTrace();
                    CustomToast.showToast(ForgetPassActivity.this, "数据异常", 3000);
                }
            } else {
                CustomToast.showToast(ForgetPassActivity.this, msg, 3000);
            }

            // Runs on every branch and ends the dialog that checkVertifyPhoneCode opened.
            CustomProgressDialog.dismiss(ForgetPassActivity.this);

        }
    }

    /**
     * Looks up the number at the isTell endpoint on a background thread. The response body is kept
     * as mOpenId, and success triggers the countdown and the SMS request.
     */
    class GetIsTellAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String mResult;
        String msg;

        @Override
        protected Boolean doInBackground(String... params) {
            boolean isInfoSuccess;
            try {
                //请求数据
                LogUtil.d(ForgetPassActivity.this, params[0]);
                mResult = HttpUtils.get(params[0]);
                LogUtil.d(ForgetPassActivity.this, mResult);
                isInfoSuccess = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
                isInfoSuccess = false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                isInfoSuccess = false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                isInfoSuccess = false;
            }
            return isInfoSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // If the screen is finishing, no UI work is done, but the dialog is still dismissed
            // below.
            if (!isFinishing()) {
                if (result) {
                    // The countdown starts before the SMS request is sent, so the button stays
                    // locked even if that request fails.
                    mTimeCount.start();
                    LogUtil.e("openId", mResult);
                    mOpenId = mResult;
                    getVerifyPhoneCode();
                } else {
                    // Once one lookup has succeeded, mOpenId stays set and later lookup failures
                    // are silent.
                    if (TextUtils.isEmpty(mOpenId)) {//如果openId为空
                        CustomToast.showToast(ForgetPassActivity.this, msg, 3000);
                    }
                }
            }
            CustomProgressDialog.dismiss(ForgetPassActivity.this);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Stops pending ticks. onTick and onFinish already skip their work once unbind has set the
        // button to null.
        mTimeCount.cancel();//try to disable timer
    }
}
