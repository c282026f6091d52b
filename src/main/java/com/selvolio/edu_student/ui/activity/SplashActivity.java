/*
 * Runs the app's launch screen: after a three-second wait it either reveals a four-page image
 * guide or moves on to another screen, and meanwhile it fills any empty local lookup tables from
 * the server. onCreate reads two preference flags, builds the pager and its dot row, sets a push
 * alias from the saved user and posts one of three runnables on the shared handler. From the
 * guide, the last page's button posts goToMainActivity, which either opens MainActivity directly
 * or logs a returning user into chat and runs LoginTask with the saved credentials. The pager, the
 * dots and currentIndex stay in step through onPageSelected and the dot click handler.
 */
package com.selvolio.edu_student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.selvolio.edu_student.HX.MyConnectionListener;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.main.LoginTask;
import com.selvolio.edu_student.model.entity.CourseAndStage;
import com.selvolio.edu_student.model.entity.SeekClass;
import com.selvolio.edu_student.model.entity.SeekStage;
import com.selvolio.edu_student.model.entity.SeekSubject;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.orm.db.dao.ClassDao;
import com.selvolio.edu_student.orm.db.dao.CourseAndStageDao;
import com.selvolio.edu_student.orm.db.dao.StageDao;
import com.selvolio.edu_student.orm.db.dao.SubjectDao;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the guide dots through onClick(View) and as the pager's
 * page-change listener. The separate no-argument onClick() is wired to the enter button by the
 * view binder.
 */
public class SplashActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Delay in milliseconds before the runnable posted in onCreate runs, so the splash stays up
     * for three seconds before the guide appears or another screen opens.
     */
    private static final int SHOW_TIME_MIN = 3000;
    private String TAG = "SplashActivity";

    /**
     * 定义底部小点的图片
     */
    private ImageView[] dots;

    /**
     * 定义首次加载的引导页的图片
     */
    private static final int[] pics = {R.drawable.whatsnew_00, R.drawable.whatsnew_01, R.drawable.whatsnew_02, R.drawable.whatsnew_03};

    /**
     * 定义索引
     */
    private int currentIndex;

    @Bind(R.id.vp)
    ViewPager mVp;
    @Bind(R.id.ll)
    LinearLayout mLl;
    @Bind(R.id.rl_gb)
    RelativeLayout mRlGb;
    private ViewPagerAdapter vpAdapter;

    /**
     * One ImageView per entry of pics, in the same order, so a pager position is also an index
     * into pics and dots.
     */
    private List<View> views;
    @Bind(R.id.tv)
    TextView mTv;

    /**
     * 第一次登陆标志
     */
    public boolean isFirstLogin;
    /**
     * Read from FIRST_OPEN with a default of true. While it is true, the guide is shown instead of
     * navigating, and the enter button's onClick() writes false back to the preferences.
     */
    public boolean isFirstIn;
    /**
     * Created in onCreate and used to post all three runnables. onDestroy clears it after dropping
     * every pending post.
     */
    public Handler handler;
    /**
     * Loaded from preferences and null when nothing was saved. It supplies the push alias and the
     * chat credentials.
     */
    public UserEntity userEntity;


    /**
     * Turns the splash into the guide: it shows the pager and dot row and replaces rl_gb's
     * background with the transparent color so the pages show through.
     */
    Runnable goToGuidePage = new Runnable() {

        @Override
        public void run() {
            mVp.setVisibility(View.VISIBLE);
            mLl.setVisibility(View.VISIBLE);
            mRlGb.setBackgroundResource(R.color.transparent);
        }

    };
    /**
     * Decides where a non-guide launch goes. When isFirstLogin is false, it signs in to chat and
     * to the app server with saved credentials and leaves navigation to LoginTask's result.
     * Otherwise it opens MainActivity at once and finishes.
     */
    Runnable goToMainActivity = new Runnable() {

        @Override
        public void run() {

            // Request body for LoginTask, built from the saved account and password. Missing
            // preferences yield empty strings, which are still sent.
            JSONObject jsonObject = new JSONObject();
            String userAccount = PreferenceUtils.getPrefString(SplashActivity.this, "USER_ACCOUNT", "");
            String userPsd = PreferenceUtils.getPrefString(SplashActivity.this, "USER_PASSWORD", "");

            try {
                jsonObject.put("telephone", userAccount);
                jsonObject.put("password", userPsd);
                jsonObject.put("client_id", "E-android");
                jsonObject.put("version", "1.0");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 如果不是第一次登陆
            if (!isFirstLogin) {
                try {
                    // If userEntity is null, reading its fields throws here; the outer catch only
                    // logs it, and the LoginTask below still runs.
                    EMChatManager.getInstance().login(userEntity.easeobUserName, userEntity.easeobPassword, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // 设置当前用户的账号，和密码
                            MyApplication.getInstance()
                                    .setUserName(userEntity.easeobUserName);
                            MyApplication.getInstance().setPassword(
                                    userEntity.easeobPassword);
                            // Any exception while loading groups and conversations or adding the
                            // listener logs the chat user out and shows a toast. That work goes
                            // through runOnUiThread, so it runs on the main thread whatever thread
                            // the callback uses.
                            try {
                                // 加载所有本地群和会话
                                EMGroupManager.getInstance().loadAllGroups();
                                EMChatManager.getInstance().loadAllConversations();

                                // 设置连接监听
                                MyConnectionListener connectionListener = new MyConnectionListener();
                                EMChatManager.getInstance().addConnectionListener(
                                        connectionListener);
                                Log.i(TAG, "环信登陆成功");

                                Log.i(TAG, userEntity.easeobUserName);

                            } catch (Exception e) {
                                e.printStackTrace();
                                // 加载失败时登出并提示
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        MyApplication.getInstance().logout(true, null);
                                        CustomToast.showToast(SplashActivity.this, "登录失败", 3000);

                                    }
                                });
                            }
                        }

                        // Progress and error callbacks from the chat login are empty, so chat
                        // login errors do not change the navigation below.
                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {

                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "环信登陆异常", e);
                }
                // 用保存的账号自动登录，登录成功进入主页；失败时进入登录页
                new LoginTask(SplashActivity.this, MainActivity.class, 0) {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        super.onPostExecute(result);
                        // A false result sends the user to LoginActivity. In both cases the splash
                        // then finishes, so Back does not return to it.
                        if (!result) {
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        }
                        finish();
                    }
                }.execute(jsonObject.toString(), userAccount, userPsd);
                // Returning here limits the direct MainActivity start below to the isFirstLogin
                // case.
                return;
            }
            // Reached when the FIRST_LOGIN_FLAG preference is missing or true, for example from
            // the guide's enter button; no stored login is attempted on this path.
            Intent main = new Intent(SplashActivity.this, MainActivity.class);
            SplashActivity.this.startActivity(main);
            SplashActivity.this.finish();

        }

    };
    /**
     * Opens LoginActivity and finishes the splash. removeCallbacks drops any further queued copy
     * of this runnable, so it cannot fire a second time.
     */
    Runnable goToLoginActivity = new Runnable() {

        @Override
        public void run() {
            // 跳转到登录页面
            SplashActivity.this
                    .startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            handler.removeCallbacks(this);
            finish();

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires requestWindowFeature before setContentView and throws otherwise, so
        // this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        // Binding right after setContentView fills mVp, mLl, mRlGb and mTv, which intView uses a
        // few lines later.
        ButterKnife.bind(this);
        // 初始化极光推送
        JPushInterface.init(getApplicationContext());
        MyApplication.getInstance().addActvity(this);

        // The handler is created on the main thread, so every runnable posted to it runs there. It
        // must exist before the postDelayed calls below.
        handler = new Handler();
        // 是否是第一次登陆
        isFirstLogin = PreferenceUtils.getPrefBoolean(SplashActivity.this, Constant.FIRST_LOGIN_FLAG, true);
        // Both flags default to true when the preference is absent, so a fresh install sees the
        // guide first.
        isFirstIn = PreferenceUtils.getPrefBoolean(this, Constant.FIRST_OPEN, true);
        intView();


        userEntity = PreferenceUtils.getObject(SplashActivity.this, "USER_ENTITY", "USER_ENTITY",
                UserEntity.class);
        if (userEntity != null) {
            // The push alias is the saved openId with every hyphen removed; for example, a1-b2-c3
            // becomes a1b2c3. The callback only logs the result code.
            String alias = userEntity.openId.replace("-", "");
            JPushInterface.setAlias(SplashActivity.this, alias, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    LogUtil.e("tag", "responsecode---------" + code);

                }
            });
        }

        // Only one of the runnables is posted. On a first open the main activity is reached
        // only through the guide's final button; a later open without a logged-in user asks for
        // log in.
        if (isFirstIn) {
            handler.postDelayed(goToGuidePage, SHOW_TIME_MIN);
        } else {
            handler.postDelayed(isFirstLogin ? goToLoginActivity : goToMainActivity, SHOW_TIME_MIN);
        }


        // Each lookup table is downloaded only while it is empty. Rows are inserted only after a
        // successful request, so a failed download leaves the table empty and is retried on the
        // next launch. The four tasks run independently of the navigation timer.
        if (ClassDao.getInstance().getAllClass().size() == 0) {
            new GetClassAsyncTask().execute(Constant.getAllClass + "");
        }
        if (StageDao.getInstance().getAllStage().size() == 0) {
            new GetStageAsyncTask().execute(Constant.getAllStage + "");
        }
        if (SubjectDao.getInstance().getAllSubject().size() == 0) {
            new GetSubjectAsyncTask().execute(Constant.getAllSubjects + "");
        }
        if (CourseAndStageDao.getInstance().getAllCourseAndStage().size() == 0) {
            new GetCourseAndStageAsyncTask().execute(Constant.getAllCourseAndStage + "");
        }

    }

    // 初始化引导页
    private void intView() {
        views = new ArrayList<View>();

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each image is scaled with CENTER_CROP. The list is then handed to the adapter, this
        // activity is registered for page changes, and the dots are set up last.
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            // 设置图片填充ImageView
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(pics[i]);
            views.add(iv);
        }
        vpAdapter = new ViewPagerAdapter(views);
        mVp.setAdapter(vpAdapter);

        // 绑定回调
        mVp.setOnPageChangeListener(this);

        // 初始化底部小点
        initDots();
    }

    /**
     * 初始化底部小点
     */
    private void initDots() {

        // The dots are not created here: the first pics.length children of the ll layout are
        // reused. The layout must therefore provide at least four ImageView children, or the cast
        // or the setEnabled call fails.
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        dots = new ImageView[pics.length];

        // 循环取得小点图片
        for (int i = 0; i < pics.length; i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            // 都设为未选中状态
            dots[i].setEnabled(true);
            // Each dot gets this activity as its click listener and its index as its tag, which
            // onClick(View) reads back as the target page.
            dots[i].setOnClickListener(this);
            // 设置位置tag，方便取出与当前位置对应
            dots[i].setTag(i);
        }
        // An enabled dot marks an unselected page and the disabled one marks the selected page.
        // Starting at index 0 matches the pager's first page.
        currentIndex = 0;
        // 设置为选中状态
        (dots[currentIndex]).setEnabled(false);
    }

    /**
     * 设置当前视图
     *
     * @param position
     */
    private void setCurView(int position) {
        // Ignores indices outside 0 to pics.length-1; for example, a position of 4 with four
        // pictures does nothing.
        if (position < 0 || position >= pics.length) {
            return;
        }

        mVp.setCurrentItem(position);
    }

    /**
     * 设置当前的小点的位置
     */
    private void setCurDot(int positon) {
        // Skips out-of-range indices and the already selected one. Example: moving from 0 to 2
        // disables dots[2], re-enables dots[0] and sets currentIndex to 2, after which a second
        // call with 2 returns immediately.
        if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
            return;
        }

        // 选中状态
        (dots[positon]).setEnabled(false);
        // 正常状态
        (dots[currentIndex]).setEnabled(true);


        currentIndex = positon;
    }

    /**
     * 当滑动状态改变时调用
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * 当当前页面被滑动时调用
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * 当新的页面被选中时调用
     */
    @Override
    public void onPageSelected(int position) {
        // 设置底部小点选中状态
        setCurDot(position);

        // 3 is the last index of the four-entry pics array, so on the final page the dot row is
        // swapped for the enter button. Any other page hides the button again.
        if (position == 3) {
            mLl.setVisibility(View.GONE);
            mTv.setVisibility(View.VISIBLE);
        } else {
            mLl.setVisibility(View.VISIBLE);
            mTv.setVisibility(View.GONE);
        }
    }

    /**
     * 通过点击事件来切换当前的页面
     */
    @Override
    public void onClick(View v) {
        // The tag set in initDots is an Integer index. setCurView moves the pager, and setCurDot
        // updates the dots, returning early if onPageSelected has already done so.
        int position = (Integer) v.getTag();
        setCurView(position);
        setCurDot(position);
    }

    /**
     * 定义适配器
     */
    public class ViewPagerAdapter extends PagerAdapter {

        // 界面列表
        private List<View> views;

        /**
         * Keeps the caller's list itself, so the pages shown are the views built in intView.
         */
        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * 销毁arg1位置的界面
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));
        }

        /**
         * 获得当前界面数
         */
        @Override
        public int getCount() {
            // Returns 0 for a null list, so the pager shows no pages instead of failing.
            if (views != null) {
                return views.size();
            }

            return 0;
        }


        /**
         * 初始化arg1位置的界面
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {

            ((ViewPager) arg0).addView(views.get(arg1), 0);

            // The page view itself is the key object returned to the pager, which is why
            // isViewFromObject compares by identity.
            return views.get(arg1);
        }

        /**
         * 判断是否由对象生成界面
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

    }

    /**
     * Bound to the enter button by the view binder. Posting with zero delay runs goToMainActivity
     * after this click returns. Clearing FIRST_OPEN makes later launches skip the guide and use
     * the three-second timer.
     */
    @OnClick(R.id.tv)
    public void onClick() {
        handler.postDelayed(goToMainActivity, 0);
        PreferenceUtils.setPrefBoolean(this, Constant.FIRST_OPEN, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push library's resume and pause calls are paired with the activity's own onResume
        // and onPause.
        JPushInterface.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops every pending runnable, including the three-second one, so closing the splash
            // early does not open another screen.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 学段学科关联关系
     */
    class GetCourseAndStageAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * s holds the raw response and msg the error text for the user. Both are written on the
         * background thread and read in onPostExecute.
         */
        String s, msg;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LogUtil.e(TAG, "请求学年学科  请求   = " + params[0]);
                // HttpUtils.get either returns the body or throws. Each exception type maps to its
                // own message below: the API error's own text, a fixed address-error text for
                // JSONException, or a network-check text for IOException.
                s = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "请求学年学科  结果   = " + s);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Runs on the UI thread: it parses the response and inserts each row through the
                // DAO. On failure, the stored message is shown as a toast for 3000 ms, and the
                // progress dialog is dismissed in both cases.
                ArrayList<CourseAndStage> courseAndStage = ParserUtils.getSeekCourseAndStage(s);
                for (int i = 0; i < courseAndStage.size(); i++) {
                    CourseAndStageDao.getInstance().insertCourseAndStage(courseAndStage.get(i));
                }
            } else {
                CustomToast.showToast(SplashActivity.this, msg, 3000);
            }
            CustomProgressDialog.dismiss(SplashActivity.this);

        }
    }

    /**
     * 年级信息
     */
    class GetClassAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String s, msg;

        /**
         * Same request and error mapping as the course-and-stage task; the class list is parsed by
         * getSeekClass and stored through ClassDao.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LogUtil.e(TAG, "请求年级   请求   = " + params[0]);
                s = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "请求年级   结果   = " + s);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                ArrayList<SeekClass> seekClass = ParserUtils.getSeekClass(s);
                for (int i = 0; i < seekClass.size(); i++) {
                    ClassDao.getInstance().insertClass(seekClass.get(i));
                }
            } else {
                CustomToast.showToast(SplashActivity.this, msg, 3000);
            }
            CustomProgressDialog.dismiss(SplashActivity.this);

        }
    }

    /**
     * 学段信息
     */
    class GetStageAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String s, msg;

        /**
         * Same request and error mapping as the other tasks; the stage list is parsed by
         * getSeekStage and stored through StageDao.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LogUtil.e(TAG, "请求学段   请求   = " + params[0]);
                s = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "请求学段   结果   = " + s);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                ArrayList<SeekStage> seekStage = ParserUtils.getSeekStage(s);
                for (int i = 0; i < seekStage.size(); i++) {
                    StageDao.getInstance().insertStage(seekStage.get(i));
                }
            } else {
                CustomToast.showToast(SplashActivity.this, msg, 3000);
            }
            CustomProgressDialog.dismiss(SplashActivity.this);

        }
    }


    /**
     * 学科信息
     */
    class GetSubjectAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String s, msg;

        /**
         * Same request and error mapping as the other tasks; the subject list is parsed by
         * getSeekSubject and stored through SubjectDao.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LogUtil.e(TAG, "请求学科   请求   = " + params[0]);
                s = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "请求学科   结果   = " + s);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                ArrayList<SeekSubject> seekSubject = ParserUtils.getSeekSubject(s);
                for (int i = 0; i < seekSubject.size(); i++) {
                    SubjectDao.getInstance().insertSubject(seekSubject.get(i));
                }
                // Logs the subject row count after the inserts, which shows in the log whether the
                // table was filled.
                LogUtil.e(TAG, SubjectDao.getInstance().getAllSubject().size() + " aaaaaaaaaaaaaaa");
            } else {
                CustomToast.showToast(SplashActivity.this, msg, 3000);
            }
            CustomProgressDialog.dismiss(SplashActivity.this);

        }
    }

}
