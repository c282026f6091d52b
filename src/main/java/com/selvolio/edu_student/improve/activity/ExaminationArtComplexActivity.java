/*
 * Shows one group of sub-questions from an exam paper and lets the student attach up to two
 * photographed answers to that group, uploading them before moving on. The paper, the list of
 * groups and the remaining time come from the MyApplication singleton. Photo paths and URIs live
 * in static collections in Constant, so they survive this activity being finished and restarted
 * around each photo capture. Moving between groups starts the intent action stored in
 * Constant.questionLine at the neighbouring index and finishes this instance. onBack must run
 * before initView, because it sets num, mId and any slot filled by a returning photo.
 */
package com.selvolio.edu_student.improve.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.AdapterOut_Cloze;
import com.selvolio.edu_student.improve.adapter.MulArtComprehensionAdapter;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean.ComponentQuestion;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.model.entity.PictureList;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.upyun.UpYunException;
import com.selvolio.edu_student.upyun.UpYunUtils;
import com.selvolio.edu_student.upyun.Uploader;
import com.selvolio.edu_student.utils.FileUtils;
import com.selvolio.edu_student.utils.ImageUtil;
import com.selvolio.edu_student.utils.RequestPermissionUtil;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExaminationArtComplexActivity extends QSBaseActivity {
    ArrayList<PictureList> pictureList = new ArrayList<>();
    /**
     * URLs uploaded by this instance. It starts empty on every launch, so the next-page check
     * treats photos as not uploaded unless the static flag in Constant says otherwise.
     */
    private ArrayList<String> mUrl = new ArrayList<>();
    /**
     * Maps a question-group id to the local file paths of its photos, with index 0 for slot one
     * and index 1 for slot two. It aliases the static Constant.map_Artcomplex.
     */
    public Map<String, ArrayList<String>> map_Image_Artcomplex;
    private TextView mSendAnswerAddImgHint;
    private ImageView mSendAnswerAddImg1;
    private ImageView mSendAnswerAddImg2;
    private ImageView mSendAnswerAddImg;
    public List<ComponentQuestion> question;
    public ExaminationNewDetailBodyBean detailBodyBean;
    private ImageView red_close1;
    private ImageView red_close2;
    private ImageView mClose_warning;
    public RelativeLayout mWarning;
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> li;
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> list;
    /**
     * Index of the current group, used both in li and in Constant.questionLine.
     */
    private int num;
    public AdapterOut_Cloze mAdapter;
    Intent takePhote;
    private AlertDialog mDialog;
    /**
     * Alias of the static Constant.artphotos, which holds the URIs of photos taken. A non-empty
     * list is what triggers the upload prompt.
     */
    public List<Uri> photos;
    private Uri uri;
    /**
     * Id of the current group and the key into map_Image_Artcomplex.
     */
    private String mId;
    private String tag = "improve.activity.ExaminationArtComplexActivity";
    //画图-图片路径
    public ArrayList<String> list_img = new ArrayList<String>();
    @Bind(R.id.itemContent)
    TextView itemContent;
    @Bind(R.id.reading_listview_out)
    ListView readingListviewOut;
    /**
     * Stays empty unless this instance was started back from photo capture with an "on" extra, in
     * which case it holds "img1" or "img2".
     */
    private String from = "";
    private String fileName1, fileName2;
    public boolean flag = false;
    private String img_tag;
    /**
     * Count of uploads still running. It is set before any task starts and drops by one per
     * finished task, so the progress dialog closes only after the last one.
     */
    private int pendingUploads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_art_comprehension);
        Log.e("DevLog", "ExaminationArtComplexActivity");
        ButterKnife.bind(this);
        li = MyApplication.getInstance().typeList;
        detailBodyBean = MyApplication.getInstance().detailNewBodyBean;
        photos = Constant.artphotos;
        map_Image_Artcomplex = Constant.map_Artcomplex;
        // A negative remaining time means the countdown has not started for this paper. It is then
        // set from the paper's total minutes, e.g. 120 minutes gives 120 * 60 * 1000 = 7,200,000
        // ms.
        if (MyApplication.getInstance().remaining_Time < 0) {
            MyApplication.getInstance().remaining_Time = detailBodyBean.getResult().getTotalTime() * 60 * 1000;
        }
        onBack();
        // The first visit to a group stores this instance's empty list_img under its id. Later
        // visits keep the stored list, so earlier photos reappear after a restart.
        if (map_Image_Artcomplex.get(mId) == null) {
            map_Image_Artcomplex.put(mId, list_img);
        }

        initView();
        initData();

        mSendAnswerAddImg1.setOnClickListener(this);
        mSendAnswerAddImg2.setOnClickListener(this);
        mSendAnswerAddImg.setOnClickListener(this);
        red_close1.setOnClickListener(this);
        red_close2.setOnClickListener(this);
        mClose_warning.setOnClickListener(this);
        Log.e("DevLog", "Constant.memoryCache.size()" + Constant.memoryCache.size());
    }


    private void onBack() {
        Intent intent = getIntent();
        // If either the extra or the data URI is missing, this is plain navigation. If both are
        // present, a photo was just captured for the slot named in "on".
        if (intent.getStringExtra("on") == null || intent.getData() == null) {
            num = intent.getIntExtra("num", 0);
            mId = li.get(num).getId();
            Log.e("mqtt", "mId:" + mId);
            Log.e("mqtt", "num:" + num);
        } else {
            // A new photo has not been uploaded yet, so leaving asks about the upload again.
            Constant.artComplex = false;
            from = intent.getStringExtra("on");
            uri = intent.getData();
            num = intent.getIntExtra("num", 0);
            mId = li.get(num).getId();
            Log.e("mqtt", "mId:" + mId);
            Log.e("mqtt", "num:" + num);
            if (from.equals("img1")) {
                fileName1 = intent.getStringExtra("fileName");
                // Slot one: an empty list gets the path appended, otherwise index 0 is replaced,
                // so retaking the first photo overwrites it.
                if (map_Image_Artcomplex.get(mId).size() == 0) {
                    map_Image_Artcomplex.get(mId).add(fileName1);
                } else {
                    map_Image_Artcomplex.get(mId).set(0, fileName1);
                }

            } else if (from.equals("img2")) {
                fileName2 = intent.getStringExtra("fileName");
                // Slot two is appended only when exactly one path exists. Otherwise index 1 is
                // overwritten, which requires the list to already hold two entries.
                if (map_Image_Artcomplex.get(mId).size() == 1) {
                    map_Image_Artcomplex.get(mId).add(fileName2);
                } else {
                    map_Image_Artcomplex.get(mId).set(1, fileName2);
                }

            }
        }

    }

    private void initData() {
        list = li.get(num).getList();
        MulArtComprehensionAdapter adapter = new MulArtComprehensionAdapter(list);
        readingListviewOut.setDividerHeight(0);
        // The transparent selector stops tapped rows from being highlighted.
        readingListviewOut.setSelector(new ColorDrawable(Color.TRANSPARENT));
        readingListviewOut.setVerticalScrollBarEnabled(false);
        readingListviewOut.setAdapter(adapter);
    }

    private void initView() {
        mSendAnswerAddImgHint = (TextView) findViewById(R.id.send_answer_add_img_hint);
        mSendAnswerAddImg1 = (ImageView) findViewById(R.id.send_answer_add_img1);
        mSendAnswerAddImg2 = (ImageView) findViewById(R.id.send_answer_add_img2);
        mSendAnswerAddImg = (ImageView) findViewById(R.id.send_answer_add_img);
        red_close1 = (ImageView) findViewById(R.id.red_close1);
        red_close2 = (ImageView) findViewById(R.id.red_close2);
        mClose_warning = (ImageView) findViewById(R.id.close_warning);
        mWarning = (RelativeLayout) findViewById(R.id.rl_warning);

        getBtn_Left().setOnClickListener(this);
        // Subject codes "1" to "9" each pick a fixed title. Any other code leaves the title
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
        }

        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);


        // Zero means the exam clock has not started. The first group opened records the start
        // time, and later groups keep it.
        if (MyApplication.getInstance().test_startTime == 0) {
            MyApplication.getInstance().test_startTime = System.currentTimeMillis();
        }
        Log.e("DevLog", "判断底部状态时候的num:" + num);
        // The last group sits at index size - 2, where the next button is relabelled. For example,
        // with five entries, num 0 hides the previous button and divider, num 3 relabels next, and
        // 1 or 2 keep the defaults. With exactly two entries the only group is num 0; the third
        // branch handles it, because the first two exclude size 2.
        if (num == 0 && Constant.questionLine.size() != 2) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        } else if (num == Constant.questionLine.size() - 2 && Constant.questionLine.size() != 2) {
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_line().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        } else if (Constant.questionLine.size() == 2) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        }
        getTv_Right().setVisibility(View.VISIBLE);
        // The countdown continues from the shared remaining time rather than restarting for each
        // group.
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();

        // Restores thumbnails from the stored paths. One path shows slot one and an empty second
        // slot with the upload placeholder. Two paths show both with their close icons. In either
        // case the main add button is hidden.
        if (map_Image_Artcomplex.get(mId).size() == 1) {
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_Artcomplex.get(mId).get(0)));
            red_close1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg.setVisibility(View.GONE);
            if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);
            }

        } else if (map_Image_Artcomplex.get(mId).size() == 2) {
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            mSendAnswerAddImg2.setVisibility(View.VISIBLE);
            red_close1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_Artcomplex.get(mId).get(0)));
            mSendAnswerAddImg2.setImageBitmap(getLoacalBitmap(map_Image_Artcomplex.get(mId).get(1)));
            red_close2.setVisibility(View.VISIBLE);
            mSendAnswerAddImg.setVisibility(View.GONE);

        }


        // from is never null here. It is "" unless a photo just returned, and then the new URI is
        // also inserted into Constant.artphotos at that slot's index.
        if (from != null) {
            if (from.equals("img1")) {
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImgHint.setVisibility(View.GONE);
                Constant.artphotos.add(0, uri);
                mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_Artcomplex.get(mId).get(0)));
                red_close1.setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
                if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                    mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                    mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);
                }

            } else if (from.equals("img2")) {
                Constant.artphotos.add(1, uri);
                mSendAnswerAddImg2.setImageBitmap(getLoacalBitmap(map_Image_Artcomplex.get(mId).get(1)));
                red_close2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A new capture intent is built on each click, so extras from an earlier click do not
        // carry over.
        takePhote = new Intent(this, TakePhotoAnswerActivity.class);
        switch (v.getId()) {
            case R.id.bt_lastPage:
                // Opens the previous group's screen through the action stored at num - 1, limited
                // to this app's package. This screen is finished rather than left underneath.
                Intent intent = new Intent(Constant.questionLine.get(num - 1));
                intent.putExtra("num", num - 1);
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();

                break;
            case R.id.bt_nextPage:
                // Example: one photo was taken, nothing was uploaded in this instance and the flag
                // is false, so the dialog appears and navigation waits. Once uploading starts the
                // flag is true, and the next press goes through.
                if (photos.size() != 0 && mUrl.size() == 0 && !Constant.artComplex) {  //判断如果用户有拍照但是没有上传的话   进入判断
                    IsUploadingDialog();
                    return;
                }
                Intent intent1 = new Intent(Constant.questionLine.get(num + 1));
                intent1.putExtra("num", num + 1);
                Log.e("DevLog", "num++:" + num);
                intent1.setPackage(getPackageName());
                startActivity(intent1);
                finish();
                break;
            case R.id.iv_jump:
                Intent jump = new Intent(this, AnswerCardActivity.class);
                startActivity(jump);
                finish();
                break;
            case R.id.send_answer_add_img1:
                // With no photo stored, tapping slot one starts capture for it. Otherwise it opens
                // the viewer over this group's paths at position 0.
                if (map_Image_Artcomplex.get(mId).size() == 0) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity", "ExaminationArtComplexActivity");
                    takePhote.putExtra("num", num);
                    Log.e("DevLog", "takePhote:" + num);
                    startActivity(takePhote);
                    finish();
                } else {
                    Intent imageShow = new Intent(this, ImageDetailActivity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", map_Image_Artcomplex.get(mId));
                    imageShow.putExtra("CURRENT", 0);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }
                break;

            case R.id.red_close1:
                // The close icon starts a new capture for slot one, and onBack then overwrites
                // index 0 with the new file.
                takePhote.putExtra("from", "img1");
                takePhote.putExtra("activity", "ExaminationArtComplexActivity");
                takePhote.putExtra("num", num);
                Log.e("DevLog", "takePhote:" + num);
                startActivity(takePhote);
                finish();
                break;
            case R.id.send_answer_add_img2:
                // Slot two starts capture only when exactly one photo exists. In any other case it
                // opens the viewer at position 1.
                if (map_Image_Artcomplex.get(mId).size() == 1) {
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("activity", "ExaminationArtComplexActivity");
                    takePhote.putExtra("num", num);
                    Log.e("DevLog", "takePhote:" + num);
                    startActivity(takePhote);
                    finish();
                } else {
                    Intent imageShow = new Intent(this, ImageDetailActivity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", map_Image_Artcomplex.get(mId));
                    imageShow.putExtra("CURRENT", 1);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }
                break;

            case R.id.red_close2:
                // The close icon retakes slot two, and onBack then replaces index 1.
                takePhote.putExtra("from", "img2");
                takePhote.putExtra("activity", "ExaminationArtComplexActivity");
                takePhote.putExtra("num", num);
                Log.e("DevLog", "takePhote:" + num);
                startActivity(takePhote);
                finish();
                break;

            case R.id.send_answer_add_img:
                // The main add button goes through the permission check. A single stored path
                // counts only if it equals a file name recorded by onBack in this instance.
                // Otherwise fileName1 and fileName2 stay null, equals fails and the click does
                // nothing.
                if (map_Image_Artcomplex.get(mId).size() == 0) {
                    Log.e("DevLog", "takePhote:" + num);

                    getPermissions();

                } else if (map_Image_Artcomplex.get(mId).size() == 1 && map_Image_Artcomplex.get(mId).get(0).equals(fileName1)) {

                    Log.e("DevLog", "takePhote:" + num);
                    getPermissions();
                } else if (map_Image_Artcomplex.get(mId).size() == 1 && map_Image_Artcomplex.get(mId).get(0).equals(fileName2)) {
                    Log.e("DevLog", "takePhote:" + num);
                    getPermissions();
                }
                break;
            case R.id.close_warning:
                // Hides the warning banner; nothing else changes.
                mWarning.setVisibility(View.GONE);
                break;
        }
    }


    private void IsUploadingDialog() {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        mDialog = builer.create();
        View view = View.inflate(this, R.layout.watchdog_dialog, null);
        Button btExit = (Button) view.findViewById(R.id.bt_exit);
        Button btAnswercard = (Button) view.findViewById(R.id.bt_answercard);
        // Both listeners read the mDialog field at click time, so they dismiss the dialog created
        // at the end of this method, which is the one shown.
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        btAnswercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //开启多线程上传图片
                pendingUploads = map_Image_Artcomplex.get(mId).size();
                // Each stored path gets its own UploadTask. The count is set before the first
                // execute, so an early-finishing task cannot bring it to zero too soon.
                for (int i = 0; i < map_Image_Artcomplex.get(mId).size(); i++) {
                    new UploadTask().execute("" + map_Image_Artcomplex.get(mId).get(i));
                }
                // The flag is static, so once set the prompt stays suppressed for every group,
                // until an upload fails or a new photo is taken.
                Constant.artComplex = true;   // 标记已上传，不再弹出提示框

                mDialog.dismiss();
                // The progress dialog stays up until onPostExecute sees the last pending upload
                // finish, whether it succeeded or failed.
                CustomProgressDialog.show(ExaminationArtComplexActivity.this);
            }
        });
        builer.setView(view);
        mDialog = builer.create();
        // A touch outside does not close the dialog; its buttons do.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    //图片上传Task
    public class UploadTask extends AsyncTask<String, Void, String> {
        /**
         * Path of the file to send. It is replaced by the compressed copy's path when the original
         * is large.
         */
        String path;
        private String resultUrl;

        @Override
        protected String doInBackground(String... params) {
            path = params[0];

            long size = 0;
            try {
                // If reading the size throws, size stays 0 and the file is sent without
                // compression.
                size = FileUtils.getFileSizes(new File(path));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // 超过100KB时先压缩再上传
            if (size > 100 * 1024) {
                // The threshold is 100 * 1024 = 102,400 bytes. For example, a 300 KB photo is
                // decoded, re-saved through saveBitmap, and the returned path is uploaded instead.
                path = FileUtils.saveBitmap(ImageUtil.getBitmapFromPath(path, ExaminationArtComplexActivity.this), path);
            }


            String url = null;

            try {
                // Each upload gets a remote key under a test folder, with a generated numeric name
                // and a .jpg suffix, joined with File.separator.
                String SAVE_KEY = File.separator + "test" + File.separator + StringUtil.makeNumbers() + ".jpg";
                String policy = UpYunUtils.makePolicy(SAVE_KEY, com.selvolio.edu_student.utils.Constant.expiration(),
                        "YOUR_UPYUN_BUCKET");
                // The signature is computed over the policy joined to the form key with "&". Any
                // UpYunException leaves url null, which onPostExecute treats as a failure.
                String Signature = UpYunUtils.signature(policy + "&"
                        + "YOUR_UPYUN_FORM_API_KEY");
                url = Uploader.upload(policy, Signature, "YOUR_UPYUN_BUCKET",
                        path
                );
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return url;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so decrements from different tasks do not
            // interleave.
            pendingUploads--;
            if (result != null) {
                resultUrl = com.selvolio.edu_student.utils.Constant.server("http://uploads.example") + result;  // 获取上传后又拍图服务器的地址
                Log.e("DevLog", "resultUrl" + resultUrl);
                PictureList picture = new PictureList(resultUrl);
                pictureList.add(picture);
                mUrl.add(resultUrl);
                // Every sub-question in the group receives the whole URL list as a JSON array, not
                // just this upload. For example, after two successes each one holds
                // ["url1","url2"].
                for (int i = 0; i < li.get(num).getList().size(); i++) {
                    Gson gson = new Gson();
                    li.get(num).getList().get(i).setUploadUrl(gson.toJson(mUrl));
                    Log.e("mqtt", li.get(num).getList().get(i).getUploadUrl());
                }
                if (pendingUploads == 0) {
                    CustomProgressDialog.dismiss(ExaminationArtComplexActivity.this);
                }
                CustomToast.showToast(getApplicationContext(), "上传成功", 1000);

            } else {
                // A failed upload clears the flag, so the next press of the next-page button
                // prompts again.
                Constant.artComplex = false;
                if (pendingUploads == 0) {
                    CustomProgressDialog.dismiss(ExaminationArtComplexActivity.this);
                }
                CustomToast.showToast(getApplicationContext(), "上传失败     " + result, 3000);

            }

        }


    }

    //判断权限拍照
    public void getPermissions() {

        // Capture starts only when both checks return true, and it always targets slot one.
        // Request codes 2 and 3 match the cases in onRequestPermissionsResult.
        if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(this, "android.permission.CAMERA", 2)) {

            if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", 3)) {
                takePhote.putExtra("from", "img1");
                takePhote.putExtra("activity", "ExaminationArtComplexActivity");
                takePhote.putExtra("num", num);
                startActivity(takePhote);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Camera granted: storage is checked again before re-entering getPermissions, which
            // repeats both checks and then starts capture.
            case 2:
                try {
                    // An empty grantResults makes index 0 throw. The outer catch logs it and
                    // leaves the switch.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", 3)) {
                                getPermissions();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                    break;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    break;
                }

            // Storage granted: getPermissions reruns both checks and starts capture if they pass.
            case 3:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        try {
                            getPermissions();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }

                    }
                    break;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    break;
                }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the two bound views through the binder's unbind, so the activity keeps no
        // references to them.
        ButterKnife.unbind(this);
        Log.e("DevLog", "ExaminationArtComplexActivity被调用了！！！");

    }

    /**
     * Decodes the image at a local file path and closes the stream in finally. A missing file
     * gives null. An error while closing still returns the decoded bitmap. BitmapFactory itself
     * returns null for data it cannot decode.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            try {
                bitmap = BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片
            } finally {
                fis.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
