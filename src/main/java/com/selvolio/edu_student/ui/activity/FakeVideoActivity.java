/*
 * Plays a section of recorded lesson videos as if live: each video is followed by a ten-minute
 * break in which a paper is answered, and the point reached is taken from the server's clock.
 * onCreate starts two background requests. The module request finds where "now" falls in the
 * schedule, then either starts PlayMovie at an offset or loads the break's paper with the seconds
 * left. Two one-second threads post to the handler: message 1 polls the player and, at a video's
 * end, loads its paper and advances videoIndex; message 2, started by onResume, runs nextUrl,
 * which holds the break dialog and then plays the next video. The progressFalg and videoFalg flags
 * end these threads, and startTime dates the break in progress.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.ModuleInfo;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.model.entity.TeacherShop;
import com.selvolio.edu_student.model.parser.CouresParser;
import com.selvolio.edu_student.model.parser.TeacherParser;
import com.selvolio.edu_student.ui.fragment.FakeVideoFragment;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.VideoDialog;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.TimeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONException;

public class FakeVideoActivity extends FragmentActivity implements View.OnClickListener {

    private String TAG = "FakeVideoActivity";
    private FakeVideoFragment fakeVideo;

    private MediaPlayer mediaPlayer;
    private SurfaceView pView;
    private View progressbar;
    private Button mFakeVideoBack;
    private Button mFakeVideoFull;

    /**
     * Screen size in pixels, read once in initView and reused on every rotation; full screen sets
     * the surface height to the stored width.
     */
    private int windowsHeight;
    private int windowsWight;
    private ViewGroup.LayoutParams params;

    /**
     * Keeps the progress poller that PlayMovie starts looping; it is cleared when a video ends and
     * in onDestroy.
     */
    private Boolean progressFalg = true;
    /**
     * Index into the section's video list. It is set by the schedule search and advanced when a
     * video ends, so that nextUrl plays it next.
     */
    private int videoIndex = 0;
    private String url = "";
    /**
     * Wall-clock milliseconds at which the current break began; nextUrl measures the break against
     * it.
     */
    private long startTime;
    private long endTime;
    private VideoDialog videoDialog = null;
    /**
     * Keeps the one-second ticker from onResume looping; nextUrl clears it once the break is over,
     * and onDestroy clears it too.
     */
    private Boolean videoFalg = true;
    private TeacherShop teacherShop;

    private ModuleInfo moduleInfo;
    private int videoPosition;
    private String mSubjectCode;
    /**
     * Seconds since the lesson's start time, worked out in GetPackageReordAsyncTask.
     */
    private long nowTime;
    /**
     * Seconds left of a break that was already running when the lesson was joined; 0 means a full
     * 600-second break.
     */
    private long rollTime = 0;
    private String videoStartTime;

    public static final int FALGTEST_OF_FAKEVIDIEO = 13;




    /**
     * Loads a paper into MyApplication, starts its countdown from rollTime seconds, dates the
     * break from now and opens the paper in portrait. Message 0 is removed from the application
     * handler first and sent again only on success, so a failed request leaves no countdown
     * running.
     */
    private void getDataFromServer(String url, final long rollTime) {
        MyApplication.getInstance().handler_app.removeMessages(0);
        LogUtil.d(this, url);
        OkHttpUtils.get().url(url).build().connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomToast.showToast(FakeVideoActivity.this, "请检查您的网络问题！！！", 3000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("response", response);
                        ResultOfAllQuestions_YjjDignose resultOfAllQuestions_yjjDignose = JsonUtil.parseJsonToBean(response, ResultOfAllQuestions_YjjDignose.class);
                        // The paper is used only when code is 200 and result is not null;
                        // otherwise the server's message is shown.
                        if (resultOfAllQuestions_yjjDignose.code == 200) {
                            if (resultOfAllQuestions_yjjDignose.result != null) {
                                MyApplication.getInstance().resultBean = resultOfAllQuestions_yjjDignose.result;
                                mSubjectCode = MyApplication.getInstance().resultBean.subjectCode; //科目code
                                MyApplication.getInstance().paperId = MyApplication.getInstance().resultBean.id; //问卷Id
                                getPaperTitle();

                                List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean> bigQusetionsBeanList = MyApplication.getInstance().resultBean.bigQusetions;
                                PaperUtil.getInstance().initTheRusult_YJJ(bigQusetionsBeanList);   //转换结果
                                //设置时区
                                System.setProperty("user.timezone", "Asia/Shanghai");
                                TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                                TimeZone.setDefault(tz);

                                // The countdown splits rollTime into minutes and seconds: 600
                                // gives 10:00, and 125 gives 2 and 5.
                                MyApplication.getInstance().minute = new Long(rollTime).intValue()/60;
                                MyApplication.getInstance().second = new Long(rollTime).intValue()%60;
                                MyApplication.getInstance().test_startTime = System.currentTimeMillis();
                                MyApplication.getInstance().handler_app.sendEmptyMessage(0);
                                // The break starts now, so nextUrl counts breakTime from this
                                // moment.
                                startTime = TimeUtil.getNowMsec();
                                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    findViewById(R.id.fake_video_content).setVisibility(View.VISIBLE);
                                    params.height = windowsHeight * 4/11;
                                    pView.setLayoutParams(params);
                                }
                                PaperUtil.getInstance().toNext(0, FakeVideoActivity.this, FALGTEST_OF_FAKEVIDIEO);

                            } else {
                                CustomToast.showToast(FakeVideoActivity.this, resultOfAllQuestions_yjjDignose.message, 3000);
                            }

                        } else {
                            CustomToast.showToast(FakeVideoActivity.this, resultOfAllQuestions_yjjDignose.message, 3000);
                        }

                    }
                });


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fake_video);
        MyApplication.getInstance().addActvity(this);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // moduleId and teacherId go into the two request URLs; position picks the moduleSection;
        // startTime must match "yyyy-MM-dd HH:mm:ss" because it is parsed with that pattern.
        String moduleId = getIntent().getStringExtra("moduleId");
        String teacherId = getIntent().getStringExtra("teacherId");
        videoPosition = getIntent().getIntExtra("position", 0);
        videoStartTime = getIntent().getStringExtra("startTime");
        LogUtil.e(TAG, "" + moduleId);
        initView();
        registerListener();
        // Both requests run concurrently with no fixed order of completion, and each one dismisses
        // the progress dialog when it finishes.
        new GetPackageReordAsyncTask().execute(Constant.moduleInfoByCode + "code=" + moduleId);
        new GetTeacherShopInfoAsyncTask().execute(Constant.getTeacherStore + "teacherId=" + teacherId);
    }

    public void getPaperTitle() {
        MyApplication.getInstance().paperTitle = "课中练习";
    }
    public void initView(){
        mediaPlayer = new MediaPlayer();
        pView = (SurfaceView) findViewById(R.id.fake_video_surfaceview);
        // PUSH_BUFFERS is the surface type older platforms need for MediaPlayer output; newer
        // platforms ignore it.
        pView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        pView.getHolder().setKeepScreenOn(true);
        progressbar = findViewById(R.id.pb);
        mFakeVideoBack = (Button) findViewById(R.id.fake_video_back);
        mFakeVideoFull = (Button) findViewById(R.id.fake_video_full);
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        fakeVideo = new FakeVideoFragment();
        tran.replace(R.id.fake_video_content, fakeVideo);
        tran.commit();

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        windowsHeight = metric.heightPixels;
        windowsWight = metric.widthPixels;
        params = pView.getLayoutParams();
        // In portrait the video takes 4/11 of the screen height. Multiplying first keeps integer
        // division from giving 0: a height of 1920 gives 7680/11 = 698 px.
        params.height = windowsHeight * 4/11;
        pView.setLayoutParams(params);

    }
    public void registerListener() {
        mFakeVideoBack.setOnClickListener(this);
        mFakeVideoFull.setOnClickListener(this);
    }

    /**
     * Runs every second via message 2. While the break lasts it keeps the dialog shown; after it,
     * it plays the video at videoIndex or reports the end.
     */
    public void nextUrl() {
        endTime = TimeUtil.getNowMsec();
        progressbar.setVisibility(View.GONE);
        // The break lasts ten minutes from startTime, or the rollTime seconds left of it when the
        // class was joined during a break.
        long breakTime = (rollTime == 0 ? 600L : rollTime) * 1000;
        LogUtil.e("lijianan", (endTime - startTime) + "     " + breakTime);
        // While the break lasts, the dialog is created only when none exists, so the ticker
        // calling this every second does not stack dialogs.
        if (endTime - startTime <= breakTime) {
            if (videoDialog == null) {
                videoDialog = new VideoDialog(FakeVideoActivity.this, R.style.MenuDialogStyle);
                videoDialog.setCanceledOnTouchOutside(false);
                videoDialog.show();
            }
        } else {
            // Clearing videoFalg ends the ticker loop and makes any tick still queued be ignored.
            videoFalg = false;
            // Later breaks last the full 600 seconds.
            rollTime = 0;
            if (videoDialog != null) {
                videoDialog.dismiss();
                videoDialog = null;
            }
            // Once videoIndex has passed the last video of the section there is nothing more to play.
            if (videoIndex == moduleInfo.moduleSection.get(videoPosition).video.size()) {
                CustomToast.showToast(this, "直播已经结束", 3000);
            } else {
                progressbar.setVisibility(View.VISIBLE);
                url = moduleInfo.moduleSection.get(videoPosition).video.get(videoIndex).videoUrl;
                // Milliseconds since the break ended.
                long  l= (endTime - startTime) - breakTime;
                // The seek offset is the time elapsed past the break: 605000 ms elapsed with a
                // 600000 ms break starts the video at 5000 ms.
                PlayMovie playMovie = new PlayMovie(l);
                playMovie.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fake_video_back:
                // In landscape, Back returns to portrait and shows the fragment again; only in
                // portrait does it close the screen.
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    findViewById(R.id.fake_video_content).setVisibility(View.VISIBLE);
                    params.height = windowsHeight * 4/11;
                    pView.setLayoutParams(params);
                } else {
                    finish();
                }
                break;
            case R.id.fake_video_full:
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    // The soft keyboard is hidden before rotating, so it is not left open over the
                    // full-screen video.
                    if (this.getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(this.getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    findViewById(R.id.fake_video_content).setVisibility(View.GONE);
                    params.height = windowsWight;
                    pView.setLayoutParams(params);
                } else {
                    // A second tap while the requested orientation is landscape restores the
                    // portrait layout.
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        findViewById(R.id.fake_video_content).setVisibility(View.VISIBLE);
                        params.height = windowsHeight * 4/11;
                        pView.setLayoutParams(params);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same behaviour as the back button in onClick.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            findViewById(R.id.fake_video_content).setVisibility(View.VISIBLE);
            params.height = windowsHeight * 4/11;
            pView.setLayoutParams(params);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // videoIndex stays 0 until GetPackageReordAsyncTask has placed the schedule, so no ticker starts
        // before that.
        if (videoIndex != 0) {
            progressFalg = true;
            videoFalg = true;
            // The handler belongs to the main thread, so each message 2 runs nextUrl on the UI
            // thread.
            new Thread() {
                public void run() {
                    try {
                        while (videoFalg) {
                            Message msg = new Message();
                            msg.what = 2;
                            handler.sendMessage(msg);
                            this.sleep(1000);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

                ;
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped and released, and the field is set to null so that handler case 1
        // skips it afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        System.gc();
        // Ends the one-second ticker and the progress poller, and closes the break's dialog, so
        // that nothing of the lesson runs on over the screens that follow.
        videoFalg = false;
        progressFalg = false;
        if (videoDialog != null) {
            videoDialog.dismiss();
            videoDialog = null;
        }
        // Stops the paper countdown messages on the application handler.
        MyApplication.getInstance().handler_app.removeMessages(0);
    }

    /**
     * Worker thread that loads the video at url, prepares it off the UI thread (prepare blocks),
     * starts it and seeks to post milliseconds. It then starts the progress poller.
     */
    class PlayMovie extends Thread {

        long post = 0;

        public PlayMovie(long post) {
            this.post = post;
        }

        public void run() {
            try {
                mediaPlayer.reset();
                // Reads the url field when the thread runs, so url must be set before start.
                mediaPlayer.setDataSource(url);
                mediaPlayer.setDisplay(pView.getHolder());
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.seekTo(new Long(post).intValue());
                new Thread() {

                    public void run() {

                        try {
                            // Posts message 1 every second until progressFalg is cleared.
                            while (progressFalg) {
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                                this.sleep(1000);
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }

                    ;
                }.start();

            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
            super.run();
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A poll still queued after the end was handled (progressFalg cleared), or one
                    // of a second poller that a restarted PlayMovie runs beside the first, is
                    // dropped, so the end is handled once.
                    if (mediaPlayer != null && progressFalg) {
                        // Both values are in milliseconds.
                        int p = mediaPlayer.getCurrentPosition();
                        int pMax = mediaPlayer.getDuration();
                        // The first non-zero position shows that playback has begun, so the
                        // loading bar is hidden.
                        if (p != 0 && progressbar.getVisibility() == View.VISIBLE) {
                            progressbar.setVisibility(View.GONE);
                        }
                        LogUtil.e(TAG, p + "   " + pMax);
                        // End of the video: stop the ticker and the player, load the paper for
                        // videoIndex, then advance it.
                        if (p >= pMax) {
                            progressFalg = false;
                            mediaPlayer.stop();
                            // The paper is answered during the ten-minute break.
                            getDataFromServer(Constant.getPaperInfo + moduleInfo.moduleSection.get(videoPosition).video.get(videoIndex).papersId, 600);
                            // After the increment, nextUrl plays the following video once the
                            // break ends. When this was the last video, the index equals
                            // video.size() and nextUrl reports that the lesson is over.
                            videoIndex++;

                        }
                    }
                    break;
                case 2:
                    // Likewise a tick still queued after nextUrl ended the break (videoFalg
                    // cleared), or one of a second ticker that another resume started, so the
                    // next video starts once.
                    if (videoFalg) {
                        nextUrl();
                    }
                    break;

                default:
                    break;
            }


        }
    };


    /**
     * Fetches the module in the background. onPostExecute then runs on the UI thread, parses the
     * schedule and decides whether a video or a break is running now.
     */
    class GetPackageReordAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String s;
        String msg;

        @Override
        protected Boolean doInBackground(String... arg0) {
            // Each failure leaves b false and sets msg: the API error's own message, a bad-address
            // text for a JSON error, or a network text for an IOException.
            Boolean b = false;
            try {
                LogUtil.e(TAG, "获取模块详情   请求   = " + arg0[0]);
                s = HttpUtils.get(arg0[0]);
                LogUtil.e(TAG, "获取模块详情   结果   = " + s);
                b = true;
            } catch (HttpUtils.ApiException httpEx) {
                httpEx.printStackTrace();
                this.msg = httpEx.getMessage();
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b) {
                LogUtil.e(TAG, s);
                moduleInfo = CouresParser.getModuleInfoByCode(s);
                LogUtil.e(TAG, "伪直播url ：   " + moduleInfo.moduleSection.get(videoPosition).video.get(videoIndex).videoUrl);
                LogUtil.e(TAG, "id ：   " + moduleInfo.moduleSection.get(videoPosition).video.get(videoIndex).papersId);

                // videoIndex is still 0 here, so this checks the first video of the section.
                if (!TextUtils.isEmpty(moduleInfo.moduleSection.get(videoPosition).video.get(videoIndex).videoUrl)) {
                    // Both times are parsed with the same pattern, and "now" comes from the
                    // server, so the device clock does not affect the lesson's position.
                    long longNowTime = TimeUtil.getMsec(moduleInfo.now, "yyyy-MM-dd HH:mm:ss");
                    long longStartTime = TimeUtil.getMsec(videoStartTime, "yyyy-MM-dd HH:mm:ss");
                    // Seconds since the lesson started, by the server's clock.
                    nowTime = (longNowTime - longStartTime) / 1000;
                    long allTimetest = 0;
                    long oldTimeTest = 0;
                    long allTime = 0;
                    long oldTime = 0;
                    long rollAllTime = 0;
                    long rollOldTime = 0;
                    // Video j runs from oldTime to allTime: the durations before it plus j breaks
                    // of 600 seconds each. Its break then runs from allTime (rollAllTime) to
                    // allTime + 600 (rollOldTime). With durations 300 and 400 and nowTime 500,
                    // video 0 spans 0–300 and its break spans 300–900, so the break branch
                    // matches. Because the comparisons are strict, a nowTime exactly on a
                    // boundary, at or before the start, or after the last break matches neither
                    // branch, and nothing starts.
                    for (int j = 0; j < moduleInfo.moduleSection.get(videoPosition).video.size(); j++) {
                        oldTimeTest = allTimetest;
                        // videoDuration is parsed as an integer, in seconds like nowTime; a
                        // non-numeric value throws NumberFormatException.
                        allTimetest = allTimetest + Integer.valueOf(moduleInfo.moduleSection.get(videoPosition).video.get(j).videoDuration).intValue();
                        allTime = allTimetest + (j * 600);
                        oldTime = oldTimeTest + (j * 600);
                        //转场时间计算
                        rollAllTime = allTimetest + (j * 600);
                        rollOldTime = allTimetest + ((j + 1) * 600);
                        Log.e("lijianan", allTime + "      " + nowTime + "      " + oldTime);
                        Log.e("lijianan", rollAllTime + "      " + nowTime + "      " + rollOldTime);
                        if (allTime > nowTime && nowTime > oldTime) {
                            url = moduleInfo.moduleSection.get(videoPosition).video.get(j).videoUrl;
                            // With the same durations and nowTime 1000, video 1 spans 900–1300, so
                            // playback starts 100 seconds in, at 100000 ms.
                            long post = (nowTime - oldTime) * 1000;
                            // Dates the break before this video, so that nextUrl, run again when
                            // the screen resumes, plays it on from the lesson's position.
                            startTime = TimeUtil.getNowMsec() - post - 600 * 1000;
                            PlayMovie playMovie = new PlayMovie(post);
                            playMovie.start();
                            // videoIndex is the video playing; its end loads its paper and moves videoIndex on.
                            videoIndex = j;
                            break;
                        } else if (rollAllTime < nowTime && nowTime < rollOldTime) {
                            // In the example with nowTime 500, 400 seconds of the break are left.
                            // They become the paper's countdown and are kept in rollTime, so
                            // nextUrl's breakTime is 400000 ms.
                            rollTime = rollOldTime - nowTime;
                            LogUtil.e("lijianan", rollTime + "      " + new Long(rollTime).intValue()/60 + "    " + new Long(rollTime).intValue()%60);
                            getDataFromServer(Constant.getPaperInfo + moduleInfo.moduleSection.get(videoPosition).video.get(j).papersId, rollTime);

                            // As in the video branch, videoIndex points past the video whose break is
                            // running.
                            videoIndex = j + 1;
                            break;
                        }
                    }
                    LogUtil.e("lijianan", nowTime + "");
                } else {
                    // The first video has no URL, so nothing can be scheduled; its empty URL is
                    // shown and the loading bar is hidden.
                    CustomToast.showToast(FakeVideoActivity.this, "url ：   " + moduleInfo.moduleSection.get(videoPosition).video.get(videoIndex).videoUrl, 3000);
                    progressbar.setVisibility(View.GONE);
                }
            } else {
                CustomToast.showToast(FakeVideoActivity.this, msg, 3000);
            }
            // Dismissed on success and on failure alike.
            CustomProgressDialog.dismiss(FakeVideoActivity.this);
        }
    }

    /**
     * Fetches the teacher's store and hands its accid to FakeVideoFragment; a failure only shows a
     * toast.
     */
    class GetTeacherShopInfoAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String s;
        String msg;

        @Override
        protected Boolean doInBackground(String... arg0) {
            Boolean b = false;
            try {
                LogUtil.e(TAG, "请求老师店铺   请求   = " + arg0[0]);
                s = HttpUtils.get(arg0[0]);
                LogUtil.e(TAG, "请求老师店铺   结果   = " + s);
                b = true;
            } catch (HttpUtils.ApiException httpEx) {
                httpEx.printStackTrace();
                this.msg = httpEx.getMessage();
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            if (b) {
                teacherShop = TeacherParser.getTeacherShopMessage(s);
                fakeVideo.setAccId(teacherShop.accid);
            } else {
                CustomToast.showToast(FakeVideoActivity.this, msg, 3000);
            }
            CustomProgressDialog.dismiss(FakeVideoActivity.this);
        }
    }

}
