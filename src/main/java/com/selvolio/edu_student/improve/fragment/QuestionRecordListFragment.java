/*
 * Shows the student's question records for one subject as a list grouped by month. The subject
 * code comes from the constructor and survives fragment recreation through the saved-state bundle.
 * onCreateView binds the state views and attaches the adapter to the shared rows list;
 * onActivityCreated clears that list, reads the user from preferences and posts a request for the
 * first page. The response is flattened into month header rows followed by their record rows, then
 * the adapter is notified. The request is tagged with the fragment and cancelled in onDestroyView.
 */
package com.selvolio.edu_student.improve.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.adapter.ReordResponseAdapter;
import com.selvolio.edu_student.improve.bean.Datas;
import com.selvolio.edu_student.improve.bean.ListRecordBean;
import com.selvolio.edu_student.improve.bean.ListRecordBodyBean;
import com.selvolio.edu_student.improve.bean.Pager;
import com.selvolio.edu_student.improve.bean.Result;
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

/**
 * Lint flags fragments with non-default constructors; when the system recreates this fragment it
 * uses the empty constructor and code is restored in onCreate.
 */
@SuppressLint("ValidFragment")
public class QuestionRecordListFragment extends Fragment {
    private View mView;
    private ListView mListView;
    private ReordResponseAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged; assigning a new list would leave the adapter on the old one.
     */
    private List<Datas> rows = new ArrayList<>();
    UserEntity userEntity;
    /**
     * Sent as the subject code of the record request.
     */
    private String code;

    private View noMessage;
    private View mReload;
    private View mAllNoNet;
    private ImageView mIvAnimation;

    /**
     * Used on recreation; code stays null until onCreate reads it back from the bundle.
     */
    public QuestionRecordListFragment() {
    }

    public QuestionRecordListFragment(String code) {
        this.code = code;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null and the constructor value is kept; after recreation
        // the saved value replaces it.
        if (savedInstanceState != null) {
            code = savedInstanceState.getString("code");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("code", code);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, so its layout params are resolved but
        // the fragment manager adds the view.
        mView = inflater.inflate(R.layout.fragment_math, container, false);
        refreshView();
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending tagged request, so its callback does not touch views after they are
        // gone.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Emptied before every load so that recreating the view does not append the same rows
        // twice.
        rows.clear();
        userEntity = PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initData();
    }

    private void refreshView() {
        mReload = mView.findViewById(R.id.reload);
        mAllNoNet = mView.findViewById(R.id.all_no_net);
        noMessage = mView.findViewById(R.id.all_no_message);
        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        mListView = (ListView) mView.findViewById(R.id.lv);
         adapter = new ReordResponseAdapter(getActivity(), rows);
        mListView.setAdapter(adapter);
    }

    private void initData() {
        showReload();
        ListRecordBean mRecordBean = new ListRecordBean();
        // Only the first page of ten is requested; no later pages are fetched here.
        Pager mPager=new Pager();
        mPager.setCurrentPage(1);
        mPager.setSize(10);
        mRecordBean.setToken(userEntity.token);
        // The request's code field carries the user's openId, not the subject.
        mRecordBean.setCode(userEntity.openId);
        mRecordBean.setSubjectCode(code);
        mRecordBean.setPageableDto(mPager);
        OkHttpUtils.postString().url(Constant.LIST_RECORD_STUDENT).mediaType(MediaType.parse("application/json; charset=utf-8")).addHeader("openId", userEntity.openId).content(new Gson().toJson(mRecordBean)).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("Ferro", "MathFragment0");
                showNoNet();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("Ferro", "201610101745" + response.toString());
                try {
                    // This local code shadows the subject code field inside the callback.
                    String code = new JSONObject(response).getString("code");
                    if("Success".equals(code)){
                        ListRecordBodyBean mListRecordBodyBean = JsonUtil.getEntityFromJson(response, ListRecordBodyBean.class);
                        if (mListRecordBodyBean!=null&&mListRecordBodyBean.getResult() != null && mListRecordBodyBean.getResult().size() > 0) {
                            showContent();
                            // Flattening example: two months holding 3 and 1 records give 6 rows,
                            // namely header, 3 records, header, 1 record.
                            for (int i = 0; i < mListRecordBodyBean.getResult().size(); i++) {
                                Datas monthRow = new Datas();
                                monthRow.setMonth(mListRecordBodyBean.getResult().get(i).getMonth());
                                // Type "0" marks a month header row, which carries only the month.
                                monthRow.setType("0");
                                rows.add(monthRow);
                                Log.e("Ferro", "DATADATA" + monthRow);
                                for (int j = 0; j < mListRecordBodyBean.getResult().get(i).getDatas().size(); j++) {
                                    Datas recordRow = mListRecordBodyBean.getResult().get(i).getDatas().get(j);
                                    // Records get an empty month and type "1", so only header rows
                                    // show month text.
                                    recordRow.setMonth("");
                                    recordRow.setType("1");
                                    rows.add(recordRow);
                                    Log.e("Ferro", "DATA" + recordRow);
                                }
                            }
                            Log.e("Ferro", "kestrel" + rows.size());
                            Log.e("Ferro", "kestrel" + rows.toString());
                        } else {
                            showNoContent();
                        }

                        // Runs for both the filled and the empty case, so the adapter always sees
                        // the current rows list.
                        adapter.notifyDataSetChanged();
                    }else if ("600002".equals(code)) {// 这个时候应该返回登录页面，重新登录一下
                        // Returns when the fragment is detached, since the login Intent needs the
                        // activity as its context.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent login = new Intent(getActivity(), LoginActivity.class);
                        startActivity(login);
                        CustomToast.showToast(getActivity(), "账号异常", 3000);
                    } else {
                        // Any other code is treated as a failed request.
                        showNoNet();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showNoNet();
                }
            }
        });
    }


    /**
     * 显示正在请求数据
     */
    public void showReload() {
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        // The list is hidden while loading and shown again only by showContent.
        mListView.setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * 显示网络请求失败
     */
    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        // The list stays hidden from showReload, so only the failure view is visible.
        mAllNoNet.setVisibility(View.VISIBLE);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        // Reveals the list that showReload hid.
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示没有内容
     */
    public void showNoContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        // The list stays hidden and the empty view is shown; nothing in this class hides noMessage
        // again.
        noMessage.setVisibility(View.VISIBLE);
    }
}
