/*
 * Shows the analysis of a compound question made of several sub-questions. initData turns the
 * "answerResult" intent extra into a list of characters, shows the item text, then posts a JSON
 * request with the user's token and the question codes taken from the intent. On success the
 * response is parsed into RollDetails, the stem is rendered with image loading, and each
 * sub-question gets a list row with its stem, correct answer, option list marked against the
 * answer characters, and analysis list. onDestroy recycles every bitmap in the application-wide
 * memory cache and then clears it.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.RollAnswer;
import com.selvolio.edu_student.model.entity.RollDetails;
import com.selvolio.edu_student.model.entity.RollParser;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.DiagnoseParser;
import com.selvolio.edu_student.ui.adapter.AnalysAapter;
import com.selvolio.edu_student.ui.adapter.RollAnswerAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;

/**
 * 包含大小题的题目
 * 多个sq的对象
 */

public class KeepMarkAnalysisObjComplexActivity extends BaseActivity {
    /**
     * Read from preferences in onCreate before initData, which needs its token for the body and
     * its openId for the header.
     */
    private UserEntity userEntity;
    private TextView mAnaComplexStem;
    private TextView mMyAnswer;
    private TextView mItemContent;
    private ScrollView mScrollView;
    private ExpandedListView listViewQuestionItem;
    private LinearLayout linearMyAnswer;
    /**
     * One entry per answer character; every sub-question row's option adapter receives this same
     * list.
     */
    private List<Character> mAnswerResults;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_keep_mark_analysis_complex);
        MyApplication.getInstance().addActvity(this);
        // The preference lookup must complete here, because initData dereferences userEntity
        // straight away.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();

        initData();

    }

    private void initData() {
        CustomProgressDialog.show(this);
        // 返回的数据记录去哪些选择了
        String answerResult = getIntent().getStringExtra("answerResult");


        // The intent has to carry answerResult; e.g. "AC" becomes the entries 'A' and 'C'.
        char[] chars = answerResult.toCharArray();

        mAnswerResults = new ArrayList<Character>();
        for (int i = 0; i < chars.length; i++) {
            mAnswerResults.add(chars[i]);
        }

        String itemContent = getIntent().getStringExtra("itemContent");
        getIntent().getIntExtra("position",-1);

        mItemContent.setText(itemContent);
        mItemContent.setBackgroundResource(R.drawable.shape_single_select_type);


        // These four keys form the JSON request body; the question codes are passed on exactly as
        // received from the intent.
        Map<String,Object> map=new HashMap<>();
        map.put("token",userEntity.token);
        map.put("questionCode",getIntent().getStringExtra("diagnosisQuestionCode"));
        map.put("subjectCode",getIntent().getStringExtra("subjectCode"));
        map.put("complexQuestionCode",getIntent().getStringExtra("complexQuestionCode"));
        String url = com.selvolio.edu_student.utils.Constant.server("https://service.example/keepMark-student-business/app/overcome/wrongQuestionDetail?requestId=test123465");
        LogUtil.e("url", url);
        LogUtil.e("json", new Gson().toJson(map).toString());
        // The request is sent asynchronously with the openId header and a JSON body, and is tagged
        // with this activity; its callbacks run after initData has returned.
        OkHttpUtils.postString().url(url).addHeader("openId", userEntity.openId)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).content(new Gson().toJson(map)).tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the progress dialog is closed and a network-error toast is shown.
                CustomProgressDialog.dismiss(KeepMarkAnalysisObjComplexActivity.this);
                CustomToast.showToast(KeepMarkAnalysisObjComplexActivity.this, "请检查您的网络问题！！！", 3000);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("response", response);
                try {
                    // A null result from handleResponse renders nothing, so the screen keeps only
                    // the item text.
                    RollDetails rollDetails = HttpUtils.handleResponse(response, KeepMarkAnalysisObjComplexActivity.this, RollDetails.class,1);
                    if (rollDetails != null) {
                        // The my-answer row and the divider view are hidden for this screen.
                        linearMyAnswer.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);

                        // The stem is trimmed before rendering; start begins loading any images
                        // embedded in it.
                        TextViewUtilNew p = new TextViewUtilNew(mAnaComplexStem, StringUtil.trim(rollDetails.complexQuestion.stem.stem));
                        p.start();// 加载图片
                        // Without a subtitle no sub-question list is built.
                        if (rollDetails.complexQuestion.subtitle != null) {
                            MyAdapter myAdapter = new MyAdapter(rollDetails.complexQuestion.subtitle.sqList);
                            listViewQuestionItem.setAdapter(myAdapter);
                            // The adapter has to be set first, since the list height is computed
                            // from its child rows.
                            PaperUtil.setListViewHeightBasedOnChildren(listViewQuestionItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomProgressDialog.dismiss(KeepMarkAnalysisObjComplexActivity.this);
                    CustomToast.showToast(KeepMarkAnalysisObjComplexActivity.this, "数据异常", 3000);
                }
            }
        });
        // Runs right after the request is queued, before any response content is laid out.
        mScrollView.smoothScrollTo(0, 20);

    }

    public void initView() {
        setTitle("解析详情");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAnaComplexStem = (TextView) findViewById(R.id.ana_complex_stem);
        mMyAnswer = (TextView) findViewById(R.id.my_answer);
        mItemContent = (TextView) findViewById(R.id.itemContent);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        listViewQuestionItem = (ExpandedListView) findViewById(R.id.listView_question_item);
        linearMyAnswer = (LinearLayout) findViewById(R.id.linear_myAnswer);
        view=findViewById(R.id.view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each cached drawable is converted to a bitmap and recycled before the cache is cleared,
        // so the entries are still reachable while looping.
        Set<String> keys = MyApplication.getInstance().memoryCache.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            TextViewUtilNew.drawableToBitmap(MyApplication.getInstance().memoryCache.get(iterator.next())).recycle();
        }
        System.gc();//提醒系统及时回收
        MyApplication.getInstance().memoryCache.clear();
    }

    /**
     * One row per sub-question; each getView call builds fresh option and analysis adapters for
     * its nested lists.
     */
    private class MyAdapter extends BaseAdapter {
        private List<RollDetails.ComplexQuestion.Subtitle.SqList> list;

        public MyAdapter(List<RollDetails.ComplexQuestion.Subtitle.SqList> subtitle) {
            list = subtitle;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only the layout is reused; BaseHolder.get looks up the child views on the row by
                // id.
                convertView = View.inflate(parent.getContext(), R.layout.wrong_obj_answer_item, null);
            }
            TextView questItem = BaseHolder.get(convertView, R.id.quest_item);
            TextView answerCorrect = BaseHolder.get(convertView, R.id.answer_correct);
            ExpandedListView listViewWrongAnalyse = BaseHolder.get(convertView, R.id.listView_wrong_analyse);
            // This local name hides the activity field of the same name; it refers to the nested
            // option list inside the row.
            ExpandedListView listViewQuestionItem = BaseHolder.get(convertView, R.id.listView_question_item);

            RollDetails.ComplexQuestion.Subtitle.SqList sqList = list.get(position);
            TextViewUtilNew p = new TextViewUtilNew(questItem, sqList.stem);
            p.start();
            answerCorrect.setText(sqList.answer);
            // Options are parsed from quesOption and marked against the shared answer characters,
            // so every sub-question is compared with the same list.
            List<RollAnswer> rollAnswer = DiagnoseParser.getRollAnswer(sqList.quesOption);
            RollAnswerAdapter rollAnswerAdapter = new RollAnswerAdapter(KeepMarkAnalysisObjComplexActivity.this, rollAnswer, mAnswerResults);
            listViewQuestionItem.setAdapter(rollAnswerAdapter);

            // Analysis entries are parsed from quesAnalyze into their own nested list.
            List<RollParser> rollParser = DiagnoseParser.getRollParser(sqList.quesAnalyze);
            AnalysAapter analysAapter = new AnalysAapter(rollParser);
            listViewWrongAnalyse.setAdapter(analysAapter);
            return convertView;
        }

    }
}
