/*
 * Shows one subjective exam question, lets the student attach up to two answer photos, and uploads
 * them before moving on to the next question. The question list and paper come from MyApplication.
 * Photo paths and an "upload started" flag are kept per question id (mId) in static maps from
 * Constant, so they survive as screens are finished and relaunched. Taking a photo finishes this
 * activity, and onBack reads a relaunch carrying "on", a data URI and "fileName" to merge the new
 * photo. On next-page, unuploaded photos trigger a dialog that starts one UploadTask per photo,
 * and each task writes the collected URLs as JSON into every sub-item of the question.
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
import java.util.List;
import java.util.Map;

public class ExaminationSubjectiveActivity extends QSBaseActivity {

    /**
     * Question groups shared through MyApplication; num indexes this list to pick the group shown
     * here.
     */
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> li;
    /**
     * Sub-items of the current group, filled in initData and handed to MulCompletionAdapter.
     */
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> list;
    public ExaminationNewDetailBodyBean detailBodyBean;
    private ImageView mSendAnswerAddImg;
    private TextView mSendAnswerAddImgHint;
    private ImageView mSendAnswerAddImg1;
    private ImageView mSendAnswerAddImg2;
    private ImageView red_close1;
    private ImageView red_close2;
    Intent takePhote;
    /**
     * Set to "img1" or "img2" only when the screen is reopened after a capture; otherwise it stays
     * "", so the equals checks in initView match nothing.
     */
    private String from = "";
    /**
     * Position of this question both in li and in Constant.questionLine; the previous and next
     * screens are reached as num - 1 and num + 1.
     */
    private int num;
    /**
     * Key into both shared maps; it is set in onBack from li.get(num).getId().
     */
    private String mId;
    private Uri uri;
    private String img_tag;
    public List<Uri> photos;
    /**
     * Photo paths per question id: index 0 holds the first photo and index 1 the second, so the
     * list never holds more than two entries here.
     */
    public Map<String, ArrayList<String>> map_Image_Subjective;
    ArrayList<PictureList> pictureList = new ArrayList<>();
    /**
     * Used only as the initial empty entry for a question seen for the first time; after that, the
     * list stored in the map is the one that gets changed.
     */
    public ArrayList<String> list_img = new ArrayList<>();
    /**
     * Full URLs from the successful uploads of the current batch; it is cleared each time a batch
     * starts.
     */
    private ArrayList<String> mUrl = new ArrayList<>();
    private String tag = "improve.activity.ExaminationSubjectiveActivity";
    TextView completion_content;
    MyListView MulcompletionOut;
    public RelativeLayout mWarning;
    private ImageView mClose_warning;
    /**
     * Per-question flag: true once an upload batch has started, false after a new photo is taken
     * or an upload fails.
     */
    public static Map<String, Boolean> map_Subjective_boolean;

    /**
     * Set only on a return from the capture screen; send_answer_add_img compares the single stored
     * photo against these names.
     */
    private String fileName1;
    private String fileName2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_examination_mulcompletion);
        Log.e("Duncan", "ExaminationSubjectiveActivity");
        li = MyApplication.getInstance().typeList;
        detailBodyBean = MyApplication.getInstance().detailNewBodyBean;

        photos = Constant.subjectivephotos;
        //记录照片
        map_Image_Subjective = Constant.map_Subjective;
        //记录是否已上传
        map_Subjective_boolean = Constant.map_Subjective_boolean;


        // A negative remaining time means no countdown has started yet, so it is set from the
        // paper's total minutes, e.g. 120 minutes gives 120 * 60 * 1000 = 7,200,000 ms for the
        // countdown started in initView.
        if (MyApplication.getInstance().remaining_Time < 0) {
            MyApplication.getInstance().remaining_Time = detailBodyBean.getResult().getTotalTime() * 60 * 1000;
        }

        // The exam start time is recorded once, on the first question screen opened, and kept in
        // the application object across screens.
        if (MyApplication.getInstance().test_startTime == 0) {
            MyApplication.getInstance().test_startTime = System.currentTimeMillis();
        }
        // Must run before the map lookups below, because it sets num and mId, which pick the
        // question and key the maps.
        onBack();
        // A question without entries gets an empty photo list and a false upload flag, so the
        // later size checks and unboxing have a value to read.
        if (map_Image_Subjective.get(mId) == null) {

            map_Image_Subjective.put(mId, list_img);

        }
        if (map_Subjective_boolean.get(mId) == null) {
            map_Subjective_boolean.put(mId, false);
        }
        // initView comes first because initData fills completion_content and MulcompletionOut,
        // which are looked up there.
        initView();
        initData();

        // Listeners are attached only after initView, since the ImageView fields are assigned
        // there.
        mSendAnswerAddImg1.setOnClickListener(this);
        mSendAnswerAddImg2.setOnClickListener(this);
        mSendAnswerAddImg.setOnClickListener(this);
        red_close1.setOnClickListener(this);
        red_close2.setOnClickListener(this);

        Log.e("Duncan", "Constant.memoryCache.size()" + Constant.memoryCache.size());
    }

    private void onBack() {
        Intent intent = getIntent();
        // The screen counts as a return from the capture screen only when both the "on" extra and
        // a data URI are present; otherwise it is plain navigation and only num and mId are read.
        if ((intent.getStringExtra("on") == null || intent.getData() == null)) {
            num = intent.getIntExtra("num", 0);
            mId = li.get(num).getId();
            Log.e("mqtt", "mId:" + mId);
            Log.e("mqtt", "num:" + num);
        } else {
            from = intent.getStringExtra("on");
            uri = intent.getData();
            num = intent.getIntExtra("num", 0);
            mId = li.get(num).getId();
            Log.e("mqtt", "mId:" + mId);
            Log.e("mqtt", "num:" + num);
            // A newly taken photo has not been uploaded, so the question's flag is reset and
            // next-page will ask to upload again.
            map_Subjective_boolean.put(mId, false);
            // For "img1" the path is appended when the list is empty, otherwise it replaces slot
            // 0; for "img2" it is appended when there is exactly one entry, otherwise it replaces
            // slot 1 (with two photos, the second is overwritten).
            if (from.equals("img1")) {
                fileName1 = intent.getStringExtra("fileName");
                if (map_Image_Subjective.get(mId).size() == 0) {
                    map_Image_Subjective.get(mId).add(fileName1);
                } else {
                    map_Image_Subjective.get(mId).set(0, fileName1);
                }
            } else if (from.equals("img2")) {
                fileName2 = intent.getStringExtra("fileName");
                if (map_Image_Subjective.get(mId).size() == 1) {
                    map_Image_Subjective.get(mId).add(fileName2);
                } else {
                    map_Image_Subjective.get(mId).set(1, fileName2);
                }
            }


        }
    }

    private void initData() {
        // Binds the sub-items of li[num] to the list view and shows the group's question text
        // above them.
        list = li.get(num).getList();
        MulCompletionAdapter adapter = new MulCompletionAdapter(list);
        completion_content.setText(li.get(num).getItemContent());
        MulcompletionOut.setDividerHeight(0);//取消间隔线
        MulcompletionOut.setSelector(new ColorDrawable(Color.TRANSPARENT));//取消点击效果
        MulcompletionOut.setVerticalScrollBarEnabled(false);
        MulcompletionOut.setAdapter(adapter);

    }

    private void initView() {
        getBtn_Left().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        // The first question hides the previous button; when num equals questionLine.size() - 2
        // (e.g. size 6 and num 4) the next button is relabelled to generate the answer card.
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

        mSendAnswerAddImgHint = (TextView) findViewById(R.id.send_answer_add_img_hint);
        mSendAnswerAddImg1 = (ImageView) findViewById(R.id.send_answer_add_img1);
        mSendAnswerAddImg2 = (ImageView) findViewById(R.id.send_answer_add_img2);
        mSendAnswerAddImg = (ImageView) findViewById(R.id.send_answer_add_img);
        red_close1 = (ImageView) findViewById(R.id.red_close1);
        red_close2 = (ImageView) findViewById(R.id.red_close2);
        mClose_warning = (ImageView) findViewById(R.id.close_warning);
        completion_content = (TextView) findViewById(R.id.completionitemContent);
        MulcompletionOut = (com.selvolio.edu_student.improve.view.MyListView) findViewById(R.id.completion_listview_out);
        mWarning = (RelativeLayout) findViewById(R.id.rl_warning);
        // The photo area follows the stored count: one photo shows the first thumbnail with its
        // close icon plus an upload placeholder in slot two; two photos show both thumbnails; none
        // shows only the add button.
        if (map_Image_Subjective.get(mId).size() == 1) {
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_Subjective.get(mId).get(0)));
            red_close1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg.setVisibility(View.GONE);
            if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);
            }

        } else if (map_Image_Subjective.get(mId).size() == 2) {
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            mSendAnswerAddImg2.setVisibility(View.VISIBLE);
            red_close1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_Subjective.get(mId).get(0)));
            mSendAnswerAddImg2.setImageBitmap(getLoacalBitmap(map_Image_Subjective.get(mId).get(1)));
            red_close2.setVisibility(View.VISIBLE);
            mSendAnswerAddImg.setVisibility(View.GONE);
        } else if (map_Image_Subjective.get(mId).size() == 0) {
            mSendAnswerAddImg.setVisibility(View.VISIBLE);
            mSendAnswerAddImg1.setVisibility(View.GONE);
            mSendAnswerAddImg2.setVisibility(View.GONE);
            red_close1.setVisibility(View.GONE);
            red_close2.setVisibility(View.GONE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
        }
        // from defaults to "", so this block runs its branches only on a return from capture; the
        // returned URI is inserted into Constant.subjectivephotos at the slot's index, shifting
        // later entries.
        if (from != null) {
            if (from.equals("img1")) {
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImgHint.setVisibility(View.GONE);
                Constant.subjectivephotos.add(0, uri);
                mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_Subjective.get(mId).get(0)));
                red_close1.setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
                if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                    mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                    mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);

                }

            } else if (from.equals("img2")) {
                Constant.subjectivephotos.add(1, uri);
                mSendAnswerAddImg2.setImageBitmap(getLoacalBitmap(map_Image_Subjective.get(mId).get(1)));
                red_close2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
            }
        }

        getBtn_Left().setOnClickListener(this);
        mClose_warning.setOnClickListener(this);
        // Subject codes "1" to "9" set the title; any other code leaves the title unchanged.
        String subjectCode = detailBodyBean.getResult().getSubjectCode();
        switch (subjectCode) {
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
        // This second pass runs after the first block and can override it: with questionLine size
        // 2 and num 0, the first block only hid the previous button, and here the size-2 branch
        // also relabels next.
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

        // The countdown resumes from the shared remaining time, so it continues across question
        // screens rather than restarting.
        getTv_Right().setVisibility(View.VISIBLE);
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();


    }

    @Override
    public void onClick(View v) {
        // Rebuilt on every click; only the photo cases and getPermissions use it.
        takePhote = new Intent(this, TakePhotoAnswerActivity.class);
        switch (v.getId()) {
            case R.id.bt_lastPage: //上一页
                // questionLine holds one action string per question; the intent is limited to this
                // app's package and carries the previous index. The button is hidden at num 0, so
                // num - 1 is not negative there.
                Intent intent = new Intent(Constant.questionLine.get(num - 1));
                intent.putExtra("num", num - 1);
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                break;
            case R.id.iv_jump: //跳转界面
                Intent jump = new Intent(this, AnswerCardActivity.class);
                startActivity(jump);
                finish();
                break;
            case R.id.bt_nextPage: //下一页

                // Photos that exist but have not started uploading open the upload dialog instead
                // of leaving; with no photos, or once the flag is true, the next question opens
                // and this screen finishes.
                if ((map_Subjective_boolean.get(mId) == false) && (map_Image_Subjective.get(mId).size() >= 1)) {
                    IsUploadingDialog();
                } else {
                    Intent intent1 = new Intent(Constant.questionLine.get(num + 1));
                    intent1.putExtra("num", num + 1);
                    Log.e("Duncan", "num++:" + num);
                    intent1.setPackage(getPackageName());
                    startActivity(intent1);
                    finish();
                }
                break;
            case R.id.close_warning:

                mWarning.setVisibility(View.GONE);
                break;
            case R.id.send_answer_add_img1:
                //如果第一张图片为空

                if (map_Image_Subjective.get(mId).size() == 0) {
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity", "ExaminationSubjectiveActivity");
                    takePhote.putExtra("num", num);
                    Log.e("Duncan", "takePhote:" + num);
                    startActivity(takePhote);
                    finish();
                } else {
                    Intent imageShow = new Intent(this, ImageDetailActivity.class);
                    //将fileName加入到ArrayList中传给下个页面
                    imageShow.putStringArrayListExtra("SHOW_URL", map_Image_Subjective.get(mId));
                    imageShow.putExtra("CURRENT", 0);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }
                break;
            // The close icon does not delete the photo; it re-captures into slot one, and onBack
            // then replaces index 0 on return.
            case R.id.red_close1:
                //如果点击了右上角的 x  跳到拍照页面
                takePhote.putExtra("from", "img1");
                takePhote.putExtra("activity", "ExaminationSubjectiveActivity");
                takePhote.putExtra("num", num);
                Log.e("Duncan", "takePhote:" + num);
                startActivity(takePhote);
                finish();
                break;
            case R.id.send_answer_add_img2:
                //第二张图片：没有则拍照，有则查看大图
                if (map_Image_Subjective.get(mId).size() == 1) {
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("activity", "ExaminationSubjectiveActivity");
                    takePhote.putExtra("num", num);
                    Log.e("Duncan", "takePhote:" + num);
                    startActivity(takePhote);
                    finish();
                } else {
                    Intent imageShow = new Intent(this, ImageDetailActivity.class);
                    imageShow.putStringArrayListExtra("SHOW_URL", map_Image_Subjective.get(mId));
                    imageShow.putExtra("CURRENT", 1);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }
                break;
            case R.id.red_close2:
                takePhote.putExtra("from", "img2");
                takePhote.putExtra("activity", "ExaminationSubjectiveActivity");
                takePhote.putExtra("num", num);
                Log.e("Duncan", "takePhote:" + num);
                startActivity(takePhote);
                finish();
                break;
            case R.id.send_answer_add_img:
                // The add button captures through the permission check when there are no photos,
                // or when the single photo matches fileName1 or fileName2. Those fields are set
                // only on a return from capture, so after plain navigation with one stored photo
                // the tap does nothing.
                if (map_Image_Subjective.get(mId).size() == 0) {
                    Log.e("Duncan", "takePhote:" + num);
                    getPermissions();
                } else if ((map_Image_Subjective.get(mId).size() == 1) && map_Image_Subjective.get(mId).get(0).equals(fileName1)) {
                    Log.e("Duncan", "takePhote:" + num);
                    getPermissions();
                } else if ((map_Image_Subjective.get(mId).size() == 1) && map_Image_Subjective.get(mId).get(0).equals(fileName2)) {
                    Log.e("Duncan", "takePhote:" + num);
                    getPermissions();
                }
                break;
        }
    }

    //弹出对话框
    private AlertDialog mDialog;
    private int pendingUploads;
    private boolean uploadFailed;

    private void IsUploadingDialog() {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        // The first create gives mDialog a value, but it is replaced by the second create after
        // setView; the listeners read the field when clicked, so they dismiss the dialog that is
        // actually shown.
        mDialog = builer.create();
        View view = View.inflate(this, R.layout.watchdog_dialog, null);
        Button btExit = (Button) view.findViewById(R.id.bt_exit);
        Button btAnswercard = (Button) view.findViewById(R.id.bt_answercard);
        btExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

            }
        });
        btAnswercard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //逐张上传图片
                pendingUploads = map_Image_Subjective.get(mId).size();
                uploadFailed = false;
                mUrl.clear();
                for (int i = 0; i < map_Image_Subjective.get(mId).size(); i++) {
                    //启动异步任务
                    UploadTask uploadTask = new UploadTask();
                    uploadTask.execute("" + map_Image_Subjective.get(mId).get(i));
                }
                // The flag is set as soon as the tasks are started, not when they finish, so
                // 下一页 moves on while they run. A failed upload clears it again.
                map_Subjective_boolean.put(mId, true);
                mDialog.dismiss();
                CustomProgressDialog.show(ExaminationSubjectiveActivity.this);
            }
        });
        builer.setView(view);
        mDialog = builer.create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    //上传文件的异步线程
    public class UploadTask extends AsyncTask<String, Void, String> {
        String path;
        private String resultUrl;

        @Override
        protected String doInBackground(String... params) {
            // path may be replaced below by the path returned from saving the compressed bitmap,
            // and that file is what gets uploaded.
            path = params[0];
            // If reading the size throws, size stays 0 and the file is uploaded without
            // compression.
            long size = 0;
            try {
                size = FileUtils.getFileSizes(new File(path));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // 超过100KB的图片先压缩
            if (size > 100 * 1024) {
                Bitmap bitmap = ImageUtil.getBitmapFromPath(path, ExaminationSubjectiveActivity.this);
                path = FileUtils.saveBitmap(bitmap, path);
            }
            // 路径中间的分隔符
            String UPYUN_SPER = File.separator;
            // 服务名称
            String UPYUN_BUCKET = "YOUR_UPYUN_BUCKET";
            // 父级目录名
            String UPYUN_DIR = "test";
            // 子级目录名
            String CHILD_DIR = "";
            // 上传图片后的名字
            String newImgName = StringUtil.makeNumbers();
            // 上传图片的后缀名
            String UPYUN_SUFFIX = ".jpg";
            // 空间对应秘钥，切忌泄露到安全性不高的地方
            String UPYUN_PASSCORD = "YOUR_UPYUN_FORM_API_SECRET";
            // 拼接上传的路径
            String SAVE_KEY = UPYUN_SPER + UPYUN_DIR + UPYUN_SPER + CHILD_DIR + newImgName + UPYUN_SUFFIX;
            // 策略，这里用UpYunUtils封装的类来获策略
            String policy = null;
            // 生成签名，这里用UpYunUtils封装的类来获取
            String signature = null;
            // Stays null if policy creation, signing or upload throws UpYunException, and
            // onPostExecute treats null as a failure.
            String url = null;
            try {
                // The policy is built from the save key, an expiration and the bucket; the
                // signature covers the policy and the form secret joined by "&", and both go to
                // Uploader.upload with the local file path.
                policy = UpYunUtils.makePolicy(SAVE_KEY, com.selvolio.edu_student.utils.Constant.expiration(),
                        UPYUN_BUCKET);
                signature = UpYunUtils.signature(policy + "&" + UPYUN_PASSCORD);
                url = Uploader.upload(policy, signature, UPYUN_BUCKET, path);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return url;
        }

        @Override
        protected void onPostExecute(String result) {
            /*result 返回的路径*/
            super.onPostExecute(result);
            // The counter is decremented before the result is checked, so failed tasks also count
            // toward closing the progress dialog.
            pendingUploads--;
            if (result != null) {
                // On success the full URL is the server base plus the returned path; it is
                // appended to mUrl, and the whole list is written as a JSON array into every
                // sub-item. After the last success each sub-item therefore holds all URLs, in
                // completion order rather than photo order.
                resultUrl = com.selvolio.edu_student.utils.Constant.server("http://" + "upload-bucket.example") + result;
                Log.e("Duncan", "resultUrl" + resultUrl);
                PictureList picture = new PictureList(resultUrl);
                pictureList.add(picture);

                mUrl.add(resultUrl);
                Gson gson = new Gson();
                for (int i = 0; i < li.get(ExaminationSubjectiveActivity.this.num).getList().size(); i++) {
                    li.get(num).getList().get(i).setUploadUrl(gson.toJson(mUrl));
                    Log.e("mqtt", li.get(num).getList().get(i).getUploadUrl());
                }
            } else {
                // A failure marks the batch and clears the question's flag, so the next tap on
                // next-page shows the upload dialog again.
                uploadFailed = true;
                map_Subjective_boolean.put(mId, false);
                CustomToast.showToast(getApplicationContext(), "上传失败     " + result, 3000);
            }
            // The single progress dialog is dismissed once the last task of the batch finishes.
            if (pendingUploads == 0) {
                CustomProgressDialog.dismiss(ExaminationSubjectiveActivity.this);
                // The success toast appears only when no task in the batch failed.
                if (!uploadFailed) {
                    CustomToast.showToast(getApplicationContext(), "上传成功", 1000);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks the camera permission and then storage, with request codes 2 and 3, and returns early
     * while either is not granted; onRequestPermissionsResult calls back in. With both granted, it
     * always opens capture for slot "img1" and finishes this screen.
     */
    public void getPermissions() {
        if (!RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(this, "android.permission.CAMERA", 2)) {
            return;
        }
        if (!RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", 3)) {
            return;
        }
        takePhote.putExtra("from", "img1");
        takePhote.putExtra("activity", "ExaminationSubjectiveActivity");
        takePhote.putExtra("num", num);
        startActivity(takePhote);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 granted: if the storage check also passes, getPermissions runs again and rechecks
        // both. Code 3 granted: getPermissions runs directly. An empty grantResults array throws
        // on index 0 and is caught by the outer catch.
        switch (requestCode) {
            case 2:
                try {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            if (RequestPermissionUtil.getRequestPermissionUtilInstance().checkOrRequestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", 3)) {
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
     * Decodes the file at the given path into a bitmap and returns null if the file is missing or
     * cannot be decoded; the stream is closed in finally on every path. A null result passed to
     * setImageBitmap leaves the ImageView empty.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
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
