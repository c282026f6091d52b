/*
 * Shows one multiple-choice question group from the exam paper held in the shared application
 * object, picked by the page index "num". onCreate registers the activity with the application,
 * binds views and reads the index. initView sets navigation buttons, title and countdown, and
 * initData copies the group's items into a list for AdapterOut_Multi. The previous and next
 * buttons start the neighbouring page's action from Constant.questionLine and finish this one.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.AdapterOut_Multi;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.view.TimeCountDownTextView;

import java.util.ArrayList;
import java.util.List;

public class ExaminationMultiSelectActivity extends QSBaseActivity {

    @Bind(R.id.tv_content)
    TimeCountDownTextView tv_content;//用于显示试卷剩余时间
    @Bind(R.id.listView_out_multi)
    ListView listViewOutMulti;
    public ExaminationNewDetailBodyBean detailBodyBean;
    public List<TypeListBean> li;
    /**
     * Items are appended here without clearing, so initData must run only once per instance.
     */
    public List<TypeListBean.ListBean> system = new ArrayList<>();


    private String tag = "improve.activity.ExaminationMultiSelectActivity";
    @Bind(R.id.activity_single_select)
    LinearLayout activitySingleSelect;

    private int num;

    /**
     * remaining_Time is only read here, never seeded, so the countdown starts from whatever value
     * the shared application object holds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_multi_select);
        li = MyApplication.getInstance().typeList;
        MyApplication.getInstance().addExamActity(this);
        ButterKnife.bind(this);
        detailBodyBean = MyApplication.getInstance().detailNewBodyBean;
        num = getIntent().getIntExtra("num", 0);
        initView();
        initData();
    }


    /**
     * Copies each item of the group at index num into system, one by one, before handing the list
     * to the adapter.
     */
    private void initData() {
        for (int i = 0; i < li.get(num).getList().size(); i++) {
            system.add(li.get(num).getList().get(i));
        }

        Log.e("David", "system" + system);
        AdapterOut_Multi adapterOut_multi = new AdapterOut_Multi(system);
        listViewOutMulti.setDividerHeight(0);
        listViewOutMulti.setAdapter(adapterOut_multi);
    }

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        // Both earlier branches exclude a two-entry line, so that case falls to the last branch.
        // For example, size 2 with num 0 hides "previous" and labels "next" for the answer card,
        // while size 6 with num 4 only relabels "next".
        if (num == 0 && Constant.questionLine.size() != 2) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        } else if (num == Constant.questionLine.size() - 2 && Constant.questionLine.size() != 2) {
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_line().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        } else if (Constant.questionLine.size() == 2) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        }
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

        tv_content.setVisibility(View.VISIBLE);
        tv_content.setCountDownTimes(MyApplication.getInstance().remaining_Time);
        tv_content.start();

    }


    /**
     * The target action is read before num moves, and the new index travels as the "num" extra.
     * setPackage limits the implicit intent to this app.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_lastPage:
                Intent intent = new Intent(Constant.questionLine.get(num - 1));
                num--;
                intent.putExtra("num", num);
                intent.setPackage(getPackageName());
                finish();
                startActivity(intent);
                finish();
                break;
            case R.id.bt_nextPage:
                Intent intent1 = new Intent(Constant.questionLine.get(num + 1));
                num++;
                intent1.putExtra("num", num);
                Log.e("Duncan", "bt_nextPagenum++:" + num);
                intent1.setPackage(getPackageName());
                finish();
                startActivity(intent1);
                finish();
                break;
            case R.id.iv_jump:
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
        ButterKnife.unbind(this);
        Log.e("onDestroy.multiActi:", "destroy时候size：" + Constant.bitmaps.size());
    }
}
