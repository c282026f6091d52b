/*
 * Shows one subject's diagnosis report. It reads the report JSON and the paper's total score from
 * the intent, fills the header, then splits the questions into objective and subjective lists. The
 * header holds the subject, score, percentage ring, question count, exam time, duration and
 * teacher. The lists are split by userAnswerDto.isImg, and the objective list is shown first. The
 * two tab labels swap the fragment below between an ObjectiveFragment and a SubjectTiveFragment,
 * built from those lists and the scores that initData stores. initView must run before initData,
 * because initData writes into views that are bound in initView.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.view.RoundProgressBar;
import com.selvolio.edu_student.model.entity.KeepMarkDiagnoseReportSecond;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.fragment.ObjectiveFragment;
import com.selvolio.edu_student.ui.fragment.SubjectTiveFragment;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 客观主观题 (语数英 ...)
 */
public class KeepMarkDiagnoseReportActivity_Second extends BaseActivity {

    /**
     * The binder assigns these fields directly, so they cannot be private. They are set by
     * ButterKnife.bind in initView and nulled in onDestroy.
     */
    @Bind(R.id.tv_subject_name)
    TextView tvSubjectName;
    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_total_questions)
    TextView tvTotalQuestions;
    @Bind(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @Bind(R.id.tv_total_score)
    TextView tvTotalScore;
    @Bind(R.id.tv_examination_time)
    TextView tvExaminationTime;
    @Bind(R.id.tv_examination_duration)
    TextView tvExaminationDurition;
    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @Bind(R.id.image_left)
    ImageView imageLeft;
    @Bind(R.id.text_left)
    TextView textLeft;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Parsed in initData and read again by onClick for the fragment arguments.
     */
    private KeepMarkDiagnoseReportSecond mKeepMarkDiagnoseReport;
    /**
     * Filled by initList; each fragment is given these list references.
     */
    private List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> mObjectiveList;
    private List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> mSubjectiveList;
    /**
     * Stays 0.0 when either part score is null.
     */
    private double mScore;
    private double objectiveScore;//客观得分
    private double subjectiveScore;//主观得分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(KeepMarkDiagnoseReportActivity_Second.this);
        initView();
        initData();
    }

    private void initView() {
        // The layout must be set before bind, or the required view lookups throw.
        setContentLayout(R.layout.activity_diagnose_report1);
        ButterKnife.bind(this);
        // getBtn_Left comes from BaseActivity; clicking it just closes the report.
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scrollView.smoothScrollTo(0, 20);//滑动至顶部
    }

    private void initData() {
        String diagnoseReportJson = getIntent().getStringExtra("diagnoseReportJson");
        // Falls back to 100 when the extra is absent; it is shown and is the progress maximum.
        int totalScore = getIntent().getIntExtra("totalScore", 100);
        mKeepMarkDiagnoseReport = JsonUtil.parseJsonToBean(diagnoseReportJson, KeepMarkDiagnoseReportSecond.class);

        // Java's switch on a String throws NullPointerException when subjectCode is null. A code
        // outside "1" to "9" leaves the title and the subject label unchanged.
        switch (mKeepMarkDiagnoseReport.result.singleDiagnosisRecordDetails.subjectCode) {
            case "1":
                setTitle("诊断报告|语文");
                tvSubjectName.setText("语文");
                break;
            case "2":
                setTitle("诊断报告|数学");
                tvSubjectName.setText("数学");
                break;
            case "3":
                setTitle("诊断报告|英语");
                tvSubjectName.setText("英语");
                break;
            case "4":
                setTitle("诊断报告|物理");
                tvSubjectName.setText("物理");
                break;
            case "5":
                setTitle("诊断报告|化学");
                tvSubjectName.setText("化学");
                break;
            case "6":
                setTitle("诊断报告|生物");
                tvSubjectName.setText("生物");
                break;
            case "7":
                setTitle("诊断报告|历史");
                tvSubjectName.setText("历史");
                break;
            case "8":
                setTitle("诊断报告|地理");
                tvSubjectName.setText("地理");
                break;
            case "9":
                setTitle("诊断报告|政治");
                tvSubjectName.setText("政治");
                break;
            default:
                break;
        }
        KeepMarkDiagnoseReportSecond.ResultBean.SingleDiagnosisRecordDetailsBean singleDiagnosisRecordDetails = mKeepMarkDiagnoseReport.result.singleDiagnosisRecordDetails;
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> sentencePaperDetails = mKeepMarkDiagnoseReport.result.SentencePaperDetails;
        //获取得分
        Double diagnosisScore = singleDiagnosisRecordDetails.diagnosisScore;
        Double impersonalityScore = singleDiagnosisRecordDetails.impersonalityScore;
        // Both parts must be present, or all three scores keep their default of 0.
        if (diagnosisScore != null && impersonalityScore != null) {
            // impersonalityScore counts as the objective part and diagnosisScore as the subjective
            // part; the total is their sum.
            mScore = diagnosisScore + impersonalityScore;
            objectiveScore = impersonalityScore;
            subjectiveScore = diagnosisScore;
        }

        //获得百分比
        int max = totalScore;
        // Takes the integer part of the score against the paper's total, e.g. 87.5 of 150 gives
        // "87", then 8700 / 150 = 58.
        int progress = (int) ((Integer.parseInt(String.valueOf(mScore).split("\\.")[0]) * 100l) / max);
        //设置百分比
        roundProgressBar.setProgress(progress);
        //设置成绩
        tvScore.setText(String.valueOf(mScore));
        //设置总题数
        tvTotalQuestions.setText("总题数：" + sentencePaperDetails.size());
        // Shows the same totalScore that serves as the progress ring's maximum.
        tvTotalScore.setText("总分：" + totalScore + "分");
        //设置时间
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        // TimeZone.setDefault changes the default for the whole process, so this and every later
        // date format in the app use Shanghai time.
        TimeZone.setDefault(tz);
        // "HH" is the 0 to 23 hour clock, so no AM/PM marker is needed.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd-HH:mm");
        // createTime is read as milliseconds since the epoch. A null value leaves the time blank
        // and shows a toast instead.
        if (singleDiagnosisRecordDetails.createTime != null) {
            String startTime = format.format(new java.util.Date(new Long(singleDiagnosisRecordDetails.createTime)));
            tvExaminationTime.setText(startTime);
        } else {
            CustomToast.showToast(this, "createTime : null", 3000);
        }
        if (singleDiagnosisRecordDetails.userTime != null) {
            // userTime is in milliseconds and is cut down to whole seconds. For example, 3,725,000
            // ms gives 3725 s, so hour 1, minute (3725 - 3600) / 60 = 2, second 3725 % 60 = 5,
            // shown as "1时2分5秒".
            long durition = new Long(singleDiagnosisRecordDetails.userTime) / 1000;
            int hour = (int) (durition / 3600);
            int minute = (int) ((durition - hour * 3600) / 60);
            int second = (int) (durition % 60);
            tvExaminationDurition.setText(hour + "时" + minute + "分" + second + "秒");
        } else {
            CustomToast.showToast(this, "tvExaminationDurition : null", 3000);
        }
        // The teacher name is set as given, including null.
        tvTeacherName.setText(singleDiagnosisRecordDetails.invigilatorTeacherName);

        //初始化题目类数据
        initList(sentencePaperDetails);
        // The objective tab's content is shown first; clicking text_left later rebuilds the same
        // fragment.
        setFragment(new ObjectiveFragment(mObjectiveList, mKeepMarkDiagnoseReport.result.singleDiagnosisRecordDetails));
    }

    /**
     * 处理数据 isImg = 1 为主观题，isImg = 0 为客观题
     *
     * @param sentencePaperDetails
     */
    private void initList(List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> sentencePaperDetails) {
        // Both lists are created anew on each call, so they never keep questions from an earlier
        // report.
        mSubjectiveList = new ArrayList<>();
        mObjectiveList = new ArrayList<>();
        for (int i = 0; i < sentencePaperDetails.size(); i++) {
            KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean sentencePaperDetail = sentencePaperDetails.get(i);
            // isImg is dereferenced, so a null userAnswerDto or isImg throws. Values other than
            // "0" or "1" go into neither list, so the two lists can hold fewer items than the
            // total question count shown.
            if (sentencePaperDetail.userAnswerDto.isImg.equals("0")) {//客观题
                mObjectiveList.add(sentencePaperDetail);
            } else if (sentencePaperDetail.userAnswerDto.isImg.equals("1")) {//主观题
                mSubjectiveList.add(sentencePaperDetail);
            }
        }
        LogUtil.e("mSubjectiveList", mSubjectiveList.size() + "");
        LogUtil.e("mObjectiveList", mObjectiveList.size() + "");
        // The int cast drops the fraction, e.g. 45.5 is shown as "45分".
        textLeft.setText("客观部分 " + (int) objectiveScore + "分");
        textRight.setText("主观部分 " + (int) subjectiveScore + "分");
    }


    @OnClick({R.id.text_left, R.id.text_right})
    public void onClick(View view) {
        // Each branch shows the chosen tab's image with white text and no background. It gives the
        // other tab gray text and the shape background, then swaps the fragment below.
        switch (view.getId()) {
            //点击左边切换到客观题
            case R.id.text_left:
                imageLeft.setVisibility(View.VISIBLE);
                textLeft.setTextColor(Color.rgb(255, 255, 255));
                textLeft.setBackground(null);
                textLeft.setText("客观部分 " + (int) objectiveScore + "分");

                imageRight.setVisibility(View.GONE);
                textRight.setBackgroundResource(R.drawable.shape_textview_bg);
                textRight.setTextColor(Color.rgb(128, 128, 128));
                // A new fragment is built on each click, even when the same tab is tapped again.
                setFragment(new ObjectiveFragment(mObjectiveList, mKeepMarkDiagnoseReport.result.singleDiagnosisRecordDetails));
                break;

            //点击右边切换到主观题
            case R.id.text_right:
                imageLeft.setVisibility(View.GONE);
                textLeft.setTextColor(Color.rgb(128, 128, 128));
                textLeft.setBackgroundResource(R.drawable.shape_textview_bg);

                imageRight.setVisibility(View.VISIBLE);
                textRight.setBackground(null);
                textRight.setText("主观部分 " + (int) subjectiveScore + "分");
                textRight.setTextColor(Color.rgb(255, 255, 255));
                setFragment(new SubjectTiveFragment(mSubjectiveList, mKeepMarkDiagnoseReport.result.singleDiagnosisRecordDetails));
                break;
        }
    }

    /**
     * 设置fragment 切换显示的页面
     *
     * @param fragment
     */
    public void setFragment(Fragment fragment) {
        // Uses the framework android.app FragmentManager, to match the android.app.Fragment type
        // taken here.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction tran = fm.beginTransaction();
        // replace removes whatever fragment is in fragment_content before adding the new one.
        // commit schedules the change to run later on the main thread.
        tran.replace(R.id.fragment_content, fragment);
        tran.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base class has been destroyed.
        ButterKnife.unbind(this);
    }
}
