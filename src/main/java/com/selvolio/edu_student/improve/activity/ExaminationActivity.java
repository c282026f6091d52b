/*
 * Lists the exam papers available to the logged-in student and starts an exam when one is tapped.
 * onCreate reads a cached ImProveBean and UserEntity from preferences, and only when the
 * ImProveBean exists does it post a list request built from the student's target type, art type,
 * accession year and province. A tap on a row posts a finished-check request, and on success
 * fetches the paper detail. The detail is turned into the static route table
 * Constant.questionLine, which maps question index to an activity action string and ends with an
 * answer-card entry, and is stored in MyApplication with the flattened type list before the first
 * question screen starts. A "600002" code in any response opens LoginActivity.
 */
package com.selvolio.edu_student.improve.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.ExaminationListAdapter;
import com.selvolio.edu_student.improve.adapter.FullyLinearLayoutManager;
import com.selvolio.edu_student.improve.bean.ExamListBean;
import com.selvolio.edu_student.improve.bean.ExamListBodyBean;
import com.selvolio.edu_student.improve.bean.ExaminationDetailBean;
import com.selvolio.edu_student.improve.bean.ExaminationIsFinished;
import com.selvolio.edu_student.improve.bean.ExaminationIsFinishedBodyBean;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.utils.SpaceItemDecoration;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.RequestPermissionUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three requests run in a fixed chain: initData fills bodybean, a row click uses it, and
 * fetchExaminationDetail fills detailBodyBean. Each later step reads fields set by the one before
 * it.
 */
public class ExaminationActivity extends ISBaseActivity {
    /**
     * Loaded in onCreate only when status is non-null. Every request reads its token and openId,
     * so it stays null when no ImProveBean is cached.
     */
    UserEntity userEntity;
    /**
     * Set only by the success branch of fetchExaminationDetail. getTypeList reads it, so it must
     * be assigned before getTypeList runs.
     */
    public ExaminationNewDetailBodyBean detailBodyBean;
    /**
     * Holds the parsed list response. The click handler and fetchExaminationDetail both index
     * getResult() by adapter position, so row order must match this list's order.
     */
    public ExamListBodyBean bodybean;
    /**
     * Cached student profile stored under Constant.ENTIY_IM. When it is absent, initData is
     * skipped and the list is never requested.
     */
    private ImProveBean status;
    /**
     * Parsed from the finished-check response but only logged. The flow goes on to fetch the
     * detail whatever its result holds.
     */
    private ExaminationIsFinishedBodyBean IsFinisheddetailBodyBean;
    /**
     * Written by fetchExaminationDetail before the detail request is sent. The response callback
     * reads it back and copies it into detailBodyBean.
     */
    public String StagePaperCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_examination);
        // Both the preference file name and the key are Constant.ENTIY_IM. A null return means
        // nothing was cached under that key.
        status = PreferenceUtils.getObject(this, Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);
        // initData dereferences status and userEntity on its first lines, so it runs only inside
        // this guard.
        if(status!=null){
            Log.e("ExamLog", "请求返回数据错误" + status.toString());
            userEntity= PreferenceUtils.getObject(this,"USER_ENTITY","USER_ENTITY",UserEntity.class);
            initData();
        }
        // Runs whether or not status was found, so the title, back button and record link work
        // even when no list is loaded.
        initView();
        getPermissions();

    }
    /**
     * Requests write-storage permission only while it is not granted. Request code 123 sends the
     * result to the shared 123/2 branch of onRequestPermissionsResult.
     */
    private void getPermissions() {
        int writeper = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeper != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    123);
            Log.e("ExamLog", "requestPermissions:requestPermissions0939");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
            case 2:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            // The 3 passed here matches case 3 below. When the util returns true,
                            // getPermissions runs again, and it issues nothing further once the
                            // permission is granted.
                            if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE,3)) {
                                getPermissions();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On denial the user only gets the toast. The screen stays open and loads
                        // without the permission.
                        CustomToast.showToast(this, "权限被拒绝,请检查权限！", 3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    // A grant on code 3 calls getPermissions again. That call is a no-op when
                    // write permission is already held.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            getPermissions();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        CustomToast.showToast(this, "权限被拒绝，请检查权限！", 3000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the list filter from the login token and four ImProveBean fields, then posts it as
     * JSON with the openId header. The toString calls on target type and art type throw if the
     * cached profile lacks those values.
     */
    private void initData() {

        ExamListBean bodyBean= new ExamListBean();
        bodyBean.setToken(userEntity.token);
        bodyBean.setAimType(status.getResult().getStudentStatus().getTargetType().toString());
        Log.e("ExamLog","考试卷信息"+status.getResult().getStudentStatus().getTargetType().toString());
        bodyBean.setArtType(status.getResult().getArtType().toString());
        Log.e("ExamLog","考试卷信息"+status.getResult().getArtType().toString());
        bodyBean.setStageYear(status.getResult().getAccessionYear());
        Log.e("ExamLog","考试卷信息"+status.getResult().getAccessionYear());
        bodyBean.setArea(status.getResult().getProvince());
        Log.e("ExamLog","考试卷信息"+status.getResult().getProvince());
        Log.e("ExamLog","userEntity.openId:::"+userEntity.openId);
        OkHttpUtils.postString()
                .url(Constant.EXAMINATION_LIST)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(bodyBean))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A network failure is only logged. The list is left unset and no empty state
                    // is shown.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                            Log.e("ExamLog", "请求返回数据错误");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("ExamLog", "2016.10.20.13.25" + response.toString());
                        try {
                            // The code field is read before full parsing. A body without it, or a
                            // body that is not JSON, raises JSONException, which is caught below.
                            String code = new JSONObject(response).getString("code");
                            if ("Success".equals(code)) {
                                bodybean = JsonUtil.getEntityFromJson(response, ExamListBodyBean.class);
                                // A null result shows the empty state. An empty non-null list
                                // still goes through setup and gives a list with zero rows.
                                if(bodybean.getResult()!=null) {
                                    showContent();
                                    Log.e("ExamLog", "09201330" + bodybean.toString());
                                    Log.e("ExamLog", "09231813!!!" + bodybean.getResult().toString());
                                    // The RecyclerView is set up only after data arrives. initData
                                    // runs once from onCreate, so the spacing decoration is added
                                    // once.
                                    RecyclerView recycle_examination_list = (RecyclerView) findViewById(R.id.recycle_examination_list);
                                    ExaminationListAdapter adapter = new ExaminationListAdapter(bodybean.getResult(), ExaminationActivity.this);
                                    FullyLinearLayoutManager linearLayoutManager1 = new FullyLinearLayoutManager(ExaminationActivity.this);
                                    linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                                    recycle_examination_list.setLayoutManager(linearLayoutManager1);
                                    int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.space_divider);
                                    recycle_examination_list.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
                                    recycle_examination_list.setAdapter(adapter);
                                    // Position is the adapter position of the tapped row. It
                                    // indexes bodybean.getResult() both here and in
                                    // fetchExaminationDetail.
                                    adapter.setOnItemClickListener(new ExaminationListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View v, final int Position) {
                                                // The finished-check body carries both paper codes
                                                // of the tapped row and uses the openId as the
                                                // student code.
                                                ExaminationIsFinished isFinishedbodyBean= new ExaminationIsFinished();
                                                isFinishedbodyBean.setToken(userEntity.token);
                                                isFinishedbodyBean.setDiagnosisPaperCode(bodybean.getResult().get(Position).getDiagnosisPaperCode());
                                                isFinishedbodyBean.setStagePaperCode(bodybean.getResult().get(Position).getStagePaperCode());
                                                isFinishedbodyBean.setStudentCode(userEntity.openId);
                                                Log.e("ExamLog", "1621考试卷的code" + bodybean.getResult().get(Position).getDiagnosisPaperCode());
                                                // Inside this anonymous listener, this refers to the
                                                // listener object, not the activity, so the request
                                                // is tagged with the listener.
                                                OkHttpUtils.postString()
                                                        .url(Constant.EXAMINATION_IS_FINISHED)
                                                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                                        .addHeader("openId", userEntity.openId)
                                                        .content(new Gson().toJson(isFinishedbodyBean))
                                                        .tag(this)
                                                        .build()
                                                        .execute(new StringCallback() {
                                                            @Override
                                                            public void onError(Call call, Exception e, int id) {
                                                                Log.e("ExamLog", "1017请求返回数据错误");

                                                            }

                                                            @Override
                                                            public void onResponse(String response, int id) {
                                                                Log.e("ExamLog", "201610150935"+ response.toString());
                                                                try {
                                                                    String code = new JSONObject(response).getString("code");
                                                                    // Any "Success" response moves on to the detail
                                                                    // fetch. The parsed finished flag is logged but does
                                                                    // not change the flow.
                                                                    if("Success".equals(code)) {
                                                                        IsFinisheddetailBodyBean = JsonUtil.getEntityFromJson(response, ExaminationIsFinishedBodyBean.class);
                                                                        Log.e("ExamLog","201610150935"+IsFinisheddetailBodyBean.toString());
                                                                        Log.e("ExamLog","IsFinisheddetailBodyBean:::"+IsFinisheddetailBodyBean.getResult());
                                                                       fetchExaminationDetail(Position);
                                                                    }else if("600002".equals(code)){
                                                                        Intent login = new Intent(ExaminationActivity.this,LoginActivity.class);
                                                                        startActivity(login);
                                                                        CustomToast.showToast(ExaminationActivity.this, "账号异常", 3000);

                                                                    }
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        });
                                          }
                                    });
                                }else{
                                    showNoContent();
                                }
                            }else if("600002".equals(code)){
                                 Intent login = new Intent(ExaminationActivity.this,LoginActivity.class);
                                 startActivity(login);
                                 CustomToast.showToast(ExaminationActivity.this, "账号异常", 3000);

                            }

                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    /**
     * The left title button and the "考试记录" text both register this activity as their click
     * listener, and onClick tells them apart by view id.
     */
    private void initView() {
        getBtn_Left().setOnClickListener(this);
        setTitle("考试");
        Log.e("ExamLog", "123");
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setVisibility(View.VISIBLE);
        tv_content.setText("考试记录");
        tv_content.setTextColor(getResources().getColor(R.color.all_red));
        tv_content.setOnClickListener(this);
    }
    /**
     * showContent runs on every resume, including the first one, which comes before the list
     * response can arrive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showContent();
    }
    @Override
    public void onClick(View v) {
        // The back id finishes this screen. The tv_content id opens ExaminationRecordActivity
        // without finishing this one.
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.tv_content:
                Intent record = new Intent(this, ExaminationRecordActivity.class);
                startActivity(record);
                break;

        }
    }

    /**
     * Shows the progress dialog, then posts the tapped row's diagnosis paper code. onError, the
     * login code and a JSON failure each dismiss the dialog. The success branch dismisses it after
     * starting the first question screen.
     */
    private void fetchExaminationDetail(final int position) {
        CustomProgressDialog.show(this);
        ExaminationDetailBean bodyBean = new ExaminationDetailBean();
        bodyBean.setToken(userEntity.token);
        bodyBean.setPaperCode(bodybean.getResult().get(position).getDiagnosisPaperCode());
       Log.e("ExamLog","11081345具体考试卷的code11081345"+bodybean.getResult().get(position).getDiagnosisPaperCode());
        // The stage code goes into a field and the diagnosis code into a final local. The callback
        // reads the field when the response arrives, so a second tap before then would overwrite
        // it.
        StagePaperCode=bodybean.getResult().get(position).getStagePaperCode();
       final  String papercode=bodybean.getResult().get(position).getDiagnosisPaperCode();
        Log.e("ExamLog","getDiagnosisPaperCode()"+bodybean.getResult().get(position).getDiagnosisPaperCode());
        OkHttpUtils.postString()
                .url(Constant.EXAMINATION_DETAIL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(bodyBean))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("ExamLog","请求返回数据错误");
                        CustomProgressDialog.dismiss(ExaminationActivity.this);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("ExamLog","201610271158"+response.toString());
                        try {
                            String code = new JSONObject(response).getString("code");
                            if("Success".equals(code)) {
                                // The parsed detail is stamped with the two codes from the request
                                // side and with type 1, so that screens reading
                                // MyApplication.detailNewBodyBean get them with the paper.
                                detailBodyBean = JsonUtil.getEntityFromJson(response, ExaminationNewDetailBodyBean.class);
                                detailBodyBean.setStagePaperCode(StagePaperCode);
                                detailBodyBean.setPaperCode(papercode);
                                detailBodyBean.setType(1);
                                Log.e("ExamLog","10.16.19.55"+detailBodyBean.toString());
                                // initQuestionLine must run before the intent is built, because
                                // the intent's action comes from Constant.questionLine.get(0). If
                                // no logic type is recognised, index 0 is the answer card.
                                initQuestionLine(detailBodyBean);
                                getTypeList();
                                MyApplication.getInstance().detailNewBodyBean = detailBodyBean;
                                // The action string comes from the route table. setPackage limits
                                // resolution to this app, and "num" 0 marks the first question
                                // index.
                                Intent intent = new Intent(Constant.questionLine.get(0));
                                intent.putExtra("num", 0);
                                intent.setPackage(getPackageName());
                                startActivity(intent);
                                CustomProgressDialog.dismiss(ExaminationActivity.this);
                            }else if("600002".equals(code)){
                                CustomProgressDialog.dismiss(ExaminationActivity.this);
                                Intent login = new Intent(ExaminationActivity.this, LoginActivity.class);
                                startActivity(login);
                                CustomToast.showToast(ExaminationActivity.this, "账号异常", 3000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CustomProgressDialog.dismiss(ExaminationActivity.this);
                        }
                    }
                });
    }
    /**
     * Flattens the typeList of every question-type group, in group order, into
     * MyApplication.typeList. For example, groups [[q_100, q_200], [q_500]] give three entries.
     * The order is the same one initQuestionLine walks, but unknown logic types are kept here and
     * skipped there, so the indices line up only when every type is recognised.
     */
    private void getTypeList() {
        List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> Lists = new ArrayList<>();
        for (int i = 0; i < detailBodyBean.getResult().getPaperSystemQusetionType().size(); i++) {
            ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean paperSystemQusetionTypeBean = detailBodyBean.getResult().getPaperSystemQusetionType().get(i);
            List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> typeList = paperSystemQusetionTypeBean.getTypeList();
            Lists.addAll(typeList);
        }
        MyApplication.getInstance().typeList = Lists;
    }

    /**
     * Maps each question's logic type to the action string of the screen that shows it, and
     * several codes share a screen; for example q_400, q_601 and q_604 all go to MulCompletion.
     * Unknown codes add nothing. For example, q_100, q_999, q_602 give {0: Detail, 1: ClozeTest,
     * 2: AnswerCard}.
     */
    static void initQuestionLine(ExaminationNewDetailBodyBean detailBodyBean) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < detailBodyBean.getResult().getPaperSystemQusetionType().size(); i++) {
            ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean paperSystemQusetionTypeBean = detailBodyBean.getResult().getPaperSystemQusetionType().get(i);
            List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> typeList = paperSystemQusetionTypeBean.getTypeList();
            for (int j = 0; j < typeList.size(); j++) {
                ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean typeListBean = typeList.get(j);
                // equals is called on getLogicType(), so a question whose logic type is null
                // throws here. The exception is not caught in this method.
                if (typeListBean.getLogicType().equals("q_100")) {
                    list.add("improve.activity.ExaminationDetailActivity");
                } else if (typeListBean.getLogicType().equals("q_200")) {
                    list.add("improve.activity.ExaminationMultiSelectActivity");
                } else if (typeListBean.getLogicType().equals("q_400")) {
                    list.add("improve.activity.ExaminationMulCompletionActivity");
                } else if (typeListBean.getLogicType().equals("q_500")) {
                    list.add("improve.activity.ExaminationSubjectiveActivity");
                } else if (typeListBean.getLogicType().equals("q_601")) {
                    list.add("improve.activity.ExaminationMulCompletionActivity");
                } else if (typeListBean.getLogicType().equals("q_602")) {
                    list.add("improve.activity.ExaminationClozeTestActivity");
                } else if (typeListBean.getLogicType().equals("q_604")) {
                    list.add("improve.activity.ExaminationMulCompletionActivity");
                } else if (typeListBean.getLogicType().equals("q_605")) {
                    list.add("improve.activity.ExaminationArtComplexActivity");
                } else if (typeListBean.getLogicType().equals("q_606")) {
                    list.add("improve.activity.ExaminationMulCompletionActivity");
                } else if (typeListBean.getLogicType().equals("q_607")) {
                    list.add("improve.activity.ExaminationMulComplexActivity");
                } else if (typeListBean.getLogicType().equals("q_541")) {
                    list.add("improve.activity.ExaminationMulCompletionActivity");
                } else if (typeListBean.getLogicType().equals("q_542")) {
                    list.add("improve.activity.ExaminationSubjectiveActivity");
                } else if (typeListBean.getLogicType().equals("q_641")) {
                    list.add("improve.activity.ExaminationMulCompletionActivity");
                } else if (typeListBean.getLogicType().equals("q_642")) {
                    list.add("improve.activity.ExaminationMulCompletionActivity");
                } else if (typeListBean.getLogicType().equals("q_511")) {
                    list.add("improve.activity.ExaminationSubjectiveActivity");
                } else if (typeListBean.getLogicType().equals("q_512")) {
                    list.add("improve.activity.ExaminationSubjectiveActivity");
                } else if (typeListBean.getLogicType().equals("q_530")) {
                    list.add("improve.activity.ExaminationSubjectiveActivity");
                } else if (typeListBean.getLogicType().equals("q_531")) {
                    list.add("improve.activity.ExaminationSubjectiveActivity");
                } else if (typeListBean.getLogicType().equals("q_532")) {
                    list.add("improve.activity.ExaminationSubjectiveActivity");
                } else if (typeListBean.getLogicType().equals("q_590")) {
                    list.add("improve.activity.ExaminationSubjectiveActivity");
                } else if (typeListBean.getLogicType().equals("q_591")) {
                    list.add("improve.activity.ExaminationSubjectiveActivity");
                } else if (typeListBean.getLogicType().equals("q_592")) {
                    list.add("improve.activity.ExaminationSubjectiveActivity");
                }
            }
        }
        // questionLine is static and shared across papers. Without clearing it, keys above this
        // paper's last index would keep the entries left by an earlier, longer paper.
        Constant.questionLine.clear();
        for (int i = 0; i < list.size(); i++) {
            Constant.questionLine.put(i, list.get(i));
            Log.e("QuestionLog", "Constant.questionLine:" + list.get(i));
        }
        // The answer card goes at key list.size(), one past the last question. The last question
        // screen can reach it at index num + 1.
        Constant.questionLine.put(list.size(), "improve.activity.AnswerCardActivity");
    }
}
