/*
 * Renders HTML text into a TextView whose embedded images are fetched in the background. The first
 * render shows a default icon for each image and starts a download per image source. When a
 * download succeeds, the whole text is rendered again, this time loading each image from the path
 * DownImageUtil derives from its source.
 */
package com.selvolio.edu_student.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.selvolio.edu_student.R;

import java.io.IOException;

public class TextViewUtil {

	private static final String TAG = "TextViewUtil";
	private Context mContext;
	private TextView mTextView;
	private String mstr;

	public TextViewUtil(Context mContext, TextView mTextView, String mstr) {
		this.mContext = mContext;
		this.mTextView = mTextView;
		this.mstr = mstr;
	}

	/**
	 * Each image tag found by Html.fromHtml starts its own DownloadImageTask, so a text with three
	 * images triggers three downloads and up to three re-renders.
	 */
	public void initData() {
		this.mTextView.setText(Html.fromHtml(StringUtil.parseStringToHtml(mstr),
				new Html.ImageGetter() {

					public Drawable getDrawable(String source) {
						// Only the second argument (the image source) is read by doInBackground.
						new DownloadImageTask().execute(mstr, source);
						Drawable drawable = mContext.getResources()
								.getDrawable(R.drawable.icon_default);
						// The placeholder needs bounds, or the span would draw with zero size.
						drawable.setBounds(0, 0,
								drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight());
						return drawable;
					}

				}, null));
	}

	private void setTextDrable() {
		mTextView.setText(Html.fromHtml(StringUtil.parseStringToHtml(mstr),
				new Html.ImageGetter() {

					public Drawable getDrawable(String source) {
						Log.i(TAG, "source   = " + source);
						Drawable drawable = null;
						try {

							// The dimension resource is truncated to an int and multiplies both
							// intrinsic sizes.
							int mpic_multiple = (int) mContext.getResources()
									.getDimension(R.dimen.pic_multiple);
							drawable = Drawable
									.createFromPath(DownImageUtil
											.getFileNameFromUrl(source));

							int drawableWidth = drawable.getIntrinsicWidth()
									* mpic_multiple;
							int drawableHeight = drawable
									.getIntrinsicHeight() * mpic_multiple;
							// Width is capped near three quarters of the screen: on a 1080-pixel
							// screen, a scaled width above 810 becomes 790.
							if (drawableWidth > (ScreenUtils
									.getScreenWidth(mContext) * 3 / 4)) {
								drawableWidth = (ScreenUtils
										.getScreenWidth(mContext) * 3 / 4) - 20;
							}
							drawable.setBounds(0, 0, drawableWidth,
									drawableHeight);
						} catch (Exception e) {
							// Any failure, such as a missing file making drawable null, falls back
							// to the default icon at its intrinsic size.
							e.printStackTrace();
							drawable = mContext.getResources().getDrawable(
									R.drawable.icon_default);
							drawable.setBounds(0, 0,
									drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight());
						}
						return drawable;
					}

				}, null));
	}

	private class DownloadImageTask extends AsyncTask<String, Void, Boolean> {

		protected Boolean doInBackground(String... param) {
			String urls = param[1];
			Boolean isDown = true;
			try {
				DownImageUtil.getHttpImgPath(urls);
			} catch (IOException e) {
				isDown = false;
				e.printStackTrace();
			}
			return isDown;
		}

		/**
		 * Runs on the UI thread after the download, so it may update the TextView. A failed
		 * download leaves the placeholder in place.
		 */
		protected void onPostExecute(Boolean result) {
			if (null != result) {
				if (result) {
					setTextDrable();
				}
			}
		}
	}

}
