/*
 * Shows the complaint screen. It sets the title, hides the right title button and makes the back
 * button close the screen.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.HttpUtils;

import java.io.IOException;

import org.json.JSONException;

/**
 * 投诉页面
 */

public class ComplaintActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_complaint);
        MyApplication.getInstance().addActvity(this);
        initView();
        registerListener();
    }


    public void initView() {
        setTitle("投诉");
        // Only the left button stays active, and it is the only view this screen listens to.
        hideBtnRight();
    }

    public void registerListener() {
        // The activity is the click listener, so the switch in onClick decides what happens.
        getBtn_Left().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from the view with id base_btn_back finishes the screen; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    //请求科目
    class SendComplaintAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String s;
        int code;
        String msg;

        @Override
        protected Boolean doInBackground(String... params) {
            boolean b = false;
            try {
                s = HttpUtils.getSubjectByGrade(params[0].toString());
                b = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                msg = e.getMessage();
                b = false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                b = false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                b = false;
            }

            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                if (code == 600002) {
                    Intent login = new Intent(ComplaintActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(ComplaintActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(ComplaintActivity.this, msg, 3000);
                }
            }
        }
    }
}
