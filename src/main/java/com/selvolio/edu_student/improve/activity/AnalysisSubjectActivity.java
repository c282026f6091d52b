/*
 * Shows the analysis of a subjective question together with up to two images of the student's
 * answer. onCreate reads the endpoint and the identifiers from the Intent and decodes
 * studentResult, a JSON array of strings, into sList. initData then posts the request, and
 * initPaper fills in the stem, answer and analysis text and loads the first two image locations. A
 * tap on either image opens ImageDetailActivity on the whole list at that position.
 */
package com.selvolio.edu_student.improve.activity;

import com.selvolio.edu_student.improve.utils.Constant;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.SingleSelectionAnsBean;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.improve.utils.Utils;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class AnalysisSubjectActivity extends ISBaseActivity {


    @Bind(R.id.ana_subjcet_ll)
    TextView anaSubjcetLl;
    @Bind(R.id.ana_subjcet_iv1)
    ImageView anaSubjcetIv1;
    @Bind(R.id.ana_subjcet_iv2)
    ImageView anaSubjcetIv2;
    @Bind(R.id.ana_subjcet_tv)
    TextView anaSubjcetTv;
    @Bind(R.id.ana_subjcet_tv1)
    TextView anaSubjcetTv1;
    private String url;
    private String questionCode;
    private String studentResult;
    private String subjectCode;
    /**
     * The image locations decoded from studentResult; null when that extra is absent.
     */
    private ArrayList<String> sList;
    private UserEntity userEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_analysis_subject);
        ButterKnife.bind(this);
        getContentLayout().setBackgroundResource(R.color.white);
        setTitle("解析详情");
        getBtn_Left().setOnClickListener(AnalysisSubjectActivity.this);
        showReload();
        userEntity = PreferenceUtils.getObject(AnalysisSubjectActivity.this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        if (getIntent() != null) {
            // Tag 1, 2 or 3 picks the endpoint, the same way as on the single-choice screen.
            if (getIntent().getIntExtra("tag", 0) == 1) {
                url = Constant.CUOTI_DETAIL;
            } else if (getIntent().getIntExtra("tag", 0) == 2) {
                url = Constant.FETCH_QUESTION_DETAIL;
            } else if (getIntent().getIntExtra("tag", 0) == 3) {
                url = Constant.ZUOYE_JIEXI;
            }
            studentResult = getIntent().getStringExtra("studentResult");
            questionCode = getIntent().getStringExtra("questionCode");
            subjectCode = getIntent().getStringExtra("subjectCode");
        }
        Log.e("AnalysisComplexActivity", "studentResult:" + studentResult);
        if (studentResult != null) {
            // TypeToken carries the generic ArrayList<String> type so that Gson builds a list of
            // strings; for example, ["a","b"] gives two entries.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            sList = new Gson().fromJson(studentResult, type);
        }
        // The second image view is made visible only when there are at least two entries.
        if (sList != null && sList.size() > 1) {
            anaSubjcetIv2.setVisibility(View.VISIBLE);
        }

        initData();
    }

    /**
     * 请求试题详情
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", userEntity.token);
        map.put("questionCode", questionCode);
        map.put("subjectCode", subjectCode);
        OkHttpUtils.postString().url(url)
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(map))
				.addHeader("openId", userEntity.openId)
                .tag(AnalysisSubjectActivity.this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("AnalysisComplexActivity", "请求返回数据错误");
                        showNoNet();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("AnalysisSubjectActivity", "请求返回数据" + response);
                        SingleSelectionAnsBean bean = JsonUtil.getEntityFromJson(response, SingleSelectionAnsBean.class);
                        // Content is shown as soon as the reply parses with a non-null result.
                        if (bean != null && bean.getResult() != null) {
                            showContent();
                            initPaper(bean);
                        }

                    }
                });
    }

    private void initPaper(SingleSelectionAnsBean bean) {
        new TextViewUtilNew(anaSubjcetLl, bean.getResult().getSmallquestionModel().getStem()).start();
        new TextViewUtilNew(anaSubjcetTv, bean.getResult().getSmallquestionModel().getAnswer()).start();
        String s = "";

        // A space pair follows each analysis entry; with no entries the text is empty.
        if (bean.getResult().getSmallquestionModel().getQuesAnalyze() != null && Utils.getAnalysis(bean.getResult().getSmallquestionModel().getQuesAnalyze()).size() > 0) {
            Log.e("AnalysisComplexActivity", "analyzeValue:" + Utils.getAnalysis(bean.getResult().getSmallquestionModel().getQuesAnalyze()).get(0).analyzeValue + "  ");
            for (int i = 0; i < Utils.getAnalysis(bean.getResult().getSmallquestionModel().getQuesAnalyze()).size(); i++) {
                s += Utils.getAnalysis(bean.getResult().getSmallquestionModel().getQuesAnalyze()).get(i).analyzeValue + "  ";
            }
        }
        new TextViewUtilNew(anaSubjcetTv1, s).start();//解析

        // Only the first two entries are displayed here; every entry reaches ImageDetailActivity
        // through the click intent.
        if (sList != null && sList.size() > 0) {
            ImageLoader.getInstance().displayImage(sList.get(0), anaSubjcetIv1);
            if (sList.size() > 1) {
                ImageLoader.getInstance().displayImage(sList.get(1), anaSubjcetIv2);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    @OnClick({R.id.ana_subjcet_iv1, R.id.ana_subjcet_iv2})
    public void onClick(View v) {
        // Both image taps pass the full list, with CURRENT set to the tapped image's index (0 or
        // 1) so the viewer opens on that image. Nothing happens when the list is null or empty.
        switch (v.getId()) {
            case R.id.ana_subjcet_iv1:
                if (sList != null && sList.size() != 0) {
                    Intent intent = new Intent(AnalysisSubjectActivity.this, ImageDetailActivity.class);
                    intent.putStringArrayListExtra("SHOW_URL", sList);
                    intent.putExtra("CURRENT", 0);
                    startActivity(intent);
                }
                break;
            case R.id.ana_subjcet_iv2:
                if (sList != null && sList.size() != 0) {
                    Intent intent2 = new Intent(AnalysisSubjectActivity.this, ImageDetailActivity.class);
                    intent2.putStringArrayListExtra("SHOW_URL", sList);
                    intent2.putExtra("CURRENT", 1);
                    startActivity(intent2);
                }
                break;
            // The left title button registered in onCreate reports its clicks here.
            case R.id.base_btn_back:
                finish();
                break;
        }
    }
}
