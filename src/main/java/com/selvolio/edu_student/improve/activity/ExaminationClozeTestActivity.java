/*
 * Shows one cloze question page within a chain of question pages. onCreate reads the paper and its
 * type list from the application object, takes the type entry at index num (from the intent),
 * renders that entry's stem and component questions, and sets up the previous, next and
 * answer-card buttons. The remaining exam time lives on the application object: it is set once
 * when negative and handed to the countdown view on every resume. Moving to another page starts
 * the activity named by the neighbouring Constant.questionLine entry with the new num, then
 * finishes this one.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.AdapterOut_Cloze;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.improve.view.MyListView;

import java.util.List;

/**
 * 完型填空的界面
 */
public class ExaminationClozeTestActivity extends QSBaseActivity {
    private String tag = "improve.activity.ExaminationClozeTestActivity";
    /**
     * Index into both li and Constant.questionLine; it defaults to 0 when the "num" extra is
     * absent.
     */
    private int num;
    public ExaminationNewDetailBodyBean detailBodyBean;
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> li;
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion> question;
    @Bind(R.id.cloze_content)
    TextView clozeContent;
    @Bind(R.id.listView_out_cloze)
    MyListView listViewOutCloze;
    @Bind(R.id.tv_content_introduce)
    TextView tv_content_introduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cloze_test);
        Log.e("Avery", "ExaminationClozeTestActivity");
        ButterKnife.bind(this);
        // Paper data and type list are shared through the application object, so they must already
        // be filled when this page opens.
        detailBodyBean = MyApplication.getInstance().detailNewBodyBean;
        li = MyApplication.getInstance().typeList;
        // A negative value marks that no countdown has started yet; total minutes become
        // milliseconds, e.g. 120 → 120 × 60 × 1000 = 7,200,000.
        if (MyApplication.getInstance().remaining_Time < 0) {
            int totalTime = detailBodyBean.getResult().getTotalTime() * 60 * 1000;
            MyApplication.getInstance().remaining_Time = totalTime;
            Log.e("Avery", "完型填空初始化的倒计时时间" + MyApplication.getInstance().remaining_Time);
        }
        Intent intent = getIntent();
        num = intent.getIntExtra("num", 0);
        // initView reads detailBodyBean and initData reads num, so both must run after the lines
        // above.
        initView();
        initData();
        // The start time is recorded only while it is still 0, so the first question page opened
        // keeps the original start.
        if (MyApplication.getInstance().test_startTime == 0) {
            MyApplication.getInstance().test_startTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTv_Right().setVisibility(View.VISIBLE);
        Log.e("Avery", "完型填空的倒计时时间1704" + MyApplication.getInstance().remaining_Time);
        // Each resume restarts the countdown from the value held on the application object.
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();
    }

    private void initData() {
        // Only the first ListBean of the type entry is used, for both the question list and the
        // stem.
        question = li.get(num).getList().get(0).getComponentQuestions();
        tv_content_introduce.setText(li.get(num).getItemContent());
        String stem = li.get(num).getList().get(0).getStem();
        TextViewUtilNew textViewUtilNew = new TextViewUtilNew(clozeContent, stem);
        textViewUtilNew.start();
        Log.e("Avery", "1028" + question.size());
        AdapterOut_Cloze adapter = new AdapterOut_Cloze(this, question);
        // A divider height of 0 removes the separators between question rows.
        listViewOutCloze.setDividerHeight(0);
        listViewOutCloze.setAdapter(adapter);
        Log.e("Avery", "F4F4F4" + question);
    }

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);

        // The last question page leads on to the answer card
        if (Constant.questionLine.size() == 2) {
            // With two entries, this page is the only question page: it has no back button, and
            // next leads to the answer card ("生成答题卡").
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        } else if (num == 0) {
            // The first page hides the back button and its separator.
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        } else if (num == Constant.questionLine.size() - 2) {
            // num == size − 2 marks the last question page, e.g. size 5 gives num 3; the else-if
            // order means a single page is handled by the first branch.
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_line().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        }

        // Codes outside "1" to "9" leave the title unchanged.
        String subjectCode = detailBodyBean.getResult().getSubjectCode();
        switch (subjectCode) {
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_lastPage:
                // The previous entry's action names the target page; num is passed on so that page
                // reads its own index, and finish keeps a single page on the back stack.
                Intent intent = new Intent(Constant.questionLine.get(num - 1));
                num--;
                intent.putExtra("num", num);
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                break;
            case R.id.bt_nextPage:
                // On the page labelled 生成答题卡, num + 1 is the last entry of questionLine.
                Intent nextIntent = new Intent(Constant.questionLine.get(num + 1));
                num++;
                nextIntent.putExtra("num", num);
                Log.e("Avery", "bt_nextPagenum++:" + num);
                nextIntent.setPackage(getPackageName());
                startActivity(nextIntent);
                finish();
                break;
            case R.id.iv_jump:
                // Opens the answer card directly, skipping the page chain.
                Intent jump = new Intent(this, AnswerCardActivity.class);
                startActivity(jump);
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view fields that ButterKnife bound in onCreate.
        ButterKnife.unbind(this);
    }
}
