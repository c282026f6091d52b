/*
 * Shows HTML text with inline images in a TextView, using three sources for each image. It looks
 * first in the application's shared memoryCache, then on disk under a file name made from the MD5
 * of the image URL's last path segments, and otherwise over the network. start renders with
 * downloading enabled. Each finished network load is saved to disk and triggers a re-render with
 * downloading disabled, so that pass finds the file locally. Image size limits are derived in the
 * constructor from screen size relative to a 1080x1920 reference, and they bound both decoding and
 * display.
 */
package com.selvolio.edu_student.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TextViewUtilNew {

	private Context context;
	private TextView mTextView;
	private String mstr;
	private int DEFAULT_HEIGHT;
	private int DEFAULT_WIDTH;
	private int DEFAULT_MIN_HEIGHT;
	private int DEFAULT_MIN_WIDTH;
	public Drawable drawable = null;
	public static final String SDPATH = "/IMG/";
	private final int ERROR = 1;
	private final int SUCCESS = 2;

	public TextViewUtilNew(TextView mTextView, String mstr) {
		this.mTextView = mTextView;
		this.mstr = mstr;
		context = mTextView.getContext();
		// On a 720x1280 screen, this gives max height 666, max width 533, min height 32 and min
		// width 42.
		DEFAULT_HEIGHT = ScreenUtils.getScreenHeight(context) * 1000 / 1920;
		DEFAULT_WIDTH = ScreenUtils.getScreenWidth(context) * 800 / 1080;
		DEFAULT_MIN_HEIGHT = ScreenUtils.getScreenHeight(context) * 48 / 1920;
		DEFAULT_MIN_WIDTH = ScreenUtils.getScreenWidth(context) * 64 / 1080;
	}

	/**
	 * The drawable must report intrinsic width and height above zero, since createBitmap rejects
	 * non-positive sizes. An alpha config is used unless the drawable is opaque.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Decodes the cached file, stores it in memoryCache, then clamps its size. Minimums are
	 * applied first, then maximums, and each step keeps the aspect ratio. For example, 20x10 on a
	 * 720x1280 screen grows to 64x32. The instance field drawable is overwritten on each call.
	 */
	private Drawable initBitmap(String url) {
		try {
			Drawable bmp = getBitmap(getDirPath(context)
					+ getFileNameFromUrl(url));
			MyApplication.getInstance().memoryCache.put(url, bmp);
		} catch (OutOfMemoryError e) {
			Log.e("TextViewUtilNew", "OutOfMemory Exception!!!!!!!!!!!!!");
		}
		if (MyApplication.getInstance().memoryCache.size() != 0
				&& MyApplication.getInstance().memoryCache.get(url) != null) {
			drawable = MyApplication.getInstance().memoryCache.get(url);
			int imageWidth = drawable.getIntrinsicWidth();
			int imageHeight = drawable.getIntrinsicHeight();
			if (imageWidth != 0 && imageHeight != 0) {
				if (imageHeight < DEFAULT_MIN_HEIGHT) {
					imageWidth = (imageWidth * DEFAULT_MIN_HEIGHT)
							/ imageHeight;
					imageHeight = DEFAULT_MIN_HEIGHT;
				}
				if (imageWidth < DEFAULT_MIN_WIDTH) {
					imageHeight = (imageHeight * DEFAULT_MIN_WIDTH)
							/ imageWidth;
					imageWidth = DEFAULT_MIN_WIDTH;
				}
				if (imageHeight > DEFAULT_HEIGHT) {
					imageWidth = (imageWidth * DEFAULT_HEIGHT) / imageHeight;
					imageHeight = DEFAULT_HEIGHT;
				}
				if (imageWidth > DEFAULT_WIDTH) {
					imageHeight = (imageHeight * DEFAULT_WIDTH) / imageWidth;
					imageWidth = DEFAULT_WIDTH;
				}
				drawable.setBounds(0, 0, imageWidth, imageHeight);
			} else {
				drawable = context.getResources().getDrawable(
						R.drawable.icon_default);
				drawable.setBounds(0, 0,
						ScreenUtils.getScreenWidth(context) * 128 / 720,
						ScreenUtils.getScreenHeight(context) * 48 / 1280);
			}
		} else {
			// On a cache miss, the default icon is returned without bounds being set.
			return context.getResources().getDrawable(R.drawable.icon_default);
		}
		return drawable;
	}

	public void start() {
		mTextView.setText(Html.fromHtml(StringUtil.parseStringToHtml(mstr),
				new MyImageGetter(true), null));
	}

	/**
	 * The first decode reads only dimensions. The sample size then doubles until the image fits
	 * the defaults: 2000x1500 against 533x666 gives 4, so the image decodes at 500x375.
	 */
	public Drawable getBitmap(String pathName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		BitmapFactory.decodeFile(pathName, options);
		int be = 1;
		int w = options.outWidth, h = options.outHeight;
		while (h / be > DEFAULT_HEIGHT || w / be > DEFAULT_WIDTH) {
			be = be * 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = be;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapDrawable drawable = null;
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
		if (null != bitmap) {
			w = bitmap.getWidth();
			h = bitmap.getHeight();
			// The decoded bitmap is enlarged by four times the screen's ratio to 720x1280, for
			// example 4.0 on a 720x1280 screen. initBitmap later clamps the display bounds.
			float sx = 4.0f * ScreenUtils.getScreenWidth(context) / 720;
			float sy = 4.0f * ScreenUtils.getScreenHeight(context) / 1280;
			Matrix matrix = new Matrix();
			matrix.postScale(sx, sy);
			Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
					true);
			drawable = new BitmapDrawable(resizeBmp);
		} else {
			drawable = null;
		}
		return drawable;
	}

	public String getDirPath(Context context) {
		String dirPath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// External storage is used when it is mounted, otherwise the app cache dir. Both end
			// in SDPATH, so callers append a bare file name.
			dirPath = Environment.getExternalStorageDirectory() + "/"
					+ context.getPackageName() + SDPATH;
		} else {
			dirPath = context.getCacheDir() + SDPATH;
		}
		return dirPath;
	}

	/**
	 * Creates the directory if needed and writes the bitmap as PNG. It returns the full path, and
	 * the stream is closed even if compress fails.
	 */
	public String saveFile(Context mContext, Bitmap bm, String imageName)
			throws IOException {
		String dirPath = getDirPath(mContext);
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File myCaptureFile = new File(dirPath + imageName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		try {
			bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
		} finally {
			bos.close();
		}
		Log.e("TextViewUtilNew", "saveFile:" + dirPath + imageName);
		return (dirPath + imageName);
	}

	public boolean isFileExist(Context context, String url) {
		boolean isExsit = false;
		// An empty URL counts as not cached. Any other URL is checked under its hashed name.
		if ("".equals(url)) {
			isExsit = false;
		} else {
			String imgName = getFileNameFromUrl(url);
			isExsit = new File(getDirPath(context) + imgName).exists();
		}
		return isExsit;
	}

	/**
	 * Keeps the last three path segments without the extension, then hashes them. For
	 * "x/a/b/img.png", the name is "a/b/img". If no dot follows the last kept slash, the text runs
	 * to the end.
	 */
	public String getFileNameFromUrl(String path) {
		int slashIndex = Math.max(path.lastIndexOf("/"), 0);
		String parentPath = path.substring(0, slashIndex);
		slashIndex = Math.max(parentPath.lastIndexOf("/"), 0);
		slashIndex = parentPath.substring(0, slashIndex).lastIndexOf("/");
		int dotIndex = path.lastIndexOf(".");
		if (dotIndex <= slashIndex) {
			dotIndex = path.length();
		}
		String imageName = path.substring(slashIndex + 1, dotIndex);
		return MD5.hexdigest(imageName);
	}

	public void downLoadImg(String url) throws IOException {
		// Loading is asynchronous, and this method returns at once. Only completion is handled:
		// failures and cancellations leave the placeholder in place.
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						try {
							saveFile(context, loadedImage, getFileNameFromUrl(imageUri));
							// Re-rendering with downloading off keeps this pass from starting new
							// loads. Images now on disk come from initBitmap.
							mTextView.setText(Html.fromHtml(
									StringUtil.parseStringToHtml(mstr),
									new MyImageGetter(false), null));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
	}

	private class MyImageGetter implements Html.ImageGetter {

		private final boolean isDownLoad;

		public MyImageGetter(boolean isDownLoad) {
			this.isDownLoad = isDownLoad;
		}

		@Override
		public Drawable getDrawable(String source) {
			Log.e("TextViewUtilNew", "source:" + source);
			Drawable bitmap = null;
			// Lookup order is memory, then disk, then network.
			if (MyApplication.getInstance().memoryCache.get(source) != null) {
				LogUtil.e("TextViewUtilNew", "memory");
				bitmap = MyApplication.getInstance().memoryCache.get(source);
			} else if (isFileExist(context, source)) {
				LogUtil.e("TextViewUtilNew", "local");
				bitmap = initBitmap(source);
			} else {
				Log.e("TextViewUtilNew", "net");
				URLDrawable urlDrawable = new URLDrawable();
				urlDrawable.bitmap = null;
				urlDrawable.drawableImg = context.getResources().getDrawable(
						R.drawable.icon_default);
				// Placeholder bounds are 128x48 on a 720x1280 screen, scaled to other screens.
				urlDrawable.setBounds(0, 0,
						ScreenUtils.getScreenWidth(context) * 128 / 720,
						ScreenUtils.getScreenHeight(context) * 48 / 1280);
				if (isDownLoad) {
					try {
						downLoadImg(source);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				bitmap = urlDrawable;
			}

			return bitmap;
		}
	}

	/**
	 * Draws bitmap if it is set. Otherwise it converts drawableImg to a new bitmap on every draw.
	 */
	public class URLDrawable extends BitmapDrawable {
		public Bitmap bitmap;
		public Drawable drawableImg;

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			} else if (drawableImg != null) {
				canvas.drawBitmap(drawableToBitmap(drawableImg.getCurrent()), 0, 0, getPaint());
			}
		}
	}

	/**
	 * Colors str from its start up to the first occurrence of split; split must occur in str,
	 * since a -1 end makes setSpan throw. color is a resource id.
	 */
	public static void showDiffColor(Context context, TextView textView,
			String str, String split, int color) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(context
				.getResources().getColor(color));
		int fIndex = str.indexOf(split);
		ssb.setSpan(colorSpan, 0, fIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(ssb);
	}
}
