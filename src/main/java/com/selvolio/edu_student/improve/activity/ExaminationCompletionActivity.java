/*
 * Shows one question page of a timed exam and lets the student attach up to two photographed
 * answers in slots img1 and img2. Photo file names and URIs live in shared lists on Constant,
 * aliased by list_img and photos, so a page built later restores the same thumbnails; onNewIntent
 * writes a returned photo into its slot and reruns initView. Page order comes from
 * Constant.questionLine, a list of intent actions, and num is this page's index in it. Moving
 * forward starts one UploadTask per stored file, and each success rewrites this page's answers in
 * the shared typeList as a JSON list of URLs.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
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
import com.selvolio.edu_student.ui.activity.ImageShowAcitvity;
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
 * 描述：填空题
 */
public class ExaminationCompletionActivity extends QSBaseActivity {


    TextView completion_content;
    MyListView MulcompletionOut;
    public ExaminationDetailBodyBean detailBodyBean;
    private ImageView mSendAnswerAddImg, mSendAnswerAddImg1, mSendAnswerAddImg2, mClose_warning;
    private TextView mSendAnswerAddImgHint;
    /**
     * Slot ("img1" or "img2") of the camera request waiting on the permission dialog;
     * onRequestPermissionsResult rebuilds the camera intent from it because the original intent is
     * not passed back.
     */
    private String img_tag;
    private ImageView red_close1, red_close2;
    public RelativeLayout mWarning;
    /**
     * One PictureList per successful upload, appended in the order uploads finish; the code here
     * only adds to it.
     */
    ArrayList<PictureList> pictureList = new ArrayList<>();
    /**
     * Must equal this page's entry in Constant.questionLine, since initView finds num by comparing
     * the two.
     */
    private String tag = "improve.activity.ExaminationCompletionActivity";
    /**
     * Index of this page in Constant.questionLine, and also the index into typeList where upload
     * results are written; stays 0 if tag is not found there.
     */
    private int num;
    /**
     * Slot named by the last onNewIntent; the initial "" matches neither branch in initView, so a
     * fresh page only restores from the shared lists.
     */
    private String from = "";
    /**
     * Assigned in initView to the shared Constant lists themselves, so every add or set through
     * these fields changes what the next instance of this page restores.
     */
    public List<Uri> photos;
    public ArrayList<String> list_img;
    private Uri uri;
    /**
     * Last file names received for each slot; the large add button compares a single stored name
     * against them to decide which slot is still free.
     */
    private String fileName1;
    private String fileName2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_examination_completion);

        Log.e("DevLog", "ExaminationCompletionActivity");

        // The exam detail comes from the application singleton, so it must be set before this page
        // opens; initView reads its subject code.
        detailBodyBean = MyApplication.getInstance().detailBodyBean;

        /*-- 剩余时间未设置时按总时长初始化 --*/
        if (MyApplication.getInstance().remaining_Time < 0) {
            // A negative remaining time means no page has set it yet, so it starts at the full
            // duration, treating total time as minutes: a total time of 90 gives 90 * 60 * 1000 =
            // 5,400,000 ms.
            MyApplication.getInstance().remaining_Time = detailBodyBean.getResult().getTotalTime() * 60 * 1000;
        }
        // Zero marks an unset start time, so the first page opened records it and later pages
        // leave it as is.
        if (MyApplication.getInstance().test_startTime == 0L) {
            MyApplication.getInstance().test_startTime = System.currentTimeMillis();
        }
        // initView assigns the view fields with findViewById, so the listeners below can only be
        // attached after it returns.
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


        // The last matching entry wins; if none matches, num keeps its previous value.
        for (int i = 0; i < Constant.questionLine.size(); i++) {
            if (tag.equals(Constant.questionLine.get(i))){
                num = i;
            }
        }
        // On the first page the previous button is hidden, and on the last page the next button is
        // hidden. With a one-entry questionLine both run.
        if (num == 0){
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        }
        if (num == Constant.questionLine.size() - 1){
            getBtn_Right_next().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setText("\u751f\u6210\u7b54\u9898\u5361");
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


        // These are references to the shared lists, so photos taken on an earlier visit to this
        // page are still present here.
        list_img = Constant.completion_list_img;
        photos = Constant.completionphotos;

        // With one name and one URI, slot 1 shows the photo with its close mark, the large add
        // button and the hint hide, and slot 2 appears with the upload_picture background; with
        // two of each, both slots show photos. Any other pair of sizes, including unequal ones,
        // restores nothing.
        if (list_img.size() == 1 && photos.size() == 1) {
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            mSendAnswerAddImg1.setImageURI(Constant.completionphotos.get(0));
            red_close1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg.setVisibility(View.GONE);
            if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);

            }
        } else if (list_img.size() == 2 && photos.size() == 2) {
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            mSendAnswerAddImg2.setVisibility(View.VISIBLE);
            red_close1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg1.setImageURI(Constant.completionphotos.get(0));
            mSendAnswerAddImg2.setImageURI(Constant.completionphotos.get(1));
            red_close2.setVisibility(View.VISIBLE);
            mSendAnswerAddImg.setVisibility(View.GONE);
        }

        // from starts as "" and is set only by onNewIntent. Because initView runs again after each
        // new intent, this block runs after the size-based restore above. A photo already at that
        // index is replaced; otherwise the new one is added.
        if (from != null) {
            if (from.equals("img1")){
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImgHint.setVisibility(View.GONE);
                if (Constant.completionphotos.size() > 0) {
                    Constant.completionphotos.set(0, uri);
                } else {
                    Constant.completionphotos.add(0, uri);
                }
                mSendAnswerAddImg1.setImageURI(Constant.completionphotos.get(0));
                red_close1.setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
                if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                    mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                    mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);
                }
            }else if(from.equals("img2")) {
                if (Constant.completionphotos.size() > 1) {
                    Constant.completionphotos.set(1, uri);
                } else {
                    // add at index 1 is reached only when at most one photo is stored and succeeds
                    // only with exactly one, so slot 2 is filled after slot 1; with two stored,
                    // set replaces the second.
                    Constant.completionphotos.add(1, uri);
                }
                mSendAnswerAddImg2.setImageURI(Constant.completionphotos.get(1));
                red_close2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
            }


        }




        getBtn_Left().setOnClickListener(this);
        mClose_warning.setOnClickListener(this);


        // Subject codes "1" to "9" each pick a title; any other code leaves the title unchanged.
        switch (detailBodyBean.getResult().getSubjectCode()){
            case "1":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u8bed\u6587");
                break;
            case "2":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u6570\u5b66");
                break;
            case "3":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u82f1\u8bed");
                break;
            case "4":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u7269\u7406");
                break;
            case "5":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u5316\u5b66");
                break;
            case "6":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u751f\u7269");
                break;
            case "7":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u5386\u53f2");
                break;
            case "8":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u5730\u7406");
                break;
            case "9":
                setTitle("\u8bd5\u9898\u8be6\u60c5|\u9ad8\u8003\u653f\u6cbb");
                break;
        }
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);


        for (int i = 0; i < Constant.questionLine.size(); i++) {
            if (tag.equals(Constant.questionLine.get(i))){
                num = i;
            }
        }
        if (num == 0){
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        }
        if (num == Constant.questionLine.size() - 1){
            getBtn_Right_next().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setText("\u751f\u6210\u7b54\u9898\u5361");
        }
        // The countdown restarts from the value held in the singleton each time initView runs,
        // including after every onNewIntent.
        getTv_Right().setVisibility(View.VISIBLE);
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();
    }

    Intent takePhote;

    @Override
    public void onClick(View v) {
        // A fresh camera intent is built on every click; each camera branch adds the target slot
        // under "from" and this activity's name under "activity".
        takePhote = new Intent(this, TakePhotoAnswerActivity.class);
        switch (v.getId()) {
            case R.id.close_warning:
                mWarning.setVisibility(View.GONE);
                break;
            case R.id.send_answer_add_img1:

                // With no stored file, tapping slot 1 opens the camera for img1; otherwise it
                // opens the viewer on all stored files starting at position 0.
                if (list_img.size() == 0) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity","ExaminationCompletionActivity");
                    startActivity(takePhote);
                } else {
                    Intent imageShow = new Intent(this, ImageShowAcitvity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", list_img);
                    imageShow.putExtra("CURRENT", 0);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }
                break;

            // The close mark on slot 1 reopens the camera for img1, and onNewIntent then replaces
            // the file at index 0.
            case R.id.red_close1:
                takePhote.putExtra("from", "img1");
                takePhote.putExtra("activity","ExaminationCompletionActivity");
                startActivity(takePhote);
                break;

            case R.id.send_answer_add_img2:
                // With exactly one stored file, slot 2 opens the camera for img2; with zero or two
                // files it opens the viewer at position 1.
                if (list_img.size() == 1) {
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("activity","ExaminationCompletionActivity");
                    startActivity(takePhote);
                } else {
                    Intent imageShow2 = new Intent(this, ImageShowAcitvity.class);
                    imageShow2.putStringArrayListExtra("SHOW_URL", list_img);
                    imageShow2.putExtra("CURRENT", 1);
                    imageShow2.putExtra("ISLOAD", 1);
                    startActivity(imageShow2);
                }
                break;

            case R.id.red_close2:

                takePhote.putExtra("from", "img2");
                takePhote.putExtra("activity","ExaminationCompletionActivity");
                startActivity(takePhote);

                break;

            case R.id.send_answer_add_img:
                // Slot choice for the large add button: nothing stored goes to img1, one file
                // equal to fileName1 goes to img2, and one file equal to fileName2 goes to img1.
                // With two files, or one that matches neither name, nothing happens. These three
                // paths go through getPermissions first.
                if (list_img.size() == 0) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity","ExaminationCompletionActivity");
                    getPermissions(takePhote);
                } else if (list_img.size() == 1 && list_img.get(0).equals(fileName1)) {
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("activity","ExaminationCompletionActivity");
                    getPermissions(takePhote);
                } else if (list_img.size() == 1 && list_img.get(0).equals(fileName2)) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity","ExaminationCompletionActivity");
                    getPermissions(takePhote);
                }
                break;

            case R.id.base_btn_back:
                finish();
                break;

            case R.id.bt_lastPage:
                // The previous button is hidden on the first page, so num - 1 is at least 0
                // whenever it can be clicked; the action is limited to this package, and finish
                // closes this page after starting its neighbour.
                Intent intent = new Intent(Constant.questionLine.get(num - 1));
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                break;
            case R.id.bt_nextPage:
                // Each stored image is uploaded by its own AsyncTask. The tasks are not awaited,
                // so navigation and finish() happen immediately; the tasks put the URLs into the
                // paper's answers.
                for (int i = 0; i < list_img.size(); i++) {
                    new UploadTask().execute(list_img.get(i) + "");
                }
                // The next button is hidden on the last page, so num + 1 stays inside
                // questionLine.
                Intent nextIntent = new Intent(Constant.questionLine.get(num + 1));
                nextIntent.setPackage(getPackageName());
                startActivity(nextIntent);
                finish();
                break;
            case R.id.iv_jump:
                Intent jump = new Intent(this,AnswerCardActivity.class);
                startActivity(jump);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * If the permission is already granted, the camera screen starts at once. Otherwise,
     * whether or not a rationale should be shown, the permission is requested with code 1234, and
     * the result arrives in onRequestPermissionsResult.
     */
    public void getPermissions(Intent intent) {
        // The slot is saved before asking, because the permission callback receives only the
        // request code and results.
        img_tag = intent.getStringExtra("from");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        1234);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        1234);
            }
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1234:
                // An empty result array, as when the dialog is cancelled, or a denial leaves the
                // page unchanged.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户授权拍照
                    Intent takePhote = new Intent(this, TakePhotoAnswerActivity.class);
                    takePhote.putExtra("from", img_tag);
                    takePhote.putExtra("activity","ExaminationCompletionActivity");
                    startActivity(takePhote);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The slot arrives under "on", the photo URI as the intent data, and the file name under
        // "fileName".
        from = intent.getStringExtra("on");
        uri = intent.getData();
        // For img1, the first name is added or index 0 is replaced. For img2, a one-entry list
        // grows to two, otherwise index 1 is replaced: starting from [a], img2 with b gives [a,
        // b], and img2 with c then gives [a, c].
        if (from.equals("img1")) {
            fileName1 = intent.getStringExtra("fileName");
            if (list_img.size() == 0) {
                list_img.add(fileName1);
            } else {
                list_img.set(0, fileName1);
            }
        } else if (from.equals("img2")) {
            fileName2 = intent.getStringExtra("fileName");
            if (list_img.size() == 1) {
                list_img.add(fileName2);
            } else {
                list_img.set(1, fileName2);
            }
        }
        // The detail is read again, and initView rebuilds the slots, title and navigation from the
        // updated lists.
        detailBodyBean = MyApplication.getInstance().detailBodyBean;
        initView();
    }

    /**
     * Uploads one local image file per execute call: doInBackground may recompress it and returns
     * the result of Uploader.upload, or null on UpYunException; onPostExecute runs on the main
     * thread and records the result.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {

        private String resultUrl;
        String path;

        @Override
        protected String doInBackground(String... params) {
            path = params[0];

            File file = null;
            long size = 0;
            try {
                file = new File(path);
                // If reading the size fails, size stays 0 and the file is uploaded without
                // recompression.
                size = FileUtils.getFileSizes(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 超过100K的图片先压缩再上传
            if (size > 100 * 1024) {
                // The threshold is 100 * 1024 = 102,400 bytes: a 150,000-byte file is decoded and
                // saved again, and path becomes the path saveBitmap returns.
                Bitmap originalBitmap = ImageUtil.getBitmapFromPath(path, ExaminationCompletionActivity.this);
                path = FileUtils.saveBitmap(originalBitmap, path);
            }
            String SAVE_KEY = "";
            String url = null;
            try {
                // The remote key is a separator, "test", another separator, the string from
                // StringUtil.makeNumbers and ".jpg", so uploads get distinct names only as long as
                // those strings differ.
                SAVE_KEY = File.separator + "test" + File.separator + StringUtil.makeNumbers() + ".jpg";

                // The policy covers the key, an expiry from the utils Constant and the bucket
                // name; the signature is computed over the policy with a fixed suffix after an
                // ampersand.
                String policy = UpYunUtils.makePolicy(SAVE_KEY, com.selvolio.edu_student.utils.Constant.expiration(),
                        "YOUR_UPYUN_BUCKET");
                String signature = UpYunUtils.signature(policy + "&YOUR_UPYUN_API_KEY");

                // Only UpYunException is caught, leaving url null; that null sends onPostExecute
                // to its failure branch.
                url = Uploader.upload(policy, signature, "YOUR_UPYUN_BUCKET", path);

            } catch (UpYunException e) {
                e.printStackTrace();
            }

            return url;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // On success the full URL is built by prefixing the host, then collected in
            // pictureList and mUrl, and mUrl as JSON becomes the answer of this page's question in
            // the shared paper, which the answer card hands in. On failure the progress dialog is
            // dismissed and a toast is shown for 3000 ms.
            if (result != null) {
                resultUrl = com.selvolio.edu_student.utils.Constant.server("http://bucket.upload.example") + result;
                Log.e("DevLog", "resultUrl" + resultUrl);


                PictureList picture = new PictureList(resultUrl);
                pictureList.add(picture);

                mUrl.add(resultUrl);

                Gson gson = new Gson();
                // Every entry of this page's type at index num gets the same JSON array of all
                // URLs this instance has collected so far, so after two uploads each entry holds
                // both URLs in completion order.
                for (int i = 0; i < MyApplication.getInstance().typeList.get(num).getList().size(); i++) {
                    MyApplication.getInstance().typeList.get(num).getList().get(i).setUploadUrl(gson.toJson(mUrl));
                }
                Log.e("mqtt", resultUrl);

            } else {
                CustomProgressDialog.dismiss(ExaminationCompletionActivity.this);
                CustomToast.showToast(getApplicationContext(), "\u4e0a\u4f20\u5931\u8d25     " + result, 3000);
            }

        }
    }

    /**
     * Successful URLs of this activity instance, in the order the uploads finish; all of its
     * UploadTasks append to this one list.
     */
    private ArrayList<String> mUrl = new ArrayList<>();

}
