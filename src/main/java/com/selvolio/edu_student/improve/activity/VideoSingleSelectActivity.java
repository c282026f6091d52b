/*
 * Shows a timed practice paper of single-choice questions in a list, with one button that leads to
 * the answer card. On create it reads the paper code and course details from the intent. If the
 * application singleton already holds a paper with that code, or no code was given, it reuses that
 * paper and the stored remaining time. Otherwise it posts the token and paper code to the server
 * and, on success, stores the parsed paper on the singleton, tags it with course data, collects
 * its type lists, starts the timer and fills the list. An empty result posts VideoPaperEvent(1)
 * and closes the screen, and status "600002" opens the login screen.
 */
package com.selvolio.edu_student.improve.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.adapter.AdapterOut_Single;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.event.VideoPaperEvent;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoSingleSelectActivity extends QSBaseActivity {
    private UserEntity userEntity;
    public AdapterOut_Single adapterOutSingle;
    public String TAG = "VideoSingSelectActivity";
    /**
     * Set only by a fresh network load; the reuse path in onCreate leaves it null, which is why
     * getTypeList is called only from the success branch.
     */
    public ExaminationNewDetailBodyBean detailBodyBean;
    @Bind(R.id.listView_out)
    ListView listViewOut;
    /**
     * Paper code from the intent; it is later written onto the shared paper so the reuse check in
     * onCreate can match it on the next launch.
     */
    public String code;
    private String repository;
    private String courseCode;//课程code
    private String courseName;//课程名
    public String occurTimes;
    public String overcomeTimes;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_examination_detail);
        MyApplication.getInstance().addExamActity(this);
        ButterKnife.bind(this);
        getAnswerView().setVisibility(View.GONE);//隐藏答案选项
        getBtn_Left().setVisibility(View.GONE);//先隐藏左边
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initData reads token and openId from this entity, so a stored user must exist before a
        // fresh load.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);

        // Fields left unset here stay null; a null code makes the reuse check below accept any
        // cached paper.
        if (getIntent()!=null){
            code = this.getIntent().getStringExtra("code");
            repository =this.getIntent().getStringExtra("repository");
            courseCode =this.getIntent().getStringExtra("courseCode");
            courseName =this.getIntent().getStringExtra("courseName");
        }
        initView();

        // Zero means no start time yet, so the first practice screen records it and later
        // re-creations, such as after the answer card, keep the original start.
        if (MyApplication.getInstance().test_startTime == 0) {
            MyApplication.getInstance().test_startTime = System.currentTimeMillis();
        }
        // Example: cached paper code "A" with intent code "A" reuses the cached paper, intent code
        // "B" fetches a new one, and a null code reuses whatever is cached.
        if (MyApplication.getInstance().detailNewBodyBean != null && (code == null || code.equals(MyApplication.getInstance().detailNewBodyBean.getPaperCode()))) {//已有本页的练一练试卷（从答题卡回来）则加载历史数据
            Log.e(TAG, "MyApplication不为空的时候：");
            // Only the first question group's first type list is shown, so the paper must contain
            // at least one of each.
            adapterOutSingle = new AdapterOut_Single(this, MyApplication.getInstance().detailNewBodyBean.getResult()
                    .getPaperSystemQusetionType().get(0).getTypeList().get(0).getList());
            listViewOut.setDividerHeight(0);//屏蔽分割线
            listViewOut.setAdapter(adapterOutSingle);
            // Resumes the countdown from the remaining time held on the application rather than
            // restarting it.
            getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);//设置时间
            getTv_Right().start();//开始计时

        } else {
            Log.e(TAG, "MyApplication为空从新加载：");
            initData();
        }

    }





    private void initData() {//加载试卷数据
        // The loading state stays until either callback calls showContent.
        showReload();//显示loading加载状态
        Log.e("Examinatity","要发出出去的参数code："+code);
        Map<String, Object> parmMap = new HashMap<String, Object>();
        parmMap.put("token", userEntity.token);
        parmMap.put("paperCode", code);
        OkHttpUtils
                .postString()
                .url(Constant.FETCH_COURSE_PAPER)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(parmMap))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "请求返回数据错误");
                        showContent();
                        CustomToast.showToast(VideoSingleSelectActivity.this, "网络异常，请稍后重试", 3000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "请求返回的数据" + response.toString());
                        showContent();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This local code is the server status and shadows the paper-code
                            // field, so the field is reached through
                            // VideoSingleSelectActivity.this further down.
                            String code = jsonObject.getString("code");
                            if ("Success".equals(code)) {
                                // The whole response is parsed a second time into the bean; the
                                // JSONObject above serves only to read the status.
                                detailBodyBean = JsonUtil.getEntityFromJson(response, ExaminationNewDetailBodyBean.class);
                                if (detailBodyBean.getResult()!=null){
                                    detailBodyBean.setType(2);//设置判断课程练一练还是历史答题的标识
                                    MyApplication.getInstance().detailNewBodyBean = detailBodyBean;
                                    // The logic type is set on the same first type list that the
                                    // adapter below displays.
                                    MyApplication.getInstance().detailNewBodyBean.getResult().getPaperSystemQusetionType().get(0).getTypeList().get(0).setLogicType("q_100");
                                    MyApplication.getInstance().detailNewBodyBean.setBurlCode(repository);
                                    MyApplication.getInstance().detailNewBodyBean.setCourseCode(courseCode);
                                    MyApplication.getInstance().detailNewBodyBean.setCourseName(courseName);
                                    MyApplication.getInstance().detailNewBodyBean.setPaperCode(VideoSingleSelectActivity.this.code);
                                    // Must run after detailBodyBean is assigned, because it reads
                                    // the groups from that field.
                                    getTypeList();//添加类型列表里面题号
                                    getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);//设置时间
                                    getTv_Right().start();//开始计时
                                    adapterOutSingle = new AdapterOut_Single(VideoSingleSelectActivity.this, MyApplication.getInstance().detailNewBodyBean.getResult()
                                            .getPaperSystemQusetionType().get(0).getTypeList().get(0).getList());
                                    listViewOut.setDividerHeight(0);//屏蔽分割线
                                    listViewOut.setAdapter(adapterOutSingle);
                                }else {
                                    // No result means no paper for this video: event 1 is posted
                                    // on the default bus and the screen closes.
                                    Log.e(TAG, "请求返回的数据为空返回视频倒计时");
                                    VideoPaperEvent event = new VideoPaperEvent(1);
                                    EventBus.getDefault().post(event);
                                    VideoSingleSelectActivity.this.finish();
                                }

                            } else if ("600002".equals(code)) {
                                Intent intent = new Intent(VideoSingleSelectActivity.this, LoginActivity.class);
                                startActivity(intent);
                                CustomToast.showToast(VideoSingleSelectActivity.this, "账号异常", 3000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Hides the previous-question button and divider, so the right button, relabelled to generate
     * the answer card, is the only way forward; the left button gets a listener though onCreate
     * hides it.
     */
    private void initView() {
        getBtn_Left().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        getBtn_Left_last().setVisibility(View.GONE);/**隐藏上一题*/
        getBtn_line().setVisibility(View.GONE);
        getBtn_Right_next().setText("生成答题卡");
        setTitle("练一练");//设置标题
        getTv_Right().setVisibility(View.VISIBLE);/**设置计时器显示*/


    }





    /**
     * Flattens the type lists of every question group, in group order, into a new list on the
     * application; example: groups with 2 and 3 type lists give a list of 5.
     */
    private void getTypeList() {//获取集合里面的题号
        List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> Lists = new ArrayList<>();
        for (int i = 0; i < detailBodyBean.getResult().getPaperSystemQusetionType().size(); i++) {
            ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean paperSystemQusetionTypeBean = detailBodyBean.getResult().getPaperSystemQusetionType().get(i);
            List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> typeList = paperSystemQusetionTypeBean.getTypeList();
            Lists.addAll(typeList);
        }
        MyApplication.getInstance().typeList = Lists;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
            // Opens the answer card and finishes this screen, so coming back re-creates it and
            // takes the cached-paper path in onCreate.
            case R.id.bt_nextPage://生成答题卡
                Intent intent = new Intent(VideoSingleSelectActivity.this, AnswerCardActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs when this activity is hosted inside a parent; the key is always passed on to
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Activity parent = getParent();
            if (parent != null) {
                Log.e("OverSingletActivity", "点击返回了");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, including the finish after opening the answer card.
        super.onDestroy();
        getTv_Right().TimeCountDownOver();//退出计时器
    }


}
