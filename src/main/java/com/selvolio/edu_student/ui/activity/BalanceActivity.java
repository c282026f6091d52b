/*
 * Account screen with entries that open the screens for buying answer time and for viewing one's
 * own answer time, plus a right title button that opens TradingRecordActivity. onCreate loads the
 * saved UserEntity from preferences and wires these clicks, with the back button handled through
 * onClick. The inner task fetches the remaining time using the user's token and openId and writes
 * "N 分钟" into mBalanceTime; onCreate does not start it.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.AnswerParser;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;

import org.json.JSONException;

/**
 * 账户管理界面
 * 功能：
 * 跳转到购买答疑时间界面和我的答疑时间界面
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {

    private String TAG = "BalanceActivity";

    private TextView mBalanceTime;
    /**
     * Read once in onCreate and may be null, in which case the task makes no request.
     */
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_balance);
        MyApplication.getInstance().addActvity(this);
        setTitle("账户管理");
        // Stored under the same name for both the preference file and the key.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        getContentLayout().setBackground(getResources().getDrawable(R.drawable.ic_activity_bg));
        RelativeLayout buyAnswerTime = (RelativeLayout) findViewById(R.id.layout_buyAnswerTime);
        RelativeLayout myAnswerTime = (RelativeLayout) findViewById(R.id.layout_myAnswerTime);
        mBalanceTime = (TextView) findViewById(R.id.balance_time);
        buyAnswerTime.setOnClickListener(this);
        // The base_btn_back case in onClick handles this button.
        this.getBtn_Left().setOnClickListener(this);
        myAnswerTime.setOnClickListener(this);
        getBtn_Right().setText("消费记录");
        getBtn_Right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(BalanceActivity.this,TradingRecordActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //进入我的答疑时间界面。
            case R.id.layout_myAnswerTime:
                Intent intent = new Intent(BalanceActivity.this, MyHoursActivity.class);
                startActivity(intent);
                break;
            //进入购买答疑时间界面。
            case R.id.layout_buyAnswerTime:
                startActivity(new Intent(BalanceActivity.this, BuyAnswerTimeActivity.class));
                break;
            case R.id.base_btn_back:
                finish();
                break;
        }
    }

    /**
     * 异步访问网络获取答疑余额。暂时没使用
     */
    class GetRemainAnswerTimeAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
             * 请求结果
             */
        String s;
        /**
             * 请求错误码及错误信息
             */
        int code;
        String msg;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if (userEntity != null) {
                    // Concatenating with "" turns a null token or openId into the text "null".
                    s = HttpUtils.get(userEntity.token + "", userEntity.openId + "", params[0]);
                }
                // Also returns true when userEntity is null, leaving s null for onPostExecute.
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                msg = e.getMessage();
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                LogUtil.e(TAG, s);
                // Remaining minutes parsed from the reply and shown with the unit appended.
                String reMainTime = AnswerParser.getRemainTime(s);
                mBalanceTime.setText(reMainTime + " 分钟");
            } else {
                // Error number 600002 sends the user to LoginActivity, as AnswerTopicActivity
                // does.
                if (code == 600002) {
                    Intent login = new Intent(BalanceActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(BalanceActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(BalanceActivity.this, msg, 3000);
                }

            }

        }
    }
}
