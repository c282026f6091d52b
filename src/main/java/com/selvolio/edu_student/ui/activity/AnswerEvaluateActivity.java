/*
 * Lets a student rate an answer on three star bars, write a text review and choose whether to stay
 * anonymous, then submits the evaluation. onCreate takes the answer id from the launching intent
 * and the stored user, then wires the views. The send button refuses empty text, shows a progress
 * dialog and starts SendEvaluateAsyncTask. That task packs the bars, text and anonymity flag into
 * a JSON body on a background thread and posts it with the user's token and openId. onPostExecute
 * then announces success through EventBus and closes the screen, opens login on error code 600002,
 * or shows the error text.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.event.EvaluateEventBus;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价
 */
public class AnswerEvaluateActivity extends BaseActivity implements View.OnClickListener{
    private String TAG = "AnswerEvaluateActivity";
    private String answerId;
    private Button mSendEvaluate;
    private EditText mSendEvaluateInput;
    private CheckBox mAnonymityEvaluate;
    private RatingBar mRatingBar1;
    private RatingBar mRatingBar2;
    private RatingBar mRatingBar3;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    /**
     * Loaded from preferences in onCreate; its openId and token identify the user in the submit
     * request.
     */
    private UserEntity userEntity;
    private ToggleButton EvaluatteBtn;
    /**
     * Changed only by the toggle listener in initView; the default 0 is sent when the toggle is
     * never touched.
     */
    private int anonymity = 0;     //是否匿名  0 是不是匿名    1 是匿名

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_evaluate);
        MyApplication.getInstance().addActvity(this);

        // The id arrives under the "AnswerId" extra and is sent to the server as solId.
        answerId = getIntent().getStringExtra("AnswerId");
        //用户信息
        userEntity = PreferenceUtils.getObject(AnswerEvaluateActivity.this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);

        // initView must run before regisListener, because regisListener attaches listeners to the
        // button and input that initView looks up.
        initView();
		regisListener();
	}
	
    public void initView() {
        setTitle("评价");       //标题名字
    	hideBtnRight();
    	getBtn_Left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        mSendEvaluate = (Button) findViewById(R.id.send_evaluate);
        mSendEvaluateInput = (EditText) findViewById(R.id.send_evaluate_input);
        mAnonymityEvaluate = (CheckBox) findViewById(R.id.anonymity_evaluate);
        mRatingBar1 = (RatingBar) findViewById(R.id.ratingBar1);
        mRatingBar2 = (RatingBar) findViewById(R.id.ratingBar2);
        mRatingBar3 = (RatingBar) findViewById(R.id.ratingBar3);

        tv1 = (TextView) findViewById(R.id.tv_1);
        tv1.setText("沟通互动");
        tv2 = (TextView) findViewById(R.id.tv_2);
        tv2.setText("启发引导");
        tv3 = (TextView) findViewById(R.id.tv_3);
        tv3.setText("解答效果");

        EvaluatteBtn = (ToggleButton) findViewById(R.id.evaluatte_btn);
        EvaluatteBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    anonymity = 1;
                    // 选中
                } else {
                    // 未选中
                    anonymity = 0;
                }

            }
        });

    }

  	public void regisListener() {

        mSendEvaluate.setOnClickListener(this);
        mSendEvaluateInput.setOnClickListener(this);
    }

	@Override
	public void onClick(View view) {
		switch ( view.getId() ) {
            case R.id.send_evaluate:
                // Only a fully empty string is refused; text made only of spaces passes and is
                // submitted.
                if(mSendEvaluateInput.getText().toString().equals("")){
                    CustomToast.showToast(this, "评价内容不能为空~", 3000);
                    return;
                }
                // The dialog shown here is dismissed at the end of onPostExecute on every outcome.
                CustomProgressDialog.show(this);
                // The "" argument is not read; doInBackground takes all its inputs straight from
                // the activity's fields and views.
                new SendEvaluateAsyncTask().execute("");
                break;

            default:
                break;
        }

	}

    //评价
    class SendEvaluateAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * These are filled by doInBackground and read in onPostExecute; code stays 0 unless an
         * ApiException sets it.
         */
        String response;
        int code;
        String msg;

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean b = false;
            JSONObject jo = new JSONObject();
            try {
                jo.put("solId", "" + answerId);
                jo.put("openId", "" + userEntity.openId);
                // Ratings are floats turned into strings, so 3.5 stars is sent as "3.5" and 4
                // stars as "4.0".
                jo.put("communicating", "" + mRatingBar1.getRating());
                jo.put("enlighten", "" + mRatingBar2.getRating());
                jo.put("solveEffect", "" + mRatingBar3.getRating());
                jo.put("appraiseContent", mSendEvaluateInput.getText().toString());
                jo.put("anonymity", "" + anonymity);
                LogUtil.e(TAG, jo.toString());
                LogUtil.e(TAG, jo.toString());
                // The token and openId are prefixed with "" so a null value becomes the text
                // "null" instead of throwing during concatenation.
                response = HttpUtils.postAsyncExecute(StringUtil.makeNumbers(), "SolutionAppraise", "" + userEntity.token, "" + userEntity.openId, jo);
                // b turns true only when the post returns without throwing; the response body
                // itself is judged in onPostExecute.
                b = true;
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
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Success counts only when the body is exactly "评价成功"; any other body leaves the
                // screen open with no message, and only the dialog is dismissed.
                if ("评价成功".equals(response)) {
                    CustomToast.showToast(AnswerEvaluateActivity.this, "评价成功", 3000);
                    // Posting EvaluateEventBus lets subscribers elsewhere react to the new
                    // evaluation before this screen finishes.
                    EventBus.getDefault().post(new EvaluateEventBus());
                    finish();
                }
            }else {
                // Error code 600002 opens LoginActivity with an account notice; this screen is not
                // finished.
                if (code == 600002) {
                    Intent login = new Intent(AnswerEvaluateActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(AnswerEvaluateActivity.this, "账号异常", 3000);
                }else{
                    // msg holds the ApiException message or the fixed text set in the JSON or I/O
                    // catch block.
                    CustomToast.showToast(AnswerEvaluateActivity.this, msg, 3000);
                }
            }
            CustomProgressDialog.dismiss(AnswerEvaluateActivity.this);
        }
    }
	
}
