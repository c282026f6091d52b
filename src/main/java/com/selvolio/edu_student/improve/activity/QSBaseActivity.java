/*
 * Base screen for the question pages. onCreate loads the fixed qsprove_base shell, which holds a
 * title bar, a content container, reload and no-network views, a countdown text view and
 * previous/next buttons. Subclasses add their own layout with setContentLayout after
 * super.onCreate, then switch between showReload, showNoNet and showContent. The Back key and the
 * left title button both open an exit dialog. Its exit button resets the MyApplication timing
 * fields and the static Constant collections before finishing; its other button opens
 * AnswerCardActivity. onResume makes the end of the countdown open AnswerCardActivity, and both
 * onResume and onPause notify the static mListeners.
 */
package com.selvolio.edu_student.improve.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.view.TimeCountDownTextView;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;

public class QSBaseActivity extends AutoLayoutActivity implements View.OnClickListener {
    private LinearLayout ly_content;
    private View mAllNoNet;
    private View mReload;
    private View contentView;

    public View getBtn_line() {
        return card_botom_line;
    }

    private View card_botom_line;

    public Button getBtn_Right_next() {
        return bt_nextPage;
    }

    private Button bt_nextPage;
    private ImageView mJump;
    private View titleView;

    /**
     * Static, so one list is shared by every instance and outlives any single activity; each
     * handler is called on every onResume and onPause of any QSBaseActivity.
     */
    public static ArrayList<BackPressHandler> mListeners = new ArrayList<>();

    private TextView tvTitle;
    private ImageView btnLeft;
    private ImageView btnRight;
    private TimeCountDownTextView tvRight;
    private RelativeLayout showMsg;

    public void showMsg() {
        this.showMsg.setVisibility(View.VISIBLE);
    }

    private ImageView mIvAnimation;

    public ImageView getmAfreshLoad() {
        return mAfreshLoad;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys move the music stream directly and consume the event. Back is consumed too,
        // so the default finish never runs and leaving goes through the dialog.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_BACK:
                monitorDialog();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Button bt_lastPage;
    private AlertDialog mDialog;
    private AudioManager audio;
    private ImageView mAfreshLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below, because all of those views live in the
        // qsprove_base layout.
        setContentView(R.layout.qsprove_base);
        // Keeps the soft keyboard hidden when the screen opens and pans the window instead of
        // resizing it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View titleContent = findViewById(R.id.fl_title);
        titleView = titleContent.findViewById(R.id.base_rl_title);
        tvTitle = (TextView) titleContent.findViewById(R.id.activity_title);
        btnLeft = (ImageView) titleContent.findViewById(R.id.base_btn_back);
        btnRight = (ImageView) titleContent.findViewById(R.id.base_btn_right);
        mJump = (ImageView) titleContent.findViewById(R.id.iv_jump);
        ly_content = (LinearLayout) findViewById(R.id.base_rl_content);
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        mReload = findViewById(R.id.reload);//重新加载view
        mAllNoNet = findViewById(R.id.all_no_net);//没网view
        mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
        // Looked up inside mAllNoNet rather than the whole window, so the afresh_load id must sit
        // within the no-network subtree.
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
        showMsg = (RelativeLayout) findViewById(R.id.relativeLayout);
        tvRight = (TimeCountDownTextView) findViewById(R.id.tv_content);
        bt_lastPage = (Button) findViewById(R.id.bt_lastPage);
        bt_nextPage = (Button) findViewById(R.id.bt_nextPage);
        card_botom_line = findViewById(R.id.card_botom_line);
        // Clicks go to onClick, which is empty here, so a subclass must override onClick to react
        // to this icon.
        mJump.setVisibility(View.VISIBLE);
        mJump.setOnClickListener(this);
    }

    /**
     * Only replaces the stored reference; the view in the inflated layout is not swapped.
     */
    public void setmAfreshLoad(ImageView mAfreshLoad) {
        this.mAfreshLoad = mAfreshLoad;
    }

    /**
     * 重新加载的view
     */
    public void showReload() {
        // Hides the other two views. The cast below needs animation_waiting to be an
        // animation-list drawable, otherwise it throws ClassCastException.
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        ly_content.setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable mAnim = (AnimationDrawable) mIvAnimation.getDrawable();
        mAnim.start();

    }

    /**
     * Together with showReload and showContent this keeps exactly one of reload, no-network or
     * content visible at a time.
     */
    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        ly_content.setVisibility(View.GONE);
    }

    /**
     * 内容
     */
    public void showContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        ly_content.setVisibility(View.VISIBLE);
    }


    public View getAnswerView() {
        return mJump;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Builds a new dialog on every call. mDialog holds the latest one, so each button listener
     * dismisses the dialog it belongs to.
     */
    private void monitorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        mDialog = builder.create();
        View view = View.inflate(this, R.layout.monitor_dialog, null);
        Button btExit = (Button) view.findViewById(R.id.bt_exit);
        Button btAnswercard = (Button) view.findViewById(R.id.bt_answercard);
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyApplication and Constant hold static state that would otherwise carry into the
                // next test. The timers go back to 0, the per-question image lists and maps are
                // emptied and the three type flags are reset before finishing.
                MyApplication.getInstance().test_startTime = 0L;
                MyApplication.getInstance().remaining_Time = 0L;
                Constant.list_img.clear();
                Constant.photos.clear();
                Constant.mulcompletion_list_img.clear();
                Constant.mulcompletionphotos.clear();
                Constant.completion_list_img.clear();
                Constant.completionphotos.clear();
                Constant.composition_list_img.clear();
                Constant.compositionphotos.clear();
                Constant.art_list_img.clear();
                Constant.artphotos.clear();
                Constant.subjective_list_img.clear();
                Constant.subjectivephotos.clear();
                Constant.artComplex = false;
                Constant.mulCompletion = false;
                Constant.subjective = false;

                Constant.map_Subjective.clear();
                Constant.map_Mulcompletion.clear();
                Constant.map_Artcomplex.clear();

                Constant.map_Mulcompletion_boolean.clear();
                Constant.map_Subjective_boolean.clear();
                Log.e("Morrow", "System.gc()" + Constant.bitmaps.size());
                mDialog.dismiss();
                finish();
            }
        });

        // isInstance is also true for subclasses of OverSingleSelectActivity, so the answer-card
        // button is hidden on all of them.
        if(com.selvolio.edu_student.improve.activity.OverSingleSelectActivity.class.isInstance(this)){
            Log.e("QSBaseActivity","匹配成功");
            btAnswercard.setVisibility(View.GONE);
        }
        btAnswercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity finishes after starting the answer card, so Back from the answer
                // card does not return here.
                Intent intent = new Intent(QSBaseActivity.this, AnswerCardActivity.class);
                startActivity(intent);
                mDialog.dismiss();
                finish();
            }
        });
        builder.setView(view);
        mDialog = builder.create();
        // Blocks only outside touches; the Back key can still cancel the dialog, because
        // setCancelable is left at its default.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }


    /**
     * 设置内容布局
     */

    public void setContentLayout(int resId) {
        // The view is inflated with a null parent, so the XML root's layout params are dropped.
        // That is why MATCH_PARENT params are set by hand. The null check means a call made before
        // onCreate adds nothing, and each call adds one more child while contentView keeps only
        // the newest.
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mInflater.inflate(resId, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        contentView.setBackgroundDrawable(null);
        if (ly_content != null) {
            ly_content.addView(contentView);
        }
    }

    /**
     * Keeps the view's own layout params and does not update contentView, so getLyContentView does
     * not return a view added this way.
     */
    public void setContentLayout(View view) {
        if (ly_content != null) {
            ly_content.addView(view);
        }
    }


    /**
     * 得到自定义布局
     */
    public LinearLayout getContentLayout() {
        return ly_content;
    }

    public View getLyContentView() {
        return contentView;
    }


    /**
     * 得到左边按钮
     */
    public Button getBtn_Left_last() {
        return bt_lastPage;
    }

    /**
     * 得到左边按钮
     */
    public ImageView getBtn_Left() {
        return btnLeft;
    }

    public ImageView getBtn_Right() {
        return btnRight;
    }

    public TimeCountDownTextView getTv_Right() {
        return tvRight;
    }


    /**
     * The null checks cover calls made before onCreate has looked up the views.
     */
    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setRightTv(String msg) {
        if (tvRight != null) {
            tvRight.setText(msg);
        }

    }

    /**
     * Overrides Activity.setTitle(int), so resource titles set through the framework go to the
     * custom title text and not the window title.
     */
    @Override
    public void setTitle(int resId) {
        if (tvTitle != null) {
            tvTitle.setText(getString(resId));
        }
    }


    /**
     * 设置左边按钮图片
     */
    public void setBtn_LeftResource(int resId) {
        // Sets the background, not the image source, so any src drawable on the ImageView stays
        // drawn on top.
        if (btnLeft != null) {
            btnLeft.setBackgroundResource(resId);
        }
    }

    /**
     * 设置左边按钮图片
     */
    public void setBtn_LeftResource(Drawable drawable) {
        if (btnLeft != null) {
            btnLeft.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 设置右边按钮图片
     */
    public void setBtn_RightResource(int resId) {
        if (btnRight != null) {
            btnRight.setBackgroundResource(resId);
        }
    }

    /**
     * 设置右边按钮图片
     */
    public void setBtn_RightResource(Drawable drawable) {
        if (btnRight != null) {
            btnRight.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 隐藏标题布局
     */
    public void hideTitleView() {
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏左边按钮
     */
    public void hideBtnLeft() {
        if (btnLeft != null) {
            btnLeft.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏右边按钮
     */
    public void hideBtnRight() {
        if (btnRight != null) {
            btnRight.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks fired from onResume and onPause of every instance, through the shared static
     * mListeners.
     */
    public static interface BackPressHandler {
        void activityOnResume();

        void activityOnPause();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen goes away; tvRight is used without a null check
        // here.
        tvRight.TimeCountDownOver();
        Log.e("onDestroy.bitmaps:", "destroy时候size：" + Constant.bitmaps.size());
        // The memory cache is emptied whenever any of these screens is destroyed. The log lines
        // only report sizes before and after.
        if (Constant.memoryCache.size() > 0) {
            Log.e("Constant.bitmaps:", "清空前的size：" + Constant.memoryCache.size());
            Constant.memoryCache.clear();
            Log.e("Constant.bitmaps:", "destroy时候清空后的size：" + Constant.memoryCache.size());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Set again on every resume. When time runs out, any screen that is not an
        // AnswerCardActivity opens one with extra close=1 and finishes. The log below runs in both
        // cases.
        tvRight.setOnCountDownFinishListener(new TimeCountDownTextView.onCountDownFinishListener() {
            @Override
            public void onFinish() {
                if (!AnswerCardActivity.class.isInstance(QSBaseActivity.this)) {
                    Log.e("QSBaseActivity", "QSBaseActivity与AnswerCardActivity匹配成功");
                    Intent intent = new Intent(QSBaseActivity.this,AnswerCardActivity.class);
                    intent.putExtra("close",1);
                    startActivity(intent);
                    finish();
                }
                Log.e("QSBaseActivity", "时间到了");
            }
        });
        if (mListeners.size() > 0) {
            //通知:可以执行相关方法
            for (QSBaseActivity.BackPressHandler l : mListeners) {
                l.activityOnResume();
            }
        }

        // Set in onResume, after a subclass's onCreate, so it replaces any listener a subclass
        // gave the left button there.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monitorDialog();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (mListeners.size() > 0) {
            //通知
            for (QSBaseActivity.BackPressHandler l : mListeners) {
                l.activityOnPause();
            }
        }
    }
}
