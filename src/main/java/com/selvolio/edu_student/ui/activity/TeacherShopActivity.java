/*
 * Shows a teacher's shop page and lets the student open the teacher's course lists, view the
 * avatar full screen or follow the teacher. onCreate reads the stored user and login flag and
 * takes teacherOpenId from the intent. It binds the views, registers this activity as their click
 * listener, shows a progress dialog, and starts the shop-info request, plus the follow-status
 * query when the student is logged in. Each AsyncTask fetches in doInBackground and updates views
 * in onPostExecute on the UI thread. teacherShop stays null until the shop-info task succeeds, so
 * clicks that need it do nothing or pass null.
 */
package com.selvolio.edu_student.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.TeacherShop;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.TeacherParser;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.MyLinearlayout;
import com.selvolio.edu_student.ui.view.RoundImageView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

/**
 * 功能：老师店铺
 */
public class TeacherShopActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 打印标签
     */
    private String TAG = "TeacherShopActivity";
    /**
     * 返回键
     */
    private Button teacher_shop_back;
    /**
     * 老师头像
     */
    private RoundImageView teacher_store_icon;
    /**
     * 老师姓名
     */
    private TextView teacher_store_name;
    /**
     * 老师简介
     */
    private TextView teacher_store_information;
    /**
     * 一对一
     */
    private TextView teacher_store_one_to_one;
    /**
     * 大班课
     */
    private TextView teacher_store_big_class_live;
    /**
     * 小班课
     */
    private TextView teacher_store_small_class_live;
    /**
     * 答疑时间包
     */
    private TextView teacher_store_answer;
    /**
     * 直播
     */
    private TextView teacher_store_live;
    /**
     * 老师我的学生
     */
    private TextView teacher_store_my_student;
    /**
     * 老师我的地区
     */
    private TextView teacher_store_my_position;
    /**
     * 老师我的点评
     */
    private LinearLayout teacher_store_my_public_praise;
    /**
     * 老师添加关注
     */
    private TextView teacher_store_add_attention;
    /**
     * 老师店铺信息
     */
    private TeacherShop teacherShop;
    /**
     * 老师openId
     */
    private String teacherOpenId;
    /**
     * 用户实体类
     */
    private UserEntity userEntity;
    /**
     * 流式布局中的线性布局
     */
    private MyLinearlayout mMyLinearLayout;
    /**
     * 顶部背景
     */
    private ImageView teacher_shop_backpic;

    /**
     * True means the student is not logged in; the preference defaults to true when the flag was
     * never saved. It decides whether the follow-status query runs and what the follow button
     * does.
     */
    private boolean isFirstLogin;
    /**
     * 说
     */
    private TextView teacher_store_speak;
    /**
     * 我的点评
     */
    private TextView my_public_praise_tv;
    /**
     * 教龄
     */
    private TextView teach_age;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_shop);
        MyApplication.getInstance().addActvity(this);

        // The token and openId of this stored user are sent by the two follow-related tasks.
        userEntity = PreferenceUtils.getObject(TeacherShopActivity.this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        //此登录数据如果为真,则未登录状态
        isFirstLogin = PreferenceUtils.getPrefBoolean(TeacherShopActivity.this, Constant.FIRST_LOGIN_FLAG, true);

        Intent mIntent = getIntent();
        // teacherOpenId is concatenated into every request URL and passed to the detail screens,
        // so a missing extra becomes the text "null".
        teacherOpenId = mIntent.getStringExtra("teacherOpenId");
        LogUtil.e(TAG, "teacherOpenId---------" + teacherOpenId);

        initView();

        // Must run after initView, because it calls setOnClickListener on the fields that initView
        // assigns.
        registerListener();

        // Each task's onPostExecute calls CustomProgressDialog.dismiss, whether the request
        // succeeded or failed.
        CustomProgressDialog.show(this);
        //获取老师店铺的信息
        new GetTeacherShopInfoAsyncTask().execute(Constant.getTeacherStore + "teacherId=" + teacherOpenId);
        //已登录时查询是否已经关注
        if(!isFirstLogin) {
            // Only when logged in, because this request sends userEntity's token and openId.
            new GetfindAttentionAsyncTask().execute(Constant.findattentionexist + "teacherId="+teacherOpenId );
        }
    }


    /**
     * 初始化View
     */
    public void initView() {
        hideTitleView();
        //返回键
        teacher_shop_back = (Button) findViewById(R.id.teacher_shop_back);
        //老师头像
        teacher_store_icon = (RoundImageView) findViewById(R.id.teacher_store_icon);
        //老师姓名
        teacher_store_name = (TextView) findViewById(R.id.teacher_store_name);
        //老师简介
        teacher_store_information = (TextView) findViewById(R.id.teacher_store_information);
        //一对一
        teacher_store_one_to_one = (TextView) findViewById(R.id.teacher_store_one_to_one);
        //大班课
        teacher_store_big_class_live = (TextView) findViewById(R.id.teacher_store_big_class_live);
        //小班课
        teacher_store_small_class_live = (TextView) findViewById(R.id.teacher_store_small_class_live);
        //答疑时间包
        teacher_store_answer = (TextView) findViewById(R.id.teacher_store_answer);
        //直播
        teacher_store_live = (TextView) findViewById(R.id.teacher_store_live);
        //老师我的点评
        teacher_store_my_public_praise = (LinearLayout) findViewById(R.id.teacher_store_my_public_praise);
        //老师我的地区
        teacher_store_my_position = (TextView) findViewById(R.id.teacher_store_my_position);
        //老师我的学生
        teacher_store_my_student = (TextView) findViewById(R.id.teacher_store_my_student);
        //老师添加关注
        teacher_store_add_attention = (TextView) findViewById(R.id.teacher_store_add_attention);
        //流式布局中的界面
        mMyLinearLayout = (MyLinearlayout) findViewById(R.id.my_linearlayout);
        //顶部背景
        teacher_shop_backpic = (ImageView) findViewById(R.id.teacher_shop_backpic);
        //说
        teacher_store_speak = (TextView) findViewById(R.id.teacher_store_speak);
        //我的点评
        my_public_praise_tv = (TextView)findViewById(R.id.my_public_praise_tv);
        //教龄
        teach_age = (TextView)findViewById(R.id.teach_age);
    }


    /**
     * 注册监听事件
     */
    public void registerListener() {
        teacher_shop_back.setOnClickListener(this);
        teacher_store_one_to_one.setOnClickListener(this);
        teacher_store_big_class_live.setOnClickListener(this);
        teacher_store_small_class_live.setOnClickListener(this);
        teacher_store_answer.setOnClickListener(this);
        teacher_store_live.setOnClickListener(this);
        teacher_store_add_attention.setOnClickListener(this);
        teacher_store_icon.setOnClickListener(this);
        teacher_store_speak.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        // Built on every click and shared by the four course buttons, which differ only in the
        // "couresState" value they add; "" + teacherOpenId turns a null id into "null".
        Intent answerQuestionsDetails = new Intent(this, TeacherShopDetailsActivity.class);
        answerQuestionsDetails.putExtra("teacherOpenId", "" + teacherOpenId);
        switch (v.getId()) {
            case R.id.teacher_shop_back:
                finish();
                break;
            case R.id.teacher_store_icon:
                Log.i(TAG, "我是头像");
                //全屏显示头像大图
                if (teacherShop != null && !TextUtils.isEmpty(teacherShop.storePic)) {
                    final ImageView imgView = new ImageView(TeacherShopActivity.this);
                    imgView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    final Dialog dialog = new Dialog(TeacherShopActivity.this, android.R.style.Theme_Black_NoTitleBar);
                    // getBitmap makes a blocking HTTP request, so it runs on a separate thread.
                    // The bitmap is posted back with runOnUiThread because the view may only be
                    // touched on the UI thread. If the download fails, the dialog stays open with
                    // an empty image.
                    new Thread() {
                        public void run() {
                            final Bitmap bitmap = getBitmap(teacherShop.storePic);
                            if(bitmap!=null){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        imgView.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        };
                    }.start();

                    // The dialog appears at once and the image fills in when the download
                    // finishes; tapping the image closes the dialog.
                    dialog.setContentView(imgView);
                    dialog.show();
                    imgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                break;

            case R.id.teacher_store_speak:
                //说的点击事件
                answerQuestionsDetails.putExtra("couresState", 4);
                startActivity(answerQuestionsDetails);
                break;

            case R.id.teacher_store_big_class_live:
                answerQuestionsDetails.putExtra("couresState", 3);
                startActivity(answerQuestionsDetails);
                break;

            case R.id.teacher_store_small_class_live:
                answerQuestionsDetails.putExtra("couresState", 2);
                startActivity(answerQuestionsDetails);
                break;

            case R.id.teacher_store_one_to_one:
                answerQuestionsDetails.putExtra("couresState", 1);
                startActivity(answerQuestionsDetails);
                break;

            case R.id.teacher_store_answer:
                Intent answerTime = new Intent(TeacherShopActivity.this, AnswerTimePackageActivity.class);
                answerTime.putExtra("openId", teacherOpenId);
                //在老师店铺传一个老师的名字到答疑时间包界面
                answerTime.putExtra("teacherName", teacherShop != null ? teacherShop.name : null);
                startActivity(answerTime);
                break;
            //响应直播的点击事件
            case R.id.teacher_store_live:
                CustomToast.showToast(TeacherShopActivity.this, "新功能！敬请期待！！！",3000);
                break;

            //加关注
            case R.id.teacher_store_add_attention:
                // Logged-out students go to the login screen, and no request is sent.
                if (isFirstLogin) {
                    mIntent = new Intent(TeacherShopActivity.this, LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    // No request is sent when the button already reads "已关注". The button is
                    // disabled while a request is in flight so it cannot fire twice. Both branches
                    // of GetInsertAttentionAsyncTask.onPostExecute re-enable it.
                    if (!teacher_store_add_attention.getText().equals("已关注")) {
                        teacher_store_add_attention.setEnabled(false);
                        // Student and teacher ids go in as query parameters; userEntity must be
                        // non-null here, which the logged-in branch relies on.
                        new GetInsertAttentionAsyncTask().execute(Constant.insertAttention + "studentId=" + userEntity.openId + "&teacherId=" + teacherOpenId);
                    }
                }
                break;

        }

    }

    /**
     * 根据网络图片路径获取一个Bitmap对象
     *
     * @param path
     * @return
     */
    public Bitmap getBitmap(String path) {
        // Returns null for a status other than 200, for data that cannot be decoded, or for any
        // exception, which is printed and swallowed. The stream is closed in the inner finally and
        // the connection in the outer one. Blocks, so call it only off the UI thread.
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();
            // 50000 ms, that is 50 seconds, limits only connecting; no read timeout is set.
            conn.setConnectTimeout(50000);   //连接超时时间
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {  //得到服务器返回状态码
                InputStream inputStream = conn.getInputStream();  //得到输入流
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } finally {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * 该异步任务获取老师店铺信息
     */
    class GetTeacherShopInfoAsyncTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * s holds the raw response and is set only on success. code and msg are set only on
         * failure. All three are written in doInBackground and read in onPostExecute.
         */
        private String s;
        String msg;
        int code;

        @Override
        protected Boolean doInBackground(String... params) {

            // The three catches map failures to messages for onPostExecute. An ApiException
            // supplies the server's errno and message, a JSONException gets a fixed address
            // message, and an IOException gets a network message.
            try {
                LogUtil.e(TAG, "请求老师店铺   请求   = " + params[0]);
                s = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "请求老师店铺   结果   = " + s);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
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
                // From here teacherShop is non-null, which enables the avatar tap and the teacher
                // name passed to the answer-time screen.
                teacherShop = TeacherParser.getTeacherShopMessage(s);
                // Carriage returns and line breaks are stripped from the avatar URL before the
                // image loader receives it.
                ImageLoader.getInstance().displayImage(teacherShop.storePic.replace("\r", "").replace("\n", "") + "", teacher_store_icon);

                // Three known server paths map to local drawables, and anything else, including
                // null, falls back to store_back_pic4. For example "/images/shop-bg5.jpg" gives
                // store_back_pic5, while "/images/shop-bg1.jpg" gives store_back_pic4.
                if (teacherShop.storeBackPic != null) {
                    if (teacherShop.storeBackPic.equals("/images/shop-bg4.jpg")) {
                        teacher_shop_backpic.setBackgroundResource(R.drawable.store_back_pic4);
                    } else if (teacherShop.storeBackPic.equals("/images/shop-bg5.jpg")) {
                        teacher_shop_backpic.setBackgroundResource(R.drawable.store_back_pic5);
                    } else if (teacherShop.storeBackPic.equals("/images/shop-bg6.jpg")) {
                        teacher_shop_backpic.setBackgroundResource(R.drawable.store_back_pic6);
                    } else {
                        teacher_shop_backpic.setBackgroundResource(R.drawable.store_back_pic4);
                    }
                } else {
                    teacher_shop_backpic.setBackgroundResource(R.drawable.store_back_pic4);
                }

                // Appending "" turns a null storeName into the text "null".
                teacher_store_name.setText(teacherShop.storeName + "");  //老师名字
                teacher_store_information.setText(teacherShop.brief != null ? teacherShop.brief : "");  //老师简介
                // Joined with hyphens: province A, city B and area C display as "A-B-C".
                teacher_store_my_position.setText(teacherShop.provinceName +"-" + teacherShop.cityName +"-" + teacherShop.areaName);  //老师地址
                teacher_store_my_student.setText(teacherShop.count + "");
                teach_age.setText(teacherShop.teachAge + "年教龄");
                //填充流式布局的代码
                LogUtil.e(this, "teacherShop.label------------" + teacherShop.label);
                // Labels come as one comma-separated string and each becomes a white tag view. The
                // placeholder my_public_praise_tv shows when label is null or its first piece is
                // empty. "", like ",x", splits with an empty first piece, so the placeholder shows
                // and no tags are added.
                if (teacherShop.label != null) {
                    String[] s = teacherShop.label.split(",");
                    if (s[0].equals("")){
                        my_public_praise_tv.setVisibility(View.VISIBLE);
                    }else{
                        my_public_praise_tv.setVisibility(View.GONE);
                        // Tags are appended to whatever mMyLinearLayout already holds; onCreate
                        // starts this task once.
                        for (int i = 0; i < s.length; i++) {
                            TextView tv = new TextView(TeacherShopActivity.this);
                            tv.setText(s[i] + "");
                            tv.setPadding(20, 5, 20, 5);
                            tv.setTextColor(getResources().getColor(R.color.white));
                            tv.setBackgroundResource(R.drawable.teacher_shop_lable);
                            mMyLinearLayout.addView(tv);
                        }
                    }

                }else{
                    my_public_praise_tv.setVisibility(View.VISIBLE);
                }



            } else {
                // errno 600002 opens the login screen with a "账号异常" toast; other failures toast
                // the message chosen in doInBackground.
                if (code == 600002) {  //账号异常跳到登录界面
                    Intent mIntent = new Intent(TeacherShopActivity.this, LoginActivity.class);
                    startActivity(mIntent);
                    CustomToast.showToast(TeacherShopActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(TeacherShopActivity.this, msg, 3000);
                }
            }
            //关闭加载框
            CustomProgressDialog.dismiss(TeacherShopActivity.this);
        }
    }

    /**
     * 该异步任务获取老师商品数量
     */
    class GetTeacherShopNumberAsyncTask extends AsyncTask<String, Integer, Boolean> {

        private String s;
        String msg;
        int code;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LogUtil.e(TAG, "请求商品数量   请求   = " + params[0]);
                // An unauthenticated GET like the shop-info request, with the same failure mapping
                // and the same 600002 handling.
                s = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "请求商品数量  结果   = " + s);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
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

                TeacherParser.getTeacherNumberMessage(s);
            } else {
                if (code == 600002) {  //账号异常跳到登录界面
                    Intent mIntent = new Intent(TeacherShopActivity.this, LoginActivity.class);
                    startActivity(mIntent);
                    CustomToast.showToast(TeacherShopActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(TeacherShopActivity.this, msg, 3000);
                }
            }
            //关闭加载框
            CustomProgressDialog.dismiss(TeacherShopActivity.this);
        }
    }


    /**
     * 该异步任务添加老师关注
     */
    class GetInsertAttentionAsyncTask extends AsyncTask<String, Integer, Boolean> {

        private String s;
        String msg;
        int code;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LogUtil.e(TAG, "请求添加关注   请求   = " + params[0]);
                // An authenticated GET sending the stored token and openId along with the URL.
                s = HttpUtils.get(userEntity.token, userEntity.openId, params[0]);
                LogUtil.e(TAG, "请求添加关注  结果   = " + s);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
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
                System.out.println(s);
                teacher_store_add_attention.setEnabled(true);
                // The button switches to "已关注" only when the reply is exactly "添加关注成功". Any other
                // reply leaves the label as it was, and the reply is still shown as a toast.
                if ("添加关注成功".equals(s)) {
                    teacher_store_add_attention.setText("已关注");
                    teacher_store_add_attention.setBackgroundResource(R.color.all_red);
                }
                CustomToast.showToast(TeacherShopActivity.this, s, 3000);
            } else {
                teacher_store_add_attention.setEnabled(true);
                if (code == 600002) {  //账号异常跳到登录界面
                    Intent login = new Intent(TeacherShopActivity.this, LoginActivity.class);
                    TeacherShopActivity.this.startActivity(login);
                    CustomToast.showToast(TeacherShopActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(TeacherShopActivity.this, msg, 3000);
                }
            }

            //关闭加载框
            CustomProgressDialog.dismiss(TeacherShopActivity.this);
        }
    }

    /**
     * 该异步任务查询是否已关注老师
     */
    class GetfindAttentionAsyncTask extends AsyncTask<String, Integer, Boolean> {

        private String s;
        String msg;
        int code;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LogUtil.e(TAG, "请求是否关注 请求   = " + params[0]);
                // The same authenticated GET as the follow request.
                s = HttpUtils.get(userEntity.token, userEntity.openId, params[0]);
                LogUtil.e(TAG, "请求是否关注 结果   = " + s);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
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
                //已关注状态
                if ("true".equals(s)) {
                    teacher_store_add_attention.setText("已关注");
                    teacher_store_add_attention.setBackgroundResource(R.drawable.private_teacher_attention_bg);
                } else {
                    teacher_store_add_attention.setText("+关注");
                }
            } else {
                // This task recognizes an expired login by the message text, not by errno 600002
                // as the other tasks do.
                if ("token过期,请重新登录".equals(msg)) {  //账号异常跳到登录界面
                    Intent login = new Intent(TeacherShopActivity.this, LoginActivity.class);
                    TeacherShopActivity.this.startActivity(login);
                    CustomToast.showToast(TeacherShopActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(TeacherShopActivity.this, msg, 3000);
                }
            }

            //关闭加载框
            CustomProgressDialog.dismiss(TeacherShopActivity.this);
        }
    }

}
