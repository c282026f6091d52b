/*
 * Shows a homework diagnosis report. The screen reads record codes and a subject code from the
 * launching intent, then posts them with the saved user's token to the homework-detail endpoint.
 * On a "Success" reply it fills the score header and splits the answered questions into ten lists
 * by question type. Each list is kept ordered by dotted serial number via sortLists, backs a grid,
 * and opens a type-specific analysis screen when a cell is clicked. Empty groups have their
 * container hidden. setData and initRealMan run only from the response callback, after
 * examReportDetail is assigned. Two tab labels swap which of two containers is visible.
 */
package com.selvolio.edu_student.improve.activity;

import com.selvolio.edu_student.improve.utils.Constant;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.DiagnoseReportGridAdapter;
import com.selvolio.edu_student.improve.bean.ExamReportBean;
import com.selvolio.edu_student.improve.bean.ExamReportBodyBean;
import com.selvolio.edu_student.improve.utils.Utils;
import com.selvolio.edu_student.improve.view.MyGradView;
import com.selvolio.edu_student.ui.view.RoundProgressBar;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkReportActivity extends ISBaseActivity {
    /**
     * This counter is read and advanced by the animation thread started in setData. It starts at 0
     * and is never reset, so the bar animates from zero only on the first run.
     */
    private int progress = 0;
    @Bind(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @Bind(R.id.tv_subject_name)
    TextView tv_subject_name;
    @Bind(R.id.tv_score)
    TextView tv_score;
    @Bind(R.id.tv_total_questions)
    TextView tv_total_questions;
    @Bind(R.id.tv_total_score)
    TextView tv_total_score;
    @Bind(R.id.tv_examination_duration)
    TextView tv_examination_duration;
    @Bind(R.id.tv_examination_timer)
    TextView tv_examination_timer;
    @Bind(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @Bind(R.id.text_left)
    TextView text_left;
    @Bind(R.id.text_right)
    TextView text_right;
    /**
     * diagnosisRecordCode and diagnosisRecordResultCode come from intent extras and are sent in
     * the request body. subjectCode picks the title in initRealMan.
     */
    public String diagnosisRecordCode;
    public String diagnosisRecordResultCode;
    public String subjectCode;
    @Bind(R.id.ll_singleselcted)
    LinearLayout ll_singleselcted;
    @Bind(R.id.ll_mulselcted)
    LinearLayout ll_mulselcted;
    @Bind(R.id.ll_mulcompletion)
    LinearLayout ll_mulcompletion;
    @Bind(R.id.ll_mulcomprehesion)
    LinearLayout ll_mulcomprehesion;
    @Bind(R.id.ll_Object)
    LinearLayout ll_Object;
    @Bind(R.id.ll_subject)
    LinearLayout ll_subject;
    @Bind(R.id.ll_notselected)
    LinearLayout ll_notselected;
    @Bind(R.id.ll_completion)
    LinearLayout ll_completion;
    @Bind(R.id.ll_analysize)
    LinearLayout ll_analysize;
    @Bind(R.id.ll_noselected_analysize)
    LinearLayout ll_noselected_analysize;
    @Bind(R.id.ll_chinese_comprehesion)
    LinearLayout ll_chinese_comprehesion;
    @Bind(R.id.ll_math_complex)
    LinearLayout ll_math_complex;

    @Bind(R.id.gv_type)
    MyGradView gv_subject;
    @Bind(R.id.gv_types)
    MyGradView gv_subjects;
    @Bind(R.id.gv_mulcompletion)
    MyGradView gv_mulcompletion;
    @Bind(R.id.gv_compresion)
    MyGradView gv_compresion;
    @Bind(R.id.gv_completion)
    MyGradView gv_completion;
    @Bind(R.id.gv_notselected)
    MyGradView gv_notselected;
    @Bind(R.id.gv_analysized)
    MyGradView gv_analysized;
    @Bind(R.id.gv_noselected_analysized)
    MyGradView gv_noselected_analysized;
    @Bind(R.id.gv_chinese_comprehesion)
    MyGradView gv_chinese_comprehesion;
    @Bind(R.id.gv_math_complex)
    MyGradView gv_math_complex;

    @Bind(R.id.image_left)
    ImageView imageLeft;
    @Bind(R.id.image_right)
    ImageView image_right;
    /**
     * examReportDetail stays null until a response with code "Success" is parsed. initRealMan
     * checks it, and its nested result and record details, before anything reads them.
     */
    public ExamReportBodyBean examReportDetail;
    /**
     * Each list holds the questions of one type and is filled in initRealMan. The list is also
     * given to that type's grid adapter and read by the grid's click listener, so a clicked
     * position indexes the same list that the grid shows.
     */
    public List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> mSingleSelectedTest = new ArrayList<>();
    public List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> mMulSelectedTest = new ArrayList<>();
    public List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> mMulCompletionTest = new ArrayList<>();
    public List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> mComprehesionTest = new ArrayList<>();
    public List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> mCompletionTest = new ArrayList<>();
    public List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> mSubjectTest = new ArrayList<>();
    public List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> mAnaysizedTest = new ArrayList<>();
    public List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> mNoselectedAnaysizedTest = new ArrayList<>();
    public List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> mChinesecomprehesionTest = new ArrayList<>();
    public List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> mMathcomplexTest = new ArrayList<>();
    /**
     * userEntity supplies the token for the request body and the openId header. It must be loaded
     * before initData runs.
     */
    UserEntity userEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, so that every id the binder looks up
        // exists in the view tree.
        setContentLayout(R.layout.activity_homework_report);
        diagnosisRecordCode = getIntent().getStringExtra("diagnosisRecordCode");
        diagnosisRecordResultCode = getIntent().getStringExtra("diagnosisRecordResultCode");
        subjectCode = getIntent().getStringExtra("subjectCode");
        ButterKnife.bind(this);
        // The stored user is read under the "USER_ENTITY" key before initData, because initData
        // immediately reads token and openId from it.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        // initData only starts an asynchronous request, and the report is drawn later from its
        // callback. initView wires click listeners, so the tabs respond even before data arrives.
        initData();
        initView();
        Log.e("mqtt", "new sort method homework");

    }

    /**
     * setData reads getSingleDiagnosisRecordDetails() without a null check in its last two
     * statements. It depends on initRealMan calling it only after confirming those details are
     * non-null.
     */
    private void setData() {
        //设置进度
        if (examReportDetail.getResult().getSingleDiagnosisRecordDetails() != null && examReportDetail.getResult().getSingleDiagnosisRecordDetails().getSubjectivityTwoScore() != null && examReportDetail.getResult().getSingleDiagnosisRecordDetails().getImpersonalityScore() != null) {
            Log.e("mqtt", "getSubjectivityTwoScore()" + examReportDetail.getResult().getSingleDiagnosisRecordDetails().getSubjectivityTwoScore());
            // The target is the integer parts of the two scores added together, for example 30 and
            // 52 give 82. The bar is first set straight to that value, and the thread below then
            // redraws it from the current progress counter.
            roundProgressBar.setProgress(examReportDetail.getResult().getSingleDiagnosisRecordDetails().getSubjectivityTwoScore().intValue() + examReportDetail.getResult().getSingleDiagnosisRecordDetails().getImpersonalityScore().intValue());
            // The thread raises progress by 5 every 50 ms while progress is at most the target.
            // For a target of 82 it sets 5, 10, … 85, which is 17 steps of about 0.85 s in total.
            // The last value set is always the first multiple of 5 above the target: a target of
            // 80 ends at 85, and a target of 0 sets 5 once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop condition reads both scores again on every pass rather than holding
                    // them in a local.
                    while (progress <= examReportDetail.getResult().getSingleDiagnosisRecordDetails().getSubjectivityTwoScore().intValue() + examReportDetail.getResult().getSingleDiagnosisRecordDetails().getImpersonalityScore().intValue()) {
                        progress = progress + 5;
                        roundProgressBar.setProgress(progress);
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }).start();
        } else {
            // If either part score is missing, the bar shows 0 and no animation thread starts.
            roundProgressBar.setProgress(0);
        }
        if (examReportDetail.getResult().getSingleDiagnosisRecordDetails() != null && examReportDetail.getResult().getSingleDiagnosisRecordDetails().getTotalScore() != null) {
            // The label reads "总分：" (total score) followed by the total score from the record
            // details, or the bare label when that is absent.
            tv_score.setText("总分：" + examReportDetail.getResult().getSingleDiagnosisRecordDetails().getTotalScore());
        } else {
            tv_score.setText("总分：");
        }
        if (examReportDetail.getResult().getSingleDiagnosisRecordDetails() != null && examReportDetail.getResult().getSingleDiagnosisRecordDetails().getSubjectivityTwoScore() != null && examReportDetail.getResult().getSingleDiagnosisRecordDetails().getImpersonalityScore() != null) {
            // This shows the same integer sum the progress bar targets, followed by "分" (points).
            // With 30 and 52 the text is "82分"; with either part missing it is " 分".
            tv_total_score.setText((examReportDetail.getResult().getSingleDiagnosisRecordDetails().getSubjectivityTwoScore().intValue() + examReportDetail.getResult().getSingleDiagnosisRecordDetails().getImpersonalityScore().intValue()) + "分");
        } else {
            tv_total_score.setText(" 分");
        }
        if (examReportDetail.getResult().getSentencePaperDetails() != null) {
            // The count covers every entry in sentencePaperDetails, including entries that
            // initRealMan later skips for a null answer or an unmatched type. It can therefore
            // exceed the number of cells shown.
            tv_total_questions.setText("总题数：" + examReportDetail.getResult().getSentencePaperDetails().size());
        } else {
            tv_total_questions.setText("总题数：");
        }
        if (examReportDetail.getResult().getSingleDiagnosisRecordDetails() != null && examReportDetail.getResult().getSingleDiagnosisRecordDetails().getCreateTime() != null) {
            // createTime goes through Long.valueOf and then Utils.getStringNewDates for display.
            tv_examination_duration.setText(Utils.getStringNewDates(Long.valueOf(examReportDetail.getResult().getSingleDiagnosisRecordDetails().getCreateTime())));
        } else {
            tv_examination_duration.setText("");
        }
        if (examReportDetail.getResult().getSingleDiagnosisRecordDetails() != null && examReportDetail.getResult().getSingleDiagnosisRecordDetails().getUserTime() != null) {
            tv_examination_timer.setText(examReportDetail.getResult().getSingleDiagnosisRecordDetails().getUserTime());
        } else {
            tv_examination_timer.setText("");
        }
        // The teacher label is always set to "无" (none); no field of the response feeds it.
        tv_teacher_name.setText("无");
        // The objective and subjective labels each show their own integer score. When a score is
        // missing, only the number is left out, giving for example "客观部分  分".
        text_left.setText("客观部分  " + (examReportDetail.getResult().getSingleDiagnosisRecordDetails().getImpersonalityScore() != null ? examReportDetail.getResult().getSingleDiagnosisRecordDetails().getImpersonalityScore().intValue() : "") + "分");
        text_right.setText("主观部分  " + (examReportDetail.getResult().getSingleDiagnosisRecordDetails().getSubjectivityTwoScore() != null ? examReportDetail.getResult().getSingleDiagnosisRecordDetails().getSubjectivityTwoScore().intValue() : "") + "分");

    }


    private void initData() {
        // showReload sets the loading state. The callback later moves the screen to content,
        // no-content or no-network.
        showReload();
        ExamReportBean bodyBean = new ExamReportBean();
        bodyBean.setToken(userEntity.token);
        bodyBean.setDiagnosisRecordCode(diagnosisRecordCode);
        Log.e("TomasQQ", "DiagnosisRecordCode" + diagnosisRecordCode);
        bodyBean.setDiagnosisRecordResultCode(diagnosisRecordResultCode);
        Log.e("TomasQQ", "DiagnosisRecordResultCode" + diagnosisRecordResultCode);
        // The body is the bean serialized by Gson and sent as UTF-8 JSON, with openId carried as a
        // header rather than in the body.
        OkHttpUtils.postString().url(Constant.FETCH_HOMEWORK_DETAIL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(bodyBean))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("Tomas", "请求返回数据错误");
                        // A transport failure only switches to the no-network state; nothing is
                        // retried.
                        showNoNet();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("Tomas", "DiagnoseReportActivity2016.10.13.15.56" + response.toString());
                        try {
                            // getString throws JSONException when the reply has no "code" key.
                            // That case, like a body that is not JSON, is caught below and shown
                            // as no network.
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if ("Success".equals(code)) {
                                // The whole response is parsed into ExamReportBodyBean. A null or
                                // partial result is handled by initRealMan's guard rather than
                                // here.
                                examReportDetail = JsonUtil.getEntityFromJson(response, ExamReportBodyBean.class);
                                initRealMan();
                            } else if ("600002".equals(code)) {
                                showContent();
                                Intent intent = new Intent(HomeWorkReportActivity.this, LoginActivity.class);
                                startActivity(intent);
                                CustomToast.showToast(HomeWorkReportActivity.this, "账号异常", 3000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoNet();
                        }
                    }
                });
    }

    /**
     * initRealMan either shows the no-content state or draws the whole report. The guard covers
     * the three levels that setData dereferences without its own checks.
     */
    private void initRealMan() {
        if (examReportDetail == null || examReportDetail.getResult() == null || examReportDetail.getResult().getSingleDiagnosisRecordDetails() == null) {
            showNoContent();
        } else {
            showContent();
            Log.e("Tomas", "examReportDetail.toString()" + examReportDetail.toString());
            // setData runs before the grouping loop; it only fills header text and the progress
            // bar.
            setData();
            // subjectCode must be non-null here, because a switch on a null String throws
            // NullPointerException. Values other than "1" to "9" leave the title and subject label
            // unchanged.
            switch (subjectCode) {
                case "1":
                    setTitle("诊断报告|语文");
                    tv_subject_name.setText("语文");
                    break;
                case "2":
                    setTitle("诊断报告|数学");
                    tv_subject_name.setText("数学");
                    break;
                case "3":
                    setTitle("诊断报告|英语");
                    tv_subject_name.setText("英语");
                    break;
                case "4":
                    setTitle("诊断报告|物理");
                    tv_subject_name.setText("物理");
                    break;
                case "5":
                    setTitle("诊断报告|化学");
                    tv_subject_name.setText("化学");
                    break;
                case "6":
                    setTitle("诊断报告|生物");
                    tv_subject_name.setText("生物");
                    break;
                case "7":
                    setTitle("诊断报告|历史");
                    tv_subject_name.setText("历史");
                    break;
                case "8":
                    setTitle("诊断报告|地理");
                    tv_subject_name.setText("地理");
                    break;
                case "9":
                    setTitle("诊断报告|政治");
                    tv_subject_name.setText("政治");
                    break;
            }

            // The loop re-checks the list for null each pass. A null list means no iterations, so
            // every section below is hidden.
            for (int i = 0; examReportDetail.getResult().getSentencePaperDetails() != null && i < examReportDetail.getResult().getSentencePaperDetails().size(); i++) {
                // Entries without an answer object are skipped. Every entry that reaches a list
                // therefore has a non-null getUserAnswerDto(), which the grid click handlers and
                // the log at the completion section rely on.
                if (examReportDetail.getResult().getSentencePaperDetails().get(i).getUserAnswerDto() == null) continue;
                // Types are matched as exact strings, and because the ten strings differ an entry
                // lands in at most one list. The routing is: q_100 single, q_200 multi, q_400
                // completion, q_500 subject, q_602 multi-completion, q_607 comprehension, q_601
                // analysed, q_604 unselected-analysed, q_605 and q_606 their own lists. Entries of
                // any other type appear in no grid.
                if ("q_100".equals(examReportDetail.getResult().getSentencePaperDetails().get(i).getUserAnswerDto().getQuestionType())) {
                    mSingleSelectedTest.add(examReportDetail.getResult().getSentencePaperDetails().get(i));
                    // The whole list is re-sorted after every insertion. Once the loop ends, each
                    // list is in serial-number order.
                    sortLists(mSingleSelectedTest);

                    Log.e("Tomas", "mqtt1661");

                }
                if ("q_200".equals(examReportDetail.getResult().getSentencePaperDetails().get(i).getUserAnswerDto().getQuestionType())) {
                    mMulSelectedTest.add(examReportDetail.getResult().getSentencePaperDetails().get(i));
                    sortLists(mMulSelectedTest);
                    Log.e("Tomas", "mqtt1662");
                }
                if ("q_400".equals(examReportDetail.getResult().getSentencePaperDetails().get(i).getUserAnswerDto().getQuestionType())) {
                    mCompletionTest.add(examReportDetail.getResult().getSentencePaperDetails().get(i));
                    sortLists(mCompletionTest);
                    Log.e("Tomas", "mqtt1664");
                }
                if ("q_500".equals(examReportDetail.getResult().getSentencePaperDetails().get(i).getUserAnswerDto().getQuestionType())) {
                    mSubjectTest.add(examReportDetail.getResult().getSentencePaperDetails().get(i));
                    sortLists(mSubjectTest);

                    Log.e("Tomas", "mqtt1995");
                }
                if ("q_602".equals(examReportDetail.getResult().getSentencePaperDetails().get(i).getUserAnswerDto().getQuestionType())) {
                    mMulCompletionTest.add(examReportDetail.getResult().getSentencePaperDetails().get(i));
                    sortLists(mMulCompletionTest);

                    Log.e("Tomas", "mqtt1995");
                }
                if ("q_607".equals(examReportDetail.getResult().getSentencePaperDetails().get(i).getUserAnswerDto().getQuestionType())) {
                    mComprehesionTest.add(examReportDetail.getResult().getSentencePaperDetails().get(i));
                    sortLists(mComprehesionTest);

                    Log.e("Tomas", "mqtt1995");
                }
                if ("q_601".equals(examReportDetail.getResult().getSentencePaperDetails().get(i).getUserAnswerDto().getQuestionType())) {
                    mAnaysizedTest.add(examReportDetail.getResult().getSentencePaperDetails().get(i));
                    sortLists(mAnaysizedTest);

                    Log.e("Tomas", "mqtt1995");
                }
                if ("q_604".equals(examReportDetail.getResult().getSentencePaperDetails().get(i).getUserAnswerDto().getQuestionType())) {
                    mNoselectedAnaysizedTest.add(examReportDetail.getResult().getSentencePaperDetails().get(i));
                    sortLists(mNoselectedAnaysizedTest);

                    Log.e("Tomas", "mqtt1995");
                }
                if ("q_605".equals(examReportDetail.getResult().getSentencePaperDetails().get(i).getUserAnswerDto().getQuestionType())) {
                    mChinesecomprehesionTest.add(examReportDetail.getResult().getSentencePaperDetails().get(i));
                    sortLists(mChinesecomprehesionTest);
                    Log.e("Tomas", "mqtt1995");
                }
                if ("q_606".equals(examReportDetail.getResult().getSentencePaperDetails().get(i).getUserAnswerDto().getQuestionType())) {
                    mMathcomplexTest.add(examReportDetail.getResult().getSentencePaperDetails().get(i));
                    sortLists(mMathcomplexTest);
                    Log.e("Tomas", "mqtt1995");
                }

            }
            // An empty group hides its whole container; a non-empty one gets an adapter and a
            // click listener over the same list.
            if (mSingleSelectedTest.size() > 0) {
                gv_subject.setAdapter(new DiagnoseReportGridAdapter(this, mSingleSelectedTest));
                gv_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A click does nothing unless the answer, its diagnosis question code and
                        // its subject code are all present. Otherwise it opens
                        // AnalysisSelectActivity with questionCode, subjectCode, studentResult and
                        // tag 3. Select questions never send complexQuestionCode.
                        if (mSingleSelectedTest.get(position).getUserAnswerDto() != null && mSingleSelectedTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode() != null && mSingleSelectedTest.get(position).getUserAnswerDto().getSubjectCode() != null) {
                            Intent intent = new Intent(HomeWorkReportActivity.this, AnalysisSelectActivity.class);
                            intent.putExtra("questionCode", mSingleSelectedTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            intent.putExtra("subjectCode", mSingleSelectedTest.get(position).getUserAnswerDto().getSubjectCode());
                            intent.putExtra("studentResult", mSingleSelectedTest.get(position).getUserAnswerDto().getAnswerResult());
                            intent.putExtra("tag", 3);
                            startActivity(intent);
                        }

                    }
                });
            } else {
                ll_singleselcted.setVisibility(View.GONE);
            }


            // Multi-select questions use the same extras and target as single-select ones; only
            // the grid and container differ.
            if (mMulSelectedTest.size() > 0) {

                gv_subjects.setAdapter(new DiagnoseReportGridAdapter(this, mMulSelectedTest));
                gv_subjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mMulSelectedTest.get(position).getUserAnswerDto() != null && mMulSelectedTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode() != null && mMulSelectedTest.get(position).getUserAnswerDto().getSubjectCode() != null) {
                            Intent intent = new Intent(HomeWorkReportActivity.this, AnalysisSelectActivity.class);
                            intent.putExtra("questionCode", mMulSelectedTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            intent.putExtra("subjectCode", mMulSelectedTest.get(position).getUserAnswerDto().getSubjectCode());
                            intent.putExtra("studentResult", mMulSelectedTest.get(position).getUserAnswerDto().getAnswerResult());
                            intent.putExtra("tag", 3);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                ll_mulselcted.setVisibility(View.GONE);
            }

            // Multi-completion cells open AnalysisComplexActivity. complexQuestionCode is added
            // only when present, so the receiver finds the extra absent rather than set to null.
            if (mMulCompletionTest.size() > 0) {
                gv_mulcompletion.setAdapter(new DiagnoseReportGridAdapter(this, mMulCompletionTest));
                gv_mulcompletion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mMulCompletionTest.get(position).getUserAnswerDto() != null && mMulCompletionTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode() != null && mMulCompletionTest.get(position).getUserAnswerDto().getSubjectCode() != null) {
                            Intent intent = new Intent(HomeWorkReportActivity.this, AnalysisComplexActivity.class);
                            intent.putExtra("questionCode", mMulCompletionTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            intent.putExtra("subjectCode", mMulCompletionTest.get(position).getUserAnswerDto().getSubjectCode());
                            intent.putExtra("studentResult", mMulCompletionTest.get(position).getUserAnswerDto().getAnswerResult());
                            if (mMulCompletionTest.get(position).getUserAnswerDto().getComplexQuestionCode() != null) {
                                intent.putExtra("complexQuestionCode", mMulCompletionTest.get(position).getUserAnswerDto().getComplexQuestionCode());
                            }
                            Log.e("mqtt", "mMulCompletionTeststudentResult" + mMulCompletionTest.get(position).getUserAnswerDto().getAnswerResult());
                            intent.putExtra("tag", 3);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                ll_mulcompletion.setVisibility(View.GONE);
            }

            // q_607 comprehension questions fill gv_compresion and, when there are none, hide
            // ll_mulcomprehesion.
            if (mComprehesionTest.size() > 0) {
                gv_compresion.setAdapter(new DiagnoseReportGridAdapter(this, mComprehesionTest));
                gv_compresion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mComprehesionTest.get(position).getUserAnswerDto() != null && mComprehesionTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode() != null && mComprehesionTest.get(position).getUserAnswerDto().getSubjectCode() != null) {
                            Intent intent = new Intent(HomeWorkReportActivity.this, AnalysisComplexActivity.class);
                            intent.putExtra("questionCode", mComprehesionTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            intent.putExtra("subjectCode", mComprehesionTest.get(position).getUserAnswerDto().getSubjectCode());
                            intent.putExtra("studentResult", mComprehesionTest.get(position).getUserAnswerDto().getAnswerResult());
                            if (mComprehesionTest.get(position).getUserAnswerDto().getComplexQuestionCode() != null) {
                                intent.putExtra("complexQuestionCode", mComprehesionTest.get(position).getUserAnswerDto().getComplexQuestionCode());
                            }
                            Log.e("mqtt", "mComprehesionTeststudentResult" + mComprehesionTest.get(position).getUserAnswerDto().getAnswerResult());
                            intent.putExtra("tag", 3);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                ll_mulcomprehesion.setVisibility(View.GONE);
            }
            // The log's get(0) is reached only when the list is non-empty, and its answer object
            // passed the loop's null check. Completion questions open AnalysisSubjectActivity.
            if (mCompletionTest.size() > 0) {
                Log.e("mqtt", "mCompletionTest" + mCompletionTest.size() + "type" + mCompletionTest.get(0).getUserAnswerDto().getQuestionType());
                gv_completion.setAdapter(new DiagnoseReportGridAdapter(this, mCompletionTest));
                gv_completion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mCompletionTest.get(position).getUserAnswerDto() != null && mCompletionTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode() != null && mCompletionTest.get(position).getUserAnswerDto().getSubjectCode() != null) {
                            Log.e("TomasQQ", "questionCode：" + mCompletionTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            Intent intent = new Intent(HomeWorkReportActivity.this, AnalysisSubjectActivity.class);
                            intent.putExtra("questionCode", mCompletionTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            intent.putExtra("subjectCode", mCompletionTest.get(position).getUserAnswerDto().getSubjectCode());
                            intent.putExtra("studentResult", mCompletionTest.get(position).getUserAnswerDto().getAnswerResult());
                            if (mCompletionTest.get(position).getUserAnswerDto().getComplexQuestionCode() != null) {
                                intent.putExtra("complexQuestionCode", mCompletionTest.get(position).getUserAnswerDto().getComplexQuestionCode());
                            }
                            intent.putExtra("tag", 3);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                ll_completion.setVisibility(View.GONE);
            }

            // q_500 questions are shown in gv_notselected and hidden via ll_notselected. Like
            // completion questions, they open AnalysisSubjectActivity.
            if (mSubjectTest.size() > 0) {
                gv_notselected.setAdapter(new DiagnoseReportGridAdapter(this, mSubjectTest));
                gv_notselected.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mSubjectTest.get(position).getUserAnswerDto() != null && mSubjectTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode() != null && mSubjectTest.get(position).getUserAnswerDto().getSubjectCode() != null) {
                            Log.e("TomasQQ", "questionCodesubject：" + mSubjectTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            Intent intent = new Intent(HomeWorkReportActivity.this, AnalysisSubjectActivity.class);
                            intent.putExtra("questionCode", mSubjectTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            intent.putExtra("subjectCode", mSubjectTest.get(position).getUserAnswerDto().getSubjectCode());
                            intent.putExtra("studentResult", mSubjectTest.get(position).getUserAnswerDto().getAnswerResult());
                            if (mSubjectTest.get(position).getUserAnswerDto().getComplexQuestionCode() != null) {
                                intent.putExtra("complexQuestionCode", mSubjectTest.get(position).getUserAnswerDto().getComplexQuestionCode());
                            }
                            intent.putExtra("tag", 3);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                ll_notselected.setVisibility(View.GONE);
            }
            // q_601 questions open AnalysisComplexActivity, with the optional complexQuestionCode
            // passed the same way.
            if (mAnaysizedTest.size() > 0) {
                gv_analysized.setAdapter(new DiagnoseReportGridAdapter(this, mAnaysizedTest));
                gv_analysized.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mAnaysizedTest.get(position).getUserAnswerDto() != null && mAnaysizedTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode() != null && mAnaysizedTest.get(position).getUserAnswerDto().getSubjectCode() != null) {
                            Log.e("TomasQQ", "questionCodesubject：" + mAnaysizedTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            Intent intent = new Intent(HomeWorkReportActivity.this, AnalysisComplexActivity.class);
                            intent.putExtra("questionCode", mAnaysizedTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            intent.putExtra("subjectCode", mAnaysizedTest.get(position).getUserAnswerDto().getSubjectCode());
                            intent.putExtra("studentResult", mAnaysizedTest.get(position).getUserAnswerDto().getAnswerResult());
                            if (mAnaysizedTest.get(position).getUserAnswerDto().getComplexQuestionCode() != null) {
                                intent.putExtra("complexQuestionCode", mAnaysizedTest.get(position).getUserAnswerDto().getComplexQuestionCode());
                            }
                            intent.putExtra("tag", 3);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                ll_analysize.setVisibility(View.GONE);
            }
            // q_604 questions follow the same pattern with gv_noselected_analysized and
            // ll_noselected_analysize.
            if (mNoselectedAnaysizedTest.size() > 0) {
                gv_noselected_analysized.setAdapter(new DiagnoseReportGridAdapter(this, mNoselectedAnaysizedTest));
                gv_noselected_analysized.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mNoselectedAnaysizedTest.get(position).getUserAnswerDto() != null && mNoselectedAnaysizedTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode() != null && mNoselectedAnaysizedTest.get(position).getUserAnswerDto().getSubjectCode() != null) {
                            Log.e("TomasQQ", "questionCodesubject：" + mNoselectedAnaysizedTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            Intent intent = new Intent(HomeWorkReportActivity.this, AnalysisComplexActivity.class);
                            intent.putExtra("questionCode", mNoselectedAnaysizedTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            intent.putExtra("subjectCode", mNoselectedAnaysizedTest.get(position).getUserAnswerDto().getSubjectCode());
                            intent.putExtra("studentResult", mNoselectedAnaysizedTest.get(position).getUserAnswerDto().getAnswerResult());
                            if (mNoselectedAnaysizedTest.get(position).getUserAnswerDto().getComplexQuestionCode() != null) {
                                intent.putExtra("complexQuestionCode", mNoselectedAnaysizedTest.get(position).getUserAnswerDto().getComplexQuestionCode());
                            }
                            intent.putExtra("tag", 3);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                ll_noselected_analysize.setVisibility(View.GONE);
            }

            // q_605 questions fill gv_chinese_comprehesion and open AnalysisComplexActivity.
            if (mChinesecomprehesionTest.size() > 0) {
                gv_chinese_comprehesion.setAdapter(new DiagnoseReportGridAdapter(this, mChinesecomprehesionTest));
                gv_chinese_comprehesion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mChinesecomprehesionTest.get(position).getUserAnswerDto() != null && mChinesecomprehesionTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode() != null && mChinesecomprehesionTest.get(position).getUserAnswerDto().getSubjectCode() != null) {
                            Log.e("TomasQQ", "questionCodesubject：" + mChinesecomprehesionTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            Intent intent = new Intent(HomeWorkReportActivity.this, AnalysisComplexActivity.class);
                            intent.putExtra("questionCode", mChinesecomprehesionTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            intent.putExtra("subjectCode", mChinesecomprehesionTest.get(position).getUserAnswerDto().getSubjectCode());
                            intent.putExtra("studentResult", mChinesecomprehesionTest.get(position).getUserAnswerDto().getAnswerResult());
                            if (mChinesecomprehesionTest.get(position).getUserAnswerDto().getComplexQuestionCode() != null) {
                                intent.putExtra("complexQuestionCode", mChinesecomprehesionTest.get(position).getUserAnswerDto().getComplexQuestionCode());
                            }
                            intent.putExtra("tag", 3);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                ll_chinese_comprehesion.setVisibility(View.GONE);
            }
            // q_606 questions fill gv_math_complex and open AnalysisComplexActivity.
            if (mMathcomplexTest.size() > 0) {
                gv_math_complex.setAdapter(new DiagnoseReportGridAdapter(this, mMathcomplexTest));
                gv_math_complex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mMathcomplexTest.get(position).getUserAnswerDto() != null && mMathcomplexTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode() != null && mMathcomplexTest.get(position).getUserAnswerDto().getSubjectCode() != null) {
                            Log.e("TomasQQ", "questionCodesubject：" + mMathcomplexTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            Intent intent = new Intent(HomeWorkReportActivity.this, AnalysisComplexActivity.class);
                            intent.putExtra("questionCode", mMathcomplexTest.get(position).getUserAnswerDto().getDiagnosisQuestionCode());
                            intent.putExtra("subjectCode", mMathcomplexTest.get(position).getUserAnswerDto().getSubjectCode());
                            intent.putExtra("studentResult", mMathcomplexTest.get(position).getUserAnswerDto().getAnswerResult());
                            if (mMathcomplexTest.get(position).getUserAnswerDto().getComplexQuestionCode() != null) {
                                intent.putExtra("complexQuestionCode", mMathcomplexTest.get(position).getUserAnswerDto().getComplexQuestionCode());
                            }
                            intent.putExtra("tag", 3);
                            startActivity(intent);
                        }
                    }
                });
            } else {
                ll_math_complex.setVisibility(View.GONE);
            }

        }
    }


    /**
     * The activity is registered as the click listener for the base back button and both tab
     * labels. onClick then tells them apart by view id.
     */
    private void initView() {
        getBtn_Left().setOnClickListener(this);
        text_left.setOnClickListener(this);
        text_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a view with id base_btn_back finishes the screen; which view that is comes from
            // the base activity.
            case R.id.base_btn_back:
                finish();
                break;
            // The left label shows imageLeft, turns its own text white, and hides image_right. It
            // also greys the right label and gives it the default background, then shows
            // ll_subject and hides ll_Object.
            case R.id.text_left:
                imageLeft.setVisibility(View.VISIBLE);
                text_left.setTextColor(Color.rgb(255, 255, 255));
                image_right.setVisibility(View.GONE);
                text_right.setBackgroundResource(R.drawable.shape_textview_bg);
                text_right.setTextColor(Color.rgb(128, 128, 128));
                ll_Object.setVisibility(View.GONE);
                ll_subject.setVisibility(View.VISIBLE);
                break;
            // This mirrors the left case: image_right and white text move to the right label, the
            // left label is greyed, and ll_Object replaces ll_subject.
            case R.id.text_right:
                imageLeft.setVisibility(View.GONE);
                text_left.setTextColor(Color.rgb(128, 128, 128));
                text_left.setBackgroundResource(R.drawable.shape_textview_bg);
                image_right.setVisibility(View.VISIBLE);
                text_right.setTextColor(Color.rgb(255, 255, 255));
                ll_subject.setVisibility(View.GONE);
                ll_Object.setVisibility(View.VISIBLE);

                break;
        }
    }



    // Sorts questions by their dotted serial number (e.g. "1.2" before "1.10")
    private void sortLists(List<ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> list){
        // The list is sorted through its serial numbers. Each item is stored in a map under its
        // questionSn, the serials are sorted as char arrays, and the list is refilled by looking
        // each sorted serial up. If two items share a serial, the map keeps the later one and both
        // refilled slots hold it.
        Map<String,ExamReportBodyBean.ResultBean.SentencePaperDetailsBean> mapList = new HashMap<String,ExamReportBodyBean.ResultBean.SentencePaperDetailsBean>();
        String[] strs = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            // The serial is read from the public fields directly. Every questionSn must be
            // non-null, because a null one reaches toCharArray below and throws.
            String sn = list.get(i).userAnswerDto.questionSn;
            mapList.put(sn,list.get(i));
            strs[i] = sn;
        }
        // The caller's list object is cleared and refilled in place, so the field passed in ends
        // up holding the sorted order.
        list.clear();

        List<char[]> chs = new ArrayList<char[]>();
        for (String str : strs) {
            chs.add(str.toCharArray());
        }

        // The comparator splits both arrays on '.' and compares the segments in turn as integers.
        // The first pair that differs decides the order, so "9" sorts before "10", unlike plain
        // string order.
        Comparator<char[]> c = new Comparator<char[]>() {
            @Override
            public int compare(char[] o1, char[] o2) {
                // i1 and i2 scan for the next dot, while d1 and d2 mark where the current segment
                // starts.
                int i1 = 0,i2 = 0;
                int d1 = 0,d2 = 0;
                while (i1 < o1.length && i2 < o2.length) {
                    // The scan stops at a dot or at the end of the array; the last segment has no
                    // closing dot.
                    while (i1 < o1.length && o1[i1] != '.') {
                        i1++;
                    }
                    while (i2 < o2.length && o2[i2] != '.') {
                        i2++;
                    }
                    // Each segment must be digits. An empty segment between two dots, as in
                    // "1..2", or a non-digit segment throws NumberFormatException once it is
                    // compared.
                    int k1 = Integer.parseInt(new String(o1, d1, i1-d1));
                    int k2 = Integer.parseInt(new String(o2, d2, i2-d2));
                    if (k1 != k2) {
                        // A negative result puts o1 first: "3.1.4" against "3.2" gives 1 − 2 = −1.
                        return k1-k2;
                    }
                    // The pre-increment steps past the dot, and the new index becomes the start of
                    // the next segment.
                    d1 = ++i1;
                    d2 = ++i2;
                }
                // When every compared segment is equal, the shorter array comes first. With "1"
                // against "1.1", the first segments match, then i1 is past the end, so the result
                // is 1 − 3 = −2 and "1" comes first. Likewise "1.1" comes before "1.01", since
                // their segments are equal and it is shorter.
                return o1.length - o2.length;
            }
        };
        Collections.sort(chs, c);
        for (int i = 0; i < strs.length; i++) {
            strs[i] = new String(chs.get(i));
            // Each sorted serial is turned back into a String and mapped to its item, so the list
            // gets the original objects in sorted order.
            list.add(mapList.get(strs[i]));
        }
    }
}
