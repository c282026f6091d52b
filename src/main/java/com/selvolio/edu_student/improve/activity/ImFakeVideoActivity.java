/*
 * Plays a course's videos as a simulated live broadcast, with a chat fragment embedded below the
 * video. It fetches the video list for a repository, places the current time on a timeline
 * measured from the course start, where each video is followed by a TiTime question window, and
 * then either seeks into the current video or opens the question screen. PlayMovie prepares and
 * starts the shared MediaPlayer off the main thread and starts a ticker that sends message 1 every
 * second while falg is true. The handler watches the position and, near the end, pauses and
 * launches the paper. A VideoPaperEvent then advances VideoNum, and the next video plays at once
 * or after a countdown of the remaining_Time value kept on MyApplication.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.bean.TodayClassUrlBean;
import com.selvolio.edu_student.improve.event.VideoPaperEvent;
import com.selvolio.edu_student.improve.fragment.ImFakeVideoFragment;
import com.selvolio.edu_student.improve.utils.Utils;
import com.selvolio.edu_student.improve.view.MyCountDownDialog;
import com.selvolio.edu_student.ui.view.MyDialog;
import com.selvolio.edu_student.improve.view.TimeCountDownTextView;
import com.selvolio.edu_student.model.entity.ModuleInfo;
import com.selvolio.edu_student.model.entity.TeacherShop;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.TimeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间的类
 */

public class ImFakeVideoActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * One player is reused for every video. PlayMovie resets it before each new source, and
     * onDestroy releases and nulls it, which is why handler case 1 checks for null.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceView pView;
    private Button mFakeVideoBack, mFakeVideoFull;
    /**
     * Captured once in initView from the display metrics. The portrait video height is 4/11 of
     * this value.
     */
    private int windowsHeight;
    private View progressbar;
    private int windowsWight;
    /**
     * The SurfaceView's own layout params object, changed in place and reapplied on every
     * orientation switch.
     */
    private ViewGroup.LayoutParams params;
    private String TAG = "FakeVideoActivity";
    /**
     * Loop condition for the one-second ticker thread. It is set true before a PlayMovie is
     * started from onEvent, and false when a video comes within a second of its end or the
     * activity is destroyed.
     */
    private Boolean falg = true;
    private int i = 0;
    /**
     * PlayMovie.run reads this field when it runs, so it must hold urls.get(VideoNum) before a
     * PlayMovie starts. initData and onEvent both set it first.
     */
    private String url = com.selvolio.edu_student.utils.Constant.server("http://video.example/o_1abu8l3dq1v221pec4bs1ak013hs71455935909729.mp4");
    private ImFakeVideoFragment fakeVideo;
    /**
     * urls, codes, video_time and repositoryBurlCode are parallel lists filled in response order,
     * so index i in each refers to the same result entry and the same timeline slot.
     */
    private List<String> urls = new ArrayList<>();
    private List<String> codes = new ArrayList<>();
    private List<String> video_time = new ArrayList<>();
    private List<String> repositoryBurlCode = new ArrayList<>();
    /**
     * Index of the current timeline slot. initData's schedule walk sets it, and onEvent increments
     * it after each question screen.
     */
    private int VideoNum = 0;
    /**
     * Length in ms of the question window that follows every video: 120000 ms is two minutes.
     */
    private long TiTime = 120000;
    private boolean isFirstVideo = false;
    private String courseCode;
    private String courseName;
    private String repository;

    /**
     * diffTime is the number of ms elapsed since the course start, that is, the position of "now"
     * on the virtual timeline.
     */
    private long nowTime, startTime, diffTime;
    private String courseStartTime;

    /**
     * Text of the exit confirmation dialog that onKeyDown shows.
     */
    private String title = "是否退出当前直播界面？";
    private ModuleInfo moduleInfo;
    private TodayClassUrlBean mTodayClassUrlBean;
    /**
     * Running totals of the video time and question time of the slots that have already fully
     * passed. The schedule loop in initData builds them.
     */
    private long totalTiTime;
    private long totalVideoTime;
    private TeacherShop teacherShop;
    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature requested above must be set before setContentView, otherwise Android
        // throws.
        setContentView(R.layout.activity_fake_video);
        MyApplication.getInstance().addActvity(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Loaded before initView and initData because they read pic, accid, token and openId from
        // it.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        // Registers for the VideoPaperEvent that drives onEvent. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        registerListener();
        repository = getIntent().getStringExtra("repository");
        courseCode = getIntent().getStringExtra("courseCode");
        courseName = getIntent().getStringExtra("courseName");
        courseStartTime = getIntent().getStringExtra("courseStartTime");
        Log.e("ImFakeVideoActivity", "courseStartTime=" + courseStartTime);
        // Runs only after the intent extras are read, because it needs repository here and
        // courseStartTime in its callback.
        initData(repository);
    }

    /**
     * Posts a JSON body of token and repositoryBurlCode, with openId as a header. The callback
     * fills the parallel lists and decides where playback should start.
     */
    private void initData(String repository) {
        //获取课程地址
        final Map<String, Object> params = new HashMap<>();
        params.put("token", userEntity.token);
        params.put("repositoryBurlCode", repository);
        Log.e("ImFakeVideoActivity", "repositoryBurlCode:" + repository);
        OkHttpUtils.postString().url(Constant.TODAY_STUDY_URL)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows a toast. The lists stay empty and nothing
                        // plays.
                        Log.e("ImFakeVideoActivity", "请求返回数据错误");
                        CustomToast.showToast(ImFakeVideoActivity.this, "获取课程失败，请稍后重试", 3000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("ImFakeVideoActivity", "请求返回数据" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // "Success" fills the schedule and "600002" opens the login screen.
                            // Any other code, and any JSONException, ends here with nothing
                            // played.
                            String code = object.getString("code");
                            if ("Success".equals(code)) {
                                TodayClassUrlBean mTodayClassUrlBean = JsonUtil.getEntityFromJson(response, TodayClassUrlBean.class);
                                // A null or empty result list leaves nothing to play.
                                if (mTodayClassUrlBean.result != null && mTodayClassUrlBean.result.size() > 0) {
                                    for (int i = 0; i < mTodayClassUrlBean.result.size(); i++) {
                                        urls.add(mTodayClassUrlBean.result.get(i).getVideoUrl());
                                        codes.add(mTodayClassUrlBean.result.get(i).getPaperId());
                                        video_time.add(mTodayClassUrlBean.result.get(i).getVideoDuration());
                                        repositoryBurlCode.add(mTodayClassUrlBean.result.get(i).getRepositoryBurlName());
                                        Log.e("ImFakeVideoActivity", "url地址：" + urls.get(i));
                                    }
                                    // Defaults to slot 0. The loop below may move VideoNum and url
                                    // to a later slot.
                                    url = urls.get(VideoNum);
                                    nowTime = System.currentTimeMillis();
                                    // The course start is parsed with the pattern yyyy-MM-dd
                                    // HH:mm:ss and compared with the device clock.
                                    startTime = TimeUtil.getMsec(courseStartTime, "yyyy-MM-dd HH:mm:ss");
                                    diffTime = nowTime - startTime;
                                    // The loop walks the slots in order. For example, take
                                    // durations of 300 s and 600 s. With diffTime 400000, slot 0's
                                    // video range (0, 300000) misses and its question range
                                    // (300000, 420000) hits, so remaining_Time becomes 120000 -
                                    // 100000 = 20000. With diffTime 500000, slot 0 passes and the
                                    // totals reach 420000, and slot 1's video range (420000,
                                    // 1020000) hits, so playback seeks to 80000.
                                    for (int i = 0; i < mTodayClassUrlBean.result.size(); i++) {
                                        if (i == 0) {
                                            // video_time holds seconds, hence the multiplication
                                            // by 1000. All bounds are strict, so a diffTime of
                                            // zero or less, one exactly on a boundary, or one past
                                            // the last slot starts nothing.
                                            if (0 < diffTime && diffTime < Long.valueOf(video_time.get(i)) * 1000) {
                                                new PlayMovie(new Long(diffTime).intValue()).start();
                                                Log.e("ImFakeVideoActivity", "进入了第一个视频");
                                                break;
                                            } else if (Long.valueOf(video_time.get(i)) * 1000 < diffTime && diffTime < Long.valueOf(video_time.get(i)) * 1000 + TiTime) {
                                                Log.e("ImFakeVideoActivity", "左边的的差值" + 1000 * Long.valueOf(video_time.get(i)));
                                                Log.e("ImFakeVideoActivity", "自己算的差值" + (diffTime));
                                                //小于的时候开始做题
                                                MyApplication.getInstance().remaining_Time = (TiTime - (diffTime - 1000 * Long.valueOf(video_time.get(i))));
                                                Log.e("ImFakeVideoActivity", "remaining_Time" + MyApplication.getInstance().remaining_Time);
                                                //加入跳题目
                                                startPaper();
                                                Log.e("ImFakeVideoActivity", "进入了第一个题目");
                                                break;
                                            } else {
                                                Log.e("ImFakeVideoActivity", "第一个直播过去了");
                                                // Slot 0 is fully in the past. Its video and
                                                // question time are added so that the next slot is
                                                // compared against the right offset.
                                                totalVideoTime = totalVideoTime + 1000 * Long.valueOf(video_time.get(i));
                                                totalTiTime = totalTiTime + TiTime;
                                            }
                                        } else {
                                            Log.e("ImFakeVideoActivity", "第" + i + "组之前的视频和题的时间合：" + (totalVideoTime + totalTiTime));
                                            Log.e("ImFakeVideoActivity", "第" + i + "组当前diffTime的的毫秒数据" + diffTime);
                                            if (totalVideoTime + totalTiTime < diffTime && diffTime < totalVideoTime + totalTiTime + Long.valueOf(video_time.get(i)) * 1000) {
                                                VideoNum = i;
                                                url = urls.get(VideoNum);
                                                // The seek position is the offset within slot i:
                                                // diffTime minus the time of all earlier slots.
                                                new PlayMovie(new Long(diffTime - (totalTiTime + totalVideoTime)).intValue()).start();
                                                Log.e("ImFakeVideoActivity", "进入了第" + i + "个视频");
                                                break;
                                            } else if (totalVideoTime + totalTiTime + Long.valueOf(video_time.get(i)) * 1000 < diffTime && diffTime < totalVideoTime + totalTiTime + Long.valueOf(video_time.get(i)) * 1000 + TiTime) {
                                                // Setting VideoNum makes startPaper pick
                                                // codes.get(i), and makes onEvent's increment move
                                                // on to slot i + 1.
                                                VideoNum = i;
                                                //小于的时候开始做题
                                                MyApplication.getInstance().remaining_Time = (TiTime - (diffTime - (totalVideoTime + totalTiTime + 1000 * Long.valueOf(video_time.get(i)))));
                                                //加入跳题目
                                                startPaper();
                                                Log.e("ImFakeVideoActivity", "进入了第" + i + "个题目");
                                                break;
                                            } else {
                                                Log.e("ImFakeVideoActivity", "远超当前的时间了");
                                                // This slot has passed too, so it is added to the
                                                // totals before the next iteration.
                                                totalVideoTime = totalVideoTime + 1000 * Long.valueOf(video_time.get(i));
                                                totalTiTime = totalTiTime + TiTime;
                                            }
                                        }
                                    }
                                }
                            } else if ("600002".equals(code)) {
                                Intent intent = new Intent(ImFakeVideoActivity.this, LoginActivity.class);
                                ImFakeVideoActivity.this.startActivity(intent);
                                CustomToast.showToast(ImFakeVideoActivity.this, "账号异常", 3000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //初始化view
    public void initView() {
        // The single player is shared by all PlayMovie threads and by the handler.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        pView = (SurfaceView) findViewById(R.id.fake_video_surfaceview);
        pView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        pView.getHolder().setKeepScreenOn(true);


        progressbar = findViewById(R.id.pb);
        mFakeVideoBack = (Button) findViewById(R.id.fake_video_back);
        mFakeVideoFull = (Button) findViewById(R.id.fake_video_full);
        // The chat fragment receives the accid passed in the intent and the user's own avatar url.
        // Its container, fake_video_content, is hidden in landscape.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fakeVideo = new ImFakeVideoFragment();
        Log.e("ImFakeActivity", "接收到的accid：" + getIntent().getStringExtra("accid") + "picurl:" + userEntity.pic);
        Log.e("ImFakeActivity", "自己的accid：" + userEntity.accid);
        fakeVideo.setAccId(getIntent().getStringExtra("accid"));
        fakeVideo.setFromUrl(userEntity.pic);
        ft.replace(R.id.fake_video_content, fakeVideo);
        ft.commit();
        // Screen size is read once at startup in portrait. For example, a height of 1920 px gives
        // a video height of 1920 * 4 / 11 = 698 px.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        windowsHeight = dm.heightPixels;
        windowsWight = dm.widthPixels;
        params = pView.getLayoutParams();
        params.height = (windowsHeight * 4) / 11;
        pView.setLayoutParams(params);
    }

    public void registerListener() {
        mFakeVideoBack.setOnClickListener(this);
        mFakeVideoFull.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Both buttons switch the layout between a portrait layout (video at 4/11 height, chat
        // visible) and a landscape layout (video full height, chat gone).
        switch (view.getId()) {
            case R.id.fake_video_back:

                // Any requested orientation other than portrait, including none requested yet,
                // first restores the portrait layout instead of finishing.
                if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    findViewById(R.id.fake_video_content).setVisibility(View.VISIBLE);
                    params.height = (windowsHeight * 4) / 11;
                    pView.setLayoutParams(params);
                } else
                    finish();
                break;
            case R.id.fake_video_full:

                if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // 隐藏软键盘
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    findViewById(R.id.fake_video_content).setVisibility(View.GONE);
                    // In landscape the screen height equals the portrait width captured earlier,
                    // so this fills the screen. For example, 1080 px.
                    params.height = windowsWight;
                    pView.setLayoutParams(params);
                } else {
                    // A second press while in landscape restores the portrait layout.
                    if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        findViewById(R.id.fake_video_content).setVisibility(View.VISIBLE);
                        params.height = (windowsHeight * 4) / 11;
                        pView.setLayoutParams(params);
                    }
                }
        }
    }



    /**
     * Opens the question screen for the current slot, using codes.get(VideoNum) as the paper id,
     * so VideoNum must index that slot. A VideoPaperEvent later makes onEvent continue the
     * schedule.
     */
    private void startPaper() {
        Intent intent = new Intent(ImFakeVideoActivity.this, VideoSingleSelectActivity.class);
        intent.putExtra("repository", repository);
        intent.putExtra("courseCode", courseCode);
        intent.putExtra("courseName", courseName);
        intent.putExtra("code", codes.get(VideoNum));
        startActivity(intent);
        // The toast shown when the question screen opens.
        CustomToast.showToast(ImFakeVideoActivity.this, "练一练做题", 0);
    }

    @Override
    public void onBackPressed() {
        // Restores the portrait layout when any orientation other than portrait is requested, and
        // finishes otherwise. Non-repeated back keys outside landscape are consumed earlier by
        // onKeyDown.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            findViewById(R.id.fake_video_content).setVisibility(View.VISIBLE);
            params.height = (windowsHeight * 4) / 11;
            pView.setLayoutParams(params);
        } else
            finish();
    }

    @Subscribe
    public void onEvent(VideoPaperEvent event) {
        // Moves to the slot after the question window just finished.
        VideoNum++;
        // Past the last slot, the completion dialog below is shown instead.
        if (VideoNum < urls.size()) {
            Log.e("ImFakeVideoActivity", "VideoNum:：" + VideoNum);
            Log.e("ImFakeVideoActivity", " MyApplication.getInstance().remaining_Time：" + MyApplication.getInstance().remaining_Time);
            url = urls.get(VideoNum);
            // A positive remaining_Time means the questions were finished early. The rest of the
            // window is waited out in a countdown dialog so that the next video starts on
            // schedule. For example, 20000 left gives a 20-second countdown, then playback from
            // position 0.
            if (MyApplication.getInstance().remaining_Time >= 0 && MyApplication.getInstance().remaining_Time != 0) {
                Log.e("ImFakeVideoActivity", "做完题 时间还很多 开始倒计时状态：" + MyApplication.getInstance().remaining_Time);
                final MyCountDownDialog dialog = new MyCountDownDialog(ImFakeVideoActivity.this, R.style.MenuDialogStyle, "倒计时结束进入直播", MyApplication.getInstance().remaining_Time);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The dialog cannot be dismissed by the user, so the countdown cannot be skipped.
                dialog.setCancelable(false);
                dialog.getTimeView().start();
                dialog.getTimeView().setOnCountDownFinishListener(new TimeCountDownTextView.onCountDownFinishListener() {
                    @Override
                    public void onFinish() {
                        progressbar.setVisibility(View.VISIBLE);
                        // Set true again because the previous ticker stopped when falg went false
                        // at the end of the last video.
                        falg = true;
                        new PlayMovie(0).start();
                        dialog.dismiss();
                        dialog.getTimeView().TimeCountDownOver();
                    }
                });
            } else {
                // No time is left, so the next video starts immediately from position 0, with the
                // spinner visible until playback moves.
                progressbar.setVisibility(View.VISIBLE);
                Log.e("ImFakeVideoActivity", "做完题 时间完毕 开始看视频");
                falg = true;
                new PlayMovie(0).start();
                Log.e("ImFakeVideoActivity", "第" + VideoNum + "个视频的长度" + mediaPlayer.getDuration());
            }
            Log.e("ImFakeVideoActivity", "接收到了event：执行了" + url);
        } else {
            Log.e("ImFakeVideoActivity", "接收到了event：超出集合不用执行了");
            // After the last slot, both dialog buttons dismiss and finish the activity. The cancel
            // button also shows a toast.
            final MyDialog dialog = new MyDialog(ImFakeVideoActivity.this, R.style.MenuDialogStyle, "当前直播完毕是否立即去评价");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.findViewById(R.id.dialog_affim).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.findViewById(R.id.dialog_cencal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                    Toast.makeText(ImFakeVideoActivity.this, "跳转评价页", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so that no event can start playback after teardown.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops any running ticker loop.
        falg = false;
        // Pending tick messages are dropped so that the handler does not run after the player is
        // released.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        System.gc();
    }

    /**
     * Runs prepare on its own thread because prepare blocks while the network source loads. post
     * is the seek offset in ms.
     */
    class PlayMovie extends Thread {
        int post = 0;

        public PlayMovie(int i) {
            post = i;
        }

        @Override
        public void run() {
            Message msg = Message.obtain();
            try {
                // reset returns the player to the idle state, which is needed before setDataSource
                // can be called again for the next video.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setDisplay(pView.getHolder());
                mediaPlayer.prepare();
                mediaPlayer.start();
                Log.e("ImFakeVideoActivity", "正在播放中第" + VideoNum + "个视频的长度：" + mediaPlayer.getDuration());
                if (VideoNum == 1) {
                }
                // Jumps to the scheduled offset. Zero plays from the start.
                mediaPlayer.seekTo(post);
                isFirstVideo = true;

                // Ticker thread: while falg is true it sends message 1 to the main-thread handler
                // once a second. The handler uses these ticks to check progress.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            while (falg) {

                                handler.sendEmptyMessage(1);
                                Thread.sleep(1000);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();


            } catch (Exception e) {
                // Any failure while loading or starting sends message 2, so the spinner is hidden
                // and the error toast is shown on the main thread.
                msg.what = 2;
                handler.sendMessage(msg);

                LogUtil.e(TAG, e.toString());
            }

            super.run();
        }
    }

    /**
     * Created as an activity field, so it is bound to the main looper and handleMessage runs on
     * the UI thread. Case 1 is a progress tick and case 2 is a load failure.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (mediaPlayer != null) {
                        // Position and duration are in ms.
                        int position = mediaPlayer.getCurrentPosition();
                        int mMax = mediaPlayer.getDuration();
                        Log.e("ImFakeVideoActivity", "当前视频播放mMax时间长度：" + Utils.formatTime(mMax));
                        Log.e("ImFakeVideoActivity", "当前视频播放position时间长度：" + Utils.formatTime(position));
                        // The spinner is hidden once playback has moved off position 0.
                        if (mediaPlayer.getCurrentPosition() != 0 && progressbar.getVisibility() == View.VISIBLE) {
                            progressbar.setVisibility(View.GONE);
                        }
                        LogUtil.e(TAG, position + "   " + mMax);
                        // Within the last second counts as finished. For example, duration 300000
                        // and position 299200 leave 800, which is less than 1000, so the video
                        // ends here. falg going false stops the ticker, so this branch does not
                        // run again.
                        if (mMax - position < 1000) {
                            falg = false;
                            Log.e("ImFakeVideoActivity", "播放完成了" + VideoNum + "时间：" + System.currentTimeMillis());
                            // The portrait layout is restored before the question screen opens.
                            if (ImFakeVideoActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                findViewById(R.id.fake_video_content).setVisibility(View.VISIBLE);
                                params.height = (windowsHeight * 4) / 11;
                                pView.setLayoutParams(params);
                            }

                            mediaPlayer.pause();
                            new MyDialog(ImFakeVideoActivity.this, R.style.MenuDialogStyle, "去练一练");
                            if (VideoNum < urls.size()) {
                                Log.e("ImFakeVideoActivity", "时长完毕开始做题" + System.currentTimeMillis());
                                // The video ended on schedule, so the full question window is
                                // available.
                                MyApplication.getInstance().remaining_Time = TiTime;
                                startPaper();
                            } else {
                                Log.e("ImFakeVideoActivity", "全播放完成了可以关闭了");
                            }
                        }
                    }
                    break;
                case 2:
                    progressbar.setVisibility(View.GONE);
                    CustomToast.showToast(ImFakeVideoActivity.this, "视频加载失败", 3000);
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Catches a non-repeated back press outside landscape and asks for confirmation.
        // Confirming finishes the activity and cancelling only closes the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0
                && this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            final MyDialog dialog = new MyDialog(this, R.style.MenuDialogStyle, title);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.findViewById(R.id.dialog_affim).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.findViewById(R.id.dialog_cencal).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Returns true to consume the key. In landscape the key goes to super, which reaches
            // onBackPressed and restores portrait.
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
