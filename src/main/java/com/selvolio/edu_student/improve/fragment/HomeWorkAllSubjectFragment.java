/*
 * Lists one subject's homework records fetched from a server and opens a report screen when a
 * graded record is tapped. The subject code comes from the constructor and is kept in saved state.
 * onCreateView binds the views and an adapter over mData, then onActivityCreated reads the stored
 * user and starts the request. On success the response list replaces mData and initview builds a
 * fresh adapter over it; error codes, unparsable JSON and empty results switch to the no-network,
 * no-content or login paths.
 */
package com.selvolio.edu_student.improve.fragment;

import com.selvolio.edu_student.improve.utils.Constant;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.HomeWorkReportActivity;
import com.selvolio.edu_student.improve.adapter.HomeWorkRealAdapter;
import com.selvolio.edu_student.improve.bean.HomeworkRealBean;
import com.selvolio.edu_student.improve.bean.HomeworkRealBodyBean;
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
 * The lint suppression covers the one-argument constructor; after recreation code is restored from
 * saved state in onCreate instead.
 */
@SuppressLint("ValidFragment")
public class HomeWorkAllSubjectFragment extends Fragment {

    private View mView;
    HomeWorkRealAdapter adapter;
    List<HomeworkRealBodyBean.HomeworkDetailResult> mData = new ArrayList<>();
    public RecyclerView recycle_real_homework;
    /**
     * Subject code sent as subjectCode in the request and passed on to the report screen.
     */
    private String code;
    private View mAllNoNet;

    /**
     * 加载动画
     */
    private ImageView mIvAnimation;
    private View mReload;


    private View noMessage;

    public HomeWorkAllSubjectFragment() {
    }

    public HomeWorkAllSubjectFragment(String code) {
        this.code = code;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, where the constructor value stands; otherwise the
        // saved code replaces it.
        if (savedInstanceState != null) {
            code = savedInstanceState.getString("code");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("code", code);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empties the list that the adapter from onCreateView holds, so a rebuilt view starts with
        // no old rows until the response arrives.
        mData.clear();
        userEntity = PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);

        // Runs after onCreateView, so the views that showReload inside initData touches are
        // already bound.
        initData();
    }

    UserEntity userEntity;

    private void initData() {
        showReload();
        HomeworkRealBean bodyBean = new HomeworkRealBean();
        bodyBean.setToken(userEntity.token);
        Log.e("Kestrel", "userEntity.token set");
        // The body's code field carries the user's openId, the same value that is sent as the
        // openId header.
        bodyBean.setCode(userEntity.openId);
        Log.e("Kestrel", "userEntity.openId" + userEntity.openId);
        bodyBean.setSubjectCode(code);
        // Only page 1 with a size of 10 is requested, so at most 10 records reach the list.
        HomeworkRealBean.PageableDto dto = new HomeworkRealBean.PageableDto();
        dto.setCurrentPage(1);
        dto.setSize(10);
        bodyBean.setPageableDto(dto);
        // The tag(this) in this chain lets onDestroyView cancel the call by the same tag.
        OkHttpUtils
                .postString()
                .url(Constant.HOMEWORK_RECORD_LIST)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(bodyBean))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("Kestrel", "请求返回数据错误");
                        showNoNet();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("Kestrel", "201610121120" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // Content is shown only for "Success" with a non-null bean, a non-null
                            // result and at least one list entry; any of those missing leads to
                            // the no-content view.
                            if ("Success".equals(code)) {
                                HomeworkRealBodyBean homeworkRealBodyBean = JsonUtil.getEntityFromJson(response, HomeworkRealBodyBean.class);
                                if (homeworkRealBodyBean != null && homeworkRealBodyBean.getResult() != null
                                        && homeworkRealBodyBean.getResult().getList().size() > 0) {
                                    showContent();
                                    Log.e("Kestrel", "09.261333请求返回数据" + homeworkRealBodyBean.getResult().getList().get(0).getCourseName());
                                    // mData now points to a new list that the old adapter does not
                                    // hold, so initview rebinds the views and sets a new adapter
                                    // over it; the click listener reads the field, so positions
                                    // index this current list.
                                    mData = homeworkRealBodyBean.getResult().getList();
                                    Log.e("Kestrel", "Orwin201610121120" + mData.toString());
                                    initview();

                                } else {
                                    showNoContent();
                                }
                            }else if ("600002".equals(code)) {
                                if (getActivity() == null) {
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                CustomToast.showToast(getActivity(), "账号异常", 3000);
                            } else {
                                showNoNet();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoNet();
                        }


                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_real_homework, container, false);
        initview();
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Cancels the tagged request before the view is torn down.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    private void initview() {
        mReload = mView.findViewById(R.id.reload);
        mAllNoNet = mView.findViewById(R.id.all_no_net);
        noMessage = mView.findViewById(R.id.all_no_message);
        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        recycle_real_homework = (RecyclerView) mView.findViewById(R.id.recycle_real_homework);
        adapter = new HomeWorkRealAdapter(mData, getActivity());
        adapter.setOnItemClickListener(new HomeWorkRealAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int Position) {
                Log.e("Kestrel", "09.26Position" + Position);
                // Only records whose taskStatus is "GRADED" open the report; taps on other records
                // do nothing. The record code, its result code and the subject code go along as
                // extras.
                if ("GRADED".equals(mData.get(Position).getTaskStatus())) {
                    Intent intent = new Intent(getActivity(), HomeWorkReportActivity.class);
                    intent.putExtra("diagnosisRecordCode", mData.get(Position).getCode());
                    intent.putExtra("diagnosisRecordResultCode", mData.get(Position).getResultCode());
                    intent.putExtra("subjectCode", code);
                    startActivity(intent);
                }

            }
        });
        // Vertical linear layout, so records stack one per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_real_homework.setLayoutManager(linearLayoutManager);
        recycle_real_homework.setAdapter(adapter);

    }


    /**
     * 显示加载界面
     */
    public void showReload() {

        // Shows the loading view and hides the no-network view and the list; the cast requires
        // animation_waiting to be a frame-animation drawable.
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        recycle_real_homework.setVisibility(View.GONE);


        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * 显示无网络
     */
    public void showNoNet() {
        // Hides the loading view and shows the no-network view.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);


    }

    /**
     * 显示内容
     */
    public void showContent() {
        // Hides the loading and no-network views and shows the list.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        recycle_real_homework.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无内容
     */
    public void showNoContent() {
        // Shows the no-message view; the list is not made visible again here.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);

        noMessage.setVisibility(View.VISIBLE);


    }
}
