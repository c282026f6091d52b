/*
 * Lets a student write a question for a teacher with text and up to two photos, upload the photos,
 * then post the question and open its detail screen. onCreate takes the teacher and course fields
 * from one of two extra types, chosen by intent_tag. Photos come back from TakePhoteActivity
 * through onNewIntent with a slot marker and a local path, after which the layout is rebuilt and
 * initView shows that slot using the shared fields from and uri. On commit, one UploadTask runs
 * per entry in list_img. Each successful upload adds a URL to pictureList, and when its size
 * equals list_img's size, SendAnswerAsyncTask posts the question with those URLs.
 */
package com.selvolio.edu_student.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyTeacherTime;
import com.selvolio.edu_student.model.entity.Complete;
import com.selvolio.edu_student.model.entity.MyPackages;
import com.selvolio.edu_student.model.entity.PictureList;
import com.selvolio.edu_student.model.entity.SendAnswer;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.upyun.UpYunException;
import com.selvolio.edu_student.upyun.UpYunUtils;
import com.selvolio.edu_student.upyun.Uploader;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.ConverUtil;
import com.selvolio.edu_student.utils.FileUtils;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.ImageUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.RequestPermissionUtil;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Image state is shared across callbacks: list_img holds local paths in slot order, fileName1 and
 * fileName2 remember each slot's last path, and from and uri describe the photo that just
 * returned.
 */
public class SendsAnswerActivity extends BaseActivity implements View.OnClickListener {
    private TextView mSendAnswerConmmit;
    private TextView mSendAnswerInfo;
    private TextView mSendAnswerAddImgHint;
    private ImageView mSendAnswerAddImg, mSendAnswerAddImg1, mSendAnswerAddImg2, red_close1, red_close2;
    private String TAG = "SendsAnswerActivity";
    private EditText mSendAnswerContent;
    private String name, teaOpenId;
    private BuyTeacherTime buyTeacherTime;
    private String bookTypeName, gradeName, subjectName, subjectCode, gradeCode, bookTypeCode, input;
    private MyPackages myPackages;
    private UserEntity userEntity;
    /**
     * Set by onNewIntent to "img1" or "img2". It stays empty until a photo comes back, and while
     * it is empty the commit button neither turns red nor sends.
     */
    private String from = "";//标记上传图片后的图片位置
    private int intent_tag, photo = 0;
    /**
     * Local paths of the chosen images, at most two. Commit uploads each entry and waits until
     * pictureList reaches the same size.
     */
    private ArrayList<String> list_img = new ArrayList<>();
    /**
     * Remote URLs filled by UploadTask.onPostExecute. It is cleared at each commit and sent as the
     * question's picture list.
     */
    private ArrayList<PictureList> pictureList = new ArrayList<>();
    private int tag = 0;//2，授权后还要继续回去打开相机
    private Uri uri;//拍照后图片显示需要传递过来的uri
    private String fileName1;//第一张图的本地路径
    private String fileName2;//第二张图的本地路径
    /**
     * Kept so onRequestPermissionsResult can reopen the camera for the same slot after a
     * permission is granted.
     */
    private String img_tag;//跳转到拍照页面时候的那张图 ；

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sends_answer);
        MyApplication.getInstance().addActvity(this);
        MyApplication.getInstance().addAnswerActvity(this);
        teaOpenId = getIntent().getStringExtra("teaOpenId");
        intent_tag = getIntent().getIntExtra("intent_tag", 0);//用于判断是从直播时间和答疑包传过来的 1，答疑包 2直播时间
        // Both extra types carry the same seven fields. For any other intent_tag value they stay
        // null, and the info line shows "null" for each.
        if (intent_tag == 1) {
            myPackages = (MyPackages) getIntent().getSerializableExtra("sendAnswer");
            name = myPackages.name;
            gradeName = myPackages.gradeName;
            subjectName = myPackages.subjectName;
            bookTypeName = myPackages.bookTypeName;
            subjectCode = myPackages.subjectCode;
            gradeCode = myPackages.gradeCode;
            bookTypeCode = myPackages.bookTypeCode;
        } else if (intent_tag == 2) {
            buyTeacherTime = (BuyTeacherTime) getIntent().getSerializableExtra("sendAnswer");
            name = buyTeacherTime.name;
            gradeName = buyTeacherTime.gradeName;
            subjectName = buyTeacherTime.subjectName;
            bookTypeName = buyTeacherTime.bookTypeName;
            subjectCode = buyTeacherTime.subjectCode;
            gradeCode = buyTeacherTime.gradeCode;
            bookTypeCode = buyTeacherTime.bookTypeCode;
        }
        // May be null. SendAnswerAsyncTask checks it before building the request.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);

        // initView must run first because registerListener uses the views it looks up.
        initView();
        registerListener();
    }

    /**
     * Looks up the views and applies the current image state. It runs from onCreate and again from
     * onNewIntent after the layout is inflated anew, so every view reference is refreshed each
     * time.
     */
    public void initView() {
        setTitle("发起答疑");
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSendAnswerInfo = (TextView) findViewById(R.id.send_answer_info);
        mSendAnswerInfo.setText("答疑老师: " + name + " " + gradeName + " " + subjectName + " " + bookTypeName);
        mSendAnswerAddImgHint = (TextView) findViewById(R.id.send_answer_add_img_hint);
        mSendAnswerConmmit = (TextView) findViewById(R.id.send_answer_conmmit);
        mSendAnswerAddImg = (ImageView) findViewById(R.id.send_answer_add_img);
        mSendAnswerAddImg1 = (ImageView) findViewById(R.id.send_answer_add_img1);
        mSendAnswerAddImg2 = (ImageView) findViewById(R.id.send_answer_add_img2);
        red_close1 = (ImageView) findViewById(R.id.red_close1);
        red_close2 = (ImageView) findViewById(R.id.red_close2);
        LogUtil.e("devuser", from + "    devuser    " + uri);
        // On first creation from is "", so neither branch runs and only the add button and hint
        // are shown.
        if (from != null) {
            if (from.equals("img1")) {
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImgHint.setVisibility(View.GONE);
                mSendAnswerAddImg1.setImageURI(uri);
                findViewById(R.id.red_close1).setVisibility(View.VISIBLE);
                mSendAnswerAddImg2.setVisibility(View.GONE);//隐藏第二张图片的添加；

            } else if (from.equals("img2")) {
                mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg2.setImageURI(uri);
                findViewById(R.id.red_close2).setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);//隐藏第一张图的添加；
            }
        }
        mSendAnswerContent = (EditText) findViewById(R.id.send_answer_content);
        if (!mSendAnswerContent.getText().toString().equals("") && !mSendAnswerContent.getText().toString().equals("请输入文字描述~") && !from.equals("")) {//文字和图片都已填写时按钮变为红色
            mSendAnswerConmmit.setBackgroundResource(R.color.all_red);
        }
        mSendAnswerContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This only ever sets the red background and never resets it. The commit click
                // repeats the same checks, so the colour alone does not decide whether sending
                // happens.
                if (!mSendAnswerContent.getText().toString().equals("") && !mSendAnswerContent.getText().toString().equals("请输入文字描述~") && !from.equals("")) {
                    mSendAnswerConmmit.setBackgroundResource(R.color.all_red);
                }
            }
        });

        mSendAnswerConmmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured here so SendAnswerAsyncTask can read it on its background thread.
                input = mSendAnswerContent.getText().toString();
                if (mSendAnswerContent.getText().toString().equals("") || mSendAnswerContent.getText().toString().equals("请输入文字描述~") || from.equals("") || list_img.isEmpty()) {//如果有一个没填就不执行点击事件；

                } else {
                    CustomProgressDialog.show(SendsAnswerActivity.this);
                    // Cleared so a retry after a failed upload counts from zero, because the send
                    // starts only when pictureList's size equals list_img's size.
                    pictureList.clear();
                    for (int i = 0; i < list_img.size(); i++) {
                        // Each path gets its own task, and whichever success completes the count
                        // triggers the send.
                        new UploadTask().execute("" + list_img.get(i));
                    }
                }
            }
        });
    }

    public void registerListener() {
        mSendAnswerAddImg.setOnClickListener(this);
        mSendAnswerAddImg1.setOnClickListener(this);
        mSendAnswerAddImg2.setOnClickListener(this);
        mSendAnswerContent.setOnClickListener(this);
        red_close1.setOnClickListener(this);
        red_close2.setOnClickListener(this);
    }

    /**
     * Routes clicks. The add button picks which slot the next photo fills, the thumbnails open a
     * viewer, and the close marks remove a slot.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        // Built up front and shared by the three add branches. Only its "from" extra differs
        // between them.
        final Intent takePhote = new Intent(SendsAnswerActivity.this, TakePhoteActivity.class);
        takePhote.putExtra("flag", 2);
        switch (v.getId()) {
            case R.id.send_answer_add_img:
                // Slot choice: with no images it fills img1, with only the first image it fills
                // img2, and with only the second image it fills img1 again. With two images no
                // branch matches and nothing opens.
                if (list_img.size() == 0) {
                    img_tag = "img1";//跳转到拍照页面使用的图img1
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("flag", 2);
                    // Tells the storage-permission callback (code 3) to go on to the camera once
                    // the permission is granted.
                    tag = 2;
                    // Camera permission is checked with request code 2, then storage with code 3.
                    // If either check returns false, the launch is left to
                    // onRequestPermissionsResult.
                    if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(SendsAnswerActivity.this, Manifest.permission.CAMERA, 2)) {
                        if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(SendsAnswerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3)) {
                            startActivity(takePhote);
                        }
                    }
                        break;
                } else if(list_img.size() == 1 && list_img.get(0).equals(fileName1)) {
                    img_tag = "img2";//跳转到拍照页面使用的图img2
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("flag", 2);
                    tag = 2;
                    if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(SendsAnswerActivity.this, Manifest.permission.CAMERA, 2)) {
                        if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(SendsAnswerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3)) {
                            startActivity(takePhote);
                        }
                    }
                    break;
                } else if(list_img.size() == 1 && list_img.get(0).equals(fileName2)) {
                    img_tag = "img1";//跳转到拍照页面使用的图img1
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("flag", 2);
                    tag = 2;
                    if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(SendsAnswerActivity.this, Manifest.permission.CAMERA, 2)) {
                        if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(SendsAnswerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3)) {
                            startActivity(takePhote);
                        }
                    }
                }
                break;
            case R.id.send_answer_add_img1:
                // The viewer gets the whole path list and starts at index 0.
                intent = new Intent(SendsAnswerActivity.this, ImageShowAcitvity.class);
                intent.putStringArrayListExtra("SHOW_URL", list_img);
                intent.putExtra("CURRENT", 0);
                intent.putExtra("ISLOAD", 1);
                startActivity(intent);
                break;
            case R.id.send_answer_add_img2:
                intent = new Intent(SendsAnswerActivity.this, ImageShowAcitvity.class);
                intent.putStringArrayListExtra("SHOW_URL", list_img);
                // Same viewer, starting at index 1 of the same list.
                intent.putExtra("CURRENT", 1);
                intent.putExtra("ISLOAD", 1);
                startActivity(intent);
                break;
            case R.id.red_close1://关闭第一张图
                red_close1.setVisibility(View.GONE);
                mSendAnswerAddImg1.setVisibility(View.GONE);
                // remove(Object) drops the first equal entry and does nothing if the path is
                // absent. fileName1 itself is not cleared.
                list_img.remove(fileName1);
                // With no image left, the empty state is restored: add button and hint both
                // visible.
                if (list_img.size() == 0) {
                    mSendAnswerAddImg.setVisibility(View.VISIBLE);
                    mSendAnswerAddImgHint.setVisibility(View.VISIBLE);
                }
                if (list_img.contains(fileName2)) {
                }
                // The add button comes back without the hint so the first slot can be filled again
                // beside the second.
                if (fileName2 != null) {//存在第二张图时重新显示添加按钮
                    getLoacalBitmap(fileName2);
                    mSendAnswerAddImg.setVisibility(View.VISIBLE);
                    mSendAnswerAddImgHint.setVisibility(View.GONE);
                }
                break;
            case R.id.red_close2:
                red_close2.setVisibility(View.GONE);
                mSendAnswerAddImg2.setVisibility(View.GONE);
                // Drops the second path. fileName2 keeps its value, and the add button is shown
                // again for a new second photo.
                list_img.remove(fileName2);
                mSendAnswerAddImg.setVisibility(View.VISIBLE);
                break;
        }
    }

    //本地加载图片
    public static Bitmap getLoacalBitmap(String url) {
        // Decodes the file at url with BitmapFactory and closes the stream in finally. It returns
        // null when the file cannot be opened or read, and also when decodeStream cannot decode
        // the data.
        Bitmap bitmap;
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                bitmap = BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 (camera) chains into the storage check. Code 3 (storage) opens the camera only
        // when tag is 2. A denial does nothing, and an empty grantResults array throws inside the
        // try and is only printed.
        switch (requestCode) {
            case 2:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(SendsAnswerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3)) {
                                Intent takePhote = new Intent(SendsAnswerActivity.this, TakePhoteActivity.class);
                                takePhote.putExtra("from", img_tag);
                                takePhote.putExtra("flag", 2);
                                startActivity(takePhote);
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
                            if (tag == 2) {
                                Intent takePhote = new Intent(SendsAnswerActivity.this, TakePhoteActivity.class);
                                takePhote.putExtra("from", img_tag);
                                takePhote.putExtra("flag", 2);
                                startActivity(takePhote);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:

        }
    }

    /**
     * Receives a photo from the camera screen: extra "on" names the slot, the intent data is the
     * display URI, and extra "fileName" is the local path. The activity then inflates its layout
     * again and rebinds the views.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        from = intent.getStringExtra("on");
        uri = intent.getData();
        if (from.equals("img1")) {
            fileName1 = intent.getStringExtra("fileName");
            // Example: [] becomes [f1]. [f2] becomes [f1, f2], so the first slot stays at index 0.
            // Otherwise index 0 is replaced by the new path.
            if (list_img.size() == 0)
                list_img.add(fileName1);
            else if (list_img.size() == 1 && list_img.get(0).equals(fileName2))
                list_img.add(0, fileName1);
            else
                list_img.set(0, fileName1);
        } else if (from.equals("img2")) {
            fileName2 = intent.getStringExtra("fileName");
            // [f1] becomes [f1, f2]. Otherwise index 1 is replaced, which needs two entries to be
            // present already.
            if (list_img.size() == 1)
                list_img.add(fileName2);
            else
                list_img.set(1, fileName2);
        }
        // Rebuilding lets initView show the slot named by from using the new uri.
        setContentLayout(R.layout.activity_sends_answer);
        initView();
        registerListener();
    }

    /**
     * Compresses a file larger than 100 KB, uploads it, and turns the returned relative path into
     * a full URL.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {
        String path;
        private String resultUrl;

        @Override
        protected String doInBackground(String... params) {
            path = params[0];
            // Stays 0 if measuring the file throws, so compression is skipped in that case.
            long size = 0;
            try {
                size = FileUtils.getFileSizes(new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: a 250 KB file is 256000 bytes, which is above 102400, so it is compressed
            // and path then points to the saved file.
            if (size > 100 * 1024) {// 判断图片大小，如果大于100K则进行压缩
                // 将图片进行压缩
                Bitmap bitmap = ImageUtil.getBitmapFromPath(path, SendsAnswerActivity.this);
                path = FileUtils.saveBitmap(bitmap, path);
            }
            String resultStr = null;
            try {
                // 拼装存入又拍云的路径以及名字
                String SAVE_KEY = File.separator + "test" + File.separator + StringUtil.makeNumbers() + ".jpg";
                //生成一个本地保存的policy
                String policy = UpYunUtils.makePolicy(SAVE_KEY,
                        Constant.expiration(), "example-bucket");
                // 生成一个本地的signature
                String signature = UpYunUtils.signature(policy + "&"
                        + "YOUR_UPYUN_FORM_API_SECRET");
                // 上传到又拍云
                resultStr = Uploader.upload(policy, signature, "example-bucket", path);//resultStr 相对路径
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            // Null when UpYunException is thrown, and otherwise whatever Uploader returned.
            return resultStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Each success appends one URL. Only the task that brings the count level with
            // list_img starts the send.
            if (result != null) {//表示成功
                resultUrl = com.selvolio.edu_student.utils.Constant.server("http://example-bucket.images.example") + result;//resultUrl  完整路径
                PictureList picture = new PictureList(resultUrl);
                pictureList.add(picture);
                if (pictureList.size() == list_img.size()) {
                    new SendAnswerAsyncTask().execute();
                }
                LogUtil.e(TAG, resultUrl);
            } else {//表示失败
                // A single failed upload ends the attempt: the dialog closes, nothing is sent, and
                // a toast appears.
                CustomProgressDialog.dismiss(SendsAnswerActivity.this);
                CustomToast.showToast(getApplicationContext(), "上传失败     " + result, 3000);
            }
        }
    }

    /**
     * Wraps the question in a Complete envelope with command "Ask", a random tag, the token and
     * openId. The SendAnswer params hold the course fields, text and picture URLs. The envelope is
     * serialized to JSON and posted.
     */
    class SendAnswerAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String answerId, msg;
        int code;

        @Override
        protected Boolean doInBackground(String... params) {
            // Becomes true once the block finishes without an exception. Each caught exception
            // leaves it false and sets msg, plus code for ApiException, for onPostExecute.
            boolean bo = false;
            try {
                if (userEntity != null) {
                    // The same random string is used as the envelope tag and as the first argument
                    // of the post.
                    String str = StringUtil.makeNumbers();
                    Complete complete = new Complete();
                    complete.setCmd("Ask");//必填
                    complete.setTag(str);
                    complete.setToken(userEntity.token);
                    complete.setOpenId(userEntity.openId);
                    SendAnswer sendAnswer = new SendAnswer();
                    sendAnswer.setSolSubject(subjectName);
                    sendAnswer.setSolSubjectCode(subjectCode);
                    sendAnswer.setSolGrades(gradeName);
                    sendAnswer.setSolGradesCode(gradeCode);
                    sendAnswer.setTeaName(name);
                    sendAnswer.setBookTypeName(bookTypeName);
                    sendAnswer.setBookTypeCode(bookTypeCode);
                    sendAnswer.setSolDescription(input);
                    sendAnswer.setOpenId(userEntity.openId);
                    sendAnswer.setTeaOpenId(teaOpenId);
                    sendAnswer.setPictureList(pictureList);
                    complete.setParams(sendAnswer);
                    // The returned value is passed on as "oId" to the details screen.
                    answerId = HttpUtils.answerPostAsyncExecute(str, "ASK", userEntity.token, userEntity.openId, ConverUtil.objectToJson(complete));
                }
                bo = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                msg = e.getMessage();
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
            }
            return bo;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The progress dialog closes in both outcomes.
            CustomProgressDialog.dismiss(SendsAnswerActivity.this);
            if (result) {
                LogUtil.e(TAG, "答疑oId   " + answerId);
                Intent intent = new Intent(SendsAnswerActivity.this, AnswerDetailsActivity.class);
                intent.putExtra("oId", answerId);
                startActivity(intent);
            } else {
                // This API error number opens the login screen with a toast. Any other failure
                // shows msg.
                if (code == 600002) {
                    Intent login = new Intent(SendsAnswerActivity.this, LoginActivity.class);
                    SendsAnswerActivity.this.startActivity(login);
                    CustomToast.showToast(SendsAnswerActivity.this, "账号异常", 3000);
                } else {
                    CustomToast.showToast(SendsAnswerActivity.this, msg, 3000);
                }
            }
        }
    }

}
