/*
 * Renders an HTML-formatted string into a TextView and resolves each image source in three steps:
 * the shared Constant.memoryCache first, then a PNG already saved on disk, and otherwise a
 * placeholder while Universal Image Loader downloads the file. When a download finishes, the
 * bitmap is saved under a name derived from the URL's last three path segments. The whole text is
 * then rendered again with a getter that no longer starts downloads, so the file now on disk is
 * used. Disk images are decoded with subsampling, enlarged by a screen-based factor and cached.
 * Their display bounds are then clamped between minimum and maximum sizes taken from the screen.
 * The expected use is to construct with a view and its text, call start(), and later call over().
 */
package com.selvolio.edu_student.improve.utils;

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
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.MD5;
import com.selvolio.edu_student.utils.ScreenUtils;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 
 * @ClassName: TextViewUtilNew 
 * @Description: HTML文本图片的加载、缓存、保存
 */

public class TextViewUtilNew {

	/**当前显示的Drawable*/  
	public Drawable drawable = null;
	/**
	 * The view's Context supplies the screen size, resources and storage directories for
	 * everything below.
	 */
	private TextView mTextView;
	/**
	 * Raw text, converted by StringUtil.parseStringToHtml on each render, both in start() and
	 * after every completed download.
	 */
	private String mstr;
	//保存在存储卡上目录
	public static final String SDPATH = "/IMG/";
	private Context context;
	/**规定最小尺寸*/
	private int DEFAULT_MIN_HEIGHT;
	private int DEFAULT_MIN_WIDTH;
	/**规定大图大小*/
	private int DEFAULT_HEIGHT;
	private int DEFAULT_WIDTH;

	private final int ERROR = 1;
	private final int SUCCESS = 2;
	//回收图片
	public void over(){ 
		Log.e("TextViewUtilNew", "要销毁时候的bitmaps的size！！！！！！" + Constant.bitmaps.size());
		for (int i = 0; i < Constant.bitmaps.size(); i++) {
			WeakReference<Bitmap> reference = Constant.bitmaps.get(i);
			// A weak reference may already have been cleared by GC, so only bitmaps that are still
			// reachable get recycled.
			if (reference.get() != null) {
				reference.get().recycle();
			}
		}
		System.gc();
	}	

	public TextViewUtilNew(TextView textView, String str) {
		mTextView = textView;
		mstr = str;
		context = mTextView.getContext();

        // Limits scale from a 1080x1920 reference. On that screen they are max 800x1000 and min
        // 64x48, and on 720x1280 they are max 533x666 and min 42x32 after integer division.
        DEFAULT_HEIGHT = ScreenUtils.getScreenHeight(context) * 1000 / 1920;
        DEFAULT_WIDTH = ScreenUtils.getScreenWidth(context) * 800 / 1080;
        DEFAULT_MIN_HEIGHT =  ScreenUtils.getScreenHeight(context) * 48 / 1920;
        DEFAULT_MIN_WIDTH = ScreenUtils.getScreenWidth(context) * 64 / 1080;
	}

	/**
	 * Html富文本的呈现效果
	 */
	public void start() {
		// Html.fromHtml calls getDrawable synchronously for each img tag; passing true lets images
		// that are not yet available start downloading.
		mTextView.setText(Html.fromHtml(StringUtil.parseStringToHtml(mstr), new MyImageGetter(true), null));
		Log.e("mvc", "1111111111******");
	}
	
	
	/**
	 * 
	 * @Title: getBitmap 
	 * @Description: 图片的成像,控制图片大小,防止oom以及手机卡的情况发生
	 * @param filePath
	 * @return Drawable 返回类型 
	 *
	 */
	public Drawable getBitmap(String filePath) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		//不获取图片,只获取图片的宽和高
		options.inJustDecodeBounds = true;
		//设置bitmap以rgb565的方式解码,占用内存较少
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		// With inJustDecodeBounds set, this call only fills outWidth and outHeight; no pixels are
		// allocated.
		BitmapFactory.decodeFile(filePath, options);
		int width = options.outWidth;
		int height = options.outHeight;
		//需要缩放多少idx, 每次翻倍直到宽高都不超过默认值
		int idx = 1;
			// The sample size doubles until both sides fit the maximum. For example, a 3000x2000
			// image against 800x1000 goes 1 to 2 (1500 still above 800) to 4 (750x500), so
			// inSampleSize is 4.
			while(height / idx > DEFAULT_HEIGHT || (width / idx > DEFAULT_WIDTH)){
				idx*=2;
			}
		options.inJustDecodeBounds = false;
		//缩放比例
		options.inSampleSize = idx;
		// The real decode switches to ARGB_8888, overriding the RGB_565 set for the bounds pass.
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		Drawable drawable1 = null;

		if (bitmap != null) { 
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight(); 

			// 计算缩放比例 
			float scaleWidth = 3.0F * ScreenUtils.getScreenWidth(context) / 720f; 
			// Both factors are 3.0 on a 720x1280 screen and 4.5 on 1080x1920, so the decoded
			// bitmap is enlarged before initBitmap limits its display bounds.
			float scaleHeight = 3.0F * ScreenUtils.getScreenHeight(context) / 1280f; 

			// 取得想要缩放的matrix参数 
			Matrix matrix = new Matrix(); 
			matrix.postScale(scaleWidth, scaleHeight);              //设置比例
			// 得到新的图片 
			Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0,bitmapWidth, 
					bitmapHeight, matrix, true);
			drawable1 = new BitmapDrawable(resizeBmp);

		} 
		// Stays null when the file cannot be decoded; initBitmap then falls back to the default
		// icon.
		return drawable1;
	}
	
	/**
	 * 
	 * @Title: getFileNameFromUrl 
	 * @Description: 由url生成本地文件名
	 * @param url
	 * @return String 返回类型 
	 * 
	 *       取url最后三级路径(去掉扩展名)作为名称,返回其MD5值
	 * 
	 */
	public String getFileNameFromUrl(String url) {
		int lastIndex = Math.max(url.lastIndexOf("/"), 0);
		String sub = url.substring(0, lastIndex);
		lastIndex = Math.max(sub.lastIndexOf("/"), 0);
		sub = sub.substring(0, lastIndex);
		lastIndex = sub.lastIndexOf("/");
		int last = url.lastIndexOf(".");
		if (last <= lastIndex) {
			last = url.length();
		}
		String fileName = url.substring(lastIndex + 1, last);
		Log.e("TextViewUtilNew", "fileName:" + fileName);
		return MD5.hexdigest(fileName);
	}

	/**
	 * 
	 * @ClassName: URLDrawable 
	 * @Description: 继承于BitmapDrawable而自定义的类,绘制已有的Bitmap或缺省图片
	 */
	public class URLDrawable extends BitmapDrawable {
		public Drawable drawableImg;
		public Bitmap bitmap;

		@Override
		public void draw(Canvas canvas) {
			super.draw(canvas);
			// The bitmap takes priority. Otherwise the fallback drawable is rasterised again on
			// every draw through drawableToBitmap.
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, 0, 0, getPaint());
			} else if (drawableImg != null) {
				Bitmap getBitmap = drawableToBitmap(drawableImg.getCurrent());
				canvas.drawBitmap(getBitmap, 0, 0, getPaint());
			}
		}
	}

	/**
	 *
	 * @Title: saveFile
	 * @Description: 文件存储,采用缓冲流存放
	 * @param context
	 * @param bitmap
	 * @param filePath 文件名
	 * @throws IOException
	 * @return String 保存的完整路径
	 *
	 */
	public String saveFile(Context context, Bitmap bitmap, String filePath) throws IOException {

		String path = getDirPath(context);
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// filePath is appended directly to the directory, which getDirPath always ends with a
		// slash.
		File myCaptureFile = new File(path + filePath);
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
				myCaptureFile));
		try {
			// 采用压缩转档方法
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
		} finally {
			// Closing in finally releases the file even when compress or flush throws.
			bos.close();
		}
		Log.e("TextViewUtilNew", "saveFile:"
				+ path + filePath);
		Log.e("mvc", "3333333");
		return path + filePath;

	}

	/**
	 * 
	 * @Title: getDirPath 
	 * @Description: 返回存放图片文件的目录路径,有sd卡时存放到sd卡上
	 * @param context
	 * @return String 返回类型
	 * 
	 */
	public String getDirPath( Context context) {

		String imgPath;
		// isFileExist, initBitmap and saveFile all call this, so saved files are found only while
		// the storage state matches the one at save time.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 获取sd卡文件文件夹的路径
			imgPath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + SDPATH;			
		} else {
			// 文件存放到缓存目录下
			imgPath = context.getCacheDir() + SDPATH;
		}
		return imgPath;
	}

	/**
	 * 
	 * @Title: isFileExist 
	 * @Description: 判断url对应的图片文件是否已保存在本地
	 * @return boolean 返回类型
	 *
	 */
	public boolean isFileExist(Context context, String url) {

		// An empty URL is reported as absent without computing a file name.
		if("".equals(url)){
			return false;
		}
		String fileName = getFileNameFromUrl(url);
		
		//SD卡查找文件
		File file  = new File(getDirPath( context) + fileName);
		if(file.exists()) {
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @Title: downLoadImg 
	 * @Description: 从服务器下载图片并存储到本地,完成后重新显示文本
	 * @param url 图片地址
	 * @throws IOException void 返回类型 
	 *
	 */
	public void downLoadImg(final String url) throws IOException{
		// The load is asynchronous; failure and cancellation do nothing, so the placeholder stays
		// until some later render finds the file.
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				try {
					saveFile(context, loadedImage, getFileNameFromUrl(imageUri));
					Log.e("mvc", "2222222222");
					// Each completed image re-renders the whole text, so n missing images cause n
					// further setText calls. Passing false keeps images that are still missing
					// from triggering new downloads.
					mTextView.setText(Html.fromHtml(StringUtil.parseStringToHtml(mstr), new MyImageGetter(false), null));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}

	private class MyImageGetter implements Html.ImageGetter{
		private final boolean isDownLoad;

		/**
		 * 监测过程中是否需要下载图片
		 * @param isDownLoad
		 */
		public MyImageGetter(boolean isDownLoad) {
			this.isDownLoad = isDownLoad;
		}

		@Override
		public Drawable getDrawable(String source) {
			Log.e("TextViewUtilNew", "source:" + source);
			// Memory is checked before disk. initBitmap stores the disk result in the cache, so
			// later renders of the same source skip decoding.
			if (Constant.memoryCache.get(source) != null) { 
				LogUtil.e("TextViewUtilNew", "memory");
				Log.e("mvc", "4444444444444");
				return  Constant.memoryCache.get(source);
			}  else if(isFileExist(context, source)){
				Log.e("mvc", "55555555555");
				return initBitmap(source);
			} else {
				//弹出空图片
				URLDrawable urlDrawable = new URLDrawable();
				urlDrawable.bitmap = null;
				//缺省图片
				urlDrawable.drawableImg =  context.getResources().getDrawable(R.drawable.icon_default);
	
				// Placeholder size scales from 128x48 on a 720x1280 screen, for example 192x72 on
				// 1080x1920.
				urlDrawable.setBounds(0, 0, ScreenUtils.getScreenWidth(context) * 128 / 720,
						ScreenUtils.getScreenHeight(context) * 48 / 1280);
				Log.e("TextViewUtilNew", "http");
				// 图片下载
				if(isDownLoad){
					try {
						downLoadImg(source);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				return urlDrawable;
			}
			
		}
	}

	/**
	 * 
	 * @param source
	 * @return Drawable 填充Spanned的图片
	 */
	private Drawable initBitmap(String source) {
		
		Log.e("TextViewUtilNew", "source:" + source);
		// Repeats the disk check so this method also works on its own, showing the default icon
		// while it downloads.
		if (!isFileExist(context, source)) {
			// 本地没有文件时下载,先显示缺省图片
			Log.e("TextViewUtilNew", "http");
			try {
				downLoadImg(source);
			} catch (IOException e) {
				e.printStackTrace();
			}
			drawable = context.getResources().getDrawable(R.drawable.icon_default);
			drawable.setBounds(0, 0, ScreenUtils.getScreenWidth(context) * 128 / 720,
					ScreenUtils.getScreenHeight(context) * 48 / 1280);
			return drawable;
		}
		try {
			// The cache key is the source URL. An OutOfMemoryError is caught, so no entry is added
			// and the default icon is returned below.
			Constant.memoryCache.put(source, getBitmap(getDirPath(context) + getFileNameFromUrl(source)));
			Log.e("mvc", "ppppppppp");
		} catch (OutOfMemoryError e) {
			Log.e("TextViewUtilNew", "OOM了！！！！！！");
		}
		if (Constant.memoryCache.size() != 0 && Constant.memoryCache.get(source) != null) {
			drawable = Constant.memoryCache.get(source);
		} else {
			return context.getResources().getDrawable(R.drawable.icon_default);
		}
		Log.e("TextViewUtilNew", "bitmaps的size获取到了：！！！！！！" + Constant.bitmaps.size());
		// Aspect ratio is kept while clamping. For example, 2250x1500 on a 1080x1920 screen
		// becomes 1500x1000 (height cap) and then 800x533 (width cap). A 100x20 image becomes
		// 240x48 (minimum height).
		int h = drawable.getIntrinsicHeight();
		int w = drawable.getIntrinsicWidth();
		
		/**
		 * 判断图片的默认大小,当该图片在命定范围内时,drawable不进行处理,否则按比例重定位规范到默认值
		 */
		if(h < DEFAULT_MIN_HEIGHT) {
			w = DEFAULT_MIN_HEIGHT * w / h;
			h = DEFAULT_MIN_HEIGHT;
		}
		if (w < DEFAULT_MIN_WIDTH) {
			h = DEFAULT_MIN_WIDTH * h / w;
			w = DEFAULT_MIN_WIDTH;
		}
		if (h > DEFAULT_HEIGHT) {
			w = DEFAULT_HEIGHT * w / h;
			h = DEFAULT_HEIGHT;
		}
		if (w > DEFAULT_WIDTH) {
			h = DEFAULT_WIDTH * h / w;
			w = DEFAULT_WIDTH;
		}
		
		/**
		 * 设置图片大小,显示大小
		 */
		drawable.setBounds(0, 0, w, h);
		return drawable;
	}

	/** 将Drawable转化为Bitmap */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// Also resets the passed drawable's bounds to its intrinsic size. Non-opaque drawables get
		// ARGB_8888 so transparency is kept.
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 将文本中分隔符之前的部分显示为指定颜色
	 * @param context Context，需要获取使用获取该Context下的Resource
	 * @param textView TextView
	 * @param str 显示的文本
	 * @param glue 分隔符
	 * @param colorId 文件颜色ID
	 */
	public static void showDiffColor(Context context, TextView textView, String str, String glue, int colorId) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(colorId));
		// Only the text before the first occurrence of glue is coloured; "答案:A" with ":" colours
		// "答案". If glue is absent, the text is set without a span.
		int indentFirst = str.indexOf(glue);
		if (indentFirst >= 0) {
			ssb.setSpan(fcs, 0, indentFirst, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(ssb);
	}
}
