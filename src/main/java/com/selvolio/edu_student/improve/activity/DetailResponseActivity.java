/*
 * Shows the detail of one answered question. onCreate reads the stored user and the "code" extra,
 * binds the views, wires the click listeners, then posts the token and code as JSON and fills the
 * screen from the reply. The student record sets the teacher name, the question text and the
 * question image. When a teacher record is also present, it sets the comment, the knowledge names
 * and up to two answer images. URL lists collected while handling the reply feed the click
 * handlers that open ImageDetailActivity, and two touch listeners let the inner ScrollView scroll
 * inside the outer one.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.bean.QuestionDetailBean;
import com.selvolio.edu_student.improve.bean.QuestionDetailBodyBean;
import com.selvolio.edu_student.improve.bean.ResponseKnowledge;
import com.selvolio.edu_student.improve.utils.Utils;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailResponseActivity extends ISBaseActivity {
    @Bind(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @Bind(R.id.tv_subject_name)
    TextView tv_subject_name;
    @Bind(R.id.tv_version_name)
    TextView tv_version_name;
    @Bind(R.id.tv_describer_question)
    TextView describer_question;
    @Bind(R.id.iv_response_process1)
    ImageView response_process1;
    @Bind(R.id.iv_response_process2)
    ImageView response_process2;
    @Bind(R.id.tv_response_comment)
    TextView response_comment;
    @Bind(R.id.fl_knowledge_list)
    TextView knowledge_list;
    @Bind(R.id.ll_do_similar)
    LinearLayout do_similar;
    @Bind(R.id.iv_picture_question)
    ImageView iv_question_detail;
    @Bind(R.id.ll_wait_response)
    LinearLayout ll_wait_response;//待反馈页面
    @Bind(R.id.ll_describer_response)
    RelativeLayout ll_describer_response;//描述和掌握情况页面
    @Bind(R.id.sv_parent)
    ScrollView parentScrollView;
    @Bind(R.id.sv_child)
    ScrollView childScrollView;
    /**
     * getData reads token and openId from this object, so a user must already be saved under
     * USER_ENTITY before this screen starts.
     */
    UserEntity userEntity;
    /**
     * Comes from the launching Intent's "code" extra and is sent as the request's code; the local
     * variable of the same name in onResponse holds the reply's status instead.
     */
    public String code;
    /**
     * Collects the knowledge names built by getKnowledge, which knowledge_list then shows.
     */
    StringBuffer all = new StringBuffer();
    public QuestionDetailBodyBean questionDetail;
    public List<ResponseKnowledge> knowledges;
    /**
     * Teacher answer image URLs that initImageUrls fills; response_process1 and response_process2
     * open the viewer on this list.
     */
    private ArrayList<String> imgUrls = new ArrayList<>();
    /**
     * Student answer image URLs that initImageUrl fills; iv_question_detail opens the viewer on
     * this list.
     */
    private ArrayList<String> imgUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_detail_response);
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        code = getIntent().getStringExtra("code");
        // Binding must follow setContentLayout, so the views exist, and must precede initView,
        // which sets listeners on the bound fields.
        ButterKnife.bind(this);
        initView();
        // The request is asynchronous, so the views stay at their layout defaults until the
        // callback fills them.
        getData();
        /**
         * 解决ScrollView嵌套ScrollView中的问题
         */
        parentScrollView.setOnTouchListener(new View.OnTouchListener() {
            // Touching the outer view clears the disallow flag up the chain above the inner
            // ScrollView, so the outer one may take the drag again. Returning false leaves normal
            // scrolling in place.
            public boolean onTouch(View v, MotionEvent event) {
                childScrollView.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        childScrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the inner view asks its ancestors not to intercept, so the outer
                // ScrollView does not take the drag away from it. Returning false still lets the
                // inner view scroll.
                v.getParent().requestDisallowInterceptTouchEvent(true);//设置父视图不拦截触摸事件
                return false;
            }
        });
        Log.e("mvc", "1216");

    }

    /**
     * Serialises a QuestionDetailBean holding the token and code with Gson, sends it as the UTF-8
     * JSON body with an openId header, and tags the request with this activity.
     */
    private void getData() {
        QuestionDetailBean bodyBean = new QuestionDetailBean();
        bodyBean.setToken(userEntity.token);
        bodyBean.setCode(code);
        OkHttpUtils
                .postString()
                .url(Constant.DETAIL_QUESTION_ACTIVITY)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId",userEntity.openId)
                .content(new Gson().toJson(bodyBean))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only logs the failure and shows a three-second toast; the sections keep
                        // their layout state.
                        Log.e("Corvin", "请求返回数据错误");
                        CustomToast.showToast(DetailResponseActivity.this, "网络请求失败，请稍后重试", 3000);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("Corvin", "201810101745" + response.toString());

                        try {
                            // A reply that is not JSON or has no "code" key throws JSONException,
                            // which the catch below turns into a toast.
                            String code = (new JSONObject(response).getString("code"));
                            if ("Success".equals(code)) {
                                //请求成功
                                questionDetail = JsonUtil.getEntityFromJson(response, QuestionDetailBodyBean.class);
                                // The student section needs every link of result to the student
                                // record to be non-null; if any link is missing, the teacher
                                // section below is skipped as well.
                                if(questionDetail!=null&&questionDetail.getResult()!=null&&questionDetail.getResult().getStudentAnswerRecordDetail()!=null){
                                    ll_wait_response.setVisibility(View.VISIBLE);
                                    tv_teacher_name.setText(questionDetail.getResult().getStudentAnswerRecordDetail().teacherName);
                                    describer_question.setText(questionDetail.getResult().getStudentAnswerRecordDetail().answerDescribe);
                                    // Only the first URL is displayed; initImageUrl then copies
                                    // all of them for the viewer. With no URL field, a default
                                    // image appears and imgUrl stays empty.
                                    if(questionDetail.getResult().getStudentAnswerRecordDetail().answerImgUrl!=null){
                                        ImageLoader.getInstance().displayImage(Utils.getString(questionDetail.getResult().getStudentAnswerRecordDetail().answerImgUrl).get(0),iv_question_detail);
                                        initImageUrl();
                                    }else{
                                        iv_question_detail.setImageResource(R.drawable.default_image);
                                    }
                                }
                                // With only a student record, ll_describer_response keeps whatever
                                // visibility the layout gives it.
                                if(questionDetail!=null&&questionDetail.getResult()!=null&&questionDetail.getResult().getStudentAnswerRecordDetail()!=null&&questionDetail.getResult().getTeacherAnswerRecordDetail()!=null){
                                    ll_describer_response.setVisibility(View.VISIBLE);
                                    response_comment.setText(questionDetail.getResult().getTeacherAnswerRecordDetail().answerDescribe);
                                    knowledges = Utils.getKnowledgeList(questionDetail.getResult().getTeacherAnswerRecordDetail().knowledges);
                                    // getKnowledge must run before setText because it is what
                                    // fills all.
                                    getKnowledge();
                                    knowledge_list.setText(all);
                                    initImageUrls();
                                    // The URL count picks the layout. With ["a","b"], a goes to
                                    // response_process1 and b to response_process2. With ["a"],
                                    // response_process2 is hidden. A null or empty list hides both
                                    // views. With three or more URLs, the first two are shown.
                                    if(questionDetail.getResult().getTeacherAnswerRecordDetail().answerImgUrl!=null&&Utils.getString(questionDetail.getResult().getTeacherAnswerRecordDetail().answerImgUrl).size()>0){
                                        ImageLoader.getInstance().displayImage(Utils.getString(questionDetail.getResult().getTeacherAnswerRecordDetail().answerImgUrl).get(0),response_process1);
                                        if(Utils.getString(questionDetail.getResult().getTeacherAnswerRecordDetail().answerImgUrl).size()==2){
                                            ImageLoader.getInstance().displayImage(Utils.getString(questionDetail.getResult().getTeacherAnswerRecordDetail().answerImgUrl).get(1),response_process2);
                                        }else if(Utils.getString(questionDetail.getResult().getTeacherAnswerRecordDetail().answerImgUrl).size()==1){
                                            response_process2.setVisibility(View.GONE);
                                        }
                                    }else{
                                        response_process1.setVisibility(View.GONE);
                                        response_process2.setVisibility(View.GONE);
                                    }
                                }
                            } else if ("600002".equals(code)) {

                                /**
                                 * 账号异常，跳转登录页
                                 */
                                Intent in = new Intent(DetailResponseActivity.this, LoginActivity.class);
                                // This status opens the login screen with a toast and leaves this
                                // activity in place. Any status other than this one and "Success"
                                // changes nothing on screen.
                                startActivity(in);
                                CustomToast.showToast(DetailResponseActivity.this, "账号异常", 3000);
                            }
                        } catch (JSONException e) {
                            // Reached when the status cannot be read; parsing failures inside
                            // JsonUtil are not routed here.
                            e.printStackTrace();
                            CustomToast.showToast(DetailResponseActivity.this, "数据解析失败", 3000);
                        }
                    }
                });
    }
    /**
     * Copies each teacher URL in order, appending to imgUrls without clearing it first.
     */
    private void initImageUrls() {
        for (int i=0;i<Utils.getString(questionDetail.getResult().getTeacherAnswerRecordDetail().answerImgUrl).size();i++){
            imgUrls.add(Utils.getString(questionDetail.getResult().getTeacherAnswerRecordDetail().answerImgUrl).get(i));
        }
    }
    /**
     * Same as initImageUrls, but for the student record into imgUrl; it is called only when
     * answerImgUrl is non-null.
     */
    private void initImageUrl() {
        for (int i=0;i<Utils.getString(questionDetail.getResult().getStudentAnswerRecordDetail().answerImgUrl).size();i++){
            imgUrl.add(Utils.getString(questionDetail.getResult().getStudentAnswerRecordDetail().answerImgUrl).get(i));
        }
    }

    /**
     * Appends each name followed by a blank line, so ["A","B"] yields "A\n\nB\n\n"; it expects
     * knowledges to be non-null.
     */
    private void getKnowledge() {
        for (int i = 0; i < knowledges.size(); i++) {
            String knowledge = knowledges.get(i).getKnowledgeName();
            all.append(knowledge + "\n\n");
        }
    }

    /**
     * The back button and do_similar both go to this activity's onClick. The three image views get
     * their own listeners, which open the viewer.
     */
    private void initView() {
        getBtn_Left().setOnClickListener(this);
        setTitle("答疑详情");
        do_similar.setOnClickListener(this);
        response_process1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer at the first teacher image only if the reply supplied at least
                // one URL.
                if(imgUrls.size()!=0){
                    Intent imageShow = new Intent(DetailResponseActivity.this,ImageDetailActivity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", imgUrls);
                    imageShow.putExtra("CURRENT", 0);
                    startActivity(imageShow);
                }
            }
        });
        response_process2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer at index 1 only when exactly two teacher URLs were collected.
                if(imgUrls.size()==2){
                    Intent imageShow = new Intent(DetailResponseActivity.this,ImageDetailActivity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", imgUrls);
                    imageShow.putExtra("CURRENT", 1);
                    startActivity(imageShow);
                }
            }
        });
        iv_question_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a size check, so when the default image is shown the viewer gets an
                // empty list.
                Intent imageShow = new Intent(DetailResponseActivity.this,ImageDetailActivity.class);
                imageShow.putStringArrayListExtra("SHOW_URL", imgUrl);
                imageShow.putExtra("CURRENT", 0);
                startActivity(imageShow);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // The id base_btn_back closes the screen; ll_do_similar only logs, and other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.ll_do_similar:
                Log.e("Lysander", "similar");
                break;
        }
    }

}
