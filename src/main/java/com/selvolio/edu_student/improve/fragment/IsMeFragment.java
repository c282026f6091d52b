/*
 * A personal-center screen. ButterKnife binds its views in onCreateView and unbinds them in
 * onDestroyView. Name, phone and avatar come from the UserEntity cached in preferences under
 * "USER_ENTITY". Each row, and the iv image, opens its own activity through an @OnClick method,
 * while a tap on the avatar runs an empty handler.
 */
package com.selvolio.edu_student.improve.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.CustomServiceActivity;
import com.selvolio.edu_student.improve.activity.ImproveFeedbackActivity;
import com.selvolio.edu_student.improve.activity.ImproveMailManagerActivity;
import com.selvolio.edu_student.improve.activity.ImproveMyZingXingActivity;
import com.selvolio.edu_student.improve.activity.ImproveScoreSettingActivity;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.utils.PreferenceUtils;

/**
 * vip个人信息fragment
 */
public class IsMeFragment extends Fragment {
    /**
     * Bound fields are package-private so the binder class in the same package can assign them
     * directly.
     */
    @Bind(R.id.view2)
    ImageView mySelf;
    @Bind(R.id.express_rl)
    RelativeLayout expressRl;
    @Bind(R.id.feedback_rl)
    RelativeLayout feedbackRl;
    @Bind(R.id.setting_rl)
    RelativeLayout settingRl;
    @Bind(R.id.custum_service_rl)
    RelativeLayout custumServiceRl;
    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.textView5)
    TextView textView5;
    @Bind(R.id.iv)
    ImageView iv;
    private View mView;
    UserEntity userEntity;

    @OnClick(R.id.view2)
    void expressMySelf(View view) {
    }

    @OnClick(R.id.express_rl)
    void express(View view) {
        Intent intent = new Intent(getActivity(), ImproveMailManagerActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.feedback_rl)
    void feedback(View view) {
        Intent intent = new Intent(getActivity(), ImproveFeedbackActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.setting_rl)
    void setting(View view) {
        Intent intent = new Intent(getActivity(), ImproveScoreSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.custum_service_rl)
    void custum_service(View view) {
        Intent intent = new Intent(getActivity(), CustomServiceActivity.class);
        startActivity(intent);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_is_me, null);
        // Binding must happen before the fields are used below; they are null until this call.
        ButterKnife.bind(this, mView);
        // The cached entity must be present, since its fields are read right after without a null
        // check.
        userEntity = PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        // Only a null name gets the placeholder; an empty string is displayed as is.
        if (userEntity.name != null) {
            textView5.setText(userEntity.name);
        } else {
            textView5.setText("未设置昵称");
        }
        textView4.setText(userEntity.telePhone);
        if (userEntity.pic != null) {
            ImageLoader.getInstance().displayImage(userEntity.pic, mySelf);
        } else {
            ImageLoader.getInstance().displayImage("drawable://2130838455", mySelf);
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs after super and nulls the bound fields, so they must not be touched after
        // the view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.iv)
    public void onClick() {
        Intent intent = new Intent(getActivity(), ImproveMyZingXingActivity.class);
        startActivity(intent);
    }
}
