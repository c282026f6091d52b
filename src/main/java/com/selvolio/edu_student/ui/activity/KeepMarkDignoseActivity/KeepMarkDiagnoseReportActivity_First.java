/*
 * Shows a single diagnosis report from a JSON string passed in the intent. It draws a score
 * counter on a round progress bar, a bar list of per-knowledge-point rates, and a radar chart
 * labelled by capability name. It then posts the same columnar and radar data to the server to
 * fetch recommended courses, whose rows open a class detail screen. The title bar's right button
 * posts the purchase record, subject, student and exam type to fetch answer details. On a 200
 * reply with a result, it opens the second report screen with that raw reply. getData must run
 * before either request, because both read the fields it fills.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.DiagnoseReport_Single;
import com.selvolio.edu_student.model.entity.FakeData;
import com.selvolio.edu_student.model.entity.KeepMarkDiagnoseReportSecond;
import com.selvolio.edu_student.model.entity.RecommondCourses;
import com.selvolio.edu_student.model.entity.RecommondCoursesForSubmit;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.SmallClassDetailsActivity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.view.CircularLayout;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.HistogramView;
import com.selvolio.edu_student.ui.view.Listview;
import com.selvolio.edu_student.ui.view.RoundProgressBar;
import com.selvolio.edu_student.ui.view.SpiderWebScoreView;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepMarkDiagnoseReportActivity_First extends BaseActivity {

    @Bind(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @Bind(R.id.diagnose_subject_listview)
    Listview diagnoseSubjectListview;
    @Bind(R.id.diagnose_report_listview)
    Listview diagnoseReportListview;
    @Bind(R.id.listview_right)
    Listview listviewRight;
    @Bind(R.id.spiderWeb_mainActivity)
    SpiderWebScoreView spiderWebMainActivity;
    @Bind(R.id.layout_mainActivity_circular)
    CircularLayout layoutMainActivityCircular;
    @Bind(R.id.diagnose_report_tishi)
    TextView diagnoseReportTishi;
    @Bind(R.id.diagnose_course_listview)
    Listview diagnoseCourseListview;
    @Bind(R.id.diagnose_report_grade)
    TextView diagnoseReportGrade;
    /**
     * Only myAdapter2 (tag 2, the bar list) is created in getData.
     */
    private MyAdapter myAdapter2;
    private MyAdapter myAdapter1;
    private MyAdapter myAdapter3;
    private DiagnoseReport_Single mDiagnoseReportSingle;
    private List<DiagnoseReport_Single.ResultBean.DiagnosisReportResponseModelBean.DatasBean.ColumnarBean> mColumnar;
    private List<DiagnoseReport_Single.ResultBean.DiagnosisReportResponseModelBean.DatasBean.RadarBean> mRadar;
    private UserEntity mUserEntity;
    private String mEduGoodsPurchaseRecordsCode;
    private String mExamType;
    private String mSubjectCode;
    private float mScore;
    private float mTotalScore;
    /**
     * Current value of the animated score counter; starts at 0 and is only ever increased by the
     * handler.
     */
    private int num;
    /**
     * Ticks once every 20 ms, showing num and advancing it by 1 until it passes mScore. For
     * example, with mScore 87.5 it shows 0 through 87 over 88 ticks, about 1.76 s. The next tick,
     * with num 88, stops the loop. The null checks matter because a tick can arrive after unbind
     * has cleared the view fields.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (num <= mScore) {
                if (diagnoseReportGrade != null) {
                    diagnoseReportGrade.setText(num + "分");
                }
                if (roundProgressBar != null) {
                    roundProgressBar.setProgress(num);
                }
                num += 1;
                handler.sendEmptyMessageDelayed(0, 20);
            } else {
                handler.removeMessages(0);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the required views cannot be found.
        setContentLayout(R.layout.activity_diagnosis_report_copy);
        MyApplication.getInstance().addActvity(this);
        ButterKnife.bind(this);
        initView();
        // initView runs first, but its right-button listener only reads the fields that getData
        // sets here when the button is later tapped.
        getData();

    }

    public void initView() {
        setTitle("诊断报告");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBtn_Right().setText("查看试卷");
        getBtn_Right().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the purchase record code and exam type from the intent, and the subject
                // code parsed from the report.
                getAnswerDetail(mEduGoodsPurchaseRecordsCode, mSubjectCode, mExamType);
            }
        });
    }

    private void getData() {
        // The stored user is needed later for studentCode in getAnswerDetail.
        mUserEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        String response = getIntent().getStringExtra("response");
        mEduGoodsPurchaseRecordsCode = getIntent().getStringExtra("eduGoodsPurchaseRecordsCode");
        mExamType = getIntent().getStringExtra("examType");
        // The intent's response extra is expected to hold a full report with result,
        // singleDiagnosisRecord and diagnosisReportResponseModel.datas. Each of these is
        // dereferenced without a check.
        mDiagnoseReportSingle = JsonUtil.parseJsonToBean(response, DiagnoseReport_Single.class);
        DiagnoseReport_Single.ResultBean result = mDiagnoseReportSingle.result;
        mSubjectCode = result.singleDiagnosisRecord.subjectCode;
        DiagnoseReport_Single.ResultBean.DiagnosisReportResponseModelBean.DatasBean datas = result.diagnosisReportResponseModel.datas;
        mColumnar = datas.columnar;
        mRadar = datas.radar;
        mTotalScore = result.singleDiagnosisRecord.totalScore;
        // The progress bar's maximum is the truncated total score, e.g. 150.0 gives 150. The
        // counter's value is the sum of the two partial scores below.
        roundProgressBar.setMax((int) mTotalScore);
        mScore = result.singleDiagnosisRecord.diagnosisScore + result.singleDiagnosisRecord.impersonalityScore;

        List<FakeData> columnar = new ArrayList<>();
        for (int i = 0; i < mColumnar.size(); i++) {
            // Columnar scores are turned into fractions for the bar list. A score of 73 becomes
            // 0.73, which tag 2 shows as "73%" with a bar at 0.73.
            FakeData fakeData = new FakeData(mColumnar.get(i).score / 100.0F, mColumnar.get(i).childrenCtbCodeName);
            columnar.add(fakeData);
        }
        List<Score> scores_Radar = new ArrayList<>();
        for (int i = 0; i < mRadar.size(); i++) {
            // Each radar score keeps its index, so scores_Radar stays in the same order as mRadar.
            // setup relies on that order when it labels the chart.
            Score score = new Score(mRadar.get(i).score, i);
            scores_Radar.add(score);
        }
        myAdapter2 = new MyAdapter(columnar, this, 2);
        diagnoseReportListview.setAdapter(myAdapter2);
        setup(spiderWebMainActivity, layoutMainActivityCircular, scores_Radar);
        // Called only after mColumnar and mRadar are set, since the request body is built from
        // them.
        getRecommondCourses();
    }

    private void getRecommondCourses() {
        // The request carries type 3 plus an id, name and raw score for every columnar and radar
        // entry.
        String path = com.selvolio.edu_student.utils.Constant.server("http://service.example/keepMark-teacher-business/" + "diagnosis/getYJJCourse");
        String url = path + "?requestId=" + "test111";
        RecommondCoursesForSubmit recommondCoursesForSubmit = new RecommondCoursesForSubmit();
        recommondCoursesForSubmit.type = 3;
        recommondCoursesForSubmit.Columnar = new ArrayList<>();
        recommondCoursesForSubmit.Radar = new ArrayList<>();
        for (int i = 0; i < mColumnar.size(); i++) {
            RecommondCoursesForSubmit.Columnar columnar = new RecommondCoursesForSubmit.Columnar();
            columnar.childrenCtbCodeName = mColumnar.get(i).childrenCtbCodeName;
            columnar.id = mColumnar.get(i).id;
            columnar.score = mColumnar.get(i).score;
            recommondCoursesForSubmit.Columnar.add(columnar);
        }
        for (int i = 0; i < mRadar.size(); i++) {
            RecommondCoursesForSubmit.RadarBean radarBean = new RecommondCoursesForSubmit.RadarBean();
            radarBean.capacityName = mRadar.get(i).capacityName;
            radarBean.id = mRadar.get(i).id;
            radarBean.score = mRadar.get(i).score;
            recommondCoursesForSubmit.Radar.add(radarBean);
        }
        LogUtil.d(this, url);

        LogUtil.e("json", new Gson().toJson(recommondCoursesForSubmit));
        OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(recommondCoursesForSubmit))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .readTimeOut(20 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.showToast(KeepMarkDiagnoseReportActivity_First.this, "请检查您的网络问题！！！", 3 * 1000);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtil.e("response", response);
                        try {
                            // When HttpUtils returns null nothing is shown. A JSONException from
                            // it is only printed.
                            RecommondCourses recommondCourses = HttpUtils.handleResponse(response, KeepMarkDiagnoseReportActivity_First.this, RecommondCourses.class, 0);
                            if (recommondCourses != null) {
                                final List<RecommondCourses.CourseBean> course = recommondCourses.course;
                                RecommondCoursesAdapter recommondCoursesAdapter = new RecommondCoursesAdapter(course);
                                // The reply may arrive after onDestroy has unbound the views, so
                                // the list is touched only while still bound.
                                if (diagnoseCourseListview != null) {
                                    diagnoseCourseListview.setAdapter(recommondCoursesAdapter);
                                    diagnoseCourseListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(KeepMarkDiagnoseReportActivity_First.this, SmallClassDetailsActivity.class);
                                            // course is final so the listener can reach it. The
                                            // wares id is sent as a string under SmallClassId.
                                            intent.putExtra("SmallClassId",course.get(position).waresId+"");
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the score animation 500 ms after each resume. num is never reset, so on a later
        // resume the first tick finds num already past mScore and stops.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 500);
    }


    /**
     * The chart gets 100 together with the raw radar scores. One label per score is added to the
     * circular layout, with the text taken from mRadar at the same index. scores and mRadar must
     * therefore have equal length and order, as getData builds them.
     */
    private void setup(SpiderWebScoreView spiderWebScoreView, CircularLayout circularLayout, List<Score> scores) {
        spiderWebScoreView.setScores(100, assembleScoreArray(scores));
        // Clears old labels so a repeat call does not add a second set.
        circularLayout.removeAllViews();
        for (int i = 0; i < scores.size(); i++) {
            TextView scoreTextView = (TextView) LayoutInflater.from(getBaseContext()).inflate(R.layout.score, circularLayout, false);
            scoreTextView.setTextColor(getResources().getColor(R.color.cricle_progress));
            scoreTextView.setTextSize(14f);
            scoreTextView.setText(mRadar.get(i).capacityName);
            circularLayout.addView(scoreTextView);
        }
    }

    /**
     * Copies each score into a float array of the same length, unchanged in both branches. For
     * example, 8 and 65 stay 8 and 65.
     */
    private float[] assembleScoreArray(List<Score> scores) {
        float[] scoreArray = new float[scores.size()];
        for (int w = 0; w < scores.size(); w++) {
            if (scores.get(w).score < 10) {
                scoreArray[w] = scores.get(w).score;
            } else {
                scoreArray[w] = scores.get(w).score;
            }

        }
        return scoreArray;
    }

    private void getAnswerDetail(String eduGoodsPurchaseRecordsCode, String subjectCode, String examType) {
        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // fails or returns.
        CustomProgressDialog.show(this);
        String path = com.selvolio.edu_student.utils.Constant.server("http://service.example/keepMark-teacher-business/" + "section/diagnosis/getStudentAnswersDetail");
        String url = path + "?requestId=" + "test123456";
        LogUtil.d(this, url);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eduGoodsPurchaseRecordsCode", eduGoodsPurchaseRecordsCode);
            jsonObject.put("subjectCode", subjectCode);
            // Needs mUserEntity from getData. A missing stored user would fail here.
            jsonObject.put("studentCode", mUserEntity.openId);
            jsonObject.put("examType", examType);
            LogUtil.e("json", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url(url)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.showToast(KeepMarkDiagnoseReportActivity_First.this, "请检查您的网络问题！！！", 3 * 1000);
                        CustomProgressDialog.dismiss(KeepMarkDiagnoseReportActivity_First.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        CustomProgressDialog.dismiss(KeepMarkDiagnoseReportActivity_First.this);
                        LogUtil.e("response", response);
                        KeepMarkDiagnoseReportSecond keepMarkDiagnoseReport = JsonUtil.parseJsonToBean(response, KeepMarkDiagnoseReportSecond.class);
                        // Only httpCode "200" with a non-null result opens the next screen. Any
                        // other code shows the server's message as a toast.
                        if ("200".equals(keepMarkDiagnoseReport.httpCode)) {
                            if (keepMarkDiagnoseReport.result != null) {
                                Intent intent = new Intent(KeepMarkDiagnoseReportActivity_First.this, KeepMarkDiagnoseReportActivity_Second.class);
                                // The total score is passed truncated to int. The raw reply string
                                // is passed whole, so the second screen parses it again.
                                intent.putExtra("totalScore", (int) mTotalScore);
                                intent.putExtra("diagnoseReportJson", response);
                                startActivity(intent);
                            } else {
                                CustomToast.showToast(KeepMarkDiagnoseReportActivity_First.this, "数据异常", 3 * 1000);
                            }
                        } else {
                            CustomToast.showToast(KeepMarkDiagnoseReportActivity_First.this, keepMarkDiagnoseReport.message, 3 * 1000);
                        }
                    }
                });
    }

    /**
     * Pairs one radar score with its position in the radar list, which is stored in iconId.
     */
    public static class Score {
        public float score;
        public int iconId;

        public Score(float score, int iconId) {
            this.score = score;
            this.iconId = iconId;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. Removing pending ticks then stops the counter loop from
        // rescheduling.
        ButterKnife.unbind(this);
        handler.removeMessages(0);
    }

    /**
     * One adapter class serves three row styles chosen by tag. Tag 1 uses diagnose_report_item1
     * and fills the name only. Tag 2 uses diagnose_report_item and fills the name, a rounded
     * percent and a horizontal histogram. Tag 3 uses diagnose_report_item2 and fills a truncated
     * percent only. For grade 0.736, tag 2 shows 74% and tag 3 shows 73%.
     */
    class MyAdapter extends BaseAdapter {
        private List<FakeData> list;
        private Context context;
        private int tag;
        /**
         * Reassigned on every getView call. It holds the holder of the row most recently built or
         * recycled.
         */
        private ViewHolder holder;

        public MyAdapter(List<FakeData> list, Context context, int tag) {
            super();
            this.list = list;
            this.context = context;
            this.tag = tag;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered. Its looked-up children
            // are stored as the view's tag so recycled rows skip findViewById.
            if (null == convertView) {

                LayoutInflater inflater = LayoutInflater.from(context);
                // 加载布局文件
                if (tag == 1) {
                    convertView = inflater.inflate(R.layout.diagnose_report_item1, null);
                } else if (tag == 2) {
                    convertView = inflater.inflate(R.layout.diagnose_report_item, null);
                } else if (tag == 3) {
                    convertView = inflater.inflate(R.layout.diagnose_report_item2, null);
                }
                holder = new ViewHolder();
                holder.hv = (HistogramView) convertView.findViewById(R.id.hv);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.textview = (TextView) convertView.findViewById(R.id.textview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FakeData fakeData = list.get(position);
            if (tag == 1) {
                holder.name.setText(fakeData.name);
            } else if (tag == 2) {
                holder.name.setText(fakeData.name);
                // Math.round of grade × 100 gives the nearest whole percent; for example, 0.666
                // shows "67%".
                holder.textview.setText((int) Math.round(fakeData.grade * 100.0) + "%");
                holder.hv.setProgress(fakeData.grade);
                holder.hv.setRateBackgroundColor("#609ffd");
                holder.hv.setOrientation(0);
                holder.hv.setAnim(false);
            } else if (tag == 3) {
                holder.textview.setText((int) (fakeData.grade * 100.0) + "%");
            }

            return convertView;
        }
    }

    public class ViewHolder {
        public HistogramView hv;
        public TextView name;
        public TextView textview;
    }

    /**
     * Lists recommended courses from the server reply, recycling row views and hiding the divider
     * under the last row.
     */
    private class RecommondCoursesAdapter extends BaseAdapter {

        private List<RecommondCourses.CourseBean> course;

        public RecommondCoursesAdapter(List<RecommondCourses.CourseBean> course) {
            this.course = course;
        }

        @Override
        public int getCount() {
            return course.size();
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
                convertView = View.inflate(parent.getContext(), R.layout.diagnose_course_item, null);
            }
            // BaseHolder.get returns the child with the given id inside the recycled row.
            TextView sale_tv = BaseHolder.get(convertView, R.id.sale_tv);//课程价格
            ImageView img = BaseHolder.get(convertView, R.id.img);
            TextView curriculumname = BaseHolder.get(convertView, R.id.curriculumname);
            TextView warestype_tv = BaseHolder.get(convertView, R.id.warestype_tv);
            ImageView warestype_img = BaseHolder.get(convertView, R.id.warestype_img);
            TextView name = BaseHolder.get(convertView, R.id.name);//老师
            TextView price = BaseHolder.get(convertView, R.id.price);
            View view = BaseHolder.get(convertView, R.id.view);
            RecommondCourses.CourseBean courseBean = course.get(position);
            // The cover is loaded by URL through the Universal Image Loader singleton.
            ImageLoader.getInstance().displayImage(courseBean.cover, img);
            name.setText("主讲：" + courseBean.name);
            price.setText("¥" + courseBean.sales);
            sale_tv.setText("" + courseBean.price);
            curriculumname.setText(courseBean.curriculumName);
            // curriculumType 1–4 each pick their own badge background. Type 6 also sets the badge
            // text.
            if (courseBean.curriculumType == 1) {
                warestype_img.setBackgroundResource(R.drawable.main_course_bg1);
            } else if (courseBean.curriculumType == 2) {
                warestype_img.setBackgroundResource(R.drawable.main_course_bg2);
            } else if (courseBean.curriculumType == 3) {
                warestype_img.setBackgroundResource(R.drawable.main_course_bg3);
            } else if (courseBean.curriculumType == 4) {
                warestype_img.setBackgroundResource(R.drawable.main_course_bg4);
            } else if (courseBean.curriculumType == 6) {
                warestype_img.setBackgroundResource(R.drawable.tea_name_label);
                warestype_tv.setText("名家开讲");
            }

            // Hides the divider view on the final row only. Every other row sets it visible again,
            // since recycled rows may carry the hidden state.
            if (position == course.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
