/*
 * Shows one comprehension page of the timed paper. It registers itself with the application's exam
 * activity list, sets the subject title, and resumes the shared countdown. Previous and next go to
 * the neighbouring action strings in Constant.questionLine, found at the position whose entry
 * equals tag. The jump icon opens the answer card. Every navigation choice finishes this page.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion;
import com.selvolio.edu_student.improve.bean.ExaminationDetailBodyBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.view.MyListView;

import java.util.List;

/**
 * 理解题界面
 */
public class ComprehensionActivity extends QSBaseActivity {

    @Bind(R.id.listView_out_comprehension)
    MyListView listViewOutComprehension;
    @Bind(R.id.comprehension_content)
    TextView comprehension_content;

    public ExaminationDetailBodyBean detailBodyBean;
    public List<ComponentQuestion> question;

    private Handler handler;
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_comprehension);
        // Adds this page to the application's list of exam activities, so code holding that list
        // can reach it.
        MyApplication.getInstance().addExamActity(this);
        ButterKnife.bind(this);
        detailBodyBean = MyApplication.getInstance().detailBodyBean;
        initView();
    }

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        switch (detailBodyBean.getResult().getSubjectCode()) {
            case "1":
                setTitle("试题详情|高考语文");
                break;
            case "2":
                setTitle("试题详情|高考数学");
                break;
            case "3":
                setTitle("试题详情|高考英语");
                break;
            case "4":
                setTitle("试题详情|高考物理");
                break;
            case "5":
                setTitle("试题详情|高考化学");
                break;
            case "6":
                setTitle("试题详情|高考生物");
                break;
            case "7":
                setTitle("试题详情|高考历史");
                break;
            case "8":
                setTitle("试题详情|高考地理");
                break;
            case "9":
                setTitle("试题详情|高考政治");
                break;
        }

        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);

        // Keeps the last index whose entry equals tag. If no entry matches, num stays 0 and the
        // page behaves as the first one.
        for (int i = 0; i < Constant.questionLine.size(); i++) {
            if (tag.equals(Constant.questionLine.get(i))) {
                num = i;
            }
        }
        if (num == 0) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        }
        // On the last page the next button and its divider are hidden, so the num + 1 lookup in
        // onClick cannot go past the end.
        if (num == Constant.questionLine.size() - 1) {
            getBtn_Right_next().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setText("生成答题卡");
        }
        getTv_Right().setVisibility(View.VISIBLE);
        // Resumes the countdown from the remaining time stored on the application rather than
        // starting it fresh.
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.bt_nextPage:
                // The next page is started by its action string, limited to this package, and this
                // page then closes.
                intent = new Intent(Constant.questionLine.get(num + 1));
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                break;
            case R.id.bt_lastPage:
                intent = new Intent(Constant.questionLine.get(num - 1));
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                break;
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.iv_jump:
                Intent jump = new Intent(ComprehensionActivity.this, AnswerCardActivity.class);
                startActivity(jump);
                finish();
                break;
        }
    }

    /**
     * Has to match this page's entry in Constant.questionLine for the previous/next lookup to
     * work.
     */
    private String tag = "improve.activity.ComprehensionActivity";
}
