/*
 * Shows a swipeable, zoomable gallery of the images passed in the starting intent, which are
 * either local file paths or network URLs, and lets the user rotate the image on screen. initData
 * builds one PhotoView per entry up front, and MyPageAdapter hands those same views to the
 * ViewPager by position. Apart from what the pages display, the activity keeps currentBitmap, a
 * decoded copy of the selected page's image. onCreate loads it for the starting page, and the
 * page-change listener reloads it on each swipe, decoding directly for files or calling getBitmap
 * on a worker thread for URLs. The rotate button turns that copy and puts it into the current
 * page's view.
 */
package com.selvolio.edu_student.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.utils.DownImageUtil;
import com.selvolio.edu_student.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageShowAcitvity extends Activity {

    private String TAG = "ImageShowAcitvity";
    private ViewPager viewPager;
    private PhotoView mPhotoView;
    private TextView mImageShowBack;
    private LayoutInflater inflater;
    private MyPageAdapter mAdapter;
    private List<String> imgUrls = new ArrayList<String>();
    /**
     * Pre-built page views, where index i shows imgUrls[i]; the adapter adds, removes and counts
     * these, so both lists must keep the same length and order.
     */
    private ArrayList<View> dataList = new ArrayList<View>();
    /**
     * Set from the ISLOAD extra: 1 means imgUrls holds local file paths, and any other value means
     * network URLs; it picks the loading path in initData, onCreate and onPageSelected.
     */
    private int isLoad;
    private TextView rotate;
    /**
     * Each click rotates the already rotated bitmap by this fixed amount, so turns add up: two
     * clicks give 180 degrees.
     */
    private int rotateAngle=90;
    /**
     * Decoded copy of the selected page, used only for rotation; it is null until its load
     * finishes, and rotating does nothing while it is null.
     */
    private Bitmap currentBitmap;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_show);
        viewPager = (ViewPager) findViewById(R.id.viewpage_images);
        mImageShowBack = (TextView) findViewById(R.id.image_show_back);
        rotate = (TextView) findViewById(R.id.rotate);
        mImageShowBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageShowAcitvity.this.finish();
                rotateAngle=90;
            }
        });
        inflater = LayoutInflater.from(this);

        // A missing SHOW_URL extra leaves imgUrls as the empty list, so the gallery has no pages.
        List<String> urls = getIntent().getStringArrayListExtra("SHOW_URL");
        final int currentIndex = getIntent().getIntExtra("CURRENT", 0);
        isLoad = getIntent().getIntExtra("ISLOAD", 0);
        if (urls != null)
            imgUrls = urls;
        initData(imgUrls);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(currentIndex);
        // The empty check keeps imgUrls.get from running on an empty list; otherwise the start
        // page's bitmap is prepared so rotation works before any swipe.
        if(imgUrls.isEmpty()){
        }else if(isLoad==1){
            currentBitmap = BitmapFactory.decodeFile(imgUrls.get(currentIndex));
        }else{
            // The download runs off the main thread, and its result is kept only if the user is
            // still on the start page, so a slow download can't replace the bitmap of a page
            // swiped to in the meantime.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bm = getBitmap(imgUrls.get(currentIndex));
                    if (viewPager.getCurrentItem() == currentIndex) {
                        currentBitmap = bm;
                    }
                }
            }).start();
        }

        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("AAA","角度-----------------"+rotateAngle);
                Matrix matrix= new Matrix();
                matrix.setRotate(rotateAngle);
                if(currentBitmap!=null)
                {
                    // createBitmap with a 90-degree rotation matrix returns a new bitmap with its
                    // sides swapped, e.g. 400x300 becomes 300x400; indexing dataList by
                    // getCurrentItem works because page position equals list index.
                    currentBitmap= Bitmap.createBitmap(currentBitmap, 0, 0,
                            currentBitmap.getWidth(),
                            currentBitmap.getHeight(), matrix, true);
                    ((PhotoView) dataList.get(viewPager.getCurrentItem())).setImageBitmap(currentBitmap);
                }
            }
        });

    }

    // 获取网络图片
    public Bitmap getBitmap(String path) {
        // Returns null unless the server answers 200 and the body decodes as an image, and every
        // exception is only printed; the connect timeout is 50000 ms, i.e. 50 seconds, and the
        // stream and connection are closed in finally whatever happened.
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(50000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return bitmap;
    }
    /**
     * Rebuilds dataList from scratch, one inflated PhotoView per entry in the same order, and then
     * installs a fresh adapter; each page's pixels are loaded by the image loader, not by
     * getBitmap.
     */
    private void initData(List<String> imageUrls) {
        if (!dataList.isEmpty()) {
            dataList.clear();
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            if(isLoad==1){
                View view = inflater.inflate(R.layout.viewpage_image_show, null);
                // The image loader decodes the file off the main thread, scaled to the view. An
                // unreadable path leaves the page blank.
                mPhotoView = (PhotoView)view.findViewById(R.id.image);
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imageUrls.get(i)), mPhotoView);
                dataList.add(mPhotoView);
            }else{
                View view = inflater.inflate(R.layout.viewpage_image_show, null);
                mPhotoView = (PhotoView)view.findViewById(R.id.image);
                // URLs go to the image loader without a scheme wrapper, so it fetches them by the
                // scheme they already carry.
                ImageLoader.getInstance().displayImage(""+imageUrls.get(i), mPhotoView);
                dataList.add(mPhotoView);
            }
        }
        mAdapter = new MyPageAdapter();
        // Keeps up to four pages on each side of the current one attached, so nearby pages are not
        // removed and re-added while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(mAdapter);
    }

    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // In file mode the decode runs synchronously on the main thread at full size. In URL mode
        // currentBitmap is cleared first so rotation can't act on the previous page's image, and
        // the worker keeps its result only if that page is still selected: select page 2 and then
        // page 3, and the late page-2 download is dropped because getCurrentItem() is 3.
        @Override
        public void onPageSelected(final int position) {
            if(isLoad==1){
                currentBitmap = BitmapFactory.decodeFile(imgUrls.get(position));
            }else{
                currentBitmap = null;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bm = getBitmap(imgUrls.get(position));
                        if (viewPager.getCurrentItem() == position) {
                            currentBitmap = bm;
                        }
                    }
                }).start();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Serves the pre-built views by position instead of creating them. instantiateItem adds
     * dataList[position] to the pager and returns the view itself as the key, which is why
     * isViewFromObject compares by identity. destroyItem only detaches the view, so it can be
     * added again later.
     */
    private class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        // 去掉当前的image
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView(dataList.get(position));
        }

        @Override
        // 把ImageView加进去
        public Object instantiateItem(ViewGroup view, int position) {

            int pos = position;
            dataList.get(pos).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            view.addView(dataList.get(position));
            return dataList.get(position);
        }
    }

    // 调用异步加载网络图片
    private class DownloadImageTask extends AsyncTask<String, Void, Boolean> {
        private String path;

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean flag = true;
            try {
                String urls = strings[0];
                path = DownImageUtil.getHttpImgPath(urls);
                flag = true;

            } catch (IOException e) {
                flag = false;
                e.printStackTrace();
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                initData(imgUrls);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
