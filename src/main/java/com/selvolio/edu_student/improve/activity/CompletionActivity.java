/*
 * Runs one page of a timed paper whose answer is given as up to two photos. The photo paths and
 * URIs live in static lists in Constant that this activity aliases, so they outlast any single
 * instance of the page. onNewIntent records a photo's slot, URI and path, then calls initView
 * again to redraw both slots. The previous and next pages come from the action strings in
 * Constant.questionLine, at the position whose entry equals tag. Going forward starts one
 * UploadTask per stored path, and each successful upload writes the URLs collected so far as JSON
 * into every question of the matching typeList entry.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationDetailBodyBean;
import com.selvolio.edu_student.improve.utils.Constant;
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

public class CompletionActivity extends QSBaseActivity {

    @Bind(R.id.tv_completion)
    TextView completionTitle;

    @Bind(R.id.tv_content_introduce)
    TextView tv_content_introduce;

    /**
     * Rebuilt on every click, so no extras carry over from one camera request to the next.
     */
    Intent takePhote;

    /**
     * Remembers the slot ("img1" or "img2") while the camera permission is pending, because the
     * intent itself is not kept until the result arrives.
     */
    private String img_tag;

    public ExaminationDetailBodyBean detailBodyBean;
    /**
     * URI of the most recently received photo, written into the photo list by initView.
     */
    private Uri uri;

    private ImageView mSendAnswerAddImg1;

    private ImageView mSendAnswerAddImg2;

    private TextView mSendAnswerAddImgHint;

    private ImageView mSendAnswerAddImg;

    /**
     * Starts as "", which matches neither "img1" nor "img2", so the first initView only restores
     * saved photos. Later it holds the "on" extra of the latest onNewIntent.
     */
    private String from = "";
    /**
     * The same list object as Constant.completion_list_img, so adding or setting here changes the
     * static list too. Index 0 holds the local path for slot one and index 1 the path for slot
     * two.
     */
    public ArrayList<String> list_img;
    /**
     * The same list object as Constant.completionphotos, holding the URIs shown in the two image
     * views at matching indexes.
     */
    public List<Uri> photos;
    /**
     * Latest path received for slot one (fileName1) or slot two (fileName2). The general add
     * button compares these with the single stored path to decide which slot is still empty.
     */
    private String fileName1;
    private String fileName2;

    private ImageView red_close1;
    private ImageView red_close2;
    private ImageView mClose_warning;
    /**
     * Position of this page in Constant.questionLine, used for previous/next navigation and to
     * pick the typeList entry that receives upload URLs. It stays 0 if tag is never found.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_completion);
        Log.e("Dev", "CompletionActivity");
        ButterKnife.bind(this);
        detailBodyBean = MyApplication.getInstance().detailBodyBean;
        list_img = Constant.completion_list_img;
        photos = Constant.completionphotos;
        // initView has to come first because it looks up the image views. Setting listeners before
        // it would dereference null fields.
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
        // Keeps the last matching index. For example, with questionLine [A, tag, B], num becomes 1
        // and both navigation buttons stay visible.
        for (int i = 0; i < Constant.questionLine.size(); i++) {
            if (tag.equals(Constant.questionLine.get(i))) {
                num = i;
            }
        }
        // On the first page there is no previous entry, so that button and its divider are hidden.
        if (num == 0) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        }
        // On the last page the next button is hidden, and the label it would have shown becomes
        // "生成答题卡".
        if (num == Constant.questionLine.size() - 1) {
            getBtn_Right_next().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setText("生成答题卡");
        }

        // Subject codes "1" to "9" choose the title. Any other code leaves the title unchanged.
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
        }

        getTv_Right().setVisibility(View.VISIBLE);
        // The countdown resumes from the time stored on the application, so it carries on across
        // page changes instead of restarting.
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();

        mSendAnswerAddImgHint = (TextView) findViewById(R.id.send_answer_add_img_hint);
        mSendAnswerAddImg1 = (ImageView) findViewById(R.id.send_answer_add_img1);
        mSendAnswerAddImg2 = (ImageView) findViewById(R.id.send_answer_add_img2);
        mSendAnswerAddImg = (ImageView) findViewById(R.id.send_answer_add_img);
        red_close1 = (ImageView) findViewById(R.id.red_close1);
        red_close2 = (ImageView) findViewById(R.id.red_close2);
        // Restores the saved state. With one photo, slot one shows it with its close mark and slot
        // two appears as an empty upload placeholder. With two photos, both slots show images and
        // close marks. In both cases the general add button is hidden.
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
        } else {
            if (list_img.size() == 2 && photos.size() == 2) {
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImgHint.setVisibility(View.GONE);
                mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                red_close1.setVisibility(View.VISIBLE);
                mSendAnswerAddImg1.setImageURI(Constant.completionphotos.get(0));
                mSendAnswerAddImg2.setImageURI(Constant.completionphotos.get(1));
                red_close2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
            }
        }
        // Applies the photo just received through onNewIntent to the slot named by from.
        if (from != null) {
            if (from.equals("img1")) {
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImgHint.setVisibility(View.GONE);
                // A photo already at the index is replaced; otherwise the new one is added.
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
            } else {
                // Adding at index 1 relies on the list already holding a photo at index 0.
                if (from.equals("img2")) {
                    if (Constant.completionphotos.size() > 1) {
                        Constant.completionphotos.set(1, uri);
                    } else {
                        Constant.completionphotos.add(1, uri);
                    }
                    mSendAnswerAddImg2.setImageURI(Constant.completionphotos.get(1));
                    red_close2.setVisibility(View.VISIBLE);
                    mSendAnswerAddImg.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        takePhote = new Intent(CompletionActivity.this, TakePhotoAnswerActivity.class);
        Intent intent;
        switch (v.getId()) {
            // Tapping slot one with no stored paths opens the camera page. Otherwise it opens the
            // image viewer on every stored path, starting at index 0.
            case R.id.send_answer_add_img1:
                if (list_img.size() == 0) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity", "CompletionActivity");
                    startActivity(takePhote);
                } else {
                    intent = new Intent(CompletionActivity.this, ImageShowAcitvity.class);
                    intent.putStringArrayListExtra("SHOW_URL", list_img);
                    intent.putExtra("CURRENT", 0);
                    intent.putExtra("ISLOAD", 1);
                    startActivity(intent);
                }
                break;
            // Both close marks relaunch the camera for their slot, so the new photo replaces the
            // stored one rather than removing it.
            case R.id.red_close1:
                takePhote.putExtra("from", "img1");
                takePhote.putExtra("activity", "CompletionActivity");
                startActivity(takePhote);
                break;
            case R.id.red_close2:
                takePhote.putExtra("from", "img2");
                takePhote.putExtra("activity", "CompletionActivity");
                startActivity(takePhote);
                break;
            case R.id.send_answer_add_img2:
                // Slot two opens the camera only when exactly one path is stored. In other cases
                // it opens the viewer at index 1.
                if (list_img.size() == 1) {
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("activity", "CompletionActivity");
                    startActivity(takePhote);
                } else {
                    intent = new Intent(CompletionActivity.this, ImageShowAcitvity.class);
                    intent.putStringArrayListExtra("SHOW_URL", list_img);
                    intent.putExtra("CURRENT", 1);
                    intent.putExtra("ISLOAD", 1);
                    startActivity(intent);
                }
                break;
            // The general add button goes through the camera-permission check and fills whichever
            // slot is empty. For example, if the only stored path equals fileName1, it asks for
            // "img2". With two stored paths it does nothing.
            case R.id.send_answer_add_img:
                if (list_img.size() == 0) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity", "CompletionActivity");
                    getPermissions(takePhote);
                } else if (list_img.size() == 1 && list_img.get(0).equals(fileName1)) {
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("activity", "CompletionActivity");
                    getPermissions(takePhote);
                } else if (list_img.size() == 1 && list_img.get(0).equals(fileName2)) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity", "CompletionActivity");
                    getPermissions(takePhote);
                }
                break;
            case R.id.bt_nextPage:
                // The uploads are not awaited. Navigation and finish() happen right away, so the
                // tasks finish after this page has closed and put the URLs into the paper's answers.
                for (int i = 0; i < list_img.size(); i++) {
                    new UploadTask().execute(list_img.get(i) + "");
                }
                // Safe to read num + 1 here only because the next button is hidden on the last
                // page.
                Intent intent_next = new Intent(Constant.questionLine.get(num + 1));
                intent_next.setPackage(getPackageName());
                startActivity(intent_next);
                finish();
                break;
            case R.id.bt_lastPage:
                // Likewise, the previous button is hidden on the first page, so num - 1 is at
                // least 0 when this runs.
                Intent intent_last = new Intent(Constant.questionLine.get(num - 1));
                intent_last.setPackage(getPackageName());
                startActivity(intent_last);
                finish();
                break;
            case R.id.base_btn_back:
                finish();
                break;
            // Opens the answer card and closes this page.
            case R.id.iv_jump:
                Intent jump = new Intent(CompletionActivity.this, AnswerCardActivity.class);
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
     * Starts the intent at once when CAMERA is already granted. Otherwise it asks for the
     * permission with request code 1234, whether or not a rationale should be shown.
     */
    public void getPermissions(Intent intent) {
        // Must be stored before the permission request, because onRequestPermissionsResult
        // rebuilds the camera intent from this slot name.
        img_tag = intent.getStringExtra("from");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        1234);
            } else {
                //申请CAMERA权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        1234);
            }
        } else {
            startActivity(intent);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1234 is handled. If the permission is denied or the request is
        // cancelled, nothing is launched.
        switch (requestCode) {
            case 1234: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent takePhote = new Intent(CompletionActivity.this, TakePhotoAnswerActivity.class);
                    takePhote.putExtra("from", img_tag);
                    takePhote.putExtra("activity", "CompletionActivity");
                    startActivity(takePhote);
                }
                return;
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "on" extra names the slot, the intent data is the photo URI, and "fileName" is its
        // local path.
        from = intent.getStringExtra("on");
        uri = intent.getData();

        if (from.equals("img1")) {
            fileName1 = intent.getStringExtra("fileName");
            // For slot one, the path is added when the list is empty and replaces index 0
            // otherwise.
            if (list_img.size() == 0) {
                list_img.add(fileName1);
            } else {
                list_img.set(0, fileName1);
            }

        } else {
            if (from.equals("img2")) {
                fileName2 = intent.getStringExtra("fileName");
                // For slot two, the path is appended when only slot one is filled and replaces
                // index 1 otherwise.
                if (list_img.size() == 1) {
                    list_img.add(fileName2);
                } else {
                    list_img.set(1, fileName2);
                }

            }
        }
        detailBodyBean = MyApplication.getInstance().detailBodyBean;
        // Re-running initView also re-reads num and restarts the countdown from the stored
        // remaining time, besides redrawing the slots.
        initView();
    }

    /**
     * Has to equal the entry for this page in Constant.questionLine, or num stays 0.
     */
    private String tag = "improve.activity.CompletionActivity";

    /**
     * Uploads one local image path in the background and returns the remote path, or null on
     * failure.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {

        String path;

        @Override
        protected String doInBackground(String... params) {
            // Files over 100 * 1024 bytes are re-encoded through a bitmap and the new path is
            // uploaded. For example, a 250 KB photo is replaced, while a 60 KB one goes up as it
            // is. If reading the size throws, filesize stays 0 and the original file is sent.
            path = params[0];
            long filesize = 0;
            try {
                File file = new java.io.File(path);
                filesize = FileUtils.getFileSizes(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (filesize > 100 * 1024) {
                Bitmap bitmap = ImageUtil.getBitmapFromPath(path, CompletionActivity.this);
                String newPath = FileUtils.saveBitmap(bitmap, path);
                path = newPath;
            }
            String url = null;
            try {
                // The remote key has the form <separator>test<separator><generated number>.jpg.
                String SAVE_KEY = java.io.File.separator + "test" + java.io.File.separator + StringUtil.makeNumbers()
                        + ".jpg";
                String policy = UpYunUtils.makePolicy(
                        SAVE_KEY,
                        com.selvolio.edu_student.utils.Constant.expiration(),
                        "example-bucket");
                // The form signature covers the policy joined to the form API key with "&". An
                // UpYunException leaves url null, and onPostExecute treats that as a failure.
                String sign = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_FORM_API_KEY");
                url = Uploader.upload(
                        policy,
                        sign,
                        "example-bucket",
                        path);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return url;
        }

        private String resultUrl;


        /**
         * On success, the returned path is prefixed with the host and recorded in pictureList and
         * mUrl, and mUrl as JSON becomes the answer of this page's question in the shared paper,
         * which the answer card hands in. A null result closes the progress dialog and shows a
         * toast for 3000 ms.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                resultUrl = com.selvolio.edu_student.utils.Constant.server("http://example-bucket.example") + result;
                Log.e("Dev", "resultUrl" + resultUrl);
                PictureList pictureList1 = new PictureList(resultUrl);
                pictureList.add(pictureList1);
                mUrl.add(resultUrl);
                Gson gson = new Gson();
                // The whole of mUrl is written each time, so the last upload to finish leaves the
                // full set. For example, after two uploads every question gets ["url1","url2"],
                // listed in the order the uploads finished rather than in slot order.
                for (int i = 0; i < MyApplication.getInstance().typeList.get(num).getList().size(); i++) {
                    MyApplication.getInstance().typeList.get(num).getList().get(i).setUploadUrl(gson.toJson(mUrl));
                }
                Log.e("mqtt", resultUrl);
            } else {
                CustomProgressDialog.dismiss(CompletionActivity.this);//停止动画
                CustomToast.showToast(getApplicationContext(), "上传失败     " + result, 3000);
            }
        }
    }

    /**
     * Gathers the URL of every successful upload started by this instance.
     */
    private ArrayList<String> mUrl = new ArrayList<>();
    /**
     * Gets one PictureList for each successful upload.
     */
    ArrayList<PictureList> pictureList = new ArrayList<>();
}
