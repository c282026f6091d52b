/*
 * Sets up the app process once in onCreate: image loading, push, two chat SDKs, an incoming-call
 * receiver and sorted answer maps. It then starts a background thread whose once-a-second messages
 * make a main-thread handler reduce remaining_Time by 1000. Beyond start-up, it acts as a shared
 * store reached through getInstance: exam answers, paper data and timer values sit in public
 * fields any class can read and write. Static lists track open activities so that groups of them
 * can be finished together. Chat account calls pass straight to the static DemoHXSDKHelper.
 */
package com.selvolio.edu_student;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.selvolio.edu_student.HX.CallReceiver;
import com.selvolio.edu_student.HX.DemoHXSDKHelper;
import com.selvolio.edu_student.HX.MyConnectionListener;
import com.selvolio.edu_student.improve.bean.ExaminationDetailBodyBean;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.model.entity.BuyedDiagnoseList;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyApplication extends MultiDexApplication {
    private static final String TAG = "MyApplication";
    /**
     * Set first in onCreate; getInstance and getMyApp return null before that runs.
     */
    private static MyApplication myApp;

    private IWXAPI api;
    public String paperTitle;
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> typeList;
    public CallReceiver callReceiver;
    public Map<String, QuestionOption> map_MulComprehesion;
    public Map<Integer, QuestionOption> map_Comprehesion;
    public Map<Integer, List<QuestionOption>> map_Muti;
    public Map<Integer, QuestionOption> map_Single;
    public Map<Integer, QuestionOption> map_cloze_test;
    public String paperId;
    public String waresId;
    public String waresSlaveId;
    public ExaminationDetailBodyBean detailBodyBean;
    public ExaminationNewDetailBodyBean detailNewBodyBean;
    public ResultOfAllQuestions_KeepMarkDignose_New.ResultBean keepMarkPaperBean;
    public List<ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean> myTypeList = new ArrayList();
    public ResultOfAllQuestions_YjjDignose.ResultBean resultBean;
    public BuyedDiagnoseList.ResultBean buyedDiagList;
    public int position;
    /**
     * Last activity passed to any of the add methods; these methods replace it but never clear it.
     */
    private Activity context;
    private UserEntity userEntity;
    /**
     * These static lists keep every added activity until it is removed. removeAllActivity
     * finishes the activities but leaves records as it is; the answer and call lists are cleared.
     */
    public static List<Activity> records = new ArrayList();
    public static List<Activity> answerRecords = new ArrayList();
    public static List<Activity> callRecords = new ArrayList();
    public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
    public final String PREF_USERNAME = "username";
    /**
     * These per-key maps are plain HashMaps, so their iteration order is unspecified, unlike the
     * sorted maps built in onCreate.
     */
    public Map<String, Map<Integer, QuestionOption>> map_Single_1 = new HashMap();
    public Map<String, Map<Integer, List<QuestionOption>>> map_Multi_1 = new HashMap();
    public Map<Integer, QuestionOption> map_Cloze_1 = new HashMap();
    public Map<String, QuestionOption> map_ReadingComprehension_1 = new HashMap();
    public Map<String, ArrayList<String>> map_Image_SubjectiveComplex_local = new HashMap();
    public Map<String, ArrayList<String>> map_Image_SubjectiveComplex_net = new HashMap();
    public Map<String, ArrayList<String>> map_Image_SubjectiveNoComplex_local = new HashMap();
    public Map<String, ArrayList<String>> map_Image_SubjectiveNoComplex_net = new HashMap();
    public Map<String, Drawable> memoryCache = new HashMap();
    /**
     * Milliseconds. The main-thread handler subtracts 1000 per tick with no lower bound, so 3000
     * reaches 0 after three ticks and goes negative after a fourth.
     */
    public long remaining_Time;
    private Handler handler;
    // 每秒倒计时一次，直到分和秒都为 0
    public Handler handler_app = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: minute 2, second 0 becomes minute 1, second 59, and minute 0, second 5
            // becomes second 4. At minute 0 and second 0, queued what-0 ticks are removed before
            // the repost below runs.
            if (MyApplication.this.minute != 0) {
                if (MyApplication.this.second == 0) {
                    MyApplication.this.second = 59;
                    MyApplication.this.minute--;
                } else {
                    MyApplication.this.second--;
                }
            } else if (MyApplication.this.second == 0) {
                MyApplication.this.handler_app.removeMessages(0);
            } else {
                MyApplication.this.second--;
            }
            // Each tick schedules the next one a second later, so a single message keeps the
            // countdown going.
            MyApplication.this.handler_app.sendEmptyMessageDelayed(0, 1000L);
        }
    };
    /**
     * Countdown parts for handler_app; minute never goes below 0 there, because it is only
     * decremented when nonzero.
     */
    public int minute;
    public int second;
    public List<Activity> exams = new ArrayList();
    public String ORDER_ID = "";
    public String WARES_ID = "";
    private final String APP_ID = "YOUR_WECHAT_APP_ID";
    public long test_startTime;
    /**
     * Set once, when the application object is created.
     */
    public long notificationTime = TimeUtil.getNowMsec();

    public static MyApplication getInstance() {
        return myApp;
    }

    public static MyApplication getMyApp() {
        return myApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "程序启动");
        // Assigned before any other setup so that code reached from here, and MyThread later, can
        // use getInstance.
        myApp = this;
        MultiDex.install(this);
        initImageLoader(this);
        JPushInterface.init(getApplicationContext());
        EMChat.getInstance().init(myApp);
        hxSDKHelper.onInit(myApp);
        // The filter matches the incoming-call broadcast action reported by the chat manager; a
        // receiver is created only if none exists yet.
        IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
        if (this.callReceiver == null) {
            this.callReceiver = new CallReceiver();
        }
        EMChat.getInstance().setAutoLogin(true);
        myApp.registerReceiver(this.callReceiver, callFilter);
        EMChatManager.getInstance().addConnectionListener(new MyConnectionListener());
        // Sorted maps with ascending key order: answers added for keys 3, 1, 2 iterate as 1, 2, 3.
        // A null key would throw, because compareTo is called on it.
        this.map_cloze_test = new TreeMap(new Comparator<Integer>() {
            @Override
            public int compare(Integer obj1, Integer obj2) {
                return obj1.compareTo(obj2);
            }
        });
        this.map_Single = new TreeMap(new Comparator<Integer>() {
            @Override
            public int compare(Integer obj1, Integer obj2) {
                return obj1.compareTo(obj2);
            }
        });
        this.map_Muti = new TreeMap(new Comparator<Integer>() {
            @Override
            public int compare(Integer obj1, Integer obj2) {
                return obj1.compareTo(obj2);
            }
        });
        this.map_Comprehesion = new TreeMap(new Comparator<Integer>() {
            @Override
            public int compare(Integer obj1, Integer obj2) {
                return obj1.compareTo(obj2);
            }
        });
        this.map_MulComprehesion = new TreeMap(new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        this.userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        // loginInfo returns null unless a saved user has both accid and imToken.
        NIMClient.init(this, loginInfo(), null);
        // Created before MyThread starts, because the thread reads this field on its first pass
        // and would fail on null.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Counts the shared remaining time down on the main thread, where the question pages
                // set it, so a page's new value is never overwritten by an older one.
                MyApplication.getInstance().remaining_Time -= 1000;
            }
        };
        new MyThread().start();
    }

    /**
     * Builds the chat login from the user saved under USER_ENTITY. It returns null when there is
     * no saved user or when accid or imToken is empty.
     */
    private LoginInfo loginInfo() {
        String token;
        String account;
        LoginInfo loginInfo = null;
        this.userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        if (this.userEntity != null) {
            token = this.userEntity.imToken;
            account = this.userEntity.accid;
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
                LogUtil.e(TAG, "云信 --登陆失败--");
            } else {
                LogUtil.e(TAG, "云信account ：" + account);
                LogUtil.e(TAG, "云信 --登陆成功--");
                loginInfo = new LoginInfo(account, token);
            }
        }
        return loginInfo;
    }

    public void addActvity(Activity activity) {
        this.context = activity;
        records.add(activity);
    }

    public void removeActvity(Activity activity) {
        records.remove(activity);
    }

    public void addExamActity(Activity activity) {
        this.exams.add(activity);
    }

    public void removeExamActvity(Activity activity) {
        this.exams.remove(activity);
    }

    /**
     * Finishes each exam activity but leaves the exams list as it is; entries leave only through
     * removeExamActvity.
     */
    public void removeAllExamActivity() {
        for (Activity a : this.exams) {
            a.finish();
        }
    }

    /**
     * Finishes every activity in records; the answer and call lists are handled by their own
     * methods.
     */
    public void exit() {
        Log.i(TAG, "程序退出");
        removeAllActivity();
    }

    public void removeAllActivity() {
        for (Activity a : records) {
            a.finish();
        }
    }

    public void addAnswerActvity(Activity activity) {
        this.context = activity;
        answerRecords.add(activity);
    }

    public void removeAnswerAllActivity() {
        for (Activity a : answerRecords) {
            a.finish();
        }
        answerRecords.clear();
    }

    public void addCallActvity(Activity activity) {
        this.context = activity;
        callRecords.add(activity);
    }

    public void removeCallAllActivity() {
        for (Activity a : callRecords) {
            a.finish();
        }
        callRecords.clear();
    }

    /**
     * Compares act with the class name of the top activity in the most recent task, so act must be
     * a fully qualified name. An empty or missing task list gives false.
     */
    public boolean isTopActivity(String act) {
        String cmdName = null;
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) myApp.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            cmdName = runningTaskInfos.get(0).topActivity.getClassName();
        }
        return cmdName != null && cmdName.equals(act);
    }

    /**
     * Returns the manifest versionName, or an empty string if the package lookup throws.
     */
    public String getVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void initImageLoader(Context context) {
        StorageUtils.getOwnCacheDirectory(context, "YJLJ/cache");
        MemoryCache memoryCache = null;
        // One eighth of the maximum heap; for example, a 256 MB heap gives a 32 MB memory cache.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        // Devices at API 9 or above get the plain LRU cache; the else branch covers older ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            memoryCache = new LruMemoryCache(memoryCacheSize);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
        }
        // Images decode as RGB_565, two bytes per pixel instead of four for ARGB_8888, and the
        // same placeholder shows while loading and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_image_wide).considerExifParams(true).showImageOnFail(R.drawable.default_image_wide).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoaderConfiguration config = null;
        try {
            // 52428800 bytes is a 50 MB disk cache. LIFO loads the newest requests first, and only
            // one size of each image is kept in memory.
            config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).memoryCache(memoryCache).denyCacheImageMultipleSizesInMemory().diskCacheSize(52428800).imageDownloader(new BaseImageDownloader(context)).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().defaultDisplayImageOptions(options).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoader.getInstance().init(config);
    }

    /**
     * These account methods pass straight through to the static DemoHXSDKHelper.
     */
    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        hxSDKHelper.logout(unbindDeviceToken, callback);
    }

    // 每秒通知 handler 把剩余时间减去 1000 毫秒
    class MyThread extends Thread {
        @Override
        public void run() {
            while (true) {
                try {
                    // The value sent with message 100 is a snapshot; the handler ignores it and
                    // subtracts from the live field instead.
                    long remaining_Time = MyApplication.getInstance().remaining_Time;
                    Handler handler = MyApplication.this.handler;
                    handler.sendMessage(handler.obtainMessage(100, Long.valueOf(remaining_Time)));
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
