/*
 * Displays an all-subject diagnosis report built from a JSON string passed in the launching
 * intent. initData parses it into DiagnoseReport_All, sums each subject record's diagnosisScore
 * and impersonalityScore into one total shown in a TextView, and hands the same record list to a
 * GridView adapter that shows one labelled score per subject. It then takes five ability values
 * from the complex report model and passes them to setup, which draws them on a spider web chart
 * with a name label for each point. onCreate has to bind the views before initData runs, because
 * initData writes into them.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.DiagnoseReport_All;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CircularLayout;
import com.selvolio.edu_student.ui.view.SpiderWebScoreView;
import com.selvolio.edu_student.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有的诊断报告类
 */

public class KeepMarkAllDiagnoseReportActivity extends BaseActivity {
    /**
     * Bound in initView; initData fills it with the summed score text.
     */
    private TextView mAllDiagnoseReportGrade;
    private GridView mAllDiagnoseReportGridView;
    /**
     * Parsed report; only initData reads it, and the GridView adapter keeps its record list by
     * reference.
     */
    private DiagnoseReport_All mDiagnoseReportAll;
    /**
     * The chart and the circular label ring are filled together by setup, one label per score.
     */
    private SpiderWebScoreView spiderWebScoreView;
    private CircularLayout circularLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_all_diagnose_report);
        MyApplication.getInstance().addActvity(this);

        // initView must come first because initData dereferences the views it looks up.
        initView();

        initData();

        registerListener();
    }

    public void initView() {
        // The left title-bar button simply closes the activity.
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAllDiagnoseReportGrade = (TextView) findViewById(R.id.all_diagnose_report_grade);
        mAllDiagnoseReportGridView = (GridView) findViewById(R.id.all_diagnose_report_gridview);

        // 综合运算类
        spiderWebScoreView = (SpiderWebScoreView) findViewById(R.id.spiderWeb_mainActivity);
        circularLayout = (CircularLayout) findViewById(R.id.layout_mainActivity_circular);
    }

    /**
     * Builds everything from the "response" and "artsType" intent extras; any artsType other than
     * the two checked values leaves the title as it was.
     */
    private void initData() {
        String response = getIntent().getStringExtra("response");
        String artsType = getIntent().getStringExtra("artsType");
        if (TextUtils.equals("SCIENCE", artsType)) {
            setTitle("理科"+"全科"+"诊断报告");
        } else if (TextUtils.equals("LIBERALARTS", artsType)) {
            setTitle("文科"+"全科"+"诊断报告");
        }

        mDiagnoseReportAll = JsonUtil.parseJsonToBean(response, DiagnoseReport_All.class);

        // 获取总成绩分数
        float totalScore = 0;
        // Each record adds both of its parts, e.g. records (40 + 20) and (30 + 10) give 100, shown
        // as "100.0" by String.valueOf; an empty list shows "0.0".
        for (int i = 0 ; i < mDiagnoseReportAll.result.singleDiagnosisRecords.size() ; i++){
            float diagnosisScore = mDiagnoseReportAll.result.singleDiagnosisRecords.get(i).diagnosisScore;

            totalScore += diagnosisScore+mDiagnoseReportAll.result.singleDiagnosisRecords.get(i).impersonalityScore;

        }


        // 获取总分数  来源：所有科目的得分

        mAllDiagnoseReportGrade.setText(String.valueOf(totalScore));

        // 设置GridView Adapter
        MyAdapter myAdapter = new MyAdapter(mDiagnoseReportAll.result.singleDiagnosisRecords);
        // The adapter shows the same records the total was summed from, so each grid cell's value
        // adds up to the header total.
        mAllDiagnoseReportGridView.setAdapter(myAdapter);

        DiagnoseReport_All.ResultBean.ComplexReportModelBean.DatasBean
                datas_All = mDiagnoseReportAll.result.complexReportModel.datas;

        // 分析能力, 应用能力, 理解能力, 综合能力, 记忆能力
        // 综合能力 全科
        List<Score> all_Skills = new ArrayList<>();
        // The second Score argument is the list position, and setup labels chart points by
        // position, so this add order must match the switch order in setup.
        all_Skills.add(new Score(datas_All.分析能力,0));
        all_Skills.add(new Score(datas_All.应用能力,1));
        all_Skills.add(new Score(datas_All.理解能力,2));
        all_Skills.add(new Score(datas_All.综合能力,3));
        all_Skills.add(new Score(datas_All.记忆能力,4));
        // Full scale is fixed at 100 inside setup, so ability values are expected in the 0 to 100
        // range.
        setup(spiderWebScoreView,circularLayout, all_Skills);
    }

    public void registerListener() {

    }

    /**
     * 设置蛛网图分数（满分100）并为每项能力添加名称标签
     */
    private void setup(SpiderWebScoreView spiderWebScoreView,CircularLayout circularLayout, List<Score> scores) {
        // Scores are adjusted by assembleScoreArray before drawing, so the chart can show a value
        // up to 10 higher than the raw one.
        spiderWebScoreView.setScores(100, assembleScoreArray(scores));
        // Clearing first keeps repeated calls from stacking a second set of labels.
        circularLayout.removeAllViews();
        for (int i = 0; i < scores.size(); i++) {
            // Inflated with attachToRoot false so the layout params come from circularLayout while
            // the view is added explicitly below.
            TextView scoreTextView = (TextView) LayoutInflater.from(getBaseContext()).inflate(R.layout.score, circularLayout, false);
            scoreTextView.setTextColor(getResources().getColor(R.color.cricle_progress));
            scoreTextView.setTextSize(14);
            // Labels follow the loop index; a list longer than five leaves the extra labels
            // without text.
            switch (i) {
                case 0:
                    scoreTextView.setText("分析能力");
                    break;
                case 1:
                    scoreTextView.setText("应用能力");
                    break;
                case 2:
                    scoreTextView.setText("理解能力");
                    break;
                case 3:
                    scoreTextView.setText("综合能力");
                    break;
                case 4:
                    scoreTextView.setText("记忆能力");
                    break;

            }
            circularLayout.addView(scoreTextView);
        }
    }



    // 低于10分的分数加10后显示
    private float[] assembleScoreArray(List<Score> scores) {
        float[] scoreArray = new float[scores.size()];
        for (int w = 0; w < scores.size(); w++) {
            if (scores.get(w).score < 10){
                scoreArray[w] = scores.get(w).score+10;
            }else {
                scoreArray[w] = scores.get(w).score;
            }
        }
        return scoreArray;
    }

    /**
     * Model class for one score line in the legend
     */
    public static class Score {
        public float score;
        public int iconId;

        public Score(float score, int iconId) {
            this.score = score;
            this.iconId = iconId;
        }
    }

    /**
     * GridView 的ViewHolder
     *
     * */
    public class ViewHolder {
        public TextView name;
    }

    /**
     * Shows one cell per subject record, reading records directly from the shared list.
     */
    class MyAdapter extends BaseAdapter {
        private List<DiagnoseReport_All.ResultBean.SingleDiagnosisRecordsBean> singleDiagnosisRecords;
        /**
         * A single holder field is reassigned on every getView call, so it only refers to the cell
         * currently being bound.
         */
        private ViewHolder holder;

        public MyAdapter(List<DiagnoseReport_All.ResultBean.SingleDiagnosisRecordsBean> singleDiagnosisRecords) {
            this.singleDiagnosisRecords = singleDiagnosisRecords;
        }

        @Override
        public int getCount() {
            return singleDiagnosisRecords.size();
        }

        @Override
        public Object getItem(int position) {
            return singleDiagnosisRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated and tagged with its holder; a recycled cell gets its holder
            // back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_diagnose_report_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DiagnoseReport_All.ResultBean.SingleDiagnosisRecordsBean singleDiagnosisRecordsBean = singleDiagnosisRecords.get(position);
            // subjectCode is matched as a string from "1" to "9"; e.g. code "2" with 80 and 25.5
            // shows "数学 ：105.5", and an unmatched code leaves whatever text a recycled cell
            // already had.
            switch (singleDiagnosisRecordsBean.subjectCode) {
                case "1":
                    holder.name.setText("语文" + " ："+ (singleDiagnosisRecordsBean.diagnosisScore+singleDiagnosisRecordsBean.impersonalityScore));
                    break;
                case "2":
                    holder.name.setText("数学" + " ："+ (singleDiagnosisRecordsBean.diagnosisScore+singleDiagnosisRecordsBean.impersonalityScore));
                    break;
                case "3":
                    holder.name.setText("英语" + " ："+ (singleDiagnosisRecordsBean.diagnosisScore+singleDiagnosisRecordsBean.impersonalityScore));
                    break;
                case "4":
                    holder.name.setText("物理" + " ："+ (singleDiagnosisRecordsBean.diagnosisScore+singleDiagnosisRecordsBean.impersonalityScore));
                    break;
                case "5":
                    holder.name.setText("化学" + " ："+ (singleDiagnosisRecordsBean.diagnosisScore+singleDiagnosisRecordsBean.impersonalityScore));
                    break;
                case "6":
                    holder.name.setText("生物" + " ："+ (singleDiagnosisRecordsBean.diagnosisScore+singleDiagnosisRecordsBean.impersonalityScore));
                    break;
                case "7":
                    holder.name.setText("历史" + " ："+ (singleDiagnosisRecordsBean.diagnosisScore+singleDiagnosisRecordsBean.impersonalityScore));
                    break;
                case "8":
                    holder.name.setText("地理" + " ："+ (singleDiagnosisRecordsBean.diagnosisScore+singleDiagnosisRecordsBean.impersonalityScore));
                    break;
                case "9":
                    holder.name.setText("政治" + " ："+ (singleDiagnosisRecordsBean.diagnosisScore+singleDiagnosisRecordsBean.impersonalityScore));
                    break;
            }

            return convertView;
        }
    }

}
