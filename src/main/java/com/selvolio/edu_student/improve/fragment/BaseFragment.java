/*
 * A base fragment that inflates a shared shell: a title bar with back and right image buttons, a
 * title text and a right text, plus a content container, a loading view and a no-network view.
 * Subclasses put their own views into the container with setContentLayout or getRootView.
 * showReload, showNoNet and showContent each make one of the three panels visible and hide the
 * other two. Every view field is looked up in onCreateView, so the other methods depend on that
 * call having run first. The null-checked setters do nothing before then, but the show methods
 * would throw.
 */
package com.selvolio.edu_student.improve.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;

public class BaseFragment extends Fragment implements View.OnClickListener {
    private ImageView btnLeft, btnRight;
    private View mView;
    private View titleView;
    private TextView tvTitle;
    private LinearLayout ly_content;
    private View contentView;
    private View mReload;
    private View mAllNoNet;
    private ImageView mIvAnimation;
    private ImageView mAfreshLoad;
    private RelativeLayout showMsg;
    private TextView tvRight;
    private AudioManager audio;//获取音量管理器


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        mView = inflater.inflate(R.layout.fragment_base_ip, container, false);
        titleView = mView.findViewById(R.id.base_rl_title);
        tvTitle = ((TextView) mView.findViewById(R.id.activity_title));
        btnLeft = (ImageView) mView.findViewById(R.id.base_btn_back);
        btnRight = (ImageView) mView.findViewById(R.id.base_btn_right);
        ly_content = (LinearLayout) mView.findViewById(R.id.base_rl_content);
        mReload = mView.findViewById(R.id.reload);
        mAllNoNet = mView.findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        // afresh_load is looked up inside the no-network view, not the root, so it has to be a
        // descendant of all_no_net.
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
        showMsg = (RelativeLayout) mView.findViewById(R.id.relativeLayout);
        tvRight = (TextView) mView.findViewById(R.id.tv_content);


        return mView;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * The cast needs animation_waiting to be an animation-list drawable, or it throws
     * ClassCastException; the animation is started on each call.
     */
    public void showReload() {
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        ly_content.setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        ly_content.setVisibility(View.GONE);
    }

    public void showContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        ly_content.setVisibility(View.VISIBLE);
    }

    public void setContentLayout(int layout) {
        // It uses the application-wide inflater and a null root, so any layout params on the XML
        // root are dropped; the explicit MATCH_PARENT params below replace them.
        LayoutInflater inflate = (LayoutInflater) MyApplication.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflate.inflate(layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        contentView.setBackgroundDrawable(null);
        // Before onCreateView the container is null, so the view is inflated and stored in
        // contentView but never attached. Each call adds one more child.
        if (ly_content != null) {
            ly_content.addView(contentView);
        }
    }

    /**
     * It returns the container, not the view passed in. Before onCreateView it adds nothing and
     * returns null.
     */
    public View getRootView(View view) {
        if (ly_content != null) {
            ly_content.addView(view);
        }
        return ly_content;
    }

    /**
     * These getters return null until onCreateView has assigned the views.
     */
    public ImageView getBtn_Left() {
        return btnLeft;
    }

    public ImageView getBtn_Right() {
        return btnRight;
    }

    public TextView getTv_Right() {
        return tvRight;
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setRightTv(String content) {
        if (tvRight != null) {
            tvRight.setText(content);
        }
    }

    public void setTitle(int stringRes) {
        if (tvTitle != null) {
            // getString resolves through the fragment's context, so this overload needs the
            // fragment to be attached.
            tvTitle.setText(getString(stringRes));
        }
    }
}
