/*
 * Lets a student compose a question for a chosen teacher, with a text description and up to two
 * photos, then uploads the photos and posts the question. onCreate reads the teacher and subject
 * details from intent extras, and the logged-in user and the messaging account object from
 * preferences. Tapping a photo slot launches TakePhotoAnswerActivity, which reports back through
 * onNewIntent with a slot tag and a local file path; these fill list_img and the slots are
 * redrawn. On commit, one UploadTask runs per stored path, and once the count of finished uploads
 * equals list_img's size, the question is posted as JSON.
 */
package com.selvolio.edu_student.improve.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.AnswerQuestionBean;
import com.selvolio.edu_student.improve.bean.AnswerQuestionDetailBodyBean;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.model.entity.PictureList;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.ImageShowAcitvity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.upyun.UpYunException;
import com.selvolio.edu_student.upyun.UpYunUtils;
import com.selvolio.edu_student.upyun.Uploader;
import com.selvolio.edu_student.utils.FileUtils;
import com.selvolio.edu_student.utils.ImageUtil;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.RequestPermissionUtil;
import com.selvolio.edu_student.utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class InitiateAnsweringActivity extends ISBaseActivity {

    private String TAG = "InitiateAnsweringActivity";

    private TextView mSendAnswerAddImgHint;
    private TextView mSendAnswerInfo;
    private ImageView mSendAnswerAddImg;
    private ImageView mSendAnswerAddImg1;
    private ImageView mSendAnswerAddImg2;
    private TextView mSendAnswerConmmit;
    private EditText mSendAnswerContent;

    Intent takePhote ;
    private Uri uri;

    private ImProveBean status;

    public AnswerQuestionDetailBodyBean answerbodybean;
    private ImageView red_close1;
    private ImageView red_close2;

    /**
     * Set only by onNewIntent when a photo returns for slot one; the add button compares the
     * stored path against it to decide which slot is free.
     */
    private String fileName1; //第一张图片的本地路径
    private String fileName2;  //第二张图片的本地路径
    UserEntity userEntity; //登录实体

    /**
     * Slot tag ("img1" or "img2") from the most recent onNewIntent. It stays empty until a photo
     * returns, and every readiness check treats empty as "no photo added".
     */
    private String from = "";
    private  int photo = 0   ;

    /**
     * Local paths in slot order: index 0 is the first photo and index 1 the second. Its size
     * decides which slot a tap targets and how many uploads must finish before the question is
     * posted.
     */
    private ArrayList<String> list_img = new ArrayList<>();
    private String teaOpenId ;
    private String teacherCode;
    private String subjectCode;
    private String teacherName;
    private String subjectName;
    private String img_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_real_initiateanswer);
        // Both objects are read once here and used later by UploadTask to build the request body
        // (token, openId, name and messaging account name).
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY",UserEntity.class);
        status = PreferenceUtils.getObject(InitiateAnsweringActivity.this, Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);//环信对象
        // These keys must match the caller's spelling exactly, including the lowercase
        // "subjectName". IntroduceOfTeacherActivity sends every key except teaOpenId.
        teaOpenId =  getIntent().getStringExtra("teaOpenId");
        teacherCode = getIntent().getStringExtra("TeacherCode");
        subjectCode =  getIntent().getStringExtra("SubjectCode");
        teacherName = getIntent().getStringExtra("TeacherName");
        subjectName = getIntent().getStringExtra("subjectName");
        initView();
        registerListener();

    }

    /**
     * Binds the views and draws the photo slots from from and uri. It runs on first creation and
     * again after each onNewIntent, so each run attaches another text watcher.
     */
    public void initView(){
        setTitle("发起答疑");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSendAnswerInfo = (TextView) findViewById(R.id.send_answer_info);
        // Shows the teacher and subject names followed by a fixed suffix.
        mSendAnswerInfo.setText("答疑老师: "+teacherName+" "+subjectName+" 人教版");
        mSendAnswerAddImgHint = (TextView) findViewById(R.id.send_answer_add_img_hint);
        mSendAnswerConmmit = (TextView) findViewById(R.id.send_answer_conmmit);
        mSendAnswerAddImg1 = (ImageView) findViewById(R.id.send_answer_add_img1);
        mSendAnswerAddImg2 = (ImageView) findViewById(R.id.send_answer_add_img2);
        mSendAnswerAddImg = (ImageView) findViewById(R.id.send_answer_add_img);
        red_close1 = (ImageView) findViewById(R.id.red_close1);
        red_close2 = (ImageView) findViewById(R.id.red_close2);

        // On first launch from is empty, so neither branch runs and only the add button shows.
        // After slot one's photo returns, the thumbnail and its close badge appear, the add button
        // hides, and slot two appears with an upload placeholder if it was hidden.
        if (from != null){
            if (from.equals("img1")){
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImgHint.setVisibility(View.GONE);
                mSendAnswerAddImg1.setImageURI(uri);
                mSendAnswerAddImg.setVisibility(View.GONE);
                findViewById(R.id.red_close1).setVisibility(View.VISIBLE);

                if (mSendAnswerAddImg2.getVisibility() == View.GONE){
                    mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                    mSendAnswerAddImg2.setBackgroundResource(
                            R.drawable.upload_picture);
                }
            }else if (from.equals("img2")){
                // For slot two only the second thumbnail takes the returned uri. Slot one keeps
                // the image it already shows because the same view objects persist.
                mSendAnswerAddImg2.setImageURI(uri);
                findViewById(R.id.red_close2).setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
            }
        }

        //输入框里面有文字时，变色
        mSendAnswerContent = (EditText) findViewById(R.id.send_answer_content);
        // Marks commit as ready (red) when the text is neither empty nor the hint string and a
        // photo has returned.
        if(!(mSendAnswerContent.getText().toString().equals(""))
                &&!(mSendAnswerContent.getText().toString().equals("请输入文字描述~"))
                &&!(from.equals(""))){
            mSendAnswerConmmit.setBackgroundResource(R.color.all_red);
        }
        mSendAnswerContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Re-runs the same readiness check after every edit, so typing after a photo has been
            // added turns commit red.
            @Override
            public void afterTextChanged(Editable s) {
                if(!(mSendAnswerContent.getText().toString().equals(""))
                        &&!(mSendAnswerContent.getText().toString().equals("请输入文字描述~"))
                        &&!(from.equals(""))){
                    mSendAnswerConmmit.setBackgroundResource(R.color.all_red);
                }
            }
        });
    }

    /**
     * The activity handles all seven clicks itself in onClick. This method runs again after each
     * onNewIntent.
     */
    public void registerListener(){
        mSendAnswerAddImg1.setOnClickListener(this);
        mSendAnswerAddImg2.setOnClickListener(this);
        mSendAnswerAddImg.setOnClickListener(this);
        mSendAnswerContent.setOnClickListener(this);
        mSendAnswerConmmit.setOnClickListener(this);
        red_close1.setOnClickListener(this);
        red_close2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh intent is built on every click and kept in takePhote, so the permission
        // callbacks can launch this same intent once access is granted.
        takePhote = new Intent(InitiateAnsweringActivity.this, TakePhotoAnswerActivity.class);

        switch (v.getId()){
            //图片
            case R.id.send_answer_add_img1:
                // With no stored path, tapping slot one opens the camera screen for img1.
                // Otherwise it opens the image viewer at index 0 of list_img.
                if (list_img.size() == 0){
                    takePhote.putExtra("from","img1");
                    takePhote.putExtra("activity","InitiateAnsweringActivity");
                    startActivity(takePhote);

                }else {

                    Intent imageShow = new Intent(InitiateAnsweringActivity.this, ImageShowAcitvity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", list_img);
                    imageShow.putExtra("CURRENT",0);
                    imageShow.putExtra("ISLOAD",1);
                    startActivity(imageShow);
                }

                break;
            // The close badge retakes slot one: the camera screen reports back with img1, and
            // onNewIntent overwrites index 0.
            case R.id.red_close1:
                takePhote.putExtra("from","img1");
                takePhote.putExtra("activity","InitiateAnsweringActivity");
                startActivity(takePhote);
                break;
            case R.id.send_answer_add_img2:
                // Slot two opens the camera only when exactly one path is stored. In every other
                // case it opens the viewer at index 1.
                if (list_img.size() == 1){
                    takePhote.putExtra("from","img2");
                    takePhote.putExtra("activity","InitiateAnsweringActivity");
                    startActivity(takePhote);

                }else {
                    Intent imageShow = new Intent(InitiateAnsweringActivity.this, ImageShowAcitvity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", list_img);
                    imageShow.putExtra("CURRENT",1);
                    imageShow.putExtra("ISLOAD",1);
                    startActivity(imageShow);
                }

                break;
            case R.id.red_close2:
                takePhote.putExtra("from","img2");
                takePhote.putExtra("activity","InitiateAnsweringActivity");
                startActivity(takePhote);
                break;
            // Picks the free slot. With nothing stored it targets img1. With one path it targets
            // img2 if that path is fileName1, or img1 if it is fileName2. With two paths it does
            // nothing. Unlike the slot taps, it checks permissions first.
            case R.id.send_answer_add_img:
                if (list_img.size() == 0){
                    takePhote.putExtra("from","img1");
                    takePhote.putExtra("activity","InitiateAnsweringActivity");
                    getPermissions(takePhote);
                }else if (list_img.size() == 1 && list_img.get(0).equals(fileName1)) {
                    takePhote.putExtra("from","img2");
                    takePhote.putExtra("activity","InitiateAnsweringActivity");
                    getPermissions(takePhote);
                }else if (list_img.size() == 1 && list_img.get(0).equals(fileName2)) {
                    takePhote.putExtra("from","img1");
                    takePhote.putExtra("activity","InitiateAnsweringActivity");
                    getPermissions(takePhote);
                }
                break;
            case R.id.send_answer_conmmit:
                // Uses the same readiness check as the text watcher. When it passes, one
                // UploadTask starts per stored path and the screen closes at once, so the uploads
                // and the post finish in the background.
                if((!mSendAnswerContent.getText().toString().equals(""))
                        &&!(mSendAnswerContent.getText().toString().equals("请输入文字描述~"))
                        &&!(from.equals(""))){//判断空值
                        for (int i = 0 ; i<list_img.size() ; i++){
                        new UploadTask().execute(list_img.get(i) + "");
                        }
                        finish();
                }else {
                    // Shown when the description or the photo is missing; 3000 is passed as the
                    // display duration.
                    CustomToast.showToast(getApplicationContext(),"请输入文字描述并添加图片",3000);
                }
                break;
            default:
                break;
        }


    }

    /**
     * 获取相机和存储权限，成功后打开拍照页面
     */
    public void getPermissions(Intent takePhotoIntent) {
        // Checks camera first (request code 2), then storage (code 3), and starts the photo screen
        // only if both checks return true. If either returns false, nothing starts here and the
        // flow resumes in onRequestPermissionsResult under the matching code.
        if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(InitiateAnsweringActivity.this,
                Manifest.permission.CAMERA, 2)) {
            if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(InitiateAnsweringActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, 3)) {
                startActivity(takePhotoIntent);
            }
        }
    }

    /**
     * 权限申请回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 (camera granted): rechecks storage and, if it is held, calls getPermissions,
        // which checks both and launches takePhote. Code 3 (storage granted): calls getPermissions
        // directly. A denial launches nothing, and so does an empty grantResults, whose index
        // error is caught.
        switch (requestCode) {

            case 2:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        try {
                            if (RequestPermissionUtil.getRequestPermissionUtilInstance()
                                    .checkOrRequestPermission(
                                            InitiateAnsweringActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE, 3)) {
                                getPermissions(takePhote);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            getPermissions(takePhote);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    //回调显示图片方法
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // TakePhotoAnswerActivity sends the slot tag under "on" and the picture uri as the intent
        // data. The tag becomes from, which initView and the commit check both read.
        from = intent.getStringExtra("on");
        uri = intent.getData();
        if (from.equals("img1")){
            fileName1 = intent.getStringExtra("fileName");//本地端得到的图片地址
            // Slot one either appends the first path or replaces index 0. For example, an empty
            // list plus img1 gives [p1], and retaking img1 gives set(0, p1').
            if (list_img.size() == 0) {
                list_img.add(fileName1);
            }else list_img.set(0,fileName1);
        }else if (from.equals("img2")){
            fileName2 = intent.getStringExtra("fileName");//本地端得到的图片地址
            // Slot two appends only when exactly one path exists, giving [p1, p2]. Otherwise it
            // replaces index 1.
            if (list_img.size() == 1) {
                list_img.add(fileName2);
            }else  list_img.set(1,fileName2);
        }

        // Redraws the slots and re-registers the listeners from the updated from and uri.
        initView();
        registerListener();
    }
    /**
     * Gains one entry per successful upload. Its size is compared with list_img's size to tell
     * when every photo is up.
     */
    ArrayList<PictureList> pictureList=new ArrayList<>();

    /**
     * Full URLs of the uploaded photos in completion order, sent as the question's image list.
     */
    private ArrayList<String> mUrl=new ArrayList<>();
    public String url = "";
    /**
     * Uploads one photo off the main thread. onPostExecute then runs on the main thread to record
     * the result, and the task that brings the count up to list_img's size posts the question.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {
        private String resultUrl;
        String path;

        @Override
        protected String doInBackground(String... paths) {

            path = paths[0];
            // If the size lookup throws, after stays 0 and the original file is uploaded without
            // re-saving.
            long after = 0;
            try {
                after = FileUtils.getFileSizes(new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Files over 100 KB (102400 bytes) are decoded and saved again through ImageUtil and
            // FileUtils, and the upload uses the path that saveBitmap returns.
            if (after > 100 * 1024){
                Bitmap bitmap = ImageUtil.getBitmapFromPath(path,InitiateAnsweringActivity.this);
                path = FileUtils.saveBitmap(bitmap,path);
            }

            String url = null;
            try {
                // Each upload gets a generated numeric name under a test folder. The policy
                // expires 50000 seconds after the current Unix time; for example, 1,000,000 s
                // gives 1,050,000.
                String SAVE_KEY = File.separator + "test" + File.separator
                        + StringUtil.makeNumbers() + ".jpg";
                String policy = UpYunUtils.makePolicy(SAVE_KEY, System
                        .currentTimeMillis()/1000 + 50000, "YOUR_UPYUN_BUCKET");
                // The signature covers the policy joined by "&" to the bucket's form API secret.
                // If Uploader throws UpYunException, url stays null.
                String signature = UpYunUtils.signature(policy + "&YOUR_UPYUN_FORM_API_SECRET");
                url = Uploader.upload(policy, signature, "YOUR_UPYUN_BUCKET", path);

            } catch (UpYunException e) {
                e.printStackTrace();
            }

            // A null result means the upload failed; onPostExecute reports it.
            return url;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                // The returned storage path is prefixed with the upload server base to form the
                // full image URL.
                resultUrl = com.selvolio.edu_student.utils.Constant.server("http://upload-bucket.example") + result;
                PictureList picture = new PictureList(resultUrl);
                pictureList.add(picture);

                mUrl.add(resultUrl);
                // For example, with two photos the first finished task gives 1 vs 2 and posts
                // nothing, and the second gives 2 vs 2 and sends both URLs. A failed upload adds
                // nothing, so the count never reaches the target and the question is not sent.
                if (pictureList.size() == list_img.size()){
                    AnswerQuestionBean bodyBean = new AnswerQuestionBean();

                    bodyBean.setToken(userEntity.token);
                    bodyBean.setStudentCode(userEntity.openId);
                    bodyBean.setTeacherCode(teacherCode);
                    bodyBean.setSubjectCode(subjectCode);
                    bodyBean.setImgUrl(mUrl);
                    bodyBean.setTeacherName(teacherName);
                    bodyBean.setStudentName(userEntity.name);
                    bodyBean.setDescription(mSendAnswerContent.getText().toString());
                    // status was read from preferences in onCreate; its result supplies the
                    // messaging account name.
                    bodyBean.setEaseobUserName(status.getResult().getEaseobName());
                    String url = Constant.MY_ANSWER_QUESTIONS;
                    OkHttpUtils
                            .postString()
                            .url(url)
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .addHeader("openId",userEntity.openId)
                            .content(new Gson().toJson(bodyBean))
                            .tag(this)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.e("DevInitiateAnswer","请求返回数据错误");
                                    CustomToast.showToast(getApplicationContext(),"问题发送失败",3000);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Log.e("Dev","onResponse"+response.toString());
                                    try {
                                        // The top-level code decides the outcome. "Success" is
                                        // parsed into answerbodybean and its code rechecked before
                                        // the success toast. "600002" opens the login screen with
                                        // an account-error toast. Any other code shows nothing.
                                        String code = new JSONObject(response).getString("code");
                                        if ("Success".equals(code)) {
                                            answerbodybean = JsonUtil.getEntityFromJson(response, AnswerQuestionDetailBodyBean.class);
                                            if (answerbodybean != null){
                                                Log.e("Dev", "DevInitiateAnswer:"+ answerbodybean.getCode());
                                                if (!answerbodybean.getCode().equals("Service.Error")
                                                        && answerbodybean.getCode().equals("Success")){
                                                    Log.e("DevInitiateAnswer","上传成功09191800"+mUrl.toString());
                                                    Log.e("DevInitiateAnswer","09222010上传成功"+mUrl.size());

                                                    Log.e("mqtt", "EaseobUserName:"+status.getResult().getEaseobName());
                                                    Log.e("mqtt", "userEntity.easeobUserName:"+userEntity.easeobUserName);

                                                    CustomToast.showToast(getApplicationContext(),"上传成功",3000);
                                                }


                                            }
                                        } else if("600002".equals(code)) {
                                            Intent login = new Intent(InitiateAnsweringActivity.this, LoginActivity.class);
                                            startActivity(login);
                                            CustomToast.showToast(InitiateAnsweringActivity.this,"账号异常",3000);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                }
                LogUtil.e(TAG, resultUrl);
                LogUtil.e(TAG, "mUrl"+mUrl.toString() + mUrl.size());


            } else {
                // Closes the progress dialog and tells the user the photo failed and the question
                // was not sent.
                CustomProgressDialog.dismiss(InitiateAnsweringActivity.this);
                CustomToast.showToast(getApplicationContext(),"图片上传失败，问题未发送",3000);
            }
        }


    }



}
