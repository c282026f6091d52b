/*
 * Runs the composition question of a timed exam. The student photographs up to two answer pages,
 * previews them, uploads them, then moves on through a shared question sequence. Each new intent
 * that reaches onNewIntent carries a slot tag, a file path and an image URI. These are written
 * into list_img and photos, which are the same list objects held in Constant, so they outlive this
 * screen; initView then redraws both slots. The timer value and start time live on MyApplication
 * and are set only when unset. Moving forward with unsent photos opens a dialog that starts one
 * UploadTask per path, and the last success opens the next question.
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
 * Clicks from the header buttons, the two image slots, their close icons, the add button and the
 * warning close icon all go to the single onClick below, switched on view id.
 */
public class ExaminationCompositionActivity extends QSBaseActivity {
    /**
     * 作文
     **/

    private static final String BUCKET = "example-bucket";
    /**
     * Appended after "&" to the policy string in UploadTask to build the upload signature.
     */
    private static final String API_KEY = "YOUR_UPYUN_API_KEY";
    /**
     * Put before the relative path that Uploader.upload returns, to make the full address of an
     * uploaded picture.
     */
    private static final String BUCKET_HOST = com.selvolio.edu_student.utils.Constant.server("http://files.upyun.example");

    /**
     * Replaced with a fresh intent to TakePhotoAnswerActivity at the start of every onClick call.
     */
    Intent takePhote;


    MyListView MulcompletionOut;
    TextView completion_content;
    public ExaminationDetailBodyBean detailBodyBean;
    /**
     * Gets one PictureList per successful upload in onPostExecute.
     */
    ArrayList<PictureList> pictureList = new ArrayList<PictureList>();

    private ImageView mClose_warning;

    private AlertDialog mDialog;

    /**
     * Looked up in Constant.questionLine to find this screen's position, so it must match the
     * entry registered there.
     */
    private String tag = "improve.activity.ExaminationCompositionActivity";

    /**
     * Index of this screen in Constant.questionLine; previous and next are num - 1 and num + 1. If
     * tag is not found it keeps its old value, which is 0 on first use.
     */
    private int num;
    private ImageView mSendAnswerAddImg;
    private ImageView mSendAnswerAddImg1, mSendAnswerAddImg2;
    private TextView mSendAnswerAddImgHint;


    public RelativeLayout mWarning;
    private ImageView red_close1, red_close2;
    /**
     * Last paths received for slot one and slot two; the add button compares list_img against them
     * to choose which slot to fill.
     */
    private String fileName1, fileName2;
    /**
     * Slot tag from the last onNewIntent; it starts empty, so on first creation initView's slot
     * branch matches nothing.
     */
    private String from = "";
    private String img_tag;
    /**
     * Image URI from the last onNewIntent, written into Constant.compositionphotos by initView.
     */
    private Uri uri;
    public List<Uri> photos;
    public ArrayList<String> list_img;

    /**
     * Full URLs of finished uploads; its size against list_img decides when to move on and whether
     * the next button needs the upload dialog.
     */
    private ArrayList<String> mUrl = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_examination_composition);
        Log.e("Duncan", "ExaminationCompletionActivity");

        // Shared question data; it must already be set on MyApplication, as getResult is called
        // here and in initView.
        detailBodyBean = MyApplication.getInstance().detailBodyBean;
//得到剩余时间
        if (MyApplication.getInstance().remaining_Time < 0) {
            // A negative remaining time counts as unset, so the full exam time is converted from
            // minutes to milliseconds, e.g. 120 minutes gives 120 * 60 * 1000 = 7,200,000 ms.
            MyApplication.getInstance().remaining_Time = detailBodyBean.getResult().getTotalTime() * 60 * 1000;
        }

        // Zero means the exam has not started; later screens keep the first recorded start time.
        if (MyApplication.getInstance().test_startTime == 0) {
            MyApplication.getInstance().test_startTime = System.currentTimeMillis();
        }
        initView();

        // Registered after initView because the views are only looked up there.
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
        // If the tag appears more than once, the last matching index wins.
        for (int i = 0; i < Constant.questionLine.size(); i++) {
            if (tag.equals(Constant.questionLine.get(i))) {
                num = i;
            }
        }
        // The first question has no previous one, so that button and the divider are hidden.
        if (num == 0) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        }
        // On the last question the next button is hidden and relabelled.
        if (num == Constant.questionLine.size() - 1) {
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

        list_img = Constant.composition_list_img;
        photos = Constant.compositionphotos;

        // Rebuilds the slots from the shared lists. With one photo, slot one shows it and slot two
        // becomes an empty add target; with two, both show their pictures and close icons. The big
        // add button is hidden in both cases.
        if (list_img.size() == 1 && photos.size() == 1) {
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            mSendAnswerAddImg1.setImageURI(Constant.compositionphotos.get(0));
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
            mSendAnswerAddImg1.setImageURI(Constant.compositionphotos.get(0));
            mSendAnswerAddImg2.setImageURI(Constant.compositionphotos.get(1));
            red_close2.setVisibility(View.VISIBLE);
            mSendAnswerAddImg.setVisibility(View.GONE);

        }


        // from is set only by onNewIntent. A URI already at the slot is replaced; otherwise the new
        // one is added.
        if (from != null) {
            if (from.equals("img1")) {
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImgHint.setVisibility(View.GONE);
                // Replaces an existing first URI, e.g. after retaking via the close icon; on an
                // empty list it appends as the first entry.
                if (Constant.compositionphotos.size() > 0) {
                    Constant.compositionphotos.set(0, uri);
                } else {
                    Constant.compositionphotos.add(0, uri);
                }
                //设置全局的公共变量
                mSendAnswerAddImg1.setImageURI(Constant.compositionphotos.get(0));
                red_close1.setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
                if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                    mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                    mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);

                }
            } else if (from.equals("img2")) {
                // Adding at index 1 needs the list to hold exactly one URI already; with two it
                // overwrites the second.
                if (Constant.compositionphotos.size() > 1) {
                    Constant.compositionphotos.set(1, uri);
                } else {
                    Constant.compositionphotos.add(1, uri);
                }
                mSendAnswerAddImg2.setImageURI(Constant.compositionphotos.get(1));
                red_close2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
            }
        }

        getBtn_Left().setOnClickListener(this);
        mClose_warning.setOnClickListener(this);

        // Chooses the title from the subject code; any other code leaves the title unchanged.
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
        }
        if (num == Constant.questionLine.size() - 1) {
            getBtn_Right_next().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setText("生成答题卡");
        }
        // Sets the countdown to the value stored on MyApplication and starts it, so every initView
        // call, including the one after onNewIntent, starts from that stored value.
        getTv_Right().setVisibility(View.VISIBLE);
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();

    }


    @Override
    public void onClick(View v) {
        // Both the capture branches and the permission path put "from" (the slot) and "activity"
        // extras on this intent.
        takePhote = new Intent(ExaminationCompositionActivity.this, TakePhotoAnswerActivity.class);
        switch (v.getId()) {
            case R.id.close_warning:
                mWarning.setVisibility(View.GONE);
                break;
            case R.id.base_btn_back:
                this.finish();
                break;

            // An empty slot one opens the camera screen directly, without the permission check; a
            // filled one opens the viewer on all stored paths at position 0.
            case R.id.send_answer_add_img1:
                if (list_img.size() == 0) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity", "ExaminationCompositionActivity");
                    startActivity(takePhote);
                } else {
                    Intent imageShow = new Intent(ExaminationCompositionActivity.this, ImageDetailActivity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", list_img);
                    imageShow.putExtra("CURRENT", 0);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }

                break;
            // The close icon reopens capture for slot one; the new photo then replaces index 0 in
            // onNewIntent rather than the slot being cleared.
            case R.id.red_close1:
                takePhote.putExtra("from", "img1");
                takePhote.putExtra("activity", "ExaminationCompositionActivity");
                startActivity(takePhote);

                break;
            case R.id.send_answer_add_img2:
                // Slot two captures only when exactly one path exists; otherwise it opens the
                // viewer at position 1. With no paths this opens the viewer with an empty list.
                if (list_img.size() == 1) {
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("activity", "ExaminationCompositionActivity");
                    startActivity(takePhote);
                } else {
                    Intent imageShow = new Intent(ExaminationCompositionActivity.this, ImageDetailActivity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", list_img);
                    imageShow.putExtra("CURRENT", 1);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }
                break;
            case R.id.red_close2:
                takePhote.putExtra("from", "img2");
                takePhote.putExtra("activity", "ExaminationCompositionActivity");
                startActivity(takePhote);
                break;
            // Picks the free slot: no paths fills slot one; one path equal to fileName1 fills slot
            // two; one path equal to fileName2 fills slot one. With two paths nothing happens.
            case R.id.send_answer_add_img:
                if (list_img.size() == 0) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity", "ExaminationCompositionActivity");
                    getPermissions(takePhote);

                } else if (list_img.size() == 1 && list_img.get(0).equals(fileName1)) {
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("activity", "ExaminationCompositionActivity");
                    getPermissions(takePhote);
                }else if ( list_img.size()==1 && list_img.get(0).equals(fileName2)){
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity", "ExaminationCompositionActivity");
                    getPermissions(takePhote);

                }

                break;
            // Skips straight to the answer card and closes this screen.
            case R.id.iv_jump:
                Intent jump = new Intent(ExaminationCompositionActivity.this, AnswerCardActivity.class);
                startActivity(jump);
                finish();
                break;
            // Entries of questionLine are intent action strings, kept inside this package by
            // setPackage; num - 1 is valid here because the button is hidden when num is 0.
            case R.id.bt_lastPage:
                /**上一题**/
                Intent lastPage = new Intent(Constant.questionLine.get(num - 1));
                lastPage.setPackage(getPackageName());
                startActivity(lastPage);
                finish();

                break;
            case R.id.bt_nextPage:
                /**下一题**/
                if (photos.size() != 0 && mUrl.size() == 0) {
                    //图片没有上传
                    IsUploadingDialog();

                } else {
                    // num + 1 is valid because the next button is hidden on the last question.
                    Intent nextPage = new Intent(Constant.questionLine.get(num + 1));
                    nextPage.setPackage(getPackageName());
                    startActivity(nextPage);
                    finish();
                }

                break;

        }


    }

    /**
     * 上一页/下一页 对话框
     **/
    private void IsUploadingDialog() {
        // The dialog shown is the one built again after setView; mDialog is kept so the button
        // handlers can dismiss it.
        AlertDialog.Builder builer = new AlertDialog.Builder(ExaminationCompositionActivity.this);
        mDialog = builer.create();
        final View view = View.inflate(ExaminationCompositionActivity.this, R.layout.watchdog_dialog,
                null);
        Button btExit = (Button) view.findViewById(R.id.bt_exit);
        Button btAnswercard = (Button) view.findViewById(R.id.bt_answercard);
        btExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closing leaves the photos unsent and stays on this screen.
                mDialog.dismiss();
            }
        });
        btAnswercard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Starts one task per stored path; navigation to the next question happens in
                // onPostExecute once enough uploads have finished.
                for (int i = 0; i < list_img.size(); i++) {
                    new UploadTask().execute("" + list_img.get(i));
                }
                mDialog.dismiss();
            }
        });


        builer.setView(view);
        mDialog = builer.create();
        // Touching outside does not close it, so one of the two buttons must be used.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the intent only if camera permission is already granted. Otherwise it requests
     * permission with code 1234; when a rationale should be shown, a toast is shown first.
     */
    public void getPermissions(Intent intent) {
        //没有相机权限时申请权限，需要说明理由时先提示
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Remembers the slot, because the permission callback rebuilds the intent from img_tag
            // and not from this one.
            img_tag = intent.getStringExtra("from");
            // Both branches send the same request with code 1234; the rationale case only shows a
            // toast first.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        1234);
            } else {
                CustomToast.showToast(getApplicationContext(), "需要相机权限才能拍照", 3000);
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA},
                        1234);
            }
        } else {
            startActivity(intent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Matches the code used in getPermissions. A denial or an empty result does nothing,
            // and the student must tap again.
            case 1234: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // This new intent carries the from extra, taken from img_tag, and the
                    // "activity" extra.
                    Intent takePhote = new Intent(ExaminationCompositionActivity.this, TakePhotoAnswerActivity.class);
                    takePhote.putExtra("from", img_tag);
                    takePhote.putExtra("activity", "ExaminationCompositionActivity");
                    startActivity(takePhote);
                }
                return;
            }


        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The slot tag arrives under the key "on", not "from", and must be present because equals
        // is called on it. Example: "img2" with one stored path appends, giving two paths.
        from = intent.getStringExtra("on");
        uri = intent.getData();
        if (from.equals("img1")) {
            fileName1 = intent.getStringExtra("fileName");
            // Slot one appends only on an empty list and otherwise overwrites index 0.
            if (list_img.size() == 0) {
                list_img.add(fileName1);
            } else {
                list_img.set(0, fileName1);
            }
        } else if (from.equals("img2")) {
            fileName2 = intent.getStringExtra("fileName");
            // Slot two appends only when exactly one path exists; otherwise it overwrites index 1,
            // which needs two paths to be present.
            if (list_img.size() == 1) {
                list_img.add(fileName2);
            } else {
                list_img.set(1, fileName2);
            }
        }
        detailBodyBean = MyApplication.getInstance().detailBodyBean;
        // Redraws the slots with the new URI, sets the listeners again and restarts the countdown
        // from the stored value.
        initView();
    }

    public class UploadTask extends AsyncTask<String, Void, String> {

        private String resultUrl;
        String path;

        @Override
        protected String doInBackground(String... params) {
            // path may be replaced below by the saved compressed file, which is then what gets
            // uploaded.
            path = params[0];
            long size = 0;
            try {
                // If reading the size fails, size stays 0 and the file is sent as is.
                size = FileUtils.getFileSizes(new File(path));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Files over 102,400 bytes are decoded, saved again by FileUtils.saveBitmap, and the
            // returned path is used instead.
            if (size > 1024 * 100) {
                path = FileUtils.saveBitmap(ImageUtil.getBitmapFromPath(path, ExaminationCompositionActivity.this), path);
            }

            String url = null;

            try {

                //保存路径：/test/随机数.jpg
                String SAVE_KEY = File.separator + "test" + File.separator + StringUtil.makeNumbers() + ".jpg";


                // expiration() comes from the utils Constant, not the improve Constant imported at
                // the top.
                String policy = UpYunUtils.makePolicy(SAVE_KEY, com.selvolio.edu_student.utils.Constant.expiration(), BUCKET);
                // The signature covers the policy, which holds the save key, expiry and bucket,
                // joined by "&" to the API key.
                String signature = UpYunUtils.signature(policy + "&" + API_KEY);


                // Returns the stored relative path; an UpYunException leaves url null, which
                // onPostExecute treats as failure.
                url = Uploader.upload(policy, signature, BUCKET, path);
            } catch (UpYunException e) {
                e.printStackTrace();
            }

            return url;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result means the size check, compression or upload gave no path.
            if (result != null) {
                //拼接上传成功后返回的相对路径得到完整地址
                resultUrl = BUCKET_HOST + result;
                Log.e("Duncan", "resultUrl" + resultUrl);
                PictureList picture = new PictureList(resultUrl);
                pictureList.add(picture);
                mUrl.add(resultUrl);
                Gson gson = new Gson();
                // The next question opens and this screen finishes once every stored photo has
                // been uploaded.
                if (mUrl.size() >= list_img.size()) {
                    Intent nextPage = new Intent(Constant.questionLine.get(num + 1));
                    nextPage.setPackage(getPackageName());
                    startActivity(nextPage);
                    finish();
                }
                Log.e("mqtt", resultUrl);


            } else {
                // On failure the progress dialog is closed and a toast is shown; the URL count
                // stays the same, so the next tap on the next button decides again whether to show
                // the upload dialog.
                CustomProgressDialog.dismiss(ExaminationCompositionActivity.this);
                CustomToast.showToast(getApplicationContext(), "上传失败     " + result, 3000);
            }

        }
    }
}
