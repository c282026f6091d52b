/*
 * Shows one reading-comprehension style question group from an exam paper. The paper, the group
 * list and the countdown live in the shared application object, and the page index "num" selects
 * both the group and the neighbouring page actions. onCreate loads that shared state, initView
 * sets the title, navigation buttons and timer, and initData fills the passage and sub-question
 * list. The previous and next buttons start the adjacent page and finish this one, so each
 * question opens as a fresh activity.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.AdapterOut_Cloze;
import com.selvolio.edu_student.improve.adapter.MulComprehensionAdapter;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean;
import com.selvolio.edu_student.improve.utils.Constant;

import java.util.List;

public class ExaminationMulComplexActivity extends QSBaseActivity {

    private String tag = "improve.activity.ExaminationMulComplexActivity";
    @Bind(R.id.itemContent)
    TextView itemContent;
    @Bind(R.id.reading_listview_out)
    ListView readingListviewOut;
    /**
     * Zero-based page index, used for both the shared typeList and Constant.questionLine, so the
     * two lists must line up entry for entry.
     */
    private int num;
    public ExaminationNewDetailBodyBean detailBodyBean;
    public List<TypeListBean> li;
    public List<TypeListBean.ListBean> list;
    public AdapterOut_Cloze mAdapter;
    public List<TypeListBean.ListBean.ComponentQuestion> question;

    /**
     * The layout must be set before ButterKnife.bind, and binding must happen before initView and
     * initData touch itemContent or the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_real_comprehension);
        Log.e("Duncan", "ExaminationMulComplexActivity");
        ButterKnife.bind(this);
        detailBodyBean = MyApplication.getInstance().detailNewBodyBean;
        li = MyApplication.getInstance().typeList;
        // A negative remaining time means no page has started the countdown yet, so it is seeded
        // from the paper's total minutes, e.g. 120 minutes gives 120 * 60 * 1000 = 7,200,000 ms;
        // later pages keep the running value.
        if (MyApplication.getInstance().remaining_Time < 0) {
            MyApplication.getInstance().remaining_Time = detailBodyBean.getResult().getTotalTime() * 60 * 1000;
        }
        // Without a "num" extra the page opens on group 0.
        num = getIntent().getIntExtra("num", 0);
        initView();
        initData();
    }

    /**
     * The group at index num supplies the passage text and the sub-question items that
     * MulComprehensionAdapter renders.
     */
    private void initData() {
        list = li.get(num).getList();
        itemContent.setText(li.get(num).getItemContent());
        MulComprehensionAdapter adapter = new MulComprehensionAdapter(list);
        readingListviewOut.setDividerHeight(0);
        // A transparent selector stops tapped rows from showing a highlight, and the zero divider
        // height removes the row separators.
        readingListviewOut.setSelector(new ColorDrawable(Color.TRANSPARENT));
        readingListviewOut.setVerticalScrollBarEnabled(false);
        readingListviewOut.setAdapter(adapter);
    }

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        // Subject codes "1" to "9" pick the title; any other code leaves the title unchanged.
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
            default:
                break;
        }

        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);

        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);

        // Zero marks an unset start time, so only the first exam page opened records it.
        if (MyApplication.getInstance().test_startTime == 0) {
            MyApplication.getInstance().test_startTime = System.currentTimeMillis();
        }
        // Page 0 hides "previous". The index size - 2 is the last question before the answer card,
        // so "next" is relabelled to generate the card. The first branch applies when the line
        // holds two entries, so page 0 is both the first and the last question.
        if (Constant.questionLine.size() == 2) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        } else if (num == 0) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        } else if (num == Constant.questionLine.size() - 2) {
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_line().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        }
        getTv_Right().setVisibility(View.VISIBLE);
        // The timer resumes from the shared remaining time, so the countdown continues across
        // pages instead of restarting.
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();
    }

    /**
     * The neighbour's action string is read from questionLine before num changes, then the new
     * index goes out as the "num" extra. For example, pressing next on num 2 starts the action at
     * index 3 with num 3. setPackage keeps the implicit intent inside this app, and finish leaves
     * only one question page on the back stack.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_lastPage:
                Intent intent = new Intent(Constant.questionLine.get(num - 1));
                num--;
                intent.putExtra("num", num);
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                break;
            case R.id.bt_nextPage:
                Intent intent1 = new Intent(Constant.questionLine.get(num + 1));
                num++;
                intent1.putExtra("num", num);
                Log.e("Duncan", "bt_nextPagenum++:" + num);
                intent1.setPackage(getPackageName());
                startActivity(intent1);
                finish();
                break;
            case R.id.iv_jump:
                // The jump icon goes straight to the answer card from any page.
                Intent jump = new Intent(this, AnswerCardActivity.class);
                startActivity(jump);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bound view fields are cleared after the activity is torn down.
        ButterKnife.unbind(this);
        Log.e("onDestroy.detailActi:", "destroy时候size：" + Constant.bitmaps.size());
    }

}
