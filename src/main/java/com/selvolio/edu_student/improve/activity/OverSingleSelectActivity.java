/*
 * Runs one round of a three-round drill on a knowledge point. onCreate reads the round index and
 * codes from the extras, loads the saved user, sets up the toolbar and posts a request whose
 * difficulty string is chosen by the round index. The response fills detailBodyBean and the list
 * adapter, and the submit click later reads that same bean to compare chosen options with the
 * answers. A correct round starts a new instance one round further on, the third correct round
 * calls upDateComplete, and a wrong answer closes the screen.
 */
package com.selvolio.edu_student.improve.activity;

import com.selvolio.edu_student.improve.utils.Constant;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.OverSinSelAdapter;
import com.selvolio.edu_student.improve.bean.OverSingleSelectBean;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.MyToast;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class OverSingleSelectActivity extends QSBaseActivity {
    /**
     * Created only after a successful, non-empty question response, so until then the list has no
     * adapter.
     */
    public OverSinSelAdapter adapterOutSingle;
    /**
     * Replaced whole by the parsed response, and onClick reads the isSelect flags from its result
     * list, which is the same list handed to the adapter.
     */
    public OverSingleSelectBean detailBodyBean = new OverSingleSelectBean();
    public String knowledgeCode;
    public String occurTimes;
    public String overcomeTimes;
    public String subjectCode;
    @Bind(R.id.listView_out)
    ListView listViewOut;
    private UserEntity userEntity;
    /**
     * Difficulty strings indexed by tag: round 0 sends "1,1", round 1 sends "2,2" and round 2
     * sends "3,3". A tag outside 0 to 2 makes initData throw ArrayIndexOutOfBoundsException.
     */
    public String[] diffArray = new String[]{"1,1", "2,2", "3,3"};
    /**
     * Round index, starting at 0 for the first round; onClick raises it by one for each correct
     * round and treats 2 as the last.
     */
    public int tag = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_examination_detail);
        MyApplication.getInstance().addExamActity(this);
        ButterKnife.bind(this);
        // Without extras, tag stays 0 and the four code strings stay null, so nulls go into the
        // request body.
        if (getIntent().getExtras() != null) {
            this.tag = getIntent().getExtras().getInt("tag", 0);
            Log.e("Examinatity", "接收到的tag值：" + this.tag);
            this.occurTimes = getIntent().getExtras().getString("occurTimes");
            this.knowledgeCode = getIntent().getExtras().getString("knowledgeCode");
            this.overcomeTimes = getIntent().getExtras().getString("overcomeTimes");
            this.subjectCode = getIntent().getExtras().getString("subjectCode");
            Log.e("Examinatity", "接收到的knowledgeCode值：" + this.knowledgeCode);
        }
        // Supplies the token and openId for both requests, and both methods dereference it
        // directly, so a missing saved user ends in a NullPointerException.
        this.userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        // ButterKnife.bind must come before this, because the response callback from initData sets
        // the adapter on listViewOut.
        initView();
        initData();
    }

    private void initData() {
        Log.e("Examinatity", "要发出出去的参数tag：" + this.diffArray[this.tag]);
        Log.e("Examinatity", "要发出出去的参数knowledgeCode：" + this.knowledgeCode);
        Log.e("Examinatity", "要发出出去的参数subjectCode：" + this.subjectCode);
        // For tag 1, for example, the JSON body carries token, subjectCode, knowledgeCode,
        // selectCount "2" and difficultStr "2,2".
        Map<String, Object> map = new HashMap();
        map.put("token", this.userEntity.token);
        map.put("subjectCode", this.subjectCode);
        map.put("knowledgeCode", this.knowledgeCode);
        map.put("selectCount", "2");
        map.put("difficultStr", this.diffArray[this.tag]);
        // openId goes in a header here, while upDateComplete puts it in the body as studentCode.
        OkHttpUtils.postString().url(Constant.OVER_DIFFICULT_SINGLE).mediaType(MediaType.parse("application/json; charset=utf-8")).addHeader("openId", this.userEntity.openId).content(new Gson().toJson(map)).tag(this).build().execute(new StringCallback() {
            // A failed request is only logged, and the screen keeps showing no questions.
            public void onError(Call call, Exception e, int id) {
                Log.e("OverSingletActivity", "请求返回数据错误");
            }

            public void onResponse(String response, int id) {
                Log.e("OverSingletActivity", "请求返回的数据" + response.toString());
                try {
                    // A missing code field makes getString throw JSONException, which the catch
                    // below only prints.
                    String code = new JSONObject(response).getString("code");
                    if ("Success".equals(code)) {
                        // Stored before the emptiness check, so even an empty result list replaces
                        // the bean that onClick reads.
                        OverSingleSelectActivity.this.detailBodyBean = JsonUtil.getEntityFromJson(response, OverSingleSelectBean.class);
                        if (OverSingleSelectActivity.this.detailBodyBean.getResult() != null && OverSingleSelectActivity.this.detailBodyBean.getResult().size() > 0) {
                            Log.e("OverSingletActivity", OverSingleSelectActivity.this.detailBodyBean.getResult().get(0).getAnswer());
                            // The second answer is logged only when there is one, so a
                            // one-question result does not throw.
                            if (OverSingleSelectActivity.this.detailBodyBean.getResult().size() > 1) {
                                Log.e("OverSingletActivity", OverSingleSelectActivity.this.detailBodyBean.getResult().get(1).getAnswer());
                            }
                            OverSingleSelectActivity.this.adapterOutSingle = new OverSinSelAdapter(OverSingleSelectActivity.this, OverSingleSelectActivity.this.detailBodyBean.getResult());
                            OverSingleSelectActivity.this.listViewOut.setDividerHeight(0);
                            OverSingleSelectActivity.this.listViewOut.setAdapter(OverSingleSelectActivity.this.adapterOutSingle);
                            return;
                        }
                        Toast.makeText(OverSingleSelectActivity.this, "当前题为空", Toast.LENGTH_SHORT).show();
                        Log.e("OverSingletActivity", "请求返回试题为空");
                    } else if ("600002".equals(code)) {
                        Intent intent = new Intent(OverSingleSelectActivity.this, LoginActivity.class);
                        OverSingleSelectActivity.this.startActivity(intent);
                        CustomToast.showToast(OverSingleSelectActivity.this, "账号异常", 3000);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        getBtn_Left_last().setVisibility(View.GONE);
        getBtn_line().setVisibility(View.GONE);
        // The next button becomes the submit button, labelled 提交, while the previous-page button
        // and the line are hidden.
        getBtn_Right_next().setText("提交");
        getAnswerView().setVisibility(View.GONE);
        getTv_Right().start();
        setTitle("试题详情|高考英语");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                return;
            case R.id.bt_nextPage:
                // Until the round's questions have loaded there is nothing to check.
                if (this.detailBodyBean.getResult() == null) {
                    return;
                }
                String studentAnser = "";
                String outAnswer = "";
                // Builds two strings in question order: all correct answers joined together, and
                // the keys of every selected option. Answers B and D, with B chosen in question
                // one and D in question two, give "BD" and "BD". Leaving question two blank gives
                // "B", and picking two options in one question adds both keys.
                for (int i = 0; i < this.detailBodyBean.getResult().size(); i++) {
                    outAnswer = outAnswer + this.detailBodyBean.getResult().get(i).getAnswer();
                    for (int j = 0; j < this.detailBodyBean.getResult().get(i).getQuestionOptions().size(); j++) {
                        if (this.detailBodyBean.getResult().get(i).getQuestionOptions().get(j).isSelect) {
                            studentAnser = studentAnser + this.detailBodyBean.getResult().get(i).getQuestionOptions().get(j).optionKey;
                            Log.e("OverSingletActivity", "选中的选项是：" + studentAnser);
                        }
                    }
                }
                // Position matters, so the right options chosen in the wrong questions still fail.
                // An empty result list yields two empty strings and counts as correct.
                if (outAnswer.equals(studentAnser)) {
                    if (this.tag != 2) {
                        Intent intent = new Intent(this, OverSingleSelectActivity.class);
                        intent.putExtra("knowledgeCode", this.knowledgeCode);
                        intent.putExtra("occurTimes", this.occurTimes);
                        intent.putExtra("subjectCode", this.subjectCode);
                        intent.putExtra("overcomeTimes", this.overcomeTimes);
                        // tag is raised on this instance before it is sent, so the toast counts
                        // from one: passing round 0 shows round 1.
                        this.tag++;
                        intent.putExtra("tag", this.tag);
                        Log.e("OverSingletActivity", "传递的tag值：" + this.tag);
                        startActivity(intent);
                        finish();
                        MyToast.showShort(this, "恭喜第" + this.tag + "轮答对了");
                        return;
                    }
                    // Only round 2 reaches this point, so completion is reported after three
                    // correct rounds in a row.
                    upDateComplete();
                    return;
                }
                // The toast shows the expected string, the words 回答错误 (wrong answer) and the
                // student's string, and then the screen closes without repeating the round.
                MyToast.showShort(this, outAnswer + "回答错误" + studentAnser);
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Reports the knowledge point as overcome and sends occurTimes and overcomeTimes exactly as
     * they came in the extras; the screen closes only on a Success code.
     */
    private void upDateComplete() {
        Map<String, Object> map = new HashMap();
        map.put("token", this.userEntity.token);
        map.put("studentCode", this.userEntity.openId);
        map.put("knowledgeCode", this.knowledgeCode);
        map.put("occurTimes", this.occurTimes);
        map.put("overcomeTimes", this.overcomeTimes);
        OkHttpUtils.postString().url(Constant.CONFIRT_OVER_DIFF).mediaType(MediaType.parse("application/json; charset=utf-8")).content(new Gson().toJson(map)).tag(this).build().execute(new StringCallback() {
            // On a network failure the screen stays open after the toast.
            public void onError(Call call, Exception e, int id) {
                Log.e("OverSingletActivity", "请求返回数据错误");
                MyToast.showShort(OverSingleSelectActivity.this, "网络连接失败");
            }

            public void onResponse(String response, int id) {
                Log.e("OverSingletActivity", "upDateComplete成功！请求返回的数据" + response.toString());
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    // Success shows a toast and closes the screen, 600002 opens login, and any
                    // other code shows the server's message field, or an empty string when there
                    // is none.
                    if ("Success".equals(code)) {
                        MyToast.showShort(OverSingleSelectActivity.this, "恭喜这个知识点被攻克了！");
                        OverSingleSelectActivity.this.finish();
                    } else if ("600002".equals(code)) {
                        OverSingleSelectActivity.this.startActivity(new Intent(OverSingleSelectActivity.this, LoginActivity.class));
                        CustomToast.showToast(OverSingleSelectActivity.this, "账号异常", 3000);
                    } else {
                        MyToast.showShort(OverSingleSelectActivity.this, object.optString("message"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }
}
