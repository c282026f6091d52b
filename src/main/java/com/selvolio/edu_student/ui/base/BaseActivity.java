/*
 * Base screen for activities built on the base layout: onCreate sets a frame with a title bar, a
 * content container, a loading view and a no-network view, and keeps references to them.
 * Subclasses call super.onCreate first, then setContentLayout to put their own layout into the
 * container; showReload, showNoNet and showContent switch which of the three areas is visible.
 * Volume keys drive the music stream, and onResume and onPause notify each listener in the static
 * mListeners list.
 */
package com.selvolio.edu_student.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;

import java.util.ArrayList;

/**
 * 基类，设置没有网络的动画
 */
@SuppressWarnings("deprecation")
public class BaseActivity extends Activity {
	/**
	 * Callbacks fired from onResume and onPause of any BaseActivity while the handler is in
	 * mListeners.
	 */
	public interface BackPressHandler {
		public void activityOnPause();

		public void activityOnResume();
	}

	private View contentView;
	private View titleView;
	private Button btnLeft;
	private Button btnRight;
	private TextView tvTitle;
	private LinearLayout ly_content;
	/**
	 * Static, so one list is shared by every BaseActivity subclass and is not tied to any single
	 * activity's lifetime.
	 */
	public static ArrayList<BackPressHandler> mListeners = new ArrayList<BackPressHandler>();
	private AudioManager audio;
	private View mReload;
	private View mAllNoNet;
	private ImageView mIvAnimation;
	private ImageView mAfreshLoad;

	public ImageView getmAfreshLoad() {
		return mAfreshLoad;
	}

	public void setmAfreshLoad(ImageView mAfreshLoad) {
		this.mAfreshLoad = mAfreshLoad;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.base);
		// ADJUST_PAN pans the window instead of resizing it when the keyboard opens, and
		// STATE_ALWAYS_HIDDEN keeps the keyboard closed on entry.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		View includeView = findViewById(R.id.fl_title);

		// 顶部通栏
		titleView = includeView.findViewById(R.id.base_rl_title);
		// 标题
		tvTitle = (TextView) includeView.findViewById(R.id.activity_title);
		// 左边
		btnLeft = (Button) includeView.findViewById(R.id.base_btn_back);
		// 右边
		btnRight = (Button) includeView.findViewById(R.id.base_btn_right);
		//主体内容区域
		ly_content = (LinearLayout) findViewById(R.id.base_rl_content);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		mReload = findViewById(R.id.reload);
		// The no-network view also contains the refresh image afresh_load, which subclasses reach
		// through getmAfreshLoad.
		mAllNoNet = findViewById(R.id.all_no_net);
		// 加载动画
		mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
		// 刷新按钮
		mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);

	}

	/**
	 * 展示加载动画
	 */
	public void showReload() {
		mReload.setVisibility(View.VISIBLE);
		mAllNoNet.setVisibility(View.GONE);
		ly_content.setVisibility(View.GONE);

		mIvAnimation.setImageResource(R.drawable.animation_waiting);
		// animation_waiting must be an animation-list drawable, or this cast throws
		// ClassCastException; the animation starts again on each call.
		AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation
				.getDrawable();
		animationDrawable.start();
	}

	/**
	 * 展示无网络
	 */
	public void showNoNet() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.VISIBLE);
		ly_content.setVisibility(View.GONE);
	}

	/**
	 * 展示正常页面
	 */
	public void showContent() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.GONE);
		ly_content.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		default:
			// Only the two volume keys are consumed; returning true for them stops the system's
			// own volume handling, and every other key goes to Activity.
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	public View getTitleView() {
		return titleView;
	}

	public void setTitleView(View titleView) {
		this.titleView = titleView;
	}

	/**
	 * 设置content的内容
	 */
	public void setContentLayout(int resId) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(resId, null);
		// FILL_PARENT in both directions makes the inflated layout fill the container, and the
		// null background drops any background set on its root.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		contentView.setLayoutParams(layoutParams);
		contentView.setBackgroundDrawable(null);
		if (ly_content != null) {
			// Each call appends another view while contentView keeps only the latest; before
			// onCreate has run, ly_content is null and nothing is added.
			ly_content.addView(contentView);
		}
	}

	/**
	 * 设置content的内容
	 */
	public void setContentLayout(View view) {
		// This overload does not update contentView, so getLyContentView still returns the last
		// layout added by resource id, or null.
		if (ly_content != null) {
			ly_content.addView(view);
		}
	}

	// 获取主体内容区容器
	public LinearLayout getContentLayout() {
		return ly_content;
	}

	/**
	 * 获取content的view
	 */
	public View getLyContentView() {
		return contentView;
	}

	// 标题栏左边
	public Button getBtn_Left() {
		return btnLeft;
	}

	// 标题栏右边
	public Button getBtn_Right() {
		return btnRight;
	}

	// 设置主标题
	public void setTitle(String str) {
		// String arguments pick this overload over Activity's CharSequence setTitle, so the text
		// goes to the custom title bar instead.
		if (tvTitle != null) {
			tvTitle.setText(str);
		}
	}

	/**
	 * Overrides Activity.setTitle(int), so resource titles also go to the custom title bar rather
	 * than the window title.
	 */
	@Override
	public void setTitle(int resId) {
		if (tvTitle != null) {
			tvTitle.setText(getString(resId));
		}
	}

	// 左边Button的显示
	public void setBtn_LeftResource(int resId) {
		if (btnLeft != null) {
			btnLeft.setBackgroundResource(resId);
		}
	}

	public void setBtn_LeftResource(Drawable drawable) {
		if (btnLeft != null) {
			btnLeft.setBackgroundDrawable(drawable);
		}
	}

	// 右边Button的显示
	public void setBtn_RightResource(int resId) {
		if (btnRight != null) {
			btnRight.setBackgroundResource(resId);
		}
	}

	public void setBtn_RightResource(Drawable drawable) {
		if (btnRight != null) {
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
		// The activity is removed from MyApplication before the framework teardown in
		// super.onDestroy.
		MyApplication.getInstance().removeActvity(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mListeners.size() > 0)// 通知监听者页面已恢复
		{
			// Listeners must not add or remove entries in mListeners inside these callbacks, since
			// the for-each iterator would then throw ConcurrentModificationException.
			for (BackPressHandler l : mListeners) {
				l.activityOnResume();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mListeners.size() > 0)// 通知监听者页面已暂停
		{
			for (BackPressHandler l : mListeners) {
				l.activityOnPause();
			}
		}
	}
}
