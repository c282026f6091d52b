/*
 * Displays a question stem in a text view through TextViewUtilNew, using a fixed sample string
 * that mixes question text with an image address. initData posts a fixed token, question code and
 * subject code as JSON to the wrong-question detail endpoint, parses the reply into
 * ComplexQuesAnalysisBean and logs the nested stem text. On destroy it unbinds ButterKnife and
 * cancels requests tagged with this activity.
 */
package com.selvolio.edu_student.improve.activity;

import com.selvolio.edu_student.improve.utils.Constant;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ComplexQuesAnalysisBean;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.utils.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class WrongRecordsDetailActivity extends Activity {
    TextView questStem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_re_detail);
        TextView tv= (TextView) findViewById(R.id.quest_stem);
        String html = "树上原来有38只小鸟，现在树上有多少只小鸟？下面列式正确的是(   )http://images.example/resources_v3/xsa20101_xsa20200.files/image067.jpg";
        new TextViewUtilNew(tv,html);
        new TextViewUtilNew(tv,html).start();



    }

    /**
     * Sends no user header; the body holds only the three fixed values.
     */
    private void initData() {
        Map<String, Object> parmMap = new HashMap<String, Object>();
        parmMap.put("token", "21212");
        parmMap.put("questionCode", "0088b17504144cf2867c33f5d3546fe4");
        parmMap.put("subjectCode", "6");
        OkHttpUtils
                .postString()
                .url(Constant.CUOTI_DETAIL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(parmMap))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("WrongDetailActivity", "请求返回数据错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The parsed bean is used only for the log line below and is not kept.
                        ComplexQuesAnalysisBean bean= JsonUtil.getEntityFromJson(response, ComplexQuesAnalysisBean.class);
                        Log.e("WrongDetailActivity", "请求返回数据" + bean.getResult().getComplexQuestion().getStem().getStem());
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels any request still pending under the tag that initData sets on this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }


}
