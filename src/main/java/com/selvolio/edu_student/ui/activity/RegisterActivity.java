/*
 * Runs the first step of sign-up: the user types a phone number, asks for a verification code and,
 * if the typed code matches the one the server returned, moves on to the password screen. Typing
 * drives the UI through onTextChanged, which caches the number and enables the get-code button
 * only for a valid mobile number. Pressing that button runs two background tasks in sequence.
 * GetIsTellAsyncTask calls the phone-check endpoint and, on success, starts the 60-second
 * countdown and launches GetCodeAsyncTask, which stores the returned code in mVerifyCode_server.
 * The next button compares that stored code with the input and passes both the number and the code
 * on.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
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
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.TimeCount;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.IOException;

import org.json.JSONException;

/**
 * 输入手机号注册登录页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Set only in onTextChanged, so it stays null until the number box is first edited.
     */
    private String mInputPhoneNumber;//输入的手机号码
    /**
     * Receives the raw response of the phone-check request, which is null when that request threw.
     */
    private String mOpenId = "";
    /**
     * Created in initData and cancelled in onDestroy.
     */
    private TimeCount mTimeCount;
    /**
     * Starts empty and is filled only by a successful GetCodeAsyncTask; goToSetNewPassworld also
     * rejects empty input, so an empty pair never counts as a match.
     */
    private String mVerifyCode_server = "";
    @Bind(R.id.register_phone_number)
    EditText registerPhoneNumber;
    @Bind(R.id.phone_num_delete)
    ImageView phoneNumDelete;
    @Bind(R.id.input_verification_code)
    EditText inputVerificationCode;
    @Bind(R.id.get_verification_code)
    TextView getVerificationCode;
    @Bind(R.id.button_nextPage)
    Button buttonNextPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        // initView binds the views, so it has to run before initData, which hands
        // getVerificationCode to the timer, and before registerListener, which attaches listeners
        // to the bound fields.
        initView();
        initData();
        registerListener();
    }

    private void registerListener() {
        registerPhoneNumber.addTextChangedListener(this);
        phoneNumDelete.setOnClickListener(this);
        buttonNextPage.setOnClickListener(this);
        getVerificationCode.setOnClickListener(this);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.finish();
            }
        });
    }

    private void initData() {
        // Counts 60000 ms in steps of 1000 ms; each tick shows whole seconds left by integer
        // division, e.g. 45300 ms gives 45.
        mTimeCount = new TimeCount(60000, 1000, getVerificationCode) {//构造CountDownTimer对象
            @Override
            public void onTick(long millisUntilFinished) {
                // ButterKnife.unbind in onDestroy nulls this field, so both callbacks check it
                // before touching the view.
                if (getVerificationCode != null) {
                    getVerificationCode.setEnabled(false);
                    getVerificationCode.setTextColor(getResources().getColor(R.color.details_grey));
                    getVerificationCode.setText(millisUntilFinished / 1000 + "秒后重发");
                }
            }

            @Override
            public void onFinish() {
                if (getVerificationCode != null) {
                    getVerificationCode.setText("获取验证码");
                    getVerificationCode.setTextColor(getResources().getColor(R.color.all_red));
                    getVerificationCode.setEnabled(true);
                }
            }
        };
    }

    private void initView() {
        setContentLayout(R.layout.activity_register);
        ButterKnife.bind(this);
        setTitle("立即注册");
        this.hideBtnRight();
        // Starting state: the delete icon is hidden and the get-code button is grey and disabled
        // until onTextChanged sees a valid number.
        phoneNumDelete.setVisibility(View.INVISIBLE);
        getVerificationCode.setEnabled(false);
        getVerificationCode.setTextColor(getResources().getColor(R.color.details_grey));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_num_delete:
                // Clearing the text fires onTextChanged, which empties mInputPhoneNumber, hides
                // this icon and disables the get-code button.
                registerPhoneNumber.setText("");
                break;
            case R.id.get_verification_code://获取验证码之前判断手机号码是否已注册过
                isPhoneNumExistAndGetCode();
                break;
            case R.id.button_nextPage:
                goToSetNewPassworld();//点击“下一步”，前往设置密码页面
                break;
            default:
                break;
        }
    }

    /**
     * 进入设置密码界面
     */
    private void goToSetNewPassworld() {
        String inputCode = inputVerificationCode.getText().toString().trim();
        // Input is trimmed first, so "1234 " matches a stored "1234"; the emptiness check stops an
        // empty input from matching the empty initial value.
        if (mVerifyCode_server.equals(inputCode) && !TextUtils.isEmpty(inputCode)) {//比较验证码
            Intent intent = new Intent(this, RegisterAndSetNewPassworld.class);
            // The receiving screen reads this array by index: 0 is the phone number, 1 is the
            // code.
            String[] strings = {mInputPhoneNumber, mVerifyCode_server};
            intent.putExtra("forNewPassInfo", strings);
            startActivity(intent);
        } else {
            CustomToast.showToast(this, "您输入的验证码有误！", 3000);
        }
    }

    /**
     * 判断手机号码是否已经注册过了
     */
    private void isPhoneNumExistAndGetCode() {
        // The number is checked again here even though the button is enabled only for a valid
        // number.
        if (StringUtil.isMobileNO(mInputPhoneNumber)) {
            // The dialog shown here is dismissed in GetIsTellAsyncTask.onPostExecute on both
            // success and failure.
            CustomProgressDialog.show(this);
            new GetIsTellAsyncTask().execute(Constant.verifyphone + "tel=" + mInputPhoneNumber);
        } else {
            CustomToast.showToast(this, "电话号码格式不正确！", 3000);
        }
    }

    /**
     * 编辑框改变前
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 编辑框正在改变的时候
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s and trims it, so surrounding spaces never reach the
        // validity check or the request URL.
        mInputPhoneNumber = registerPhoneNumber.getText().toString().trim();
        if (!TextUtils.isEmpty(mInputPhoneNumber)) {
            phoneNumDelete.setVisibility(View.VISIBLE);
        } else {
            phoneNumDelete.setVisibility(View.INVISIBLE);
        }

        // The button colour follows its enabled state: red when a valid number is present, grey
        // otherwise.
        if (StringUtil.isMobileNO(mInputPhoneNumber)) {//在输入框中输入正确的手机号码之后，设置获取验证码按钮可点击
            getVerificationCode.setTextColor(getResources().getColor(R.color.all_red));
            getVerificationCode.setEnabled(true);
        } else {
            getVerificationCode.setTextColor(getResources().getColor(R.color.details_grey));
            getVerificationCode.setEnabled(false);
        }
    }

    /**
     * 编辑框改变后
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding first and then cancelling the timer leaves later timer callbacks with null
        // views, which their null checks skip.
        ButterKnife.unbind(this);
        mTimeCount.cancel();
    }

    /**
     * 检查手机号是否已经注册异步任务
     */
    class GetIsTellAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String mResult;
        String msg;

        @Override
        protected Boolean doInBackground(String... strings) {
            // Becomes true only when HttpUtils.get returns without throwing; each catch instead
            // puts a user-facing message in msg.
            Boolean result = false;
            try {
                LogUtil.d(RegisterActivity.this, strings[0]);
                mResult = HttpUtils.get(strings[0]);
                LogUtil.d(RegisterActivity.this, mResult);
                result = true;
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
            return result;
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // After a failed request mResult was never set, so mOpenId becomes null and the
            // isEmpty check below lets the error message show.
            mOpenId = mResult;
            if (aBoolean) {
                /**
                 * 请求成功，开始计时并获取验证码
                 */
                mTimeCount.start();
                new GetCodeAsyncTask().execute(mInputPhoneNumber);//获取验证码

            } else {
                if (TextUtils.isEmpty(mOpenId)) {
                    CustomToast.showToast(RegisterActivity.this, msg, 3000);
                }
            }
            // Runs on both paths, closing the dialog opened in isPhoneNumExistAndGetCode.
            CustomProgressDialog.dismiss(RegisterActivity.this);
        }
    }

    /**
     * 获取验证码异步任务
     */
    class GetCodeAsyncTask extends AsyncTask<String, Void, Boolean> {

        private String respond;

        private String msg;

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean result = false;
            // The query carries the number and a fixed type=1; ResetPwdActivity calls the same
            // endpoint with type=4.
            String urlTxt = Constant.getCode + "tel=" + params[0] + "&type=1";
            try {
                respond = HttpUtils.get(urlTxt);
                result = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // The whole response string becomes the code that goToSetNewPassworld compares
                // with the input.
                mVerifyCode_server = respond;//获取服务器返回的验证码
                CustomToast.showToast(RegisterActivity.this, "验证码获取成功", 3000);
            } else {
                // On failure mVerifyCode_server keeps its previous value.
                CustomToast.showToast(RegisterActivity.this, msg, 3000);
            }
            super.onPostExecute(aBoolean);
        }
    }
}
