/*
 * Base screen for the improve activities. It inflates a frame with a title bar, a content
 * container and overlay views for loading, no network and no content, and lets subclasses drop
 * their own layout into the container through setContentLayout. Subclasses must call
 * super.onCreate first, because every view lookup happens there and the setters and show methods
 * rely on those fields. The show methods switch which area is visible, and volume keys are routed
 * to the music stream. onResume and onPause notify static listeners and analytics, and onDestroy
 * recycles the bitmaps held in Constant.bitmaps.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.utils.Constant;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * activity基类
 */

public class ISBaseActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * 标题部分的布局
     **/
    private View titleView;

    /**
     * 左,右按钮,标题,主显示内容布局
     **/
    private ImageView btnLeft,btnRight;
    /**
     * Container that setContentLayout appends to; the show methods toggle it against the reload
     * and no-network views.
     */
    private LinearLayout ly_content;
    private View contentView;
    private TextView tvTitle;
    private TextView tvRight;
    /**
     * 默认布局文件
     **/
    private View includeView;
    /**
     * Loading overlay whose image runs a frame animation in showReload.
     */
    private View mReload;
    /**
     * Shown by showNoNet; it holds the afresh_load image exposed through getmAfreshLoad.
     */
    private View mAllNoNet;
    private View noMessage;
    private ImageView mIvAnimation;
    private ImageView mAfreshLoad;
    /**
     * Static and shared by every subclass, so each listener is told of every resume and pause of
     * any of these screens, not just the one that added it.
     */
    public static ArrayList<BackPressHandler> mListeners = new ArrayList<BackPressHandler>();
    private RelativeLayout showMsg;

    /**
     * Only resume and pause are delivered to implementers.
     */
    public interface BackPressHandler {
        void activityOnResume();

        void activityOnPause();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base frame is set here; subclasses add their layout through setContentLayout, since
        // calling setContentView again would replace the title bar and overlays.
        setContentView(R.layout.improve_base);
        // Keeps the keyboard hidden when the screen opens and pans the window instead of resizing
        // it when the keyboard shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        includeView = findViewById(R.id.fl_title);

        titleView = includeView.findViewById(R.id.base_rl_title);
        tvTitle = (TextView) includeView.findViewById(R.id.activity_title);
        btnLeft = (ImageView) includeView.findViewById(R.id.base_btn_back);
        btnRight = (ImageView) includeView.findViewById(R.id.base_btn_right);
        ly_content = (LinearLayout) findViewById(R.id.base_rl_content);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mReload = findViewById(R.id.reload);
        mAllNoNet = findViewById(R.id.all_no_net);
        noMessage = findViewById(R.id.all_no_message);
        mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
        showMsg = (RelativeLayout) findViewById(R.id.relativeLayout);
        // Exposed through getTv_Right and setRightTv; the feedback screen looks up the same id
        // itself to turn it into a send button.
        tvRight = (TextView) findViewById(R.id.tv_content);


    }

    /**
     * Makes the message panel visible; nothing in this class hides it again.
     */
    public void showMsg() {
        showMsg.setVisibility(View.VISIBLE);
    }

    private AudioManager audio;

    public ImageView getmAfreshLoad() {
        return mAfreshLoad;
    }

    public void setmAfreshLoad(ImageView tvAgain) {
        this.mAfreshLoad = tvAgain;
    }

    /**
     * Loading state: hides the no-network view and the content, then starts the waiting animation.
     * The image must be set before the cast so that getDrawable returns the AnimationDrawable from
     * animation_waiting. The no-content view is left as it was.
     */
    public void showReload() {
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        ly_content.setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();


    }

    /**
     * Neither this method nor showReload touches noMessage, so a no-content view shown earlier
     * stays visible.
     */
    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        ly_content.setVisibility(View.GONE);
    }

    public void showContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        noMessage.setVisibility(View.GONE);
        ly_content.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无内容
     */
    public void showNoContent() {
        // This is the only method that shows noMessage. showContent hides it again.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        ly_content.setVisibility(View.GONE);
        noMessage.setVisibility(View.VISIBLE);
    }


    /**
     * Volume keys change the music stream, showing the system slider and playing a sound, and
     * return true so the event stops here; all other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    /**
     * Inflates the layout with no parent, sets it to fill both ways and clears its background,
     * then appends it to the content container. Called before super.onCreate, ly_content is null,
     * so the view is kept in contentView but never shown.
     */
    public void setContentLayout(int id) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(id, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(layoutParams);
        contentView.setBackgroundDrawable(null);
        if (null != ly_content) {
            ly_content.addView(contentView);
        }
    }

    /**
     * Appends the view as given, without changing its layout params or setting contentView.
     */
    public void setContentLayout(View view) {
        if (null != ly_content) {
            ly_content.addView(view);
        }
    }

    public LinearLayout getContentLayout() {
        return ly_content;
    }

    public View getLyContentView() {
        return contentView;
    }

    public ImageView getBtn_Left() {
        return btnLeft;
    }

    public ImageView getBtn_Right() {
        return btnRight;
    }

    public TextView getTv_Right() {
        return tvRight;
    }

    /**
     * String overload of the title setter; the int one below overrides Activity.setTitle. Both
     * write only to the title bar text and do nothing if that view was not found.
     */
    public void setTitle(String title) {
        if (null != tvTitle) {
            tvTitle.setText(title);
        }
    }

    public void setRightTv(String str) {
        if (null != tvRight) {
            tvRight.setText(str);
        }
    }

    @Override
    public void setTitle(int resId) {
        if (null != tvTitle) {
            tvTitle.setText(getString(resId));
        }
    }

    /**
     * Changes the background, not the image source, so any src set in the layout still draws on
     * top.
     */
    public void setBtn_LeftResource(int resId) {
        if (null != btnLeft) {
            btnLeft.setBackgroundResource(resId);
        }
    }

    public void setBtn_LeftResource(Drawable drawable) {
        if (null != btnLeft) {
            btnLeft.setBackgroundDrawable(drawable);
        }
    }

    public void setBtn_RightResource(int resId) {
        if (null != btnRight) {
            btnRight.setBackgroundResource(resId);
        }
    }

    public void setBtn_RightResource(Drawable drawable) {
        if (null != btnRight) {
            btnRight.setBackgroundDrawable(drawable);
        }
    }

    public void hideTitleView() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    public void hideBtnLeft() {
        if (btnLeft != null) {
            btnLeft.setVisibility(View.GONE);
        }
    }

    public void hideBtnRight() {
        if (btnRight != null) {
            btnRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {

        // 从集合中移除
        MyApplication.getInstance().removeActvity(this);

        // Recycles each bitmap whose weak reference is still live, then replaces the shared list
        // with an empty one. This runs when any subclass is destroyed, so bitmaps stored by a
        // screen still in the back stack are recycled too.
        for (int i = 0; i < Constant.bitmaps.size(); i++) {
            WeakReference<Bitmap> reference = Constant.bitmaps.get(i);
            if (reference.get() != null && !reference.get().isRecycled()) {
                reference.get().recycle();
            }
        }
        System.gc();
        Constant.bitmaps = new ArrayList<WeakReference<Bitmap>>();
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The analytics page session starts here and ends in onPause.
        MobclickAgent.onResume(this);
        if (mListeners.size() > 0) {// 判断是否有侦听对象
            for (BackPressHandler lis : mListeners) {
                lis.activityOnResume();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);// 用于页面统计
        if (mListeners.size() > 0) {// 判断是否有侦听对象
            for (BackPressHandler lis : mListeners) {
                lis.activityOnPause();
            }
        }

    }


    /**
     * Empty by default; subclasses override it to handle the back arrow and any other views they
     * register with this listener.
     */
    @Override
    public void onClick(View v) {

    }

}
