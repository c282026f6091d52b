/*
 * Shows the analysis of one question that has no sub-questions. It first fills the item label and
 * up to two answer images from intent extras. It then posts the user's token and the question
 * codes as JSON and fills the stem, the answer and the analysis list from the parsed `RollDetails`
 * reply. A failed request shows the no-network view, whose reload button runs `initData` again.
 * Tapping an image opens the full-screen viewer at that image, and `onDestroy` recycles and clears
 * the app-wide drawable cache.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.RollComplex;
import com.selvolio.edu_student.model.entity.RollDetails;
import com.selvolio.edu_student.model.entity.RollParser;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.DiagnoseParser;
import com.selvolio.edu_student.ui.activity.ImageShowAcitvity;
import com.selvolio.edu_student.ui.adapter.AnalysAapter;
import com.selvolio.edu_student.ui.adapter.AnswersAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 查看解析，无复合
 */

public class KeepMarkAnalysisSubNoComplexActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receives the question stem, which `TextViewUtilNew` renders from the response in
     * `onResponse`.
     */
    private TextView mAnaSubjcetLl;
    private TextView mAnswer;
    private ScrollView scrollView;
    private ImageView mAnaSubjcetIv1;
    private ImageView mAnaSubjcetIv2;
    /**
     * Image URLs parsed from the "answerResult" extra; the same list is handed to the image viewer
     * in `onClick`, so its indexes match the two image views.
     */
    private ArrayList<String> list;
    private UserEntity userEntity;
    private TextView mItemContent;
    private ExpandedListView mListViewAnalysis;
    private ExpandedListView mListViewAnswers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_keep_mark_analysis_subject);
        MyApplication.getInstance().addActvity(this);
        // Read from preferences; its token goes into the request body and its openId into a
        // request header.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY","USER_ENTITY", UserEntity.class);
        initView();
        // The dialog stays up while the request runs; the error path and the `JSONException` path
        // in the callback dismiss it.
        CustomProgressDialog.show(this);
        initData();
        registerListener();
    }

    private void initData() {

        String answerResult = getIntent().getStringExtra("answerResult");
        String itemContent = getIntent().getStringExtra("itemContent");

        mItemContent.setText(itemContent);
        mItemContent.setBackgroundResource(R.drawable.shape_subjective_type);
        //设置显示分析提的图片
        try {
            // The extra is parsed as a `JSONArray` first, and Gson then maps its text to
            // `List<String>`. If parsing throws, `list` keeps its previous value, which is null on
            // the first call.
            JSONArray jsonArray = new JSONArray(answerResult);
            Gson gson = new Gson();
             list = gson.fromJson(jsonArray.toString(), new TypeToken<List<String>>() {
            }.getType());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only sizes 0, 1 and 2 are handled; with three or more URLs neither view's visibility is
        // changed and no image is loaded.
        if(list!=null){
            if (list.size()==0){
                //无图片
                mAnaSubjcetIv1.setVisibility(View.GONE);
                mAnaSubjcetIv2.setVisibility(View.GONE);
            }else if (list.size()==1){
                //一张图片
                mAnaSubjcetIv2.setVisibility(View.GONE);
                mAnaSubjcetIv1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(list.get(0),mAnaSubjcetIv1);
            }else if (list.size()==2){
                //两张图片
                mAnaSubjcetIv2.setVisibility(View.VISIBLE);
                mAnaSubjcetIv1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(list.get(0),mAnaSubjcetIv1);
                ImageLoader.getInstance().displayImage(list.get(1),mAnaSubjcetIv2);
            }
        }




        // The body keys are token, questionCode (taken from the "diagnosisQuestionCode" extra),
        // subjectCode and complexQuestionCode; a missing extra puts a null value under its key.
        Map map = new HashMap();
        map.put("token", userEntity.token);
        map.put("questionCode", getIntent().getStringExtra("diagnosisQuestionCode"));
        map.put("subjectCode", getIntent().getStringExtra("subjectCode"));
        map.put("complexQuestionCode", getIntent().getStringExtra("complexQuestionCode"));

        String url = com.selvolio.edu_student.utils.Constant.server("https://api.example/keepMark-student-business/app/overcome/wrongQuestionDetail?requestId=test123465");
        LogUtil.e("url", url);
        // 日志中不输出 token
        Map logMap = new HashMap(map);
        logMap.remove("token");
        LogUtil.e("josn", new Gson().toJson(logMap).toString());
        // The full map, token included, is sent as a UTF-8 JSON body, and the request is tagged
        // with this activity.
        OkHttpUtils.postString()
                .url(url)
                .addHeader("openId", userEntity.openId)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(map))
                .tag(this)
                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgressDialog.dismiss(KeepMarkAnalysisSubNoComplexActivity.this);
                        showNoNet();
                        // Reload calls `showReload` and then reruns the whole `initData`: images
                        // are re-parsed from the intent and the request is sent again with a fresh
                        // callback.
                        findViewById(R.id.afresh_load).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showReload();
                                initData();
                            }
                        });

                    }

                    @Override

                    public void onResponse(String response, int id) {
                        LogUtil.e("response", response);
                        try {
                            // Per the null check below, a null result skips all filling. The stem,
                            // answer and analysis all come from `smallquestionModel`.
                            RollDetails rollDetails = HttpUtils.handleResponse(response, KeepMarkAnalysisSubNoComplexActivity.this, RollDetails.class, 1);
                            if (rollDetails != null) {
                                //设置题目
                                new TextViewUtilNew(mAnaSubjcetLl, StringUtil.trim(rollDetails.smallquestionModel.stem)).start();
                                //设置小题目的答案
                                List<RollComplex.ComplexQuestion.Subtitle.SqList.AnswerBean> answers = DiagnoseParser.getAnswer(rollDetails.smallquestionModel.answer);
                                // If `DiagnoseParser` yields no structured answers, the raw answer
                                // string is shown as text and the list is hidden; otherwise the
                                // list shows the parsed answers and the text view is hidden.
                                if (answers == null || answers.size() == 0) {
                                    mAnswer.setVisibility(View.VISIBLE);
                                    mListViewAnswers.setVisibility(View.GONE);
                                    new TextViewUtilNew(mAnswer, StringUtil.trim(rollDetails.smallquestionModel.answer)).start();
                                } else {
                                    mAnswer.setVisibility(View.GONE);
                                    mListViewAnswers.setVisibility(View.VISIBLE);
                                    AnswersAdapter answersAdapter = new AnswersAdapter(answers);
                                    mListViewAnswers.setAdapter(answersAdapter);
                                    mListViewAnswers.setDividerHeight(0);

                                }


                                //设置问题解析
                                List<RollParser> rollParser = DiagnoseParser.getRollParser(rollDetails.smallquestionModel.quesAnalyze);
                                // The analysis is parsed into `RollParser` entries and shown in an
                                // expanding list with no dividers, below the answer inside the
                                // scroll view.
                                AnalysAapter analysAapter = new AnalysAapter(rollParser);
                                mListViewAnalysis.setAdapter(analysAapter);
                                mListViewAnalysis.setDividerHeight(0);
                            }
                        } catch (JSONException e) {
                            // A `JSONException` from parsing closes the dialog and shows a 3000 ms
                            // toast, leaving the views unfilled.
                            e.printStackTrace();
                            CustomProgressDialog.dismiss(KeepMarkAnalysisSubNoComplexActivity.this);
                            CustomToast.showToast(KeepMarkAnalysisSubNoComplexActivity.this, "数据异常", 3000);
                        }
                    }
                });
        // This runs as soon as the request is queued, not after the reply, and scrolls the view to
        // y = 20 px.
        scrollView.smoothScrollTo(0, 20);
    }

    public void initView() {
        setTitle("解析详情");
        // The left title button just closes this screen.
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAnaSubjcetLl = (TextView) findViewById(R.id.ana_subjcet_ll);
        mAnswer = (TextView) findViewById(R.id.answer);
        mAnaSubjcetIv1 = (ImageView) findViewById(R.id.ana_subjcet_iv1);
        mAnaSubjcetIv2 = (ImageView) findViewById(R.id.ana_subjcet_iv2);
        mItemContent=(TextView)findViewById(R.id.itemContent);
        scrollView=(ScrollView) findViewById(R.id.scrollView);
        mListViewAnalysis=(ExpandedListView) findViewById(R.id.listView_analysis);
        mListViewAnswers=(ExpandedListView)findViewById(R.id.listView_answer);
    }

    public void registerListener(){
        // Both image views go to this activity's `onClick`, which tells them apart by view id.
        mAnaSubjcetIv1.setOnClickListener(this);
        mAnaSubjcetIv2.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each image opens the viewer with the whole URL list, "CURRENT" set to that image's index
        // (0 for the first, 1 for the second), and "ISLOAD" set to 2.
        switch (v.getId()) {
            case R.id.ana_subjcet_iv1:
                Intent intent=new Intent(this, ImageShowAcitvity.class);
                intent.putStringArrayListExtra("SHOW_URL",list);
                intent.putExtra("CURRENT",0);
                intent.putExtra("ISLOAD",2);

                startActivity(intent);
                break;

            case R.id.ana_subjcet_iv2:
                Intent intent2=new Intent(this, ImageShowAcitvity.class);
                intent2.putStringArrayListExtra("SHOW_URL",list);
                intent2.putExtra("CURRENT",1);
                intent2.putExtra("ISLOAD",2);
                startActivity(intent2);
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every drawable in the shared `memoryCache` is converted to a bitmap and recycled, then
        // the cache is emptied. The cache lives on `MyApplication`, so this also drops images
        // other screens put there.
        Set<String> keys = MyApplication.getInstance().memoryCache.keySet();
        for (String key : keys) {
            Bitmap picture = TextViewUtilNew.drawableToBitmap(MyApplication.getInstance().memoryCache.get(key));
            picture.recycle();
        }
        System.gc();
        MyApplication.getInstance().memoryCache.clear();
    }
}
