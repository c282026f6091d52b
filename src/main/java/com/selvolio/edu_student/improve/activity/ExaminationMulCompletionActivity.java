/*
 * Shows one multi-blank fill-in item of an exam paper, picked by the index "num" from the
 * application-wide type list, with its sub-questions in a list and up to two answer photos. Photo
 * paths, Uris and a per-question "submitted" flag are kept in Constant maps keyed by the question
 * id, so they outlive this screen, which finishes whenever the photo screen opens and is
 * relaunched from it with the extras "on", "fileName" and a data Uri. onCreate needs onBack to run
 * before initView and initData, because both read mId, num and from. The next button moves on, or
 * first offers to upload stored photos through UploadTask, which writes the resulting URLs as JSON
 * onto every sub-question. A title-bar countdown carries on from a remaining time held on the
 * application.
 */
package com.selvolio.edu_student.improve.activity;

import android.Manifest;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.MulCompletionAdapter;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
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
import com.selvolio.edu_student.utils.RequestPermissionUtil;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on QSBaseActivity for setContentLayout, setTitle and the title-bar getters (getBtn_Left,
 * getBtn_Left_last, getBtn_Right_next, getBtn_line, getTv_Right) used below.
 */
public class ExaminationMulCompletionActivity extends  QSBaseActivity {
    TextView completion_content;
    MyListView MulcompletionOut;
    private ImageView mSendAnswerAddImg, mSendAnswerAddImg1, mSendAnswerAddImg2;
    private TextView mSendAnswerAddImgHint;
    /**
     * Id of the question at index num in li; it is the key into every shared Constant map this
     * screen reads or writes.
     */
    private String mId;
    private AlertDialog mDialog;
    /**
     * Per question id: true once an upload round has started, and set back to false by any failed
     * upload or by a newly returned photo.
     */
    public Map<String, Boolean> map_Mulcompletion_boolean;
    private ImageView red_close1, red_close2, mClose_warning;
    public RelativeLayout mWarning;
    Intent takePhote;
    private String img_tag;
    /**
     * Gains one PictureList for each successful upload; nothing in this class reads it back.
     */
    ArrayList<PictureList> pictureList = new ArrayList<>();
    /**
     * Empty list that becomes this question's path list only when no list is stored under mId yet.
     */
    public ArrayList<String> list_img = new ArrayList<>();
    private String tag = "improve.activity.ExaminationMulCompletionActivity";
    /**
     * "img1" or "img2" when the photo screen sent this screen back with a new photo, otherwise the
     * empty string.
     */
    private String from = "";
    /**
     * Index of the current question, used in both li and Constant.questionLine; it defaults to 0
     * when the launching intent has no "num" extra.
     */
    private int num;
    private Uri uri;
    /**
     * Paths handed back by the photo screen for slot 1 and slot 2; the add-image button compares
     * the first stored path against them.
     */
    private String fileName1;
    private String fileName2;
    private String url;
    /**
     * URLs gathered in the current upload round; it is cleared before each round, so the JSON
     * written to sub-questions holds only that round.
     */
    private ArrayList<String> mUrl = new ArrayList<>();
    public Map<String, ArrayList<String>> map_Mulcompletion_mUrl = new HashMap<>();
    public List<Uri> photos;
    public Map<String, ArrayList<String>> map_Image_MulCompletion;
    public Map<String, List<Uri>> map_Uri_completionphotos;
    public boolean flag = false;
    /**
     * Number of UploadTasks not yet finished; it is changed only in the click handler and in
     * onPostExecute, both on the main thread.
     */
    private int pendingUploads;
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> list;
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> li;
    public ExaminationNewDetailBodyBean detailBodyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_examination_mulcompletion);
        Log.e("ExamLog", "ExaminationMulCompletionActivity");
        // li and detailBodyBean must be loaded before onBack, which indexes li with num.
        li = MyApplication.getInstance().typeList;
        detailBodyBean = MyApplication.getInstance().detailNewBodyBean;

        //拿到页面值
        photos = Constant.mulcompletionphotos;
        //和图片路径集合
        map_Image_MulCompletion = Constant.map_Mulcompletion;
        //图片对象集合
        map_Uri_completionphotos = Constant.map_Uri_completionphotos;
        //多题型的全局变量 是否完成提交
        map_Mulcompletion_boolean = Constant.map_Mulcompletion_boolean;

        // A negative remaining time means the countdown was never started; the paper's total time
        // in minutes is turned into milliseconds, e.g. 120 minutes gives 120 * 60 * 1000 =
        // 7,200,000.
        if (MyApplication.getInstance().remaining_Time < 0) {
            MyApplication.getInstance().remaining_Time = detailBodyBean.getResult().getTotalTime() * 60 * 1000;
        }
        // A start time of 0 means none was recorded, so it is set only on the first question
        // screen opened.
        if (MyApplication.getInstance().test_startTime == 0) {
            MyApplication.getInstance().test_startTime = System.currentTimeMillis();
        }

        // Sets num, mId and from; the map lookups below and initView all depend on them.
        onBack();

        // initView and onClick call get(mId).size() without a null check, so a list is put in
        // place for a question seen for the first time.
        if (map_Image_MulCompletion.get(mId) == null) {
            map_Image_MulCompletion.put(mId, list_img);
        }

        if (map_Mulcompletion_boolean.get(mId) == null) {
            map_Mulcompletion_boolean.put(mId, false);
        }

        // initView has to come first: it finds the views that initData fills and that the
        // listeners below are attached to.
        initView();
        initData();
        mSendAnswerAddImg1.setOnClickListener(this);
        mSendAnswerAddImg2.setOnClickListener(this);
        mSendAnswerAddImg.setOnClickListener(this);
        red_close1.setOnClickListener(this);
        red_close2.setOnClickListener(this);

        Log.e("ExamLog", "Constant.memoryCache.size()" + Constant.memoryCache.size());

    }
    //判断上一页是否带有Uri关键字
    private void onBack() {

        final Intent intent = getIntent();
        // Only when both the "on" extra and a data Uri are present is this treated as a return
        // from the photo screen.
        if (intent.getStringExtra("on") != null && intent.getData() != null) {
            from = intent.getStringExtra("on");
            uri = intent.getData();
            num = intent.getIntExtra("num", 0);
            mId = li.get(num).getId();
            Log.e("mqtt", "mId:" + mId);
            Log.e("mqtt", "num:" + num);
            // A fresh photo makes any earlier upload for this question out of date, so it counts
            // as not submitted again.
            map_Mulcompletion_boolean.put(mId, false);

            // Slot 1 is appended when the list is empty and overwritten otherwise; e.g. [] becomes
            // [a], while [a, b] becomes [c, b].
            if (from.equals("img1") == true) {
                fileName1 = intent.getStringExtra("fileName");
                if(map_Image_MulCompletion.get(mId).size()==0){
                    map_Image_MulCompletion.get(mId).add(fileName1);
                }else{
                    map_Image_MulCompletion.get(mId).set(0,fileName1);
                }
            } else if (from.equals("img2") == true) {
                // Slot 2 is appended when exactly one path is stored, otherwise index 1 is
                // overwritten; e.g. [a] becomes [a, d], while [a, b] becomes [a, d].
                fileName2 = intent.getStringExtra("fileName");
                if(map_Image_MulCompletion.get(mId).size()==1){
                    map_Image_MulCompletion.get(mId).add(fileName2);
                }else {
                    map_Image_MulCompletion.get(mId).set(1,fileName2);
                }
            }
        } else {
            // Ordinary navigation from another question: num and mId are set, while from stays ""
            // and the stored paths are left as they are.
            num = intent.getIntExtra("num", 0);
            mId = li.get(num).getId();
            Log.e("mqtt", "mId:" + mId);
            Log.e("mqtt", "num:" + num);
        }
    }

    private void initData() {
        //拿到小题的集合
        list = li.get(num).getList();
        MulCompletionAdapter adapter = new MulCompletionAdapter(list);
        completion_content.setText(li.get(num).getItemContent());
        MulcompletionOut.setDividerHeight(0);
        MulcompletionOut.setSelector(new ColorDrawable(Color.TRANSPARENT));
        MulcompletionOut.setVerticalScrollBarEnabled(false);
        MulcompletionOut.setAdapter(adapter);

    }

    private void initView() {

        getBtn_Left().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        Log.e("ExamLog", "ExaminationMulCompletionActivity 的 num：" + num);
        Log.e("ExamLog", "ExaminationMulCompletionActivity 的 Constant.questionLine.size()-2：" + (Constant.questionLine.size() - 2));
        // Sets the page buttons by position: the first item hides "previous", and when num equals
        // questionLine.size() - 2 the next button reads 生成答题卡 (generate answer card), e.g. with 5
        // entries that is num 3.
        if (num == 0) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        } else if (num == Constant.questionLine.size() - 2) {
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_line().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        } else if (Constant.questionLine.size() == 2) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        }
        // Views are looked up only here, so every view use in this class has to come after
        // initView.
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
        // Restores thumbnails from stored paths: with one path the second slot appears as an empty
        // upload placeholder, and with two paths both thumbnails and both close badges appear.
        if (map_Image_MulCompletion.get(mId).size() == 1) {
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_MulCompletion.get(mId).get(0)));
            red_close1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg.setVisibility(View.GONE);
            if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);
            }
        } else if (map_Image_MulCompletion.get(mId).size() == 2) {
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            mSendAnswerAddImg2.setVisibility(View.VISIBLE);
            red_close1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_MulCompletion.get(mId).get(0)));
            mSendAnswerAddImg2.setImageBitmap(getLoacalBitmap(map_Image_MulCompletion.get(mId).get(1)));
            red_close2.setVisibility(View.VISIBLE);
            mSendAnswerAddImg.setVisibility(View.GONE);
        }
        // For a returned slot-1 photo, its Uri goes in at index 0 of the shared photo list, and
        // that same list object is stored under this question id.
        if (from !=null && from.equals("img1") == true){
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            Constant.mulcompletionphotos.add(0,uri);
            map_Uri_completionphotos.put(mId,Constant.mulcompletionphotos);

            mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_MulCompletion.get(mId).get(0)));
            red_close1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg.setVisibility(View.GONE);
            if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);
            }
        }else if (from !=null && from.equals("img2") == true) {
            // add(1, uri) needs the shared Uri list to hold at least one element already; the
            // thumbnail is read from the path stored at index 1 by onBack.
            Constant.mulcompletionphotos.add(1,uri);
            map_Uri_completionphotos.put(mId,Constant.mulcompletionphotos);
            mSendAnswerAddImg2.setImageBitmap(getLoacalBitmap(map_Image_MulCompletion.get(mId).get(1)));
            red_close2.setVisibility(View.VISIBLE);
            mSendAnswerAddImg.setVisibility(View.GONE);
        }


        getBtn_Left().setOnClickListener(this);
        mClose_warning.setOnClickListener(this);

            // Title by subject code "1" to "9"; any other code leaves the title unchanged.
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
        // Runs after the first positioning block; a two-entry questionLine is kept out of the
        // first two branches, so with size 2 and num 0 the third branch hides "previous" and
        // offers the answer card.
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

        //获取道当前界面的时间

        getTv_Right().setVisibility(View.VISIBLE);
        // The countdown carries on from the shared remaining time and does not restart from the
        // paper's full length.
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();
    }


    @Override
    public void onClick(View v) {
        // A new intent to the photo screen is built on every click, and only some branches fill in
        // and start it.
        takePhote = new Intent(this, TakePhotoAnswerActivity.class);
        switch (v.getId()) {
            case R.id.close_warning:
                mWarning.setVisibility(View.GONE);
                break;
            //图片预览
            case R.id.send_answer_add_img1:
                // With no photo stored, it opens the camera for slot 1 and finishes, so this
                // screen returns through onBack; otherwise it previews every stored path starting
                // at index 0.
                if (map_Image_MulCompletion.get(mId).size() == 0) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity", "ExaminationMulCompletionActivity");
                    takePhote.putExtra("num", num);
                    Log.e("ExamLog","takePhotesend_answer_add_img1:"+num);
                    startActivity(takePhote);
                    finish();
                } else {
                    Intent imageShow = new Intent(this, ImageDetailActivity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", map_Image_MulCompletion.get(mId));
                    imageShow.putExtra("CURRENT", 0);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }
                break;
            // Retakes photo 1; on return, onBack overwrites index 0 instead of adding.
            case R.id.red_close1:
                takePhote.putExtra("from", "img1");
                takePhote.putExtra("activity", "ExaminationMulCompletionActivity");
                takePhote.putExtra("num", num);
                Log.e("ExamLog","takePhotered_close1:"+num);
                startActivity(takePhote);
                finish();
                break;
            case R.id.send_answer_add_img2:
                // With exactly one photo stored, it opens the camera for slot 2; in every other
                // case it previews the stored paths starting at index 1.
                if (map_Image_MulCompletion.get(mId).size() == 1) {
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("activity", "ExaminationMulCompletionActivity");
                    takePhote.putExtra("num", num);
                    Log.e("ExamLog","takePhotesend_answer_add_img2:"+num);
                    startActivity(takePhote);
                    finish();
                } else {
                    Intent imageShow = new Intent(this, ImageDetailActivity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", map_Image_MulCompletion.get(mId));
                    imageShow.putExtra("CURRENT", 1);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }
                break;
            case R.id.red_close2:
                takePhote.putExtra("from", "img2");
                takePhote.putExtra("activity", "ExaminationMulCompletionActivity");
                takePhote.putExtra("num", num);
                Log.e("ExamLog","takePhotered_close2:"+num);
                startActivity(takePhote);
                finish();
                break;
            // The camera opens through getPermissions only when no path is stored, or when the
            // single stored path equals a file name just returned; getPermissions always asks for
            // slot 1.
            case R.id.send_answer_add_img:
                if (map_Image_MulCompletion.get(mId).size() == 0) {
                    Log.e("ExamLog","takePhote:"+num);
                    getPermissions();
                } else if (map_Image_MulCompletion.get(mId).size() == 1 && map_Image_MulCompletion.get(mId).get(0).equals(fileName1)) {
                    Log.e("ExamLog","takePhote:"+num);
                    getPermissions();
                } else if (map_Image_MulCompletion.get(mId).size() == 1 && map_Image_MulCompletion.get(mId).get(0).equals(fileName2)) {
                    Log.e("ExamLog","takePhote:"+num);
                    getPermissions();
                }
                break;
            case R.id.bt_lastPage:
                // The previous button is hidden when num is 0, so num - 1 stays in range here. num
                // itself stays: a pending upload stores under it. setPackage limits the action to this app.
                Intent intent = new Intent(Constant.questionLine.get(num - 1));
                intent.putExtra("num", num - 1);
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                break;
            case R.id.bt_nextPage:
                // Already submitted moves straight on; photos stored but not submitted open the
                // upload dialog; no photos moves on without uploading. The Boolean is unboxed,
                // which works because onCreate puts an entry for mId.
                if (map_Mulcompletion_boolean.get(mId) == true) {
                    Intent intent1 = new Intent(Constant.questionLine.get(num + 1));
                    intent1.putExtra("num", num + 1);
                    Log.e("ExamLog","bt_nextPagenum++:"+num);
                    intent1.setPackage(getPackageName());
                    startActivity(intent1);
                    finish();
                }else if(map_Image_MulCompletion.get(mId).size()>=1){
                    IsUploadingDialog();
                }else{
                    Intent intent1 = new Intent(Constant.questionLine.get(num + 1));
                    intent1.putExtra("num", num + 1);
                    Log.e("ExamLog","bt_nextPagenum++:"+num);
                    intent1.setPackage(getPackageName());
                    startActivity(intent1);
                    finish();
                }
                break;
            case R.id.iv_jump:
                // Goes straight to the answer card and closes this question.
                Intent jump = new Intent(this, AnswerCardActivity.class);
                startActivity(jump);
                finish();
                break;
        }
    }


    //有上次图片未上传提交弹出框
    private void IsUploadingDialog() {
        // The listeners read the mDialog field when clicked, so they dismiss the dialog created
        // just before show below.
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        mDialog = builer.create();
        View view = View.inflate(this, R.layout.watchdog_dialog, null);
        Button btExit = (Button) view.findViewById(R.id.bt_exit);
        Button btAnswercard = (Button) view.findViewById(R.id.bt_answercard);

        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog keeps the user on this question without uploading.
                mDialog.dismiss();
            }
        });

        btAnswercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each stored path gets its own UploadTask. The question is marked as submitted as
                // soon as the uploads start, and unmarked if an upload fails. The progress dialog
                // is dismissed when the last task finishes.
                pendingUploads = map_Image_MulCompletion.get(mId).size();
                // E.g. two stored paths: pendingUploads becomes 2 and two tasks start, and each
                // onPostExecute counts it down.
                mUrl.clear();
                for (int i = 0; i < map_Image_MulCompletion.get(mId).size(); i++) {
                    new UploadTask().execute("" + map_Image_MulCompletion.get(mId).get(i));
                }
                // Marked as submitted before any task finishes; a failing task resets the flag, so
                // a later next press offers the upload again.
                map_Mulcompletion_boolean.put(mId, true);
                mDialog.dismiss();
                CustomProgressDialog.show(ExaminationMulCompletionActivity.this);
            }
        });

        builer.setView(view);
        mDialog = builer.create();
        // Only the two buttons close the dialog, and a tap outside does nothing.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }


    /**
     * Uploads one local image and returns the server's result string, or null when the upload
     * throws UpYunException.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {
        private String resultUrl;
        String path;

        @Override
        protected String doInBackground(String... params) {
            // Files over 102,400 bytes are re-encoded with FileUtils.saveBitmap and the path is
            // replaced by its return value; if the size can't be read it stays 0 and the file is
            // sent unchanged.
            path = params[0];
            long size = 0;
            try {
                size = FileUtils.getFileSizes(new File(path));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            if (size > 1024 * 100) {
                path = FileUtils.saveBitmap(ImageUtil.getBitmapFromPath(path, ExaminationMulCompletionActivity.this), path);
            }

            String result = null;
            try {
                // Each upload gets a key of the form separator, "test", separator,
                // StringUtil.makeNumbers() and ".jpg"; the policy and its signature come from
                // UpYunUtils and are passed to Uploader.upload with the local path.
                final String SAVE_KEY = File.separator + "test" + File.separator + StringUtil
                        .makeNumbers() + ".jpg";
                String policy = UpYunUtils.makePolicy(SAVE_KEY, com.selvolio.edu_student.utils.Constant.expiration(),
                        "your-bucket");
                String signature = UpYunUtils
                        .signature(policy + "&" + "YOUR_UPYUN_FORM_API_SECRET");
                result = Uploader.upload(policy, signature, "your-bucket", path);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Counted down before either branch, so whichever task finishes last, successful or
            // not, closes the progress dialog.
            pendingUploads--;
            if (result != null) {
                // The full URL is the configured server prefix followed by the path returned from
                // the upload.
                resultUrl = com.selvolio.edu_student.utils.Constant.server("http://files.example") + result;
                Log.e("ExamLog", "resultUrl" + resultUrl);
                PictureList picture = new PictureList(resultUrl);
                pictureList.add(picture);
                //将上传的路径放在集合中
                mUrl.add(resultUrl);
                //将路径集合转成json字符串
                Gson gson = new Gson();

                //将上传后的url转为json字符串存放在小题中，传到服务器
                for (int i = 0; i < li.get(num).getList().size(); i++) {
                    // Every sub-question gets the whole list so far, in the order tasks finish;
                    // e.g. after two successes each one holds ["u1","u2"].
                    li.get(num).getList().get(i).setUploadUrl(gson.toJson(mUrl));
                    Log.e("mqtt", li.get(num).getList().get(i).getUploadUrl());
                }

                if (pendingUploads == 0) {
                    CustomProgressDialog.dismiss(ExaminationMulCompletionActivity.this);
                }


                CustomToast.showToast(getApplicationContext(), "上传成功", 1000);
            } else {
                // One failure is enough to mark the question as not submitted.
                map_Mulcompletion_boolean.put(mId, false);
                if (pendingUploads == 0) {
                    CustomProgressDialog.dismiss(ExaminationMulCompletionActivity.this);
                }
                // result is null in this branch, so the message ends with "null".
                CustomToast.showToast(getApplicationContext(), "上传失败     " + result, 3000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only calls super, so the shared Constant maps keep their entries after this screen goes
        // away.
        super.onDestroy();
    }


    /**
     * The photo screen opens only when both checks return true; because && short-circuits, storage
     * is checked only after camera returns true. Request codes 2 and 3 match the cases in
     * onRequestPermissionsResult.
     */
    public void getPermissions(){
        if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(this, Manifest.permission.CAMERA, 2) == true &&
                RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3) == true) {
            // Always targets slot 1.
            takePhote.putExtra("from", "img1");
            takePhote.putExtra("activity", "ExaminationMulCompletionActivity");
            takePhote.putExtra("num", num);
            startActivity(takePhote);
            finish();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 (camera) checks storage next and retries; code 3 (storage) retries
        // getPermissions, which checks both again. An empty grantResults array throws on index 0,
        // the outer catch takes it, and nothing opens.
        switch (requestCode) {
            case 2:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 3) == true) {
                                getPermissions();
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
                            getPermissions();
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

    /**
     * 加载本地图片
     *
     * @param url 图片url
     * @return bitmap
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            // A missing file is caught and null is returned; decodeStream also gives null when the
            // data can't be decoded.
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } finally {
            // The stream is closed in finally whether or not decoding worked.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
