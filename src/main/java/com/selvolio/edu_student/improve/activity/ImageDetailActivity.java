/*
 * Full-screen pager of zoomable images whose sources arrive in the starting intent. onCreate reads
 * the list under SHOW_URL, the start page under CURRENT and a mode under ISLOAD. initData then
 * builds one PhotoView per entry up front and sets a new adapter over that list. The adapter only
 * attaches and detaches those prebuilt views, so every page exists for the life of the screen.
 */
package com.selvolio.edu_student.improve.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.utils.DownImageUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailActivity extends Activity {

    private String TAG = "ImageShowAcitvity";
    private ViewPager viewPager;
    private Button mImageShowBack;


    /**
     * Replaced by the intent's list when SHOW_URL is present; an empty list gives a pager with no
     * pages.
     */
    private List<String> imgUrls = new ArrayList<>();
    private LayoutInflater inflater;
    private ArrayList<View> dataList = new ArrayList<View>();
    private MyPageAdapter mAdapter;

    /**
     * 1 means the entries are local file paths wrapped into file URIs; any other value, including
     * the default 0, passes them to the loader as they are.
     */
    private int isLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_detail);
        viewPager = (ViewPager) findViewById(R.id.viewpage_images);
        mImageShowBack = (Button) findViewById(R.id.image_show_back);
        mImageShowBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inflater = LayoutInflater.from(this);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("SHOW_URL");
        // Defaults to the first page; setCurrentItem runs after the adapter is set, and ViewPager
        // clamps an index outside the page range.
        int currentIndex = getIntent().getIntExtra("CURRENT", 0);

        isLoad = getIntent().getIntExtra("ISLOAD", 0);

        if (urls != null) {
            imgUrls = urls;
        }
        initData(imgUrls);

        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * 加载图片数据
     *
     * @param urlList 图片地址
     */
    private void initData(List<String> urlList) {
        // Drops views from an earlier call so that a repeated call rebuilds the pages instead of
        // appending to them.
        if (!dataList.isEmpty()) {
            dataList.clear();
        }
        for (int i = 0; i < urlList.size(); i++) {
            if (isLoad == 1) {
                View view = inflater.inflate(R.layout.viewpage_image_show, null);
                PhotoView mPhotoView = (PhotoView) view.findViewById(R.id.image);
                // The image loader decodes the file off the main thread, scaled to the view. If
                // decoding fails, the page shows no image.
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(urlList.get(i)), mPhotoView);
                // Only the PhotoView is kept in dataList; the adapter attaches that view to the
                // pager.
                dataList.add(mPhotoView);
            } else {
                View view = inflater.inflate(R.layout.viewpage_image_show, null);
                PhotoView mPhotoView = (PhotoView) view.findViewById(R.id.image);
                // Non-file mode hands the string straight to the loader, which picks the scheme
                // from it.
                ImageLoader.getInstance().displayImage(urlList.get(i) + "", mPhotoView);
                dataList.add(mPhotoView);
            }


        }

        mAdapter = new MyPageAdapter();
        // Keeps four pages on each side of the current one attached to the pager.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(mAdapter);
    }


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int index) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int index) {
        }
    };


    /**
     * Pages are the prebuilt views themselves, so isViewFromObject is an identity check and
     * destroyItem only detaches the view, which stays in dataList for reuse.
     */
    private class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(dataList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            dataList.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            container.addView(dataList.get(position));
            return dataList.get(position);
        }
    }


    private class DownloadImageTask extends AsyncTask<String, Void, Boolean> {

        private String path;

        @Override
        protected Boolean doInBackground(String... params) {
            String url = params[0];
            Boolean downloadState = null;
            try {
                path = DownImageUtil.getHttpImgPath(url);//下载图片到本地
                downloadState = true;
            } catch (IOException e) {
                e.printStackTrace();
                downloadState = false;
            }

            return downloadState;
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
