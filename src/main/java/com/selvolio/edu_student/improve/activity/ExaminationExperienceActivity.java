/*
 * Shows one page of a timed exam question flow, where the student attaches up to two answer
 * photos, uploads them with UpYun and moves to a neighbouring page. Pages are chained by the
 * action strings in Constant.questionLine: this page finds its own index by matching tag, then
 * starts the action at num - 1 or num + 1. Photo paths and URIs live in the shared lists
 * Constant.list_img and Constant.photos, so they outlive one page. TakePhotoAnswerActivity hands
 * each new photo back through onNewIntent, which updates list_img and calls initView to redraw the
 * slots.
 */
package com.selvolio.edu_student.improve.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationDetailBodyBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.view.MyListView;
import com.selvolio.edu_student.model.entity.PictureList;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.upyun.UpYunException;
import com.selvolio.edu_student.upyun.UpYunUtils;
import com.selvolio.edu_student.upyun.Uploader;
import com.selvolio.edu_student.utils.FileUtils;
import com.selvolio.edu_student.utils.ImageUtil;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 高考试题演示
 */

public class ExaminationExperienceActivity extends QSBaseActivity {
    /**
     * The upload confirmation dialog; its button listeners dismiss it through this field.
     */
    private AlertDialog mDialog;
    private ImageView mSendAnswerAddImg;
    /**
     * Points at the same list object as Constant.list_img, so changes here are seen by other
     * pages. Index 0 holds the photo file path for slot img1, index 1 the path for slot img2.
     */
    public ArrayList<String> list_img;
    private ImageView mSendAnswerAddImg1;
    private ImageView mSendAnswerAddImg2;
    private TextView mSendAnswerAddImgHint;
    private Uri uri;
    /**
     * Same list object as Constant.photos; it holds the URIs drawn into the two image slots,
     * indexed like list_img.
     */
    public List<Uri> photos;
    public ExaminationDetailBodyBean detailBodyBean;
    TextView completion_content;
    /**
     * Gets one PictureList per successful upload and is only appended to.
     */
    ArrayList<PictureList> pictureList = new ArrayList<>();
    MyListView MulcompletionOut;
    private ImageView red_close1;
    private ImageView red_close2;
    /**
     * Key searched for in Constant.questionLine to find this page's position.
     */
    private String tag = "improve.activity.ExaminationExperienceActivity";
    /**
     * Slot name from the latest onNewIntent. It is empty on the first initView call, so neither
     * slot branch runs then.
     */
    private String from = "";
    /**
     * URLs of finished uploads. Its size is compared with list_img to decide when to leave the
     * page and whether to ask before leaving.
     */
    private ArrayList<String> mUrl = new ArrayList<>();
    private ImageView mClose_warning;
    public RelativeLayout mWarning;
    /**
     * fileName1 and fileName2 hold the last path received for each slot. The add button compares
     * them with list_img to tell which slot is still empty.
     */
    private String fileName1;
    private String fileName2;
    /**
     * Slot saved by getPermissions and read back in onRequestPermissionsResult.
     */
    private String img_tag;
    /**
     * Index of this page in questionLine. It keeps its old value (0 at first) when tag is not
     * found.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_examination_experience);
        // The question details and the countdown value come from the application object, so every
        // page of the flow reads the same data.
        detailBodyBean = MyApplication.getInstance().detailBodyBean;
        Log.e("Robin", "ExaminationExperienceActivity");
        Log.e("123456", "sdfsdfsdfy");
        list_img = Constant.list_img;
        photos = Constant.photos;
        // The listeners below can only be attached after initView has looked up the views;
        // earlier, the image fields would still be null.
        initView();
        mSendAnswerAddImg1.setOnClickListener(this);
        mSendAnswerAddImg2.setOnClickListener(this);
        mSendAnswerAddImg.setOnClickListener(this);
        red_close1.setOnClickListener(this);
        red_close2.setOnClickListener(this);
    }

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        // If tag occurs more than once, the last match wins.
        for (int i = 0; i < Constant.questionLine.size(); i++) {
            if (tag.equals(Constant.questionLine.get(i))) {
                num = i;
            }
        }
        // The first page hides the previous button and the divider. On the last page (for example
        // index 2 of 3 entries) the next button is hidden instead.
        if (num == 0) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        } else if (num == Constant.questionLine.size() - 1) {
            getBtn_Right_next().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setText("生成答题卡");
        }
        mSendAnswerAddImgHint = (TextView) findViewById(R.id.send_answer_add_img_hint);
        mSendAnswerAddImg1 = (ImageView) findViewById(R.id.send_answer_add_img1);
        mSendAnswerAddImg2 = (ImageView) findViewById(R.id.send_answer_add_img2);
        mSendAnswerAddImg = (ImageView) findViewById(R.id.send_answer_add_img);
        red_close1 = (ImageView) findViewById(R.id.red_close1);
        red_close2 = (ImageView) findViewById(R.id.red_close2);
        mClose_warning = (ImageView) findViewById(R.id.close_warning);

        completion_content = (TextView) findViewById(R.id.completionitemContent);
        MulcompletionOut = (MyListView) findViewById(R.id.completion_listview_out);
        mWarning = (RelativeLayout) findViewById(R.id.rl_warning);
        // Rebuilds the slots from the shared lists. With one photo, slot 1 shows it and slot 2
        // appears as an empty upload placeholder. With two photos, both are shown. Either way the
        // large add button is hidden.
        if (list_img.size() == 1 && photos.size() == 1) {
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            mSendAnswerAddImg1.setImageURI(Constant.photos.get(0));
            red_close1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg.setVisibility(View.GONE);
            if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);
            }
        } else {
            if (list_img.size() == 2 && photos.size() == 2) {
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImgHint.setVisibility(View.GONE);
                mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                red_close1.setVisibility(View.VISIBLE);
                mSendAnswerAddImg1.setImageURI(Constant.photos.get(0));
                mSendAnswerAddImg2.setImageURI(Constant.photos.get(1));
                red_close2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
            }
        }

        // After onNewIntent, the URI just received is put at that slot's index in Constant.photos,
        // replacing an existing entry or appending a new one.
        if (from != null) {
            if (from.equals("img1")) {
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImgHint.setVisibility(View.GONE);
                if (Constant.photos.size() > 0) {
                    Constant.photos.set(0, uri);
                } else {
                    Constant.photos.add(0, uri);
                }
                mSendAnswerAddImg1.setImageURI(Constant.photos.get(0));
                red_close1.setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
                if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                    mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                    mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);
                }
            } else if (from.equals("img2")) {
                if (Constant.photos.size() > 1) {
                    Constant.photos.set(1, uri);
                } else {
                    // add(1, uri) needs the list to hold at least one entry; on an empty list it
                    // throws IndexOutOfBoundsException.
                    Constant.photos.add(1, uri);
                }
                mSendAnswerAddImg2.setImageURI(Constant.photos.get(1));
                red_close2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
            }
        }
        getBtn_Left().setOnClickListener(this);
        mClose_warning.setOnClickListener(this);
        // Picks the title from the subject code "1" to "9"; any other code leaves the title
        // unchanged.
        switch (detailBodyBean.getResult().getSubjectCode()) {
            case "1":
                setTitle("试题详情|高考语文");
                break;
            case "2":
                setTitle("试题详情|高考数学");
                break;
            case "3":
                setTitle("试题详情|高考英语");
                break;
            case "4":
                setTitle("试题详情|高考物理");
                break;
            case "5":
                setTitle("试题详情|高考化学");
                break;
            case "6":
                setTitle("试题详情|高考生物");
                break;
            case "7":
                setTitle("试题详情|高考历史");
                break;
            case "8":
                setTitle("试题详情|高考地理");
                break;
            case "9":
                setTitle("试题详情|高考政治");
                break;
            default:
                break;
        }
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        for (int i = 0; i < Constant.questionLine.size(); i++) {
            if (tag.equals(Constant.questionLine.get(i))) {
                num = i;
            }
        }

        if (num == 0) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        } else if (num == Constant.questionLine.size() - 1) {
            getBtn_Right_next().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setText("生成答题卡");
        }

        // A negative remaining time means not set yet, so it is filled from the total time in
        // minutes. For example, 150 minutes gives 150 * 60 * 1000 = 9,000,000 ms. A value that is
        // already set is passed to the countdown view unchanged.
        if (MyApplication.getInstance().remaining_Time < 0) {
            MyApplication.getInstance().remaining_Time = detailBodyBean.getResult().getTotalTime() * 60 * 1000;
        }
        getTv_Right().setVisibility(View.VISIBLE);
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();

    }

    /**
     * Rebuilt on every click, so extras from an earlier click never carry over.
     */
    Intent takePhote;

    @Override
    public void onClick(View v) {
        takePhote = new Intent(this, TakePhotoAnswerActivity.class);

        switch (v.getId()) {
            // Asks before leaving only when photos exist and none has uploaded yet. Otherwise it
            // opens the next action inside this app's package and closes this page.
            case R.id.bt_nextPage:// 下一页
                if (photos.size() != 0 && mUrl.size() == 0) {
                    IsUploadingDialog();
                } else {
                    Intent intent = new Intent(Constant.questionLine.get(num + 1));
                    intent.setPackage(getPackageName());
                    startActivity(intent);
                    finish();
                }
                break;
            // The red close marks do not delete anything; they open the camera again to retake the
            // photo in that slot.
            case R.id.red_close1:
                takePhote.putExtra("from", "img1");
                takePhote.putExtra("activity", "ExaminationExperienceActivity");
                startActivity(takePhote);
                break;
            case R.id.red_close2:
                takePhote.putExtra("from", "img2");
                takePhote.putExtra("activity", "ExaminationExperienceActivity");
                startActivity(takePhote);
                break;
            case R.id.base_btn_back:// 返回
                finish();
                break;
            // Hidden on the first page, so num - 1 is not reached from index 0.
            case R.id.bt_lastPage:// 上一页
                Intent intent = new Intent(Constant.questionLine.get(num - 1));
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                break;
            // An empty slot 1 opens the camera. Once a photo exists, the viewer opens on all
            // paths, starting at index 0.
            case R.id.send_answer_add_img1:
                if (list_img.size() == 0) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity", "ExaminationExperienceActivity");
                    startActivity(takePhote);
                } else {

                    Intent imageShow = new Intent(this, ImageDetailActivity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", list_img);
                    imageShow.putExtra("CURRENT", 0);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }
                break;
            case R.id.send_answer_add_img2:
                // With exactly one photo, slot 2 opens the camera for the second photo. Otherwise
                // it opens the viewer at index 1.
                if (list_img.size() == 1) {
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("activity", "ExaminationExperienceActivity");
                    startActivity(takePhote);
                } else {
                    Intent imageShow = new Intent(this, ImageDetailActivity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", list_img);
                    imageShow.putExtra("CURRENT", 1);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }
                break;

            // Unlike the slot taps, this path goes through the camera permission check. With one
            // photo, the stored file names show which slot is taken; if the path equals neither
            // name, nothing opens.
            case R.id.send_answer_add_img:
                if (list_img.size() == 0) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity", "ExaminationExperienceActivity");
                    getPermissions(takePhote);
                } else {
                    if (list_img.size() == 1 && list_img.get(0).equals(fileName1)) {
                        takePhote.putExtra("from", "img2");
                        takePhote.putExtra("activity", "ExaminationExperienceActivity");
                        getPermissions(takePhote);
                    } else if (list_img.size() == 1 && list_img.get(0).equals(fileName2)) {
                        takePhote.putExtra("from", "img1");
                        takePhote.putExtra("activity", "ExaminationExperienceActivity");
                        getPermissions(takePhote);
                    }
                }
                break;
            case R.id.close_warning:
                mWarning.setVisibility(View.GONE);
                break;

            // Goes straight to the answer card and closes this page.
            case R.id.iv_jump:
                Intent jump = new Intent(this, AnswerCardActivity.class);
                startActivity(jump);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the leave-page dialog from the watchdog_dialog layout. Exit only closes it; the
     * answer card button starts one UploadTask for each path in list_img.
     */
    private void IsUploadingDialog() {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        mDialog = builer.create();
        View view = View.inflate(this, R.layout.watchdog_dialog, null);
        Button btExit = (Button) view.findViewById(R.id.bt_exit);
        Button btAnswercard = (Button) view.findViewById(R.id.bt_answercard);
        btExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        btAnswercard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                for (int i = 0; i < list_img.size(); i++) {
                    new UploadTask().execute("" + list_img.get(i));
                }
                mDialog.dismiss();

            }
        });
        builer.setView(view);
        mDialog = builer.create();
        // The dialog can only be closed by its own buttons.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uploads one local image and returns its stored path, or null on failure; onPostExecute then
     * counts the result toward leaving the page.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {
        String path;
        private String resultUrl;

        @Override
        protected String doInBackground(String... params) {
            // path may be replaced by a compressed copy, so the field always refers to the file
            // actually uploaded.
            path = params[0];
            long size = 0;
            try {
                size = FileUtils.getFileSizes(new File(path));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Files over 100 * 1024 = 102,400 bytes are re-saved through a decoded bitmap first.
            // If reading the size threw, size stays 0 and the original file is sent.
            if (size > 100 * 1024) {
                path = FileUtils.saveBitmap(ImageUtil.getBitmapFromPath(path, ExaminationExperienceActivity.this), path);
            }
            String SAVE_KEY = null;
            String POLICY = null;
            String SIGNATURE = null;
            String url = null;
            try {
                // The save key is a test folder plus a generated number with a .jpg suffix. The
                // policy built from it and an expiry is signed, and the signature is sent with the
                // upload.
                SAVE_KEY = File.separator + "test" + File.separator + StringUtil.makeNumbers() + ".jpg";
                POLICY = UpYunUtils.makePolicy(SAVE_KEY, com.selvolio.edu_student.utils.Constant.expiration(), "your-bucket");
                SIGNATURE = UpYunUtils.signature(POLICY + "&" + "YOUR_UPYUN_FORM_API_SECRET");
                url = Uploader.upload(POLICY, SIGNATURE, "your-bucket", path);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return url;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Every upload that succeeds records its URL. Once every photo has a URL, the page
            // moves on to the next question page, once only.
            if (result != null) {
                // The upload returns a stored path, which is turned into a full URL with the
                // server base.
                resultUrl = com.selvolio.edu_student.utils.Constant.server("http://your-bucket.cdn.example") + result;
                Log.e("Robin", "resultUrl" + resultUrl);
                PictureList picture = new PictureList(resultUrl);

                pictureList.add(picture);
                mUrl.add(resultUrl);
                Gson gson = new Gson();
                // With two photos, the first success makes the size 1, which is less than 2, so
                // the page stays; the second makes it 2 and the page moves on.
                if (mUrl.size() >= list_img.size()) {
                    Intent intent = new Intent(Constant.questionLine.get(num + 1));
                    intent.setPackage(getPackageName());
                    startActivity(intent);
                    finish();
                }

                Log.e("mqtt", resultUrl);
            } else {
                // A failure adds nothing to mUrl, so the toast shows "null" after its text for
                // 3000 ms. If another upload did succeed, mUrl is not empty, and the next button
                // then leaves without asking again.
                CustomProgressDialog.dismiss(ExaminationExperienceActivity.this);
                CustomToast.showToast(getApplicationContext(), "上传失败     " + result, 3000);
            }
        }
    }

    public void getPermissions(Intent intent) {
        // remember which image slot the photo is taken for, used once the permission is granted
        img_tag = intent.getStringExtra("from");
        // The camera opens at once if permission is already granted. Otherwise the system is asked
        // with request code 1234.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // 申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1234);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1234);
            }
        } else {
            // With the permission already granted, the prepared camera intent is used as is.
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1234: {
                // A fresh camera intent is built from img_tag because the original intent is not
                // kept. A denial, or an empty result from a cancelled request, opens nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent takePhote = new Intent(this, TakePhotoAnswerActivity.class);
                    takePhote.putExtra("from", img_tag);
                    takePhote.putExtra("activity", "ExaminationExperienceActivity");
                    startActivity(takePhote);
                }
                break;
            }
        }
    }

    /**
     * Android delivers here when an intent reaches this existing instance; this is how a captured
     * photo comes back, with the slot in "on", the image URI as data and the file path in
     * "fileName".
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        from = intent.getStringExtra("on");
        uri = intent.getData();
        if (from.equals("img1")) {
            fileName1 = intent.getStringExtra("fileName");
            // Slot 1 is appended to an empty list or replaces index 0.
            if (list_img.size() == 0) {
                list_img.add(fileName1);
            } else {
                list_img.set(0, fileName1);
            }
        } else if (from.equals("img2")) {
            fileName2 = intent.getStringExtra("fileName");
            // Slot 2 is appended only when exactly one path exists. Otherwise index 1 is replaced,
            // which needs at least two entries.
            if (list_img.size() == 1) {
                list_img.add(fileName2);
            } else {
                list_img.set(1, fileName2);
            }
        }
        detailBodyBean = MyApplication.getInstance().detailBodyBean;
        // initView uses the new from and uri to place the photo and redraw both slots.
        initView();
    }
}
