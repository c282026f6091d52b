/*
 * Shows the analysis of a saved wrong composite question and its sub-questions. The launching
 * Intent supplies a JSON array of image URLs and the question codes. Up to two of those images are
 * shown as thumbnails, and tapping one opens ImageShowAcitvity at that index. The codes are posted
 * as a JSON detail request, and a successful response fills the composite stem and the
 * sub-question list. In that list, each row built by the inner adapter shows a stem, an answer (as
 * a parsed option list or as plain text) and the analysis. On destroy, every drawable in the
 * application's shared memory cache is recycled and the cache is cleared.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 错题保存的复杂题的解析详情
 */
public class KeepMarkAnalysisSubComplexActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView mAnaComplexStem;
    private ImageView mAnaSubjcetIv1, mAnaSubjcetIv2;
    private ExpandedListView listViewQuestionItem;
    private TextView mMyAnswer;
    private TextView mItemContent;
    private ScrollView mScrollView;
    private UserEntity userEntity;
    /**
     * Image URLs parsed from the answerResult extra. The whole list is passed to the image viewer,
     * with the tapped thumbnail's index as the start.
     */
    private ArrayList<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_keep_mark_analysis_complex);
        MyApplication.getInstance().addActvity(this);
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initView();
        registerListener();

        initData();
    }
    private void initData() {
        // The dialog is shown on each call and dismissed by onError or by a JSONException while
        // the response is handled.
        CustomProgressDialog.show(this);
        String answerResult = getIntent().getStringExtra("answerResult");
        String itemContent = getIntent().getStringExtra("itemContent");
        mItemContent.setText(itemContent);
        mItemContent.setBackgroundResource(R.drawable.shape_single_select_type);
        try {
            // The text is first parsed as a JSONArray, so input that is not an array throws a
            // JSONException. That exception is only printed, which leaves list null and skips the
            // thumbnail block. Valid input is then converted by Gson into a List<String>.
            JSONArray jsonArray = new JSONArray(answerResult);
            Gson gson = new Gson();
            list = gson.fromJson(jsonArray.toString(), new TypeToken<List<String>>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only sizes 0, 1 and 2 are handled. For example, ["u1"] hides the second view and loads
        // u1 into the first. With three or more URLs no branch runs, and both views keep their
        // layout visibility.
        if (list != null) {
            if (list.size() == 0) {
                mAnaSubjcetIv1.setVisibility(View.GONE);
                mAnaSubjcetIv2.setVisibility(View.GONE);
            } else if (list.size() == 1) {
                mAnaSubjcetIv2.setVisibility(View.GONE);
                mAnaSubjcetIv1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(list.get(0), mAnaSubjcetIv1);
            } else if (list.size() == 2) {
                mAnaSubjcetIv2.setVisibility(View.VISIBLE);
                mAnaSubjcetIv1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(list.get(0), mAnaSubjcetIv1);
                ImageLoader.getInstance().displayImage(list.get(1), mAnaSubjcetIv2);
            }
        }

        // Untyped map serialized by Gson into the JSON body. It carries the same four keys as the
        // single-choice screen's request.
        Map map = new HashMap<>();
        map.put("token", userEntity.token);
        map.put("questionCode", getIntent().getStringExtra("diagnosisQuestionCode"));
        map.put("subjectCode", getIntent().getStringExtra("subjectCode"));
        map.put("complexQuestionCode", getIntent().getStringExtra("complexQuestionCode"));
        String url = com.selvolio.edu_student.utils.Constant.server("http://service.example/keepMark-student-business/app/overcome/wrongQuestionDetail?requestId=test123465");
        LogUtil.e("url", url);
        OkHttpUtils.postString().url(url).addHeader("openId", userEntity.openId)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(map)).tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgressDialog.dismiss(KeepMarkAnalysisSubComplexActivity.this);
                        CustomToast.showToast(KeepMarkAnalysisSubComplexActivity.this, "请求超时", 3000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("response", response);
                        try {
                            // A null result leaves the screen unfilled. The stem comes from
                            // complexQuestion.stem.stem, and the sub-question list is built only
                            // when subtitle is present.
                            RollDetails rollDetails = HttpUtils.handleResponse(response, KeepMarkAnalysisSubComplexActivity.this, RollDetails.class, 1);
                            if (rollDetails != null) {
                                new TextViewUtilNew(mAnaComplexStem, StringUtil.trim(rollDetails.complexQuestion.stem.stem)).start();
                                if (rollDetails.complexQuestion.subtitle != null) {
                                    MyAdapter myAdapter = new MyAdapter(rollDetails.complexQuestion.subtitle.sqList);
                                    listViewQuestionItem.setAdapter(myAdapter);
                                    // Sizes the list to its rows after the adapter is set.
                                    PaperUtil.setListViewHeightBasedOnChildren(listViewQuestionItem);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CustomProgressDialog.dismiss(KeepMarkAnalysisSubComplexActivity.this);
                            CustomToast.showToast(KeepMarkAnalysisSubComplexActivity.this, "数据异常", 3000);
                        }
                    }
                });

        // Runs right after the request is queued, before any response arrives. It scrolls the view
        // to y = 20.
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
        mAnaSubjcetIv1 = (ImageView) findViewById(R.id.ana_subjcet_iv1);
        mAnaSubjcetIv2 = (ImageView) findViewById(R.id.ana_subjcet_iv2);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        listViewQuestionItem = (ExpandedListView) findViewById(R.id.listView_question_item);
        // The "my answer" view is always hidden on this screen.
        mMyAnswer.setVisibility(View.GONE);
    }

    public void registerListener() {
        mAnaSubjcetIv1.setOnClickListener(this);
        mAnaSubjcetIv2.setOnClickListener(this);
    }

    /**
     * Both thumbnails open the viewer with the full URL list and ISLOAD 2. CURRENT selects the
     * starting image: 0 for the first thumbnail, 1 for the second.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ana_subjcet_iv1: {
                Intent intent = new Intent(this, ImageShowAcitvity.class);
                intent.putStringArrayListExtra("SHOW_URL", list);
                intent.putExtra("CURRENT", 0);
                intent.putExtra("ISLOAD", 2);
                startActivity(intent);
            }
            break;

            case R.id.ana_subjcet_iv2:
                Intent intent = new Intent(this, ImageShowAcitvity.class);
                intent.putStringArrayListExtra("SHOW_URL", list);
                intent.putExtra("CURRENT", 1);
                intent.putExtra("ISLOAD", 2);
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every drawable in the application-wide cache is converted to a bitmap and recycled, and
        // then the map is cleared.
        Set<String> cacheKeys = MyApplication.getInstance().memoryCache.keySet();
        for (String k : cacheKeys) {
            TextViewUtilNew.drawableToBitmap(MyApplication.getInstance().memoryCache.get(k)).recycle();
        }
        System.gc();
        MyApplication.getInstance().memoryCache.clear();
    }


    /**
     * Adapter over the sub-questions. getItem returns null and getItemId returns 0, so each row is
     * built from its position alone.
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
            // The row layout is inflated only when no recycled view is supplied. Its child views
            // are then looked up through BaseHolder.get.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.wrong_sub_answer_item, null);
            }
            TextView questItem = BaseHolder.get(convertView, R.id.quest_item);
            ExpandedListView listViewAnswerItem = BaseHolder.get(convertView, R.id.listView_answer_item);
            ExpandedListView listViewWrongAnalyse = BaseHolder.get(convertView, R.id.listView_wrong_analyse);
            TextView answer = BaseHolder.get(convertView, R.id.answer);
            RollDetails.ComplexQuestion.Subtitle.SqList sqList = list.get(position);
            new TextViewUtilNew(questItem, sqList.stem).start();

            // DiagnoseParser.getAnswer parses the answer string into option entries. If nothing is
            // parsed, the raw answer is shown as text. Otherwise the text is hidden and the
            // entries are listed through AnswersAdapter.
            if (sqList.answer != null) {
                List<RollComplex.ComplexQuestion.Subtitle.SqList.AnswerBean> answers = DiagnoseParser.getAnswer(sqList.answer);
                if (answers.size() == 0 || answers == null) {
                    answer.setVisibility(View.VISIBLE);
                    new TextViewUtilNew(answer,sqList.answer).start();
                } else {
                    answer.setVisibility(View.GONE);
                    AnswersAdapter answerAapter = new AnswersAdapter(answers);
                    listViewAnswerItem.setAdapter(answerAapter);
                }
            }
            // The analysis string is parsed into RollParser entries and shown with AnalysAapter,
            // the same way as on the single-choice screen.
            if (sqList.quesAnalyze != null) {
                List<RollParser> rollParser = DiagnoseParser.getRollParser(sqList.quesAnalyze);
                AnalysAapter analysAapter = new AnalysAapter(rollParser);
                listViewWrongAnalyse.setAdapter(analysAapter);
            }
            return convertView;
        }
    }

}
