/*
 * Shows a run of multiple-choice practice questions for the grade, subject and knowledge point
 * passed in the launching Intent, loading one question per server request. onCreate reads those
 * codes, binds the views and listeners, and starts GetAnswerQuestionsAsyncTask. The task's
 * onPostExecute parses the reply into listAnswerTopic, shows the stem and options, and resets the
 * submit state. The student picks an option, submits to reveal the analysis and the correct
 * option, then taps next, which raises titleNum and sends the same request again. An empty reply
 * after the first question turns the next button into an end button that closes the screen.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.AnswerQuesAnalyze;
import com.selvolio.edu_student.model.entity.AnswerQuesOption;
import com.selvolio.edu_student.model.entity.AnswerTopic;
import com.selvolio.edu_student.model.parser.AnswerParser;
import com.selvolio.edu_student.ui.adapter.AnswerTopicAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 近似题界面
 */
public class AnswerTopicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private String TAG = "AnswerTopicActivity";

    private TextView mAnswerTopicTitle, mAnswerTopicCommit, mNextTopic,mAnswerTopicTvContent;
    private LinearLayout mAnswerTopicContent;
    private ListView mAnswerTopicListView;
    private AnswerTopicAdapter answerTopicAdapter;
    /**
     * The question parsed most recently; submit reads its quesAnalyze and answer, so submit only
     * works after a load has succeeded.
     */
    private AnswerTopic listAnswerTopic;

    /**
     * 1-based number printed before the stem; it is also how onPostExecute tells "no questions at
     * all" (1) from "no more questions" (above 1).
     */
    private int titleNum = 1;
    /**
     * Set to 1 by onItemClick and reset to 0 each time a new question is shown; submit refuses
     * while it is 0.
     */
    private int topic = 0;//表示选择状态  0：未选择，1：选择
    private String gradeCode, subjectName, subjectCode, knowledgeCode;
    /**
     * Reference to the adapter's own data list, filled in place by onPostExecute.
     */
    private List list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_answer_topic);
        MyApplication.getInstance().addActvity(this);
        // These four extras are appended to every request URL, including next and retry.
        gradeCode = getIntent().getStringExtra("gradeCode");
        subjectCode = getIntent().getStringExtra("subjectCode");
        knowledgeCode = getIntent().getStringExtra("knowledgeCode");
        subjectName = getIntent().getStringExtra("subjectName");
        //初始化
        initView();
        //设置监听事件
        registerListener();
        if (subjectName.equals("语文")) {

        } else if (subjectName.equals("数学")) {

        } else if (subjectName.equals("英语")) {

        } else if (subjectName.equals("物理")) {

        } else if (subjectName.equals("化学")) {

        } else if (subjectName.equals("生物")) {

        } else if (subjectName.equals("历史")) {

        } else if (subjectName.equals("地理")) {

        } else if (subjectName.equals("政治")) {

        }
        // Each request is preceded by showReload; onPostExecute always ends by dismissing
        // CustomProgressDialog, whatever the outcome.
        showReload();
        // The URL carries no question index, so the start, next and retry requests are identical
        // and titleNum only numbers what is shown.
        new GetAnswerQuestionsAsyncTask().execute(Constant.getAnswerQuestions + "gradeCode=" + gradeCode + "&subjectCode="
                + subjectCode + "&knowledgeCode=" + knowledgeCode);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answer_topic_commit:    //提交
                // 如果未选择就提交，显示信息。
                if (topic == 0) {
                    CustomToast.showToast(this, "请先选择选项~", 3000);
                } else {
                    // Making the analysis panel visible is what the next button later checks to
                    // decide whether this question was submitted.
                    mAnswerTopicCommit.setVisibility(View.GONE);
                    mAnswerTopicContent.setVisibility(View.VISIBLE);
                    // Each analysis entry becomes "key、value", passed through StringUtil.trim and
                    // appended with no separator between entries.
                    String quesAnalyze = "";
                    ArrayList<AnswerQuesAnalyze> listQuesAnalyze = AnswerParser.getAnswerQuesAnalyze(listAnswerTopic.quesAnalyze);
                    for (int i = 0; i < listQuesAnalyze.size(); i++) {
                        quesAnalyze += StringUtil.trim(listQuesAnalyze.get(i).analyzeKey + "、" + listQuesAnalyze.get(i).analyzeValue);
                    }
                    new TextViewUtilNew(mAnswerTopicTvContent,quesAnalyze).start();
                    // Maps the answer letter to a row, A→0, B→1, C→2, D→3; any other value keeps 0
                    // and marks the first row.
                    int i = 0;
                    if (listAnswerTopic.answer.equals("A")) {
                        i = 0;
                    } else if (listAnswerTopic.answer.equals("B")) {
                        i = 1;
                    } else if (listAnswerTopic.answer.equals("C")) {
                        i = 2;
                    } else if (listAnswerTopic.answer.equals("D")) {
                        i = 3;
                    }
                    // Passes mode 1 here against 0 for the student's own pick in onItemClick.
                    answerTopicAdapter.setSelectItem(i, 1);
                    answerTopicAdapter.notifyDataSetChanged();
                    mNextTopic.setBackgroundResource(R.color.all_red);
                    // Locks the options once the answer is shown; the next handler unlocks them.
                    mAnswerTopicListView.setEnabled(false);

                }
                break;
            case R.id.next_topic:    //下一题
                // The label chooses the action: "下一题" loads another question, while "结束", set by
                // onPostExecute on an empty reply, closes the screen.
                if (mNextTopic.getText().toString().equals("下一题")) {
                    if (mAnswerTopicContent.getVisibility() == View.VISIBLE) {
                        // Raised before the request so that onPostExecute numbers the new stem
                        // with the new value.
                        titleNum++;
                        showReload();
                        new GetAnswerQuestionsAsyncTask().execute(Constant.getAnswerQuestions + "gradeCode=" + gradeCode + "&subjectCode="
                                + subjectCode + "&knowledgeCode=" + knowledgeCode);
                    } else {
                        CustomToast.showToast(this, "请先提交选项~", 3000);
                    }
                    // Runs in both branches, so the list is enabled even when the toast refuses to
                    // move on.
                    mAnswerTopicListView.setEnabled(true);

                } else if (mNextTopic.getText().toString().equals("结束")){
                    finish();
                }
                break;
        }
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The student may pick again any number of times before submitting; the last pick is the
        // one highlighted.
        answerTopicAdapter.setSelectItem(position, 0);
        answerTopicAdapter.notifyDataSetChanged();
        topic = 1;
    }

    /**
     * 初始化布局
     */
    public void initView() {
        //标题
        setTitle("近似题");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置右边按钮隐藏
        hideBtnRight();
        mAnswerTopicTitle = (TextView) findViewById(R.id.answer_topic_title);
        mAnswerTopicListView = (ListView) findViewById(R.id.answer_topic_listview);
        mAnswerTopicCommit = (TextView) findViewById(R.id.answer_topic_commit);
        mNextTopic = (TextView) findViewById(R.id.next_topic);
        mAnswerTopicTvContent = (TextView) findViewById(R.id.answer_topic_tv_content);
        mAnswerTopicContent = (LinearLayout) findViewById(R.id.answer_topic_content);

    }

    /**
     * Must run after initView, because these fields stay null until findViewById assigns them.
     */
    public void registerListener() {
        mAnswerTopicCommit.setOnClickListener(this);
        mNextTopic.setOnClickListener(this);
        mAnswerTopicListView.setOnItemClickListener(this);
    }

    /**
     * A new instance is made for every request, since an AsyncTask can run only once; s, code and
     * msg are written in the background and read in onPostExecute.
     */
    class GetAnswerQuestionsAsyncTask extends AsyncTask<String, Integer, Boolean> {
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
                LogUtil.e(TAG, "请求   = " + params[0]);
                // A failed call raises an exception that is caught below; s is set only on
                // success.
                s = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "结果   = " + s);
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
            // On failure msg is always set, while code stays 0 unless the failure was an
            // ApiException.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                //成功则展示数据
                showContent();
                listAnswerTopic = AnswerParser.getAnswerTopic(s);
                Log.e(TAG, titleNum + "     " + s);
                // An empty reply for question 1 shows the no-message view and hides next; an empty
                // reply later only relabels next to "结束" and leaves the last question on screen.
                if (titleNum == 1 && TextUtils.isEmpty(s)) {
                    findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
                    mNextTopic.setVisibility(View.GONE);
                } else if (titleNum != 1 && TextUtils.isEmpty(s)) {
                    mNextTopic.setText("结束");
                } else {
                    new TextViewUtilNew(mAnswerTopicTitle,StringUtil.trim(titleNum + "、" + listAnswerTopic.stem)).start();
                    ArrayList<AnswerQuesOption> listQuesOption = AnswerParser.getAnswerQuesOption(listAnswerTopic.quesOption);
                    // A fresh adapter for each question drops the previous selection and answer
                    // marks.
                    answerTopicAdapter = new AnswerTopicAdapter(AnswerTopicActivity.this);
                    list = answerTopicAdapter.getAdapterData();
                    list.clear();
                    list.addAll(listQuesOption);
                    mAnswerTopicListView.setAdapter(answerTopicAdapter);
                    mAnswerTopicCommit.setVisibility(View.VISIBLE);
                    mAnswerTopicContent.setVisibility(View.GONE);
                    mNextTopic.setBackgroundResource(R.color.next_topic);
                    // Requires a new pick before this question can be submitted.
                    topic = 0;
                }
            } else {
                //失败则显示失败界面，并请求失败的再次请求
                if (msg.equals("请检查您的网络问题！！！")) {
                    showNoNet();
                    getmAfreshLoad().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReload();
                            new GetAnswerQuestionsAsyncTask().execute(Constant.getAnswerQuestions + "gradeCode="
                                    + gradeCode + "&subjectCode=" + subjectCode + "&knowledgeCode=" + knowledgeCode);
                        }
                    });
                } else if (code == 600002) {
                    // Error number 600002 sends the user to LoginActivity.
                    Intent login = new Intent(AnswerTopicActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(AnswerTopicActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(AnswerTopicActivity.this, msg, 3000);
                }
            }
            CustomProgressDialog.dismiss(AnswerTopicActivity.this);
        }
    }
}
