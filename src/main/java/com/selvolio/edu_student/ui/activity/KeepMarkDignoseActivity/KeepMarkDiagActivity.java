/*
 * Shows the student's purchased diagnoses as a list, with a separate view shown instead when there
 * are none. onCreate runs initView before the fetch and listener setup because both use the views
 * bound there. The fetch posts a JSON page request. A successful reply is kept in mResult and on
 * the application object before fillData builds the adapter from that same list. Item clicks read
 * mResult by position and open KeepMarkCourseListActivity with that entry's goodsType and index.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyedDiagnoseList;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.adapter.OnLineTestingAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepMarkDiagActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    @Bind(R.id.online_testind_listview)
    ListView onlineTestindListview;
    @Bind(R.id.layout_no_buy_diagose)
    View layoutNoBuyDiagnose;

    /**
     * Null until a successful response arrives; fillData and onItemClick both read its list, so
     * adapter rows and click positions index the same entries.
     */
    private BuyedDiagnoseList.ResultBean mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        initView();
        getDataFromServer();
        registerListener();
    }

    private void initView() {
        // Binding needs both ids present as views, so it follows the layout call.
        setContentLayout(R.layout.activity_keep_mark_diagnose);
        ButterKnife.bind(this);
        setTitle("已购买诊断");
        hideBtnRight();
    }

    private void getDataFromServer() {
        // The stored user's openId becomes the studentCode sent to the server.
        UserEntity userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        String openId = userEntity.openId;
        LogUtil.e("openId", openId);
        CustomProgressDialog.show(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("studentCode", openId);
            // Requests page 1 with a page size of 20; nothing in this activity asks for a later
            // page.
            jsonObject.put("currentPage", 1);
            jsonObject.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = com.selvolio.edu_student.utils.Constant.server("http://keepmark.example/keepMark-teacher-business/student/diagnosis/buy/list?requestId=test123456");
        LogUtil.d(this, url);
        OkHttpUtils
                .postString()
                .url(url)
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The progress dialog shown before the request is dismissed on both
                        // outcomes.
                        CustomProgressDialog.dismiss(KeepMarkDiagActivity.this);
                        CustomToast.showToast(KeepMarkDiagActivity.this, "请求超时", 3000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("response", response);
                        CustomProgressDialog.dismiss(KeepMarkDiagActivity.this);
                        BuyedDiagnoseList buyedDiagnoseList = JsonUtil.parseJsonToBean(response, BuyedDiagnoseList.class);
                        // A non-"200" httpCode and a "200" with no result both show the server's
                        // message as a toast and leave the views unchanged.
                        if (buyedDiagnoseList.httpCode.equals("200")) {
                            if (buyedDiagnoseList.result != null) {
                                mResult = buyedDiagnoseList.result;
                                // Also stored on the application object, next to the position that
                                // onItemClick sets there.
                                MyApplication.getInstance().buyedDiagList = buyedDiagnoseList.result;
                                // The reply can arrive while the activity is closing, and
                                // onDestroy's unbind nulls the view fields, so filling the views
                                // then would touch cleared references.
                                if (!isFinishing()) {
                                    fillData();
                                }
                            } else {
                                CustomToast.showToast(KeepMarkDiagActivity.this, buyedDiagnoseList.message, 3000);
                            }
                        } else {
                            CustomToast.showToast(KeepMarkDiagActivity.this, buyedDiagnoseList.message, 3000);
                        }

                    }
                });
    }

    private void fillData() {
        // An empty list shows the no-purchase view and hides the list, but the adapter is set in
        // either case.
        if (mResult.list.size() == 0) {
            layoutNoBuyDiagnose.setVisibility(View.VISIBLE);
            onlineTestindListview.setVisibility(View.GONE);
        } else {
            layoutNoBuyDiagnose.setVisibility(View.GONE);
            onlineTestindListview.setVisibility(View.VISIBLE);
        }
        OnLineTestingAdapter onLineTestingAdapter = new OnLineTestingAdapter(mResult.list);
        // Removes dividers and the scroll bar, and a transparent selector hides the pressed
        // highlight.
        onlineTestindListview.setDividerHeight(0);
        onlineTestindListview.setVerticalScrollBarEnabled(false);
        onlineTestindListview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        onlineTestindListview.setAdapter(onLineTestingAdapter);
    }

    private void registerListener() {
        // Clicks can only come after fillData has set an adapter, so mResult is already filled
        // when onItemClick runs.
        onlineTestindListview.setOnItemClickListener(this);
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BuyedDiagnoseList.ResultBean.ListBean listBean = mResult.list.get(position);
        String goodsType = listBean.goodsType;
        // The index is stored on the application object and also passed as the "position" extra;
        // for example, position 2 sends the third entry's goodsType.
        MyApplication.getInstance().position = position;
        Intent intent = new Intent(this, KeepMarkCourseListActivity.class);
        intent.putExtra("goodsType", goodsType);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both view fields after the base teardown.
        ButterKnife.unbind(this);
    }
}
