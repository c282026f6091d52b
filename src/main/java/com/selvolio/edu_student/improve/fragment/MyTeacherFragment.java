/*
 * Shows the student's teachers in a grid, loaded by posting the stored user token and class code
 * to the teacher endpoint. onCreateView inflates the layout and binds the title bar and the
 * loading, failure and empty views through initView. onActivityCreated then reads the user and
 * class data from preferences and starts the request. The response moves the screen between
 * loading, failure, empty and content states through the four show methods, which share those
 * views. Tapping a grid cell opens the teacher introduction with fields from the fetched list, and
 * the title-bar text opens the answer record screen.
 */
package com.selvolio.edu_student.improve.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.IntroduceOfTeacherActivity;
import com.selvolio.edu_student.improve.activity.ResponseRecordActivity;
import com.selvolio.edu_student.improve.adapter.MyTeacherGridAdapter;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.bean.MyTeacherBean;
import com.selvolio.edu_student.improve.bean.MyTeacherBodyBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeacherFragment extends Fragment implements View.OnClickListener {
    private View mView;
    /**
     * Holds the last successful response body; the item click listener reads it by position, so it
     * has to be the same list that was handed to the grid adapter.
     */
    MyTeacherBodyBean myTeacherBodyBean;
    /**
     * Looked up only after a successful, non-empty response; it stays null until then.
     */
    public GridView gv_picture;
    UserEntity userEntity;
    /**
     * Class data read from preferences; when it is null no request is made.
     */
    private ImProveBean status;

    private View noMessage;
    private View mReload;
    private View mAllNoNet;
    private ImageView mIvAnimation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_teacher, null);
        // Must run before any show method, since they all use the views initView looks up.
        initView();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData reads token and openId from this object, so it must be stored before the
        // request starts.
        userEntity = PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        status = PreferenceUtils.getObject(getActivity(), Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);
        // Without stored class data the screen stays as the layout defines it and nothing is
        // fetched.
        if (status != null) {
            initData();
            Log.e("Ferro", "status:" + status.getResult().toString());
        }
    }

    private void initData() {
        // The loading animation shows until one of the callback branches replaces it.
        showReload();
        MyTeacherBean bodyBean = new MyTeacherBean();
        bodyBean.setToken(userEntity.token);
        bodyBean.setClassCode(status.getResult().getClassCode());
        Log.e("Ferro", "ClassCode:" + status.getResult().getClassCode());
        // Posts a JSON body of token and class code with the openId header, tagged with this
        // fragment so OkHttpUtils can cancel it by tag.
        OkHttpUtils.postString().url(Constant.MY_TEACHER).mediaType(MediaType.parse("application/json; charset=utf-8")).addHeader("openId", userEntity.openId).content(new Gson().toJson(bodyBean)).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("Ferro", "请求返回数据错误");
                showNoNet();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("Ferro", "MyTeacherFragment20161531" + response.toString());
                try {
                    // The code field is read before the full parse; a body that is not JSON or
                    // lacks "code" throws JSONException and lands in the failure state.
                    String code = new JSONObject(response).getString("code");
                    if("Success".equals(code)){
                        myTeacherBodyBean = JsonUtil.getEntityFromJson(response, MyTeacherBodyBean.class);
                        // A null or empty result list shows the empty state instead of the grid.
                        if (myTeacherBodyBean.getResult() != null && myTeacherBodyBean.getResult().size() > 0) {
                            showContent();
                            Log.e("Ferro", "201610171113:" + myTeacherBodyBean.getCode());
                            Log.e("Ferro", "MyTeacherFragment:" + myTeacherBodyBean.getCode());
                            gv_picture = (GridView) mView.findViewById(R.id.gv_picture);
                            gv_picture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(getActivity(), IntroduceOfTeacherActivity.class);
                                    // position indexes the same list passed to the adapter, so
                                    // tapping the third cell sends the fields of result.get(2).
                                    intent.putExtra("TeacherCode", myTeacherBodyBean.getResult().get(position).code);
                                    intent.putExtra("SubjectCode", myTeacherBodyBean.getResult().get(position).subjectCode);
                                    intent.putExtra("TeacherName", myTeacherBodyBean.getResult().get(position).name);
                                    intent.putExtra("subjectName", myTeacherBodyBean.getResult().get(position).getSubjectName());
                                    // Photo and description come from the nested detail model of
                                    // that teacher entry.
                                    intent.putExtra("headPortrait", myTeacherBodyBean.getResult().get(position).getAuthTeacherDetailModel().getHeadPortrait());
                                    intent.putExtra("describe", myTeacherBodyBean.getResult().get(position).getAuthTeacherDetailModel().getDescribe());
                                    startActivity(intent);
                                }
                            });
                            gv_picture.setAdapter(new MyTeacherGridAdapter(getActivity(), myTeacherBodyBean.getResult()));
                            if (myTeacherBodyBean.getCode().equals("Service.Error")) {
                            }
                        } else {
                            //没有数据，显示没有数据
                            showNoContent();
                        }
                    } else if ("600002".equals(code)) {
                        // The callback can arrive after the fragment has left its activity;
                        // returning here avoids building an Intent with a null context.
                        if (getActivity() == null) {
                            return;
                        }
                        // Hides the loading views before sending the user to the login screen;
                        // codes other than "Success" and "600002" take neither branch and leave
                        // loading showing.
                        showContent();
                        Intent login = new Intent(getActivity(), LoginActivity.class);
                        startActivity(login);
                        CustomToast.showToast(getActivity(), "账号异常", 3000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showNoNet();
                }
            }

        });
    }

    private void initView() {
        mReload = mView.findViewById(R.id.reload);
        mAllNoNet = mView.findViewById(R.id.all_no_net);
        noMessage = mView.findViewById(R.id.all_no_message);
        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        ((TextView) mView.findViewById(R.id.activity_title)).setText("我的老师");
        (mView.findViewById(R.id.base_btn_back)).setVisibility(View.INVISIBLE);

        // The title bar's right-hand text view is made visible and reused as the link to the
        // answer records.
        TextView tv_content = (TextView) mView.findViewById(R.id.tv_content);
        tv_content.setVisibility(View.VISIBLE);
        tv_content.setText("答疑记录");
        tv_content.setTextColor(getResources().getColor(R.color.all_red));
        tv_content.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only tv_content registers this fragment as its listener, so the default branch does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_content:
                Intent record = new Intent(getActivity(), ResponseRecordActivity.class);
                startActivity(record);
                break;
            default:
                break;
        }

    }


    /**
     * 显示正在请求数据
     */
    public void showReload() {
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        // The cast holds only while animation_waiting is an animation-list drawable; another
        // drawable type throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * 显示网络请求失败
     */
    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        // Leaves noMessage as it is, so an earlier empty state is not hidden here.
        mAllNoNet.setVisibility(View.VISIBLE);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        mReload.setVisibility(View.GONE);
        // Hides only the overlays; the grid itself is never hidden by these methods.
        mAllNoNet.setVisibility(View.GONE);
    }

    /**
     * 显示没有内容
     */
    public void showNoContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        // noMessage is only ever made visible in this class.
        noMessage.setVisibility(View.VISIBLE);
    }
}
