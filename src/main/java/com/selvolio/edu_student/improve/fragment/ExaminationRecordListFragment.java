/*
 * Loads the exam records for one subject code from the server and shows them in a vertical
 * RecyclerView, switching between loading, network-error, empty and content views. The code passed
 * to the constructor survives recreation through the saved-state bundle. onCreateView inflates and
 * binds the views, then onActivityCreated clears mData, reads the stored status and user from
 * preferences, and posts the request. A "Success" reply with records fills mData and rebuilds the
 * adapter, "600002" opens login, and any other reply shows the error view. The request is tagged
 * with the fragment and cancelled in onDestroyView.
 */
package com.selvolio.edu_student.improve.fragment;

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
import android.widget.AbsListView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.DiagnoseReportActivity;
import com.selvolio.edu_student.improve.adapter.ExaminationRecordListAdapter;
import com.selvolio.edu_student.improve.adapter.FullyLinearLayoutManager;
import com.selvolio.edu_student.improve.bean.ExamRecordListBean;
import com.selvolio.edu_student.improve.bean.ExamRecordListBodyBean;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.utils.SpaceItemDecoration;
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
 * 测试考试记录的界面
 */
@SuppressLint("ValidFragment")
public class ExaminationRecordListFragment extends Fragment implements AbsListView.OnScrollListener {
    private View mView;
    /**
     * Records from the latest successful response; cleared before each request so a second
     * onActivityCreated does not show duplicates.
     */
    List<ExamRecordListBodyBean.RecordResult> mData=new ArrayList<>();
    private ExaminationRecordListAdapter mAdapter;
    private RecyclerView recycle_examination_record_chinese;
    private View mReload;
    private View mAllNoNet;
    private ImageView mIvAnimation;
    /**
     * Read from preferences; its result supplies the stage year sent in the request.
     */
    private ImProveBean status;
    UserEntity userEntity;
    private View noMessage;
    /**
     * Subject code sent in the request; it stays null when the no-arg constructor is used and
     * there is no saved state.
     */
    private String code;

    /**
     * Used when the system recreates the fragment; code is then restored from the bundle in
     * onCreate.
     */
    public ExaminationRecordListFragment(){
    }

    public ExaminationRecordListFragment(String code){
        this.code=code;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            code = savedInstanceState.getString("code");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores code under the same key that onCreate reads.
        outState.putString("code", code);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mData.clear();
        // initData dereferences both objects, so the improve status and user entity must already
        // be stored in preferences when this runs.
        status= PreferenceUtils.getObject(getActivity(),Constant.ENTIY_IM,Constant.ENTIY_IM,ImProveBean.class);
        userEntity= PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY",
                UserEntity.class);
        initData();
    }

    private void initData() {
        // Relies on views bound by initview, which already ran in onCreateView; onActivityCreated
        // comes after onCreateView.
        showReload();
        ExamRecordListBean bodyBean=new ExamRecordListBean();
        bodyBean.setToken(userEntity.token);
        // The user's openId is sent as the body code and also as the openId header.
        bodyBean.setCode(userEntity.openId);
        bodyBean.setSubjectCode(code);
        bodyBean.setStageYear(status.getResult().getAccessionYear());
        Log.e("Duncan","getAccessionYear()"+status.getResult().getAccessionYear());

        OkHttpUtils
                .postString()
                .url(Constant.EXAMINATION_RECORD_LIST)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(bodyBean))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("Duncan", "请求返回数据错误");
                        // Shows the error view; the loading view is hidden.
                        showNoNet();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("Duncan", "2016.10.13"+response.toString());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // This local code is the reply status, and it hides the subject code
                            // field.
                            String code = jsonObject.getString("code");
                            if("Success".equals(code)) {
                                ExamRecordListBodyBean examrecordlist= JsonUtil.getEntityFromJson(response, ExamRecordListBodyBean.class);
                                if (examrecordlist.getResult() != null && examrecordlist.getResult().size() > 0) {
                                    showContent();
                                    Log.e("Duncan", "12312" + examrecordlist.toString());
                                    Log.e("Duncan", "10.13.09.31" + examrecordlist.getResult().get(0).getEndDate());
                                    mData.addAll(examrecordlist.getResult());
                                    // initview runs again to create a new adapter over the
                                    // now-filled mData and attach it.
                                    initview();
                                }else{
                                    showNoContent();
                                }
                            }else if("600002".equals(code)){
                                // The fragment may be detached by the time the reply arrives, and
                                // the Intent needs a Context.
                                if (getActivity() == null) {
                                    return;
                                }
                                Intent login=new Intent(getActivity(),LoginActivity.class);
                                startActivity(login);
                                // Shows a toast for 3000 ms after starting login.
                                CustomToast.showToast(getActivity(),"账号异常",3000);
                            }else{
                                showNoNet();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoNet();
                        }
                    }
                });

    }





    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_examiantion_record, container, false);
        initview();
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Cancels any request still in flight with this fragment's tag once its views go away.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    private void initview() {
        // Lookups run on every initview call; each one re-finds the same views in mView.
        mReload=mView.findViewById(R.id.reload);
        mAllNoNet=mView.findViewById(R.id.all_no_net);
        noMessage=mView.findViewById(R.id.all_no_message);

        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        recycle_examination_record_chinese = (RecyclerView) mView.findViewById(R.id.recycle_examination_record_chinese);
        mAdapter=new ExaminationRecordListAdapter(mData,getActivity());
        mAdapter.setOnItemClickListener(new ExaminationRecordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Log.e("Duncan", "10.01PositionDuncan"+position);
                // isFinal is a string parsed as an int; only rows with a positive value open the
                // report, and a non-numeric value makes parseInt throw.
                if(Integer.parseInt(mData.get(position).getIsFinal())>0){
                    Log.e("Duncan", "10.01DuncanPositionDuncan"+position);
                    Intent intent =new Intent(getActivity(), DiagnoseReportActivity.class);
                    // Passes the record code and result code to DiagnoseReportActivity under these
                    // extra names.
                    intent.putExtra("diagnosisRecordCode",mData.get(position).getSingleDiagnosisRecordCode());
                    intent.putExtra("diagnosisRecordResultCode",mData.get(position).getResultCode());
                    startActivity(intent);
                }

            }
        });
        // 创建一个线性布局管理器
        FullyLinearLayoutManager linearLayoutManager1 = new com.selvolio.edu_student.improve.adapter.FullyLinearLayoutManager(getActivity());
        // 设置布局管理器为垂直布局
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_examination_record_chinese.setLayoutManager(linearLayoutManager1);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.space_divider);
        recycle_examination_record_chinese.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        recycle_examination_record_chinese.setAdapter(mAdapter);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Hides the error view and the list, then starts the frame animation; the animation_waiting
     * drawable must be an AnimationDrawable for the cast to work.
     */
    public void showReload(){
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        recycle_examination_record_chinese.setVisibility(View.GONE);

        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * Leaves the list's visibility unchanged; after showReload it is already hidden.
     */
    public void showNoNet(){
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
    }

    public void showContent(){
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        recycle_examination_record_chinese.setVisibility(View.VISIBLE);
    }
    /**
     * Reveals the empty-message view; the list is still hidden from showReload.
     */
    public void showNoContent(){
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        noMessage.setVisibility(View.VISIBLE);
    }
}
