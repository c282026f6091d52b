/*
 * Shows a small-class detail page by filling text, price, region, score and image views from the
 * SmallClassDetails and TeacherShop objects held by the hosting SmallClassDetailsActivity. It also
 * runs two players: a MediaPlayer that draws the intro video onto a SurfaceView, and a Player for
 * the audio intro, whose button is paired with a TimerTextView. onCreateView calls initView before
 * setListener, because setListener attaches to the mediaPlayer and views that initView creates.
 * The play button, PlayMovie, MyPreparedListener, the upDateSeekBar loop and the surface callback
 * share video state through postSize, seekBarUpdating and resumeOnSurface. The full-screen button
 * switches orientation, hides the page bars and locks the pager, and exiting reverses this and
 * restores the scroll position.
 */
package com.selvolio.edu_student.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.SmallClassDetails;
import com.selvolio.edu_student.model.entity.TeacherShop;
import com.selvolio.edu_student.ui.activity.SmallClassDetailsActivity;
import com.selvolio.edu_student.ui.activity.TeacherShopActivity;
import com.selvolio.edu_student.ui.view.CustomViewPager;
import com.selvolio.edu_student.ui.view.TimerTextView;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.Player;
import com.selvolio.edu_student.utils.TimeUtil;

/**
 * 小班详情页
 */
public class ParticularsFragment extends Fragment implements View.OnClickListener {

    private String TAG = "ParticularsFragment";

    private ImageView btPlay;
    private SeekBar seekbar;
    private TextView tvTime;
    private Activity mActivity;
    private SurfaceView pView;
    /**
     * Set true when a seek-bar refresh loop is running or should keep running; upDateSeekBar
     * re-posts itself only while it is true, and the handler or surfaceDestroyed clear it.
     */
    private boolean seekBarUpdating = false;
    private ImageView mClassVideoFull;
    private LinearLayout mClassDetailsImg;
    private boolean display;
    /**
     * Video position in milliseconds saved on pause or surface loss and handed to PlayMovie, so
     * playback resumes there; 0 means start from the beginning.
     */
    private int postSize;
    /**
     * True when surfaceDestroyed stopped a playing video and surfaceCreated should resume it.
     */
    private boolean resumeOnSurface;
    /**
     * Stays empty when the course has no video, and in that case the whole video include is
     * hidden, so its play button cannot be reached.
     */
    private String url = "";
    private MediaPlayer mediaPlayer;
    private SmallClassDetails smallClassDetailss;
    private TeacherShop teacherShop;
    private View mView;
    private TextView curriculumname, sales, popularity_tv,
            maxNumber, priceDiscount, price, gradeName,
            cityName, subjectName, bookTypeName, curriculumInfo,
            teacherName, brief, storeName, storeScore;
    private ImageView cover,imageView_analysis_radio;
    private View videoView;
    private View progressbar;

    /**
     * Layout params object taken from the SurfaceView; initView, videoVisible and videoGone all
     * resize the video through this one shared instance.
     */
    private ViewGroup.LayoutParams params;
    private LinearLayout mParticularsComeOn;
    private TimerTextView btnExit;
    private LinearLayout btn_exit_ll;
    private Player player;
    /**
     * Screen size is captured once in initView; videoGone swaps the two values to size the
     * landscape video.
     */
    private int windowsHeight;
    private int windowsWight;
    private int time;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_particulars, null);
        // 获取activity 设置常亮属性
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mActivity = getActivity();
        // The fragment must be hosted by SmallClassDetailsActivity, and its smallClassDetails and
        // teacherShop must already be set, because initView dereferences both without null checks.
        smallClassDetailss = ((SmallClassDetailsActivity) mActivity).smallClassDetails;
        teacherShop = ((SmallClassDetailsActivity) mActivity).teacherShop;
        initView();
        // Runs after initView because it attaches listeners to views that initView looks up.
        registerListener();
        setListener();
        return mView;
    }


    /**
     * 初始化视图控件
     */
    public void initView() {
        mActivity = getActivity();
        //按照从上到下的顺序摆放控件
        curriculumname = (TextView) mView.findViewById(R.id.curriculumname);//课程名称
        sales = (TextView) mView.findViewById(R.id.sales);//已售
        popularity_tv = (TextView) mView.findViewById(R.id.popularity_tv);//人气
        maxNumber = (TextView) mView.findViewById(R.id.maxNumber);//容纳人数
        priceDiscount = (TextView) mView.findViewById(R.id.priceDiscount);
        price = (TextView) mView.findViewById(R.id.price);//门市价
        gradeName = (TextView) mView.findViewById(R.id.gradeName);//年级
        cityName = (TextView) mView.findViewById(R.id.cityName);//地区

        subjectName = (TextView) mView.findViewById(R.id.subjectName);//科目
        bookTypeName = (TextView) mView.findViewById(R.id.bookTypeName);//教材
        curriculumInfo = (TextView) mView.findViewById(R.id.curriculumInfo);//课程介绍
        teacherName = (TextView) mView.findViewById(R.id.teacherName);//主讲人
        brief = (TextView) mView.findViewById(R.id.brief);
        storeName = (TextView) mView.findViewById(R.id.storeName);
        storeScore = (TextView) mView.findViewById(R.id.storeScore);

        cover = (ImageView) mView.findViewById(R.id.cover);
        mParticularsComeOn = (LinearLayout) mView.findViewById(R.id.particulars_come_on);

        //设置控件传值
        curriculumname.setText("" + smallClassDetailss.curriculumName);
        popularity_tv.setText("人气：" + smallClassDetailss.popularity + " ");

//        isDiscount：0原价、1特价
        if (smallClassDetailss.isDiscount == 0) {
            price.setVisibility(View.GONE);
            priceDiscount.setText(smallClassDetailss.price);
        } else if (smallClassDetailss.isDiscount == 1) {
            price.setVisibility(View.VISIBLE);
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            price.setText("¥" + smallClassDetailss.price);
            priceDiscount.setText("" + smallClassDetailss.priceDiscount);
        } else {
            priceDiscount.setText("  ");
        }
        gradeName.setText("年级：" + smallClassDetailss.gradeName);
//        添加地区
        cityName.setText(teacherShop.provinceName != null ?
                "地区：" + teacherShop.provinceName + "-" + teacherShop.cityName + "-" + teacherShop.areaName : "地区：");
        subjectName.setText("科目：" + smallClassDetailss.subjectName);
        bookTypeName.setText("教材：" + smallClassDetailss.bookTypeName);
        curriculumInfo.setText("" + smallClassDetailss.curriculumInfo);
        teacherName.setText("主讲人:" + smallClassDetailss.teacherName);
        brief.setText(smallClassDetailss.brief);
        storeName.setText(smallClassDetailss.storeName);

//        使用Universal加载网络图片
        ImageLoader.getInstance().displayImage(("" + teacherShop.storePic).replace("\r", "").replace("\n", ""), cover);

        //设置商铺评分，"分"字使用小号字体
        SpannableString spannableString = new SpannableString(smallClassDetailss.storeScore + "分");
        // 9 dip. For a score of "4.8" (length 3), the span covers index 3 to 4, which is only the
        // trailing 分 character.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(9, true);
        spannableString.setSpan(sizeSpan, smallClassDetailss.storeScore.length(), smallClassDetailss.storeScore.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        storeScore.setText(spannableString);

        /**
         * 视频
         */

        videoView = mView.findViewById(R.id.class_video_include);
        mediaPlayer = new MediaPlayer();
        update = new upDateSeekBar();
        tvTime = (TextView) videoView.findViewById(R.id.tv_time);
        seekbar = (SeekBar) videoView.findViewById(R.id.seekbar);
        btPlay = (ImageView) videoView.findViewById(R.id.play);
        pView = (SurfaceView) videoView.findViewById(R.id.mSurfaceView);
        // Push-buffer type lets MediaPlayer render into this surface on older Android versions;
        // newer versions ignore the setting.
        pView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        pView.getHolder().setKeepScreenOn(true);
        // The callback saves the position when the surface is destroyed and resumes playback when
        // it is recreated.
        pView.getHolder().addCallback(new surFaceView());
        progressbar = videoView.findViewById(R.id.pb);
//        全屏
        mClassVideoFull = (ImageView) videoView.findViewById(R.id.class_video_full);
//        视频修改大小
        params = pView.getLayoutParams();

//        获取屏幕大小
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        windowsHeight = metric.heightPixels;  // 屏幕高度（像素）
        windowsWight = metric.widthPixels;
//        高度三分之一
        params.height = windowsHeight * 1 / 3;
        pView.setLayoutParams(params);

        if (TextUtils.isEmpty(smallClassDetailss.curriculumInfoVideo)) {
            videoView.setVisibility(View.GONE);
        } else {
            //添加视频源
            url = smallClassDetailss.curriculumInfoVideo;
        }

        /**
         * 课程说明
         */
        mClassDetailsImg = (LinearLayout) mView.findViewById(R.id.class_details_img);
//        添加底部边距
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // 20 px bottom margin; all detail images share this one params object.
        lp2.setMargins(0, 0, 0, 20);
        //添加课程详情图片
        if (smallClassDetailss != null && !TextUtils.isEmpty(smallClassDetailss.curriculumInfoPic)) {
            // curriculumInfoPic is a comma-separated URL list, and each entry becomes a full-width
            // ImageView in order; "a,b" gives two images, and trailing empty entries are dropped
            // by split.
            String[] img = smallClassDetailss.curriculumInfoPic.split(",");
            if (img.length != 0) {
                for (int i = 0; i < img.length; i++) {
                    ImageView imageView = new ImageView(mActivity);
                    imageView.setLayoutParams(lp2);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.getInstance().displayImage("" + img[i], imageView);
                    mClassDetailsImg.addView(imageView);
                }
            }
        }

        /**
         * 录音
         */
        btnExit = (TimerTextView) mView.findViewById(R.id.btn_exit);
        btn_exit_ll = (LinearLayout) mView.findViewById(R.id.btn_exit_ll);
        imageView_analysis_radio = (ImageView) mView.findViewById(R.id.imageView_analysis_radio);

        // The audio button's listener is set here; registerListener adds the remaining click
        // targets.
        btn_exit_ll.setOnClickListener(this);
//        录音
        if (TextUtils.isEmpty(smallClassDetailss.curriculumInfoAudio)) {
            btn_exit_ll.setVisibility(View.GONE);
        } else {
            audio = smallClassDetailss.curriculumInfoAudio;
        }
//        录音播放结束后恢复播放按钮
        MediaPlayer.OnCompletionListener myCompletionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the audio ends, the tag and icon go back to play, so the next tap starts
                // playback again.
                setRadioStatus(RADIO_PLAY);
            }
        };

        // Player owns its own player for the audio intro, separate from the video mediaPlayer
        // field.
        player = new Player(myCompletionListener);
        // Gives btn_exit_ll its first tag; onClick calls getTag().toString(), which needs a tag to
        // be present.
        setRadioStatus(RADIO_PLAY);
    }


    /**
     * Stores the state in btn_exit_ll's tag, which onClick reads back to choose play or pause.
     * RADIO_PLAY shows the play icon (audio idle) and RADIO_PAUSE shows the stop icon (audio
     * playing). Other values change nothing.
     */
    public void setRadioStatus(int status) {
        switch (status) {
            case RADIO_PLAY:
                btn_exit_ll.setTag(RADIO_PLAY);
                imageView_analysis_radio.setImageResource(R.drawable.class_video_play);
                break;
            case RADIO_PAUSE:
                btn_exit_ll.setTag(RADIO_PAUSE);
                imageView_analysis_radio.setImageResource(R.drawable.class_video_stop);
                break;
        }
    }


    /**
     * 注册监听器
     */
    public void registerListener() {
        mParticularsComeOn.setOnClickListener(this);
        cover.setOnClickListener(this);
    }

    /**
     * Tag values for btn_exit_ll: RADIO_PLAY means a tap starts the audio, and RADIO_PAUSE means a
     * tap pauses it.
     */
    private final int RADIO_PLAY = 0;
    private final int RADIO_PAUSE = 1;
    /**
     * Audio URL, filled only when curriculumInfoAudio is non-empty; otherwise the audio button is
     * hidden.
     */
    private String audio = "";

    @Override
    public void onClick(View v) {
        Intent teacherShop;
        switch (v.getId()) {
            case R.id.btn_exit_ll:
                // The tag is stored as an Integer and read back through its string form.
                switch (Integer.valueOf(v.getTag().toString())) {
                    case RADIO_PLAY:
                        setRadioStatus(RADIO_PAUSE);
                        // playUrl and the duration lookup run off the UI thread. On failure, the
                        // button and timer are reset through post, because views must be touched
                        // on the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    player.playUrl(audio);
                                    // Duration is in milliseconds and the timer takes seconds, so
                                    // 95000 ms becomes 95.
                                    btnExit.setTimes(player.mediaPlayer.getDuration() / 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    btn_exit_ll.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            setRadioStatus(RADIO_PLAY);
                                            if (btnExit.isRun()) {
                                                btnExit.stopRun();
                                            }
                                        }
                                    });
                                }
                            }
                        }).start();
                        // The timer is started right away on the UI thread, before the background
                        // thread has set its length.
                        if (!btnExit.isRun()) {
                            btnExit.beginRun();
                        }
                        break;
                    case RADIO_PAUSE:
                        setRadioStatus(RADIO_PLAY);
                        // Only the audio pauses; the timer is stopped separately below.
                        player.pause();
//                        停止计时
                        if (btnExit.isRun()) {
                            btnExit.stopRun();
                        }
                        break;
                }
                break;
//            跳转到老师的个人主页
            case R.id.particulars_come_on:
                // The logo area and the cover image both open TeacherShopActivity with the
                // course's teacherId under "teacherOpenId".
                teacherShop = new Intent(mActivity, TeacherShopActivity.class);
                teacherShop.putExtra("teacherOpenId", smallClassDetailss.teacherId);
                startActivity(teacherShop);
                break;
            case R.id.cover:
                teacherShop = new Intent(mActivity, TeacherShopActivity.class);
                teacherShop.putExtra("teacherOpenId", smallClassDetailss.teacherId);
                startActivity(teacherShop);
                break;
        }
    }

    /**
     * Created with the thread that builds the fragment, so handleMessage runs on that thread's
     * looper. A null player also ends the refresh loop by clearing seekBarUpdating.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (mediaPlayer == null) {
                seekBarUpdating = false;
                return;
            }
            // Updates only while playing. At 30000 ms of 120000 ms with a seek-bar max of 100,
            // progress becomes 25 and the label shows both times in mm:ss.
            if (mediaPlayer.isPlaying()) {
                seekBarUpdating = true;
                int position = mediaPlayer.getCurrentPosition();
                int mMax = mediaPlayer.getDuration();
                int sMax = seekbar.getMax();
                tvTime.setText(TimeUtil.getDate_mmss(position) + "/" + TimeUtil.getDate_mmss(mMax));
                // If the duration is 0, the integer division throws, and the exception is caught
                // and printed so the handler keeps running.
                try {
                    seekbar.setProgress(position * sMax / mMax);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void setListener() {
        // 缓冲进度监听
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }
        });
        // 设置播放结束的监听
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                btPlay.setBackgroundResource(R.drawable.btn_video_play);
                btnExit.setTimes(time);
            }
        });
        //当异步加载完成时调用
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        btPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    btPlay.setBackgroundResource(R.drawable.btn_video_play);
                    mediaPlayer.pause();
                    // The paused position is kept so the next tap resumes from it.
                    postSize = mediaPlayer.getCurrentPosition();
                } else {
                    // seekBarUpdating keeps repeated play taps from starting extra refresh loops.
                    if (!seekBarUpdating) {
                        seekBarUpdating = true;
                        new Thread(update).start();
                    }
                    btPlay.setBackgroundResource(R.drawable.btn_video_pause);
                    // Each play tap resets and re-prepares the player from url, even when
                    // resuming; MyPreparedListener then seeks to postSize. The progress bar stays
                    // visible until onPrepared hides it.
                    new PlayMovie(postSize).start();
                    progressbar.setVisibility(View.VISIBLE);
                }

            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps progress back to milliseconds: progress 25 of 100 on a 120000 ms video
                // gives 30000. The seek is applied only while playing.
                int value = seekbar.getProgress() * mediaPlayer.getDuration() / seekbar.getMax();
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtil.e(TAG, "onStartTrackingTouch");
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                LogUtil.e(TAG, "onProgressChanged");
            }
        });
//        全屏
        mClassVideoFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any requested orientation other than landscape enters full screen. The else
                // branch is reached only when landscape is requested, so its condition holds there
                // and full screen is exited.
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    videoGone();
                } else if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    videoVisible();
                }


            }
        });
    }

    /**
     * 退出全屏，恢复竖屏显示视频
     */
    public void videoVisible() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mView.findViewById(R.id.class_video_bottom).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.class_video_top).setVisibility(View.VISIBLE);
        mActivity.findViewById(R.id.linear_bottom).setVisibility(View.VISIBLE);
        mActivity.findViewById(R.id.linear_top).setVisibility(View.VISIBLE);
        // Restores the portrait size: one third of the height captured in initView, at full width.
        params.height = windowsHeight * 1 / 3;
        params.width = windowsWight;
        videoView.setLayoutParams(params);
        ((CustomViewPager) getActivity().findViewById(R.id.viewPager)).setNoScroll(false);
        final ScrollView scrollView = (ScrollView) mActivity.findViewById(R.id.class_details_scrollView);
        // The scroll is posted so it runs after the bars become visible again and layout settles;
        // it returns to the activity's saved scrollY.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, ((SmallClassDetailsActivity) mActivity).scrollY);
            }
        });
    }

    /**
     * 全屏
     */
    public void videoGone() {

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mView.findViewById(R.id.class_video_bottom).setVisibility(View.GONE);
        mView.findViewById(R.id.class_video_top).setVisibility(View.GONE);
        mActivity.findViewById(R.id.linear_bottom).setVisibility(View.GONE);
        mActivity.findViewById(R.id.linear_top).setVisibility(View.GONE);
        // The screen values were captured in portrait, so they are swapped for landscape. For
        // 1080x1920 with a 72 px status bar, the height is 1008 and the width is 1920.
        params.height = windowsWight - getStatusBarHeight();
        params.width = windowsHeight;
        videoView.setLayoutParams(params);
        ((CustomViewPager) getActivity().findViewById(R.id.viewPager)).setNoScroll(true);


    }

    /***
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; if the resource is not found the id is 0 and
        // the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * One runnable instance is shared by the threads that start the loop and by the handler
     * re-posts.
     */
    upDateSeekBar update;

    class upDateSeekBar implements Runnable {

        public void run() {
            // The first run is started on a new thread. After that the task re-posts itself on
            // mHandler every 1000 ms until seekBarUpdating is false.
            mHandler.sendMessage(Message.obtain());
            // Stops re-posting once seekBarUpdating is false, which ends the refresh loop.
            if (seekBarUpdating) {
                mHandler.postDelayed(update, 1000);
            }
        }
    }

    /**
     * 视频播放
     */
    class PlayMovie extends Thread {

        /**
         * Start position in milliseconds, passed on to MyPreparedListener.
         */
        int post = 0;

        public PlayMovie(int post) {
            this.post = post;
        }

        /**
         * Runs on its own thread because prepare() blocks until the source is ready, and
         * onPrepared then starts playback.
         */
        public void run() {
            Message message = Message.obtain();
            try {
                LogUtil.e(TAG, "runrun  " + url);
//                释放已有的资源
                mediaPlayer.reset();
//                设置想读取的视频路径
                mediaPlayer.setDataSource(url);
//                设置播放器要显示的界面
                mediaPlayer.setDisplay(pView.getHolder());
//                设置当视频或者音频准备好后触发的监听器
                mediaPlayer.setOnPreparedListener(new MyPreparedListener(post));
                mediaPlayer.prepare();
            } catch (Exception e) {
                message.what = 2;
                LogUtil.e(TAG, e.toString());
                // On any setup failure, the progress bar is hidden and the play icon restored
                // through mHandler, not on this worker thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressbar.setVisibility(View.GONE);
                        btPlay.setBackgroundResource(R.drawable.btn_video_play);
                    }
                });
            }
            super.run();
        }
    }

    /**
     * Carries the resume position from PlayMovie into the prepared callback.
     */
    class MyPreparedListener implements MediaPlayer.OnPreparedListener {
        int postSize;

        public MyPreparedListener(int postSize) {
            this.postSize = postSize;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            LogUtil.e(TAG, "play");
            LogUtil.e(TAG, "post " + postSize);
            progressbar.setVisibility(View.GONE);
            display = false;
//            设置播放器属性-需要在prepare()之后进行设置
            if (mediaPlayer != null) {
                // The seek follows start, so a saved position such as 30000 ms is applied once the
                // player is running.
                mediaPlayer.start();
                if (postSize > 0) {
                    LogUtil.e(TAG, "seekTo ");
//                    设置指定的播放位置
                    mediaPlayer.seekTo(postSize);
                }
                // Starts a refresh cycle of the seek bar and time label for the new playback.
                new Thread(update).start();
            }
        }
    }

    private class surFaceView implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            // Resumes only when surfaceDestroyed stopped a playing video with a saved position.
            if (resumeOnSurface && postSize > 0 && url != null) {
                resumeOnSurface = false;
                int sMax = seekbar.getMax();
                // The duration comes from the stopped player. For postSize 30000, a max of 100 and
                // a duration of 120000, the bar is set to 25.
                int mMax = mediaPlayer.getDuration();
                new PlayMovie(postSize).start();
                // Set so that the refresh loop that MyPreparedListener starts keeps re-posting.
                seekBarUpdating = true;
                seekbar.setProgress(postSize * sMax / mMax);
                // Cleared here because PlayMovie already holds its own copy of the position.
                postSize = 0;
                progressbar.setVisibility(View.GONE);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

            // When the surface goes away while video plays, the position is saved, playback stops
            // and the refresh loop is told to end.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                postSize = mediaPlayer.getCurrentPosition();
                resumeOnSurface = true;
                mediaPlayer.stop();
                seekBarUpdating = false;
                progressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing and nulling the video player also makes the handler clear seekBarUpdating on
        // its next message, which ends any pending refresh loop.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (player != null) {
            // The audio Player is stopped separately because it does not share the video player.
            player.stop();
        }
        System.gc();
    }
}
