/*
 * Plays one video full screen from the URL in the launching intent, with a seek bar, a play/pause
 * button, a back button and an optional trial time limit. Each time the surface is created,
 * PlayMovie sets up the player off the main thread, and MyPreparedListener starts playback and the
 * upDateSeekBar loop once the player is prepared. That loop sends mHandler a message about once a
 * second, which refreshes the time text and seek bar and ends the activity when the trial limit is
 * passed. The surface callbacks use postSize, resumeOnSurface and flag to stop playback when the
 * surface goes away and to resume or re-show it when it returns.
 */
package com.selvolio.edu_student.ui.activity;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.VideoEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.TimeUtil;

public class VideoPlayActivity extends BaseActivity {

    private final String TAG = "VideoPlayActivity";
    private String url;  //视屏的路径
    private MediaPlayer mediaPlayer;// 播放视屏
    private TextView tvTime;// 当前播放的时间
    private SeekBar seekbar;// 进度条
    private upDateSeekBar update;// 更新进度条的任务
    private Button btPlay;// 播放和暂停的按钮
    private SurfaceView pView;
    private View progressbar;// 加载提示
    /**
     * Position in milliseconds, saved on pause or on surface loss; a value above zero makes
     * surfaceCreated resume or re-show the video instead of starting from zero.
     */
    private int postSize;// 当前播放位置
    /**
     * True when surfaceDestroyed stopped a playing video and surfaceCreated should resume it.
     */
    private boolean resumeOnSurface;
    /**
     * True while the top bar and control bar are visible; tapping the surface toggles it, and it
     * is cleared when the player is prepared.
     */
    private boolean display; // 显示标题和进度条
    private RelativeLayout rl;
    private RelativeLayout rlControl;
    /**
     * When false, the next upDateSeekBar tick does not reschedule itself; set false on completion,
     * on surface loss and when the player is gone, and true again when play restarts the loop.
     */
    private boolean flag = true; // 是否继续更新进度
    /**
     * Trial length in minutes as a string, or "none" for no limit; onCreate replaces this default
     * with the intent extra.
     */
    private String look_time = "1";
    private Button backButton;// 返回按钮


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set the screen keep light
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        look_time = getIntent().getStringExtra("look_time");

        hideTitleView();
        init();
        setListener();
    }

    private void init() {
        VideoEntity videoEntity = (VideoEntity) getIntent().getSerializableExtra("VIDEO_ENTIVY");
        url = videoEntity.url;
        mediaPlayer = new MediaPlayer();
        update = new upDateSeekBar();

        this.setContentView(R.layout.activity_video_play);
        TextView tvVideoName = (TextView) findViewById(R.id.tv_video_name);
        tvVideoName.setText(videoEntity.videoName);
        tvTime = (TextView) findViewById(R.id.tv_time);
        backButton = (Button) findViewById(R.id.back);

        seekbar = (SeekBar) findViewById(R.id.seekbar);
        btPlay = (Button) findViewById(R.id.play);
        rlControl = (RelativeLayout) findViewById(R.id.rl_control);
        // Stays disabled until MyPreparedListener enables it, so play cannot be pressed before the
        // player is prepared.
        btPlay.setEnabled(false);

        pView = (SurfaceView) findViewById(R.id.mSurfaceView);
        pView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        pView.getHolder().setKeepScreenOn(true);
        // Playback is only set up from these surface callbacks, not from onCreate, because the
        // player draws onto this surface.
        pView.getHolder().addCallback(new surFaceView());

        rl = (RelativeLayout) findViewById(R.id.rl_top);
        progressbar = findViewById(R.id.pb);
    }

    //添加一些监听器
    private void setListener() {
        mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }
        });
        // 播放完成时触发
        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The loop stops after its next tick; pressing play later restarts it because flag
                // is then false.
                flag = false;
                btPlay.setBackgroundResource(R.drawable.btn_video_play);
            }
        });
        //当设置好播放数据源，缓存结束，并且准备播放时触发
        mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                                              // PlayMovie sets a MyPreparedListener before each
                                              // prepare(), so this empty listener is replaced
                                              // before it could be called.
                                              @Override
                                              public void onPrepared(MediaPlayer mp) {
                                              }
                                          }

        );

        //设置播放暂停按钮点击事件
        btPlay.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    // 点击按钮的时候 如果正在播放就换为 播放 按钮并暂停
                    btPlay.setBackgroundResource(R.drawable.btn_video_play);
                    mediaPlayer.pause();
                    // Kept so a surface recreated later shows the paused video instead of starting over.
                    postSize = mediaPlayer.getCurrentPosition();
                } else {
                    // After completion the loop has stopped, so a new upDateSeekBar thread is
                    // started; while merely paused, flag stays true and the loop keeps ticking.
                    if (!flag) {
                        flag = true;
                        new Thread(update).start();
                    }
                    mediaPlayer.start();
                    btPlay.setBackgroundResource(R.drawable.btn_video_pause);
                }
            }
        });

        //监听播放器进度条变化
        seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Maps the bar position onto milliseconds: with max 100, progress 25 and a 200000
                // ms video, it seeks to 50000 ms.
                int tmpDuration = seekbar.getProgress()
                        * mediaPlayer.getDuration() / seekbar.getMax();
                mediaPlayer.seekTo(tmpDuration);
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

        //设置播放器点击事件
        pView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (display) {
                    // 隐藏标题和控制栏
                    rlControl.setVisibility(View.GONE);
                    rl.setVisibility(View.GONE);
                    display = false;
                } else {
                    rl.setVisibility(View.VISIBLE);
                    rlControl.setVisibility(View.VISIBLE);
                    pView.setVisibility(View.VISIBLE);
                    // -1 is MATCH_PARENT, so the surface fills its parent in both directions
                    // whenever the bars are shown.
                    android.view.ViewGroup.LayoutParams lp = pView.getLayoutParams();
                    lp.height = -1;
                    lp.width = -1;
                    pView.setLayoutParams(lp);
                    display = true;
                }
            }
        });

        //设置返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is released and nulled here, so onDestroy skips its own release and
                // the next handler tick clears flag and ends the loop.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
                finish();
            }
        });
    }

    /**
     * 准备完成后开始播放的监听器
     */
    class MyPreparedListener implements OnPreparedListener {
        /**
         * Shadows the activity's postSize, so the position given at construction is used even
         * after surfaceCreated resets the field to zero.
         */
        int postSize;

        public MyPreparedListener(int postSize) {
            this.postSize = postSize;
        }

        // 当mediaplayer准备好后会进入此方法
        @Override
        public void onPrepared(MediaPlayer mp) {
            LogUtil.e(TAG, "play");
            LogUtil.e(TAG, "post " + postSize);
            progressbar.setVisibility(View.GONE);
            rlControl.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            btPlay.setEnabled(true);
            display = false;
            // 这里就开始播放了
            if (mediaPlayer != null) {
                // Start comes before seekTo, so playback jumps to the saved position right after
                // starting; zero means play from the beginning.
                mediaPlayer.start();
                if (postSize > 0) {
                    LogUtil.e(TAG, "seekTo ");
                    mediaPlayer.seekTo(postSize);
                }
                // Each prepare starts one loop; its first tick runs on this new thread and later
                // ticks are posted through mHandler.
                new Thread(update).start();
            }

        }

    }


    private class surFaceView implements SurfaceHolder.Callback {

        public surFaceView() {

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Resumes a video that surfaceDestroyed stopped while playing: the player is prepared
            // again from the URL and sought to postSize.
            if (resumeOnSurface && postSize > 0 && url != null) {
                resumeOnSurface = false;
                int tmpMax = seekbar.getMax();
                int tmpDuration = mediaPlayer.getDuration();
                new PlayMovie(postSize).start();
                flag = true;
                // Example: postSize 30000, seek bar max 100 and duration 120000 give progress 25.
                seekbar.setProgress(postSize * tmpMax / tmpDuration);
                // Cleared after PlayMovie has taken its own copy, so the next surface starts fresh
                // unless a pause records a new position.
                postSize = 0;
                progressbar.setVisibility(View.GONE);
            } else if (postSize > 0) {
                // Paused by the user: it stays paused, shown on the new surface.
                mediaPlayer.setDisplay(holder);
            } else {
                // First surface, or nothing saved: set up and prepare from the beginning.
                new PlayMovie(0).start();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only a playing video is stopped and marked for resume; a paused one keeps the
            // postSize recorded at the pause.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                postSize = mediaPlayer.getCurrentPosition();
                resumeOnSurface = true;
                // A stopped player must be reset and prepared again, which PlayMovie does when the
                // surface returns.
                mediaPlayer.stop();
                flag = false;
                progressbar.setVisibility(View.VISIBLE);
            }
        }

    }

    class PlayMovie extends Thread {
        int post = 0;

        public PlayMovie(int post) {
            this.post = post;
        }

        @Override
        public void run() {
            // Sent only on failure, with what set to 2 so mHandler shows the load-failure toast
            // instead of updating progress.
            Message message = Message.obtain();
            try {

                LogUtil.e(TAG, "runrun  " + url);
                // reset() returns the player to idle from whatever state it is in, so one path
                // serves both the first start and a resume after stop.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setDisplay(pView.getHolder());
                //MyPreparedListener当mediaPlayer准备播放是会执行此方法,开始播放
                mediaPlayer.setOnPreparedListener(new MyPreparedListener(post));
                // prepare() blocks until the source is ready, which is why it runs on this thread;
                // the listener set above then starts playback.
                mediaPlayer.prepare();

            } catch (Exception e) {
                message.what = 2;
                LogUtil.e(TAG, e.toString());
                mHandler.sendMessage(message);
            }
            super.run();
        }

    }

    /**
     * 如果该Activity被销毁释放掉相应的资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        System.gc();
    }


    /**
     * Each run sends one empty message (what 0) for mHandler to refresh progress, then queues
     * itself again one second later while flag holds.
     */
    class upDateSeekBar implements Runnable {

        @Override
        public void run() {
            mHandler.sendMessage(Message.obtain());
            if (flag) {
                mHandler.postDelayed(update, 1000);
            }
        }
    }

    //根据当前的播放进度更新进度条
    Handler mHandler = new Handler() {
        // The handler is created without a looper argument while the activity is constructed, so
        // messages are handled on the main thread, where views may be changed.
        @Override
        public void handleMessage(Message msg) {
            // A missing player means the activity is leaving; clearing flag stops the loop from
            // rescheduling.
            if (mediaPlayer == null) {
                flag = false;
                return;
            }
            // Error from PlayMovie: hide the loading view and report the failure.
            if (msg.what == 2) {
                progressbar.setVisibility(View.GONE);
                CustomToast.showToast(VideoPlayActivity.this, "视频加载失败！", 3000);
                return;
            }
            // Ticks that arrive while paused or stopped change nothing.
            if (mediaPlayer.isPlaying()) {
                flag = true;
                int position = mediaPlayer.getCurrentPosition();
                int mMax = mediaPlayer.getDuration();
                int sMax = seekbar.getMax();
                tvTime.setText(TimeUtil.getDate_mmss(position) + "/"
                        + TimeUtil.getDate_mmss(mMax));

                // Example: position 60000 of 240000 ms with max 100 gives progress 25.
                seekbar.setProgress((position * sMax) / mMax);
                if (!look_time.equals("none")) {
                    // Minutes to milliseconds: a look_time of "5" gives 300000, so playback past
                    // five minutes closes the activity with a trial-over toast.
                    int look_time_int = Integer.parseInt(look_time) * 60 * 1000;
                    if (position > look_time_int) {
                        VideoPlayActivity.this.finish();
                        CustomToast.showToast(VideoPlayActivity.this, "试看结束！", 3000);
                    }
                }
            }
        }
    };

}
