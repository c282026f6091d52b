/*
 * While a call is connected, shows a running call timer and a swipeable set of images whose URLs
 * come from the "SHOW_URL" extra. The timer's base is pushed back by the time in the "chronometer"
 * extra, so the count carries on from where it was. initData builds one PhotoView per URL, using a
 * cached file when one exists, otherwise a default background plus a DownloadImageTask. Each
 * finished download rebuilds every page through initData. Tapping the back area, the pager or any
 * page finishes the activity.
 */
package com.selvolio.edu_student.ui.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.utils.DownImageUtil;
import com.selvolio.edu_student.utils.ImageUtil;
import com.selvolio.edu_student.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 已接通电话功能页面（加点击返回功能）
 */
public class AnsweringPhonesActivity extends Activity {
    private String TAG = "AnsweringPhonesActivity";
    /**
     * Page views shared with MyPageAdapter; initData refills the list on each rebuild.
     */
    private ArrayList<View> dataList = new ArrayList<>();
    private ViewPager viewPager;
    private LayoutInflater inflater;
    private MyPageAdapter mAdapter;
    private ArrayList<String> list_img;
    private RelativeLayout mRelyBack;
    private Chronometer mChronometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ans_phone_fra);
        MyApplication.getInstance().addActvity(this);
        // Registered in both the general and the call activity lists that MyApplication keeps.
        MyApplication.getInstance().addCallActvity(this);
        initView();
    }

    public void initView() {
        mChronometer = (Chronometer)findViewById(R.id.ch_time);
        mRelyBack = (RelativeLayout)findViewById(R.id.rely_ans_back);
        list_img = getIntent().getStringArrayListExtra("SHOW_URL");
        String chronometer = getIntent().getStringExtra("chronometer");
        LogUtil.e(TAG , ""+convertStrTimeToLong(chronometer));
        // A base in the past makes the Chronometer start at the elapsed call time rather than at
        // zero.
        mChronometer.setBase(convertStrTimeToLong(chronometer));
        mChronometer.start();
        mRelyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpage_images);
        inflater = LayoutInflater.from(this);
        initData(list_img);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);
    }

    private void initData(List<String> imgUrls) {
        // Cleared so that a rebuild after a download does not add duplicate pages.
        if(!dataList.isEmpty()){
            dataList.clear();
        }
        for(int i=0;i<imgUrls.size();i++){
            // The cache lookup uses the file name derived from the URL, the same name that is used
            // to load the bitmap.
            if(DownImageUtil.isFileExist_Url(DownImageUtil.getFileNameFromUrl(imgUrls.get(i)))) {
                View view = inflater.inflate(R.layout.viewpage_image_show, null);
                PhotoView mPhotoView = (PhotoView) view.findViewById(R.id.image);
                mPhotoView.setImageBitmap(ImageUtil.getBitmapFromPath(DownImageUtil.getFileNameFromUrl(imgUrls.get(i)),this));
                dataList.add(mPhotoView);
            }else{
                View view = inflater.inflate(R.layout.viewpage_image_show, null);
                PhotoView mPhotoView = (PhotoView) view.findViewById(R.id.image);
                mPhotoView.setBackgroundResource(R.drawable.default_image);
                dataList.add(mPhotoView);
                // Starts one download per missing image; after any success initData runs again and
                // starts new downloads for images that are still missing.
                new DownloadImageTask().execute(imgUrls.get(i));
            }
        }
        // A new adapter is made for each rebuild, so its size matches the refilled list.
        mAdapter = new MyPageAdapter(dataList);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    private class DownloadImageTask extends AsyncTask<String, Void, Boolean> {
        private String path;

        @Override
        protected Boolean doInBackground(String... params) {
            String urls = params[0];
            try {
                // An IOException returns false, and that page keeps the default image with no
                // rebuild.
                path = DownImageUtil.getHttpImgPath(urls);

                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                initData(list_img);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    class MyPageAdapter extends PagerAdapter {
        private ArrayList<View> listViews;

        private int size;

        public MyPageAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            // The count is captured here, so later changes to the list are not seen until
            // setListViews or a new adapter.
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public int getCount() {
            return size;
        }

        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager discard and recreate every page when
            // notifyDataSetChanged is called.
            return POSITION_NONE; // -2
        }

        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(listViews.get(arg1 % size));
        }

        public void finishUpdate(View container) {
        }

        public Object instantiateItem(View arg0, int arg1) {
            // The index wraps modulo size; since getCount equals size, positions already lie in
            // range.
            View view = listViews.get(arg1 % size);
            try {
                ((ViewPager) arg0).addView(view, 0);
            } catch (Exception e) {
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return view;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
    /**
     * Turns "mm:ss" or "hh:mm:ss" into milliseconds and returns that much before now on the
     * elapsedRealtime clock; for example, "01:30" gives 90000 ms, so the timer starts at 01:30,
     * and any other shape gives 0 and starts at 00:00.
     */
    private long convertStrTimeToLong(String strTime) {
        String[] timeArry = strTime.split(":");
        long longTime = 0;
        if (timeArry.length == 2) { //分与秒
            longTime = Integer.parseInt(timeArry[0]) * 1000 * 60 + Integer.parseInt(timeArry[1]) * 1000;
        } else if (timeArry.length == 3) { //时分秒
            longTime = Integer.parseInt(timeArry[0]) * 1000 * 60 * 60 +
                    Integer.parseInt(timeArry[1]) * 1000 * 60 +
                    Integer.parseInt(timeArry[2]) * 1000;
        }
        return SystemClock.elapsedRealtime() - longTime;
    }
}
