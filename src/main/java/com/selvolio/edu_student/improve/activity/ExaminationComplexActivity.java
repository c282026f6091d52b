/*
 * Shows a question page of the same timed exam as the other pages, with no answer input of its
 * own. onCreate binds the two views, reads the exam detail from the application singleton and runs
 * initView. initView sets the title from the subject code, finds this page's index num in
 * Constant.questionLine, hides the previous or next button at either end and continues the shared
 * countdown. Clicks either replace this page with the neighbouring page or the answer card, or
 * simply close it.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.AdapterOut_Cloze;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion;
import com.selvolio.edu_student.improve.bean.ExaminationDetailBodyBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.view.MyListView;

import java.util.List;

/**
 * 描述：综合题与阅读题
 */
public class ExaminationComplexActivity extends QSBaseActivity {


    @Bind(R.id.comprehension_content)
    TextView comprehension_content;
    public ExaminationDetailBodyBean detailBodyBean;
    @Bind(R.id.listView_out_comprehension)
    MyListView listViewOutComprehension;
    public List<ComponentQuestion> question;
    /**
     * Must equal this page's entry in Constant.questionLine for num to be found.
     */
    private String tag = "improve.activity.ExaminationComplexActivity";
    /**
     * Index of this page in questionLine; stays 0 when tag is absent.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_chinese_reading);
        // Binding after setContentLayout lets ButterKnife find both ids in the inflated layout.
        ButterKnife.bind(this);
        detailBodyBean = MyApplication.getInstance().detailBodyBean;
        initView();
    }

    public AdapterOut_Cloze mAdapter;

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        // Codes "1" to "9" each select a title; any other code leaves the title unchanged.
        switch (detailBodyBean.getResult().getSubjectCode()){
            case "1":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u8bed\u6587");
                break;
            case "2":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u6570\u5b66");
                break;
            case "3":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u82f1\u8bed");
                break;
            case "4":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u7269\u7406");
                break;
            case "5":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u5316\u5b66");
                break;
            case "6":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u751f\u7269");
                break;
            case "7":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u5386\u53f2");
                break;
            case "8":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u5730\u7406");
                break;
            case "9":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u653f\u6cbb");
                break;
        }
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);


        // The last matching entry decides num.
        for (int i = 0; i < Constant.questionLine.size(); i++) {
            if (tag.equals(Constant.questionLine.get(i))){
                num = i;
            }
        }
        // On the first page the previous button and the divider hide, and on the last page the
        // next button and the divider hide; a one-entry questionLine hides both buttons.
        if (num == 0){
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        }
        if (num == Constant.questionLine.size() - 1){
            getBtn_Right_next().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setText("\u751f\u6210\u7b54\u9898\u5361");
        }
        // This page initialises neither remaining_Time nor test_startTime, so the countdown starts
        // from whatever value the singleton already holds.
        getTv_Right().setVisibility(View.VISIBLE);
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.bt_lastPage:
                // The previous button is hidden when num is 0, so num - 1 is a valid index
                // whenever it is clicked.
                Intent intent = new Intent(Constant.questionLine.get(num - 1));
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                break;
            case R.id.bt_nextPage:
                // The next button is hidden on the last page, so num + 1 stays in range; nothing
                // is uploaded from this page.
                Intent nextIntent = new Intent(Constant.questionLine.get(num + 1));
                nextIntent.setPackage(getPackageName());
                startActivity(nextIntent);
                finish();
                break;
            case R.id.iv_jump:
                Intent jump = new Intent(this,AnswerCardActivity.class);
                startActivity(jump);
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding after super clears the two bound view fields.
        ButterKnife.unbind(this);
    }
}
