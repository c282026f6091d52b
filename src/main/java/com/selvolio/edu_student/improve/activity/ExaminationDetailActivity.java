/*
 * Shows one section of an exam paper as a list of questions and moves between sections. onCreate
 * reads the section index num and an optional scroll position item from the intent, and takes the
 * question-type list and paper details from the MyApplication singleton. It then starts the shared
 * countdown and fills the list with section num's questions. The previous and next buttons start
 * the activity whose action is stored in Constant.questionLine at num-1 or num+1, pass the new
 * index, and finish this screen. Timing state shared across these screens lives in MyApplication.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.AdapterOut_Single;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.utils.Constant;

import java.util.ArrayList;
import java.util.List;

//单项的作答界面
public class ExaminationDetailActivity extends QSBaseActivity{

    @Bind(R.id.listView_out)
    ListView listViewOut;
    /**
     * Index into both li and Constant.questionLine; it is 0 when the intent carries no "num"
     * extra.
     */
    private int num;
    public AdapterOut_Single adapterOutSingle;
    /**
     * List position to scroll to after the adapter is set; it stays 0 unless a nonzero "item"
     * extra arrives.
     */
    private int item =0;
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> li;
    public ExaminationNewDetailBodyBean detailBodyBean;
    /**
     * Replaced in onCreate by section num's questions before the adapter is built from it.
     */
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> system =new ArrayList<>();
    public String tag = "improve.activity.ExaminationDetailActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_examination_detail);
        Log.e("Morgan","ExaminationDetailActivity");
        onBack();
        ButterKnife.bind(this);
        li = MyApplication.getInstance().typeList;
        detailBodyBean = MyApplication.getInstance().detailNewBodyBean;
        if (getIntent().getIntExtra("item",0)!=0){
            item = getIntent().getIntExtra("item",0);
            Log.e("Examinatity","跳转题数"+item);
        }
        //本地存储试卷剩余时间
        if(MyApplication.getInstance().remaining_Time< 0){
            MyApplication.getInstance().remaining_Time = detailBodyBean.getResult().getTotalTime()*60*1000;
            Log.e("Morgan","单选题初始化的倒计时时间"+ MyApplication.getInstance().remaining_Time);
        }
        // Runs after onBack and the time setup because it reads num and remaining_Time.
        initView();
        // Must come before refreshView, which builds the adapter from system; li.get(num) throws
        // if num is outside li.
        system= li.get(num).getList();
        refreshView();
        setListViewPos(item);
        // Records the test start only once, on the first screen opened while it is still 0.
        if (MyApplication.getInstance().test_startTime == 0){
            MyApplication.getInstance().test_startTime=System.currentTimeMillis();
        }
        adapterOutSingle.notifyDataSetChanged();
        Log.e("Taylor","111222333"+MyApplication.getInstance().detailBodyBean);
        Log.e("Morgan", "Constant.memoryCache.size()" + Constant.memoryCache.size());
    }

    /**
     * Sets num, which initView and li.get(num) depend on, so it runs before both.
     */
    private void onBack() {
        num = getIntent().getIntExtra("num",0);
        Log.e("RKT","单选接受到的num："+num);
    }

    private void refreshView(){
        adapterOutSingle = new AdapterOut_Single(this,system);
        listViewOut.setDividerHeight(0);
        listViewOut.setAdapter(adapterOutSingle);
    }

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);

        // With exactly two entries, previous and the divider are hidden and next becomes the
        // answer-card button. Otherwise section 0 hides previous, and the section at size-2
        // relabels next; e.g. with 5 entries that is num 3.
        if(Constant.questionLine.size() == 2){
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        }else if (num == 0) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        }else if (num == Constant.questionLine.size()-2){
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_line().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        }

        // Codes "1" to "9" pick the subject title; any other code leaves the title unchanged.
        switch (detailBodyBean.getResult().getSubjectCode()){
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
        getTv_Right().setVisibility(View.VISIBLE);
        Log.e("Morgan", "单选题的倒计时控件获取到的当前时间:" + MyApplication.getInstance().remaining_Time);
        // The countdown starts from the shared remaining time, not from the paper's full total.
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            // The intent targets an action string from questionLine, limited to this app's
            // package. Finishing keeps section screens from stacking.
            case R.id.bt_lastPage:
                intent = new Intent(Constant.questionLine.get(num-1));
                num--;
                intent.putExtra("num",num);
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                break;
            case R.id.bt_nextPage:
                intent = new Intent(Constant.questionLine.get(num+1));
                num++;
                intent.putExtra("num",num);
                Log.e("Morgan", "num++:" + num);
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                break;
            case R.id.iv_jump:
                Intent jump = new Intent(this,AnswerCardActivity.class);
                startActivity(jump);
                finish();
                break;
        }
    }

    /**
     * Scrolls smoothly on API 8 and above; older versions jump straight to the position.
     */
    private void setListViewPos(int pos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            listViewOut.smoothScrollToPosition(pos);
        } else {
            listViewOut.setSelection(pos);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears listViewOut after the activity is destroyed.
        ButterKnife.unbind(this);
        Log.e("onDestroy.detailActi:","destroy时候size："+ Constant.bitmaps.size());
    }
}
