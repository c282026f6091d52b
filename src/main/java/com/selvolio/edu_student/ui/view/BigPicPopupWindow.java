/*
 * A full-screen, focusable popup that shows one picture over a semi-transparent black backdrop and
 * closes when the picture is tapped. One constructor loads a remote image through Universal Image
 * Loader's shared instance; the other sets a local Uri directly on the image view. Both inflate
 * the same layout.
 */
package com.selvolio.edu_student.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;

/**
 * 查看大图的popupwindow
 *
 */
public class BigPicPopupWindow extends PopupWindow {

	private Activity activity;
	private View mView;

	public BigPicPopupWindow(Activity activity, String url) {
		super(activity);
		mView = LayoutInflater.from(activity).inflate(R.layout.pop_big_pic,
				null);
		setContentView(mView);

		// 设置弹出窗体的宽
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);
		ImageView img = (ImageView) mView.findViewById(R.id.pop_big_pic);
		// Concatenating with "" turns a null url into the text "null" instead of passing null to
		// the loader.
		ImageLoader.getInstance().displayImage("" + url, img);
		// Tapping the picture closes the popup.
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public BigPicPopupWindow(Activity activity, Uri uri) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.pop_big_pic, null);
		setContentView(mView);

		// 设置弹出窗体的宽
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);

		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);
		ImageView img = (ImageView) mView.findViewById(R.id.pop_big_pic);
		// The ImageView loads the Uri itself, without going through the image loader.
		img.setImageURI(uri);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
