/*
 * Shows the analysis of a composite question. onCreate takes the request tag and question codes
 * from the intent, parses the student's answer and posts a JSON request. When the response parses
 * with a result, initPaper fills the shared stem and appends stem and option views for each
 * sub-question. It also shows the student's answer as images or text, and writes all sub-answers
 * and the first sub-question's analysis into two text views. sList, filled in onCreate, is later
 * read by initPaper to load the images and by onClick to open them.
 */
package com.selvolio.edu_student.improve.activity;

import com.selvolio.edu_student.improve.utils.Constant;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.AnalysisOption;
import com.selvolio.edu_student.improve.bean.ComplexQuesAnalysisBean;
import com.selvolio.edu_student.improve.bean.SmallquestionModel;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.improve.utils.Utils;
import com.selvolio.edu_student.model.entity.QuestionOption;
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

/**
 * 复合题试题解析界面
 */

public class AnalysisComplexActivity extends ISBaseActivity {


    /**
     * Same container as llAnaComplex, looked up again by id; sub-question views are appended here.
     */
    private LinearLayout linearLayout;

    private TextView stem_tv;

    /**
     * These fields are package-private so the binder in the same package can assign them directly.
     */
    @Bind(R.id.ll_ana_complex)
    LinearLayout llAnaComplex;
    @Bind(R.id.ana_complex_stem)
    TextView anaComplexStem;
    @Bind(R.id.ana_subjcet_iv1)
    ImageView anaSubjcetIv1;
    @Bind(R.id.ana_subjcet_iv2)
    ImageView anaSubjcetIv2;
    @Bind(R.id.ana_subjcet_tv)
    TextView anaSubjcetTv;
    @Bind(R.id.ana_subjcet_tv1)
    TextView anaSubjcetTv1;
    @Bind(R.id.my_answer)
    TextView myAnswer;


    /**
     * Endpoint chosen in onCreate from the intent's tag value of 1, 2 or 3.
     */
    private String url;

    /**
     * Student's answer as passed in: either a JSON array of strings loaded as images, or plain
     * text.
     */
    private String studentResult;

    private String questionCode;

    private String subjectCode;

    private String complexQuestionCode;

    /**
     * Parsed answer images; null when the answer is plain text or fails to parse, and then tapping
     * the images opens nothing.
     */
    private ArrayList<String> sList;

    /**
     * Logged-in user read from preferences; its token goes in the request body and its openId in a
     * header.
     */
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_analysis_complex);
        // Binding runs after the content layout is set, because bind requires every bound id to be
        // found.
        ButterKnife.bind(this);
        linearLayout = (LinearLayout) findViewById(R.id.ll_ana_complex);
        getContentLayout().setBackgroundResource(R.color.white);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("解析详情");

        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);

        if (getIntent() != null) {
            // A missing tag reads as 0 and matches none of the three endpoints.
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
            complexQuestionCode = getIntent().getStringExtra("complexQuestionCode");

        }

        Log.e("AnalysisComplexActivity", "studentResult:" + studentResult);

        if (studentResult != null) {
            // Only a value containing "[" is tried as a JSON array; for example, ["a.png","b.png"]
            // gives two images, while "B" is shown directly as text.
            if (studentResult.contains("[")) {

                Type stringType = new TypeToken<ArrayList<String>>() {
                }.getType();
                try {
                    sList = new Gson().fromJson(studentResult, stringType);
                } catch (JsonSyntaxException e) {
                    // A value like "see [1]" has a bracket but is not a JSON array, so it is shown
                    // as text instead.
                    myAnswer.setVisibility(View.VISIBLE);
                    myAnswer.setText(studentResult);
                }


            } else {
                Log.e("AnalysisComplexActivity", "studentResult:" + studentResult);
                myAnswer.setVisibility(View.VISIBLE);
                myAnswer.setText(studentResult);
            }
        }
        Log.e("AnalysisComplexActivity", "questionCode:" + questionCode);
        Log.e("AnalysisComplexActivity", "subjectCode:" + subjectCode);
        Log.e("AnalysisComplexActivity", "complexQuestionCode:" + complexQuestionCode);
        // The reload state set here is replaced by the callbacks below with content or the
        // no-network view.
        showReload();
        //请求服务器数据
        initData();


    }

    private void initData() {
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("token", userEntity.token);
        stringStringMap.put("questionCode", questionCode);
        stringStringMap.put("subjectCode", subjectCode);
        stringStringMap.put("complexQuestionCode", complexQuestionCode);

        // The map is posted as a JSON body, with openId sent as a header rather than a body field.
        OkHttpUtils.postString().url(url).mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(stringStringMap))
                .tag(AnalysisComplexActivity.this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("AnalysisComplexActivity", "请求返回数据错误");
                showNoNet();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("AnalysisComplexActivity", "请求返回数据" + response);
                // showContent runs for every response, even one that does not parse, so the screen
                // leaves the reload state; a null bean or result draws nothing further.
                showContent();
                ComplexQuesAnalysisBean complexQuesAnalysisBean = JsonUtil.getEntityFromJson(response, ComplexQuesAnalysisBean.class);
                if (complexQuesAnalysisBean != null) {
                    if (complexQuesAnalysisBean.getResult() != null) {
                        showContent();
                        Log.e("AnalysisComplexActivity", "请求返回数据" + complexQuesAnalysisBean.getResult().getComplexQuestion().getSubtitle().getSqlist().size());
                        initPaper(complexQuesAnalysisBean);
                    }
                }
            }
        });
    }

    /**
     * Expects a result with a complex question, a subtitle and at least one sub-question, because
     * the analysis is read from the first one.
     */
    private void initPaper(ComplexQuesAnalysisBean complexQuesAnalysisBean) {
        new TextViewUtilNew(anaComplexStem, complexQuesAnalysisBean.getResult().getComplexQuestion().getStem().getStem()).start();
        // Each sub-question appends two views in list order, so three sub-questions add six views
        // after the shared stem.
        for (int i = 0; i < complexQuesAnalysisBean.getResult().getComplexQuestion().getSubtitle().getSqlist().size(); i++) {
            initSmallQuesttion(complexQuesAnalysisBean.getResult().getComplexQuestion().getSubtitle().getSqlist().get(i), i);
        }
        // Subject "3" shows the answer as text and hides the first image; every other subject
        // reveals the second image slot and loads up to two answer images.
        if (subjectCode.equals("3")) {
            myAnswer.setText(studentResult);
            anaSubjcetIv1.setVisibility(View.GONE);
        } else {
            anaSubjcetIv2.setVisibility(View.VISIBLE);
            // Only the first two entries are displayed; with three URLs, images 0 and 1 load,
            // while the detail screen still receives all three.
            if (sList != null && sList.size() > 0) {
                ImageLoader.getInstance().displayImage(sList.get(0), anaSubjcetIv1);
                if (sList.size() > 1) {
                    ImageLoader.getInstance().displayImage(sList.get(1), anaSubjcetIv2);
                }
            }
        }
        // Sub-answers are joined with two spaces each, so answers A and C give "A  C  " with a
        // trailing separator.
        String answers = "";
        for (int i = 0; i < complexQuesAnalysisBean.getResult().getComplexQuestion().getSubtitle().getSqlist().size(); i++) {

            answers += complexQuesAnalysisBean.getResult().getComplexQuestion().getSubtitle().getSqlist().get(i).getAnswer() + "  ";
        }
        new TextViewUtilNew(anaSubjcetTv, answers).start();
        String analysis = "";
        // Only the first sub-question's analysis is shown, with each entry's analyzeValue followed
        // by two spaces.
        if (complexQuesAnalysisBean.getResult().getComplexQuestion().getSubtitle().getSqlist().get(0).getQuesAnalyze() != null) {
            if (Utils.getAnalysis(complexQuesAnalysisBean.getResult().getComplexQuestion().getSubtitle().getSqlist().get(0).getQuesAnalyze()).size() > 0) {
                Log.e("AnalysisComplexActivity", "bean.getResult().getComplexQuestion().getStem().getQuesAnalyze()：" + complexQuesAnalysisBean.getResult().getComplexQuestion().getSubtitle().getSqlist().get(0).getQuesAnalyze());
                for (int j = 0; j < Utils.getAnalysis(complexQuesAnalysisBean.getResult().getComplexQuestion().getSubtitle().getSqlist().get(0).getQuesAnalyze()).size(); j++) {
                    analysis += Utils.getAnalysis(complexQuesAnalysisBean.getResult().getComplexQuestion().getSubtitle().getSqlist().get(0).getQuesAnalyze()).get(j).analyzeValue + "  ";
                }
            }
        }
        new TextViewUtilNew(anaSubjcetTv1, analysis).start();
    }

    /**
     * Adds one sub-question as a stem view followed by an options view, each 15sp text with
     * margins of 28 and 20 pixels.
     */
    private void initSmallQuesttion(SmallquestionModel smallquestionModel, int position) {

        TextView textViewstem = new TextView(this);
        textViewstem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        //订制布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(28, 20, 28, 20);
        textViewstem.setLayoutParams(layoutParams);
        new TextViewUtilNew(textViewstem, smallquestionModel.getStem()).start();
        //将TextView显示在UI
        linearLayout.addView(textViewstem);
        Log.e("AnalysisComplexActivity", "smallquestionModel.getStem()：" + smallquestionModel.getStem());

        TextView textViewoption = new TextView(this);
        textViewoption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        //订制布局参数
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(28, 20, 28, 20);
        textViewoption.setLayoutParams(layoutParams1);

        // The parsed option list is expected to be non-null, since its size is read directly.
        ArrayList<QuestionOption> questionOptionList = Utils.getAnswer(smallquestionModel.getQuesOption());
        String value = "";
        for (int j = 0; j < questionOptionList.size(); j++) {

            Log.e("AnalysisComplexActivity", "测试英语阅读理解子题干：" + questionOptionList.get(j).optionKey + questionOptionList.get(j).optionValue);

            // Options are listed one per line as key, dot, value; for example, keys A and B give
            // "A.red\nB.blue\n".
            value += questionOptionList.get(j).optionKey + "." + questionOptionList.get(j).optionValue + "\n";
        }
        new TextViewUtilNew(textViewoption, value).start();
        //将TextView显示在UI
        linearLayout.addView(textViewoption);
    }

    /**
     * Each image opens the detail screen with the full URL list, starting at index 0 or 1
     * depending on which image was tapped; nothing opens when no images were parsed.
     */
    @OnClick({R.id.ana_subjcet_iv1, R.id.ana_subjcet_iv2})
    @Override
    public void onClick(View v) {
        Intent intentImage;
        switch (v.getId()) {
            //图片详情
            case R.id.ana_subjcet_iv1:
                if (sList != null && sList.size() != 0) {
                    intentImage = new Intent(this, ImageDetailActivity.class);
                    intentImage.putStringArrayListExtra("SHOW_URL", sList);
                    intentImage.putExtra("CURRENT", 0);
                    startActivity(intentImage);
                }
                break;
            case R.id.ana_subjcet_iv2:
                if (sList != null && sList.size() != 0) {
                    intentImage = new Intent(this, ImageDetailActivity.class);
                    intentImage.putStringArrayListExtra("SHOW_URL", sList);
                    intentImage.putExtra("CURRENT", 1);
                    startActivity(intentImage);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base teardown, pairing with the bind in onCreate.
        ButterKnife.unbind(this);
    }
}
