/*
 * Shows one calculation question of an exam, lets the student attach up to two answer photos, and
 * moves between question screens. onCreate pulls shared exam state from the application singleton
 * and Constant, and sets up the countdown and start time only once. onBack then reads the launch
 * Intent, including a photo file name returned from TakePhotoAnswerActivity, and stores it in a
 * per-question list keyed by question id. initView uses that list to set which photo slots show.
 * Going to the next page with photos pending runs one UploadTask per stored file. Once the upload
 * count reaches the stored count, the next screen in Constant.questionLine opens and this one
 * finishes.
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
import com.selvolio.edu_student.improve.adapter.MulCompletionAdapter;
import com.selvolio.edu_student.improve.bean.ExaminationDetailBodyBean;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExaminationalCalculateActivity extends QSBaseActivity {
    /**
     * Badges over the two photo slots. Tapping either one reopens the camera screen for that slot
     * without a permission check.
     */
    private ImageView red_close2,
            red_close1;
    /**
     * Rebuilt at the start of every onClick, so extras from an earlier click never carry over.
     */
    Intent takePhote;
    /**
     * Image Uri passed as the Intent data when coming back from the camera screen. It is only set
     * when the "on" extra is also present.
     */
    private Uri uri;
    public RelativeLayout mWarning;
    private TextView mSendAnswerAddImgHint;
    private ImageView mSendAnswerAddImg, mSendAnswerAddImg1, mSendAnswerAddImg2, mClose_warning;
    private AlertDialog mDialog;
    /**
     * Alias of Constant.calcutephotos, assigned in initView, so it is shared across instances. Its
     * size decides whether the next-page button asks to upload first.
     */
    public List<Uri> photos;
    /**
     * Full URLs uploaded by this instance. Its size is compared with list_img to decide when to
     * leave the screen.
     */
    private ArrayList<String> mUrl = new ArrayList<>();

    /**
     * Question groups shared through the application object. Both num and the Intent's "num" extra
     * index into it.
     */
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> li;
    public List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean.ListBean> list;

    public ExaminationDetailBodyBean detailBodyBean;
    /**
     * Index into li and Constant.questionLine. It comes from the "num" extra and is then
     * overwritten in initView if tag is found in questionLine.
     */
    private int num;
    ArrayList<PictureList> pictureList = new ArrayList<>();
    private String fileName1;
    private String fileName2;
    private String mId;
    /**
     * Rebound in onCreate to the list the map holds for mId, so writes through either name change
     * the same stored list. Index 0 is photo one and index 1 is photo two.
     */
    public ArrayList<String> list_img = new ArrayList<>();
    /**
     * Alias of the static Constant.map_Calculate, keyed by question id. The file names it holds
     * outlive this activity instance.
     */
    public Map<String, ArrayList<String>> map_Image_Calculate;
    private String img_tag;
    /**
     * Looked up in Constant.questionLine to find this screen's position. It must equal the entry
     * used to launch this screen, or num keeps the Intent value.
     */
    private String tag = "improve.activity.ExaminationalCalculateActivity";
    /**
     * Set to "img1" or "img2" only on return from the camera. The empty default makes both
     * equality checks in initView fail on a plain launch.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_examination_calculate);//设置布局
        /** 拿到数据 */
        li = MyApplication.getInstance().typeList;
        detailBodyBean = MyApplication.getInstance().detailBodyBean;
        map_Image_Calculate = Constant.map_Calculate;
        // A negative remaining time is reset to the full paper time. The value is converted from
        // minutes to milliseconds, e.g. 90 becomes 90 * 60 * 1000 = 5,400,000.
        if (MyApplication.getInstance().remaining_Time < 00) {
            MyApplication.getInstance().remaining_Time = detailBodyBean.getResult().getTotalTime() * 60 * 1000;
        }
        // The start time is written only while it is still 0, so it marks when the first question
        // screen opened.
        if (MyApplication.getInstance().test_startTime == 0) {
            MyApplication.getInstance().test_startTime = System.currentTimeMillis();//记录考试开始时间
        }
        // Must run before the map lookup below, because it sets num and mId.
        onBack();
        // On the first visit to a question id, this instance's empty list is stored. The next line
        // then rebinds list_img to whatever list the map holds.
        if (map_Image_Calculate.get(mId) == null) {
            map_Image_Calculate.put(mId, list_img);
        }
        list_img = map_Image_Calculate.get(mId);
        // initView runs before initData because it finds completion_content and MulcompletionOut,
        // which initData fills.
        initView();
        initData();
        /** Button的点击事件 */
        mSendAnswerAddImg1.setOnClickListener(this);
        mSendAnswerAddImg2.setOnClickListener(this);
        mSendAnswerAddImg.setOnClickListener(this);
        red_close1.setOnClickListener(this);
        red_close2.setOnClickListener(this);
    }

    /**
     * 读取启动参数及拍照返回的数据
     */
    private void onBack() {

        Intent intent = getIntent();
        // Both the "on" extra and a data Uri present means the launch is a return from the camera
        // screen with a new photo.
        if ((intent.getStringExtra("on") != null) && (intent.getData() != null))
        {
            from = intent.getStringExtra("on");
            uri = intent.getData();
            num = intent.getIntExtra("num", 0);
            // li.get throws if num is outside li.
            mId = li.get(num).getId();//把里面的Id传入给map里的集合
            Log.e("mqtt", "mId:" + mId);
            Log.e("mqtt", "num:" + num);
            // Photo one always goes to index 0: it is appended when the list is empty and replaced
            // otherwise.
            if (from.equals("img1")) {
                fileName1 = intent.getStringExtra("fileName");
                if (map_Image_Calculate.get(mId).size() == 0) {
                    map_Image_Calculate.get(mId).add(fileName1);
                } else {
                    map_Image_Calculate.get(mId).set(0, fileName1);
                }
            } else if (from.equals("img2")) {
                fileName2 = intent.getStringExtra("fileName");
                // With exactly one entry, photo two is appended as index 1. Otherwise index 1 is
                // overwritten, which needs at least two entries.
                if (map_Image_Calculate.get(mId).size() == 1) {
                    map_Image_Calculate.get(mId).add(fileName2);
                } else {
                    map_Image_Calculate.get(mId).set(1, fileName2);
                }
            }
        } else {
            // A plain launch only picks the question; num defaults to 0.
            num = intent.getIntExtra("num", 0);
            mId = li.get(num).getId();//把里面的Id传入给map里的集合
            Log.e("mqtt", "mId:" + mId);
            Log.e("mqtt", "num:" + num);
        }
    }

    /**
     * 获取到里面的值
     */
    private void initData() {
        // The question's sub-items feed the list adapter, and its item text fills the header view.
        list = li.get(num).getList();         //获取到题目内容
        MulCompletionAdapter adapter = new MulCompletionAdapter(list);
        completion_content.setText(li.get(num).getItemContent());
        MulcompletionOut.setDividerHeight(0);
        MulcompletionOut.setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉选中背景
        MulcompletionOut.setVerticalScrollBarEnabled(false);
        MulcompletionOut.setAdapter(adapter);
    }

    TextView completion_content;
    MyListView MulcompletionOut;

    private void initView() {
        getBtn_Left().setOnClickListener(this);                              //返回上一页
        getBtn_Left_last().setOnClickListener(this);                         //上一页
        getBtn_Right_next().setOnClickListener(this);                        //下一页
        // First pass over the navigation buttons using the Intent's num. Index size - 2 is treated
        // as the last question, and size 2 as a single-question paper.
        if (num == 0) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        } else if (num == (Constant.questionLine.size() - 2)) {
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_line().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        }else if (Constant.questionLine.size() == 2) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        }
        mSendAnswerAddImgHint = (TextView) findViewById(R.id.send_answer_add_img_hint);
        mSendAnswerAddImg1 = (ImageView) findViewById(R.id.send_answer_add_img1);            //上传图片1
        mSendAnswerAddImg2 = (ImageView) findViewById(R.id.send_answer_add_img2);            //上传图片2
        mSendAnswerAddImg = (ImageView) findViewById(R.id.send_answer_add_img);            //上传图片
        red_close1 = (ImageView) findViewById(R.id.red_close1);            //图片1相机圆形
        red_close2 = (ImageView) findViewById(R.id.red_close2);            //图片2相机圆形
        mClose_warning = (ImageView) findViewById(R.id.close_warning);    //关闭警告的界面
        completion_content = (TextView) findViewById(R.id.completionitemContent);

        MulcompletionOut = (MyListView) findViewById(R.id.completion_listview_out);
        mWarning = (RelativeLayout) findViewById(R.id.rl_warning);                                        //警告
        photos = Constant.calcutephotos;
        // Restores slot visibility from the stored file names. One name shows photo one plus a
        // camera-style second slot; two names show both photos with their badges.
        if (map_Image_Calculate.get(mId).size() == 1) {               //如果如果集合中有一个值
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);          // 图片1浮现
            mSendAnswerAddImgHint.setVisibility(View.GONE);              //上传图片隐藏
            red_close1.setVisibility(View.VISIBLE);                   //圆形的相机1浮现
            mSendAnswerAddImg.setVisibility(View.GONE);               //隐藏
            if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                mSendAnswerAddImg2.setVisibility(View.VISIBLE);        //相机2浮现
                mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);                                  //上传图片2设置成照相机的样子
            }
        } else if (map_Image_Calculate.get(mId).size() == 2) {    //如果如果集合中有两个值
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);          //图片1浮现
            mSendAnswerAddImgHint.setVisibility(View.GONE);                //上传图片隐藏
            mSendAnswerAddImg2.setVisibility(View.VISIBLE);                 //图片2浮现
            red_close1.setVisibility(View.VISIBLE);                   //圆形的相机1浮现
            red_close2.setVisibility(View.VISIBLE);                    //圆形的相机2浮现
            mSendAnswerAddImg.setVisibility(View.GONE);                 //上传图片隐藏
        }
        // from is never null here. On a plain launch it is empty, and neither branch runs.
        if (from != null) {
            if (from.equals("img1")) {
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);          //图片1浮现
                mSendAnswerAddImgHint.setVisibility(View.GONE);               //上传图片隐藏
                // Inserts at the front of the shared photo list, shifting any earlier Uri to index
                // 1, then shows it in slot one.
                Constant.calcutephotos.add(0,uri);                              //拿到返回的数据图片地址
                mSendAnswerAddImg1.setImageURI(Constant.calcutephotos.get(0));//设置路径的图片1
                red_close1.setVisibility(View.VISIBLE);                   //圆形相机1浮现
                mSendAnswerAddImg.setVisibility(View.GONE);                   //上传图片隐藏
                if (mSendAnswerAddImg2.getVisibility() == View.GONE) {
                    mSendAnswerAddImg2.setVisibility(View.VISIBLE);        //照相机2浮现
                    mSendAnswerAddImg2.setBackgroundResource(R.drawable.upload_picture);           //相机2设置成照相机的背景
                }
            } else if (from.equals("img2")) {
                // Inserts at index 1. This throws IndexOutOfBoundsException if the shared photo
                // list is empty.
                Constant.calcutephotos.add(1,uri);                               //拿到返回的数据图片地址
                mSendAnswerAddImg2.setImageURI(Constant.calcutephotos.get(1));   //设置路径的图片2
                red_close2.setVisibility(View.VISIBLE);                   //圆形相机浮现
                mSendAnswerAddImg.setVisibility(View.GONE);                 //上传图片隐藏
            }
        }
        getBtn_Left().setOnClickListener(this);
        // The subject code string picks the title. Any other code leaves the title unchanged.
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
        mClose_warning.setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        getBtn_Left_last().setOnClickListener(this);
        getBtn_Right_next().setOnClickListener(this);
        // num becomes the last index whose entry equals tag. If tag is absent, num keeps the
        // Intent value.
        for (int i = 0; i < Constant.questionLine.size(); i++) {    //遍历设置上一页下一页
            if (tag.equals(Constant.questionLine.get(i))) {
                num = i;
            }
        }
        // Second pass over the buttons. The added size != 2 checks let a two-entry line fall
        // through to the single-question case, which hides "previous" and relabels "next".
        if (num == 0 && Constant.questionLine.size() != 2) {                                    //判断如果是题目编号等于0，即第一题，上一页不显示
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
        } else if (num == (Constant.questionLine.size() - 2) && Constant.questionLine.size() != 2) {   //如果是题目的最后一题，显示下一页，并修改文字显示生成答题卡
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_line().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        }else if (Constant.questionLine.size() == 2) {
            getBtn_Left_last().setVisibility(View.GONE);
            getBtn_line().setVisibility(View.GONE);
            getBtn_Right_next().setVisibility(View.VISIBLE);
            getBtn_Right_next().setText("生成答题卡");
        }
        getTv_Right().setVisibility(View.VISIBLE);
        // The countdown starts from the shared remaining time.
        getTv_Right().setCountDownTimes(MyApplication.getInstance().remaining_Time);
        getTv_Right().start();
    }

    @Override
    public void onClick(View v) {
        takePhote = new Intent(ExaminationalCalculateActivity.this, TakePhotoAnswerActivity.class);
        switch (v.getId()) {
            case R.id.close_warning:
                mWarning.setVisibility(View.GONE);//隐藏警告的布局
                break;
            case R.id.send_answer_add_img1:       //图片1的点击事件
                // Slot one opens the camera while nothing is stored. Otherwise it opens the viewer
                // with all stored paths, starting at index 0.
                if (list_img.size() == 0) {             //集合里没有值时
                    takePhote.putExtra("from", "img1");//启动相机
                    takePhote.putExtra("activity", "ExaminationalCalculateActivity");
                    startActivity(takePhote);
                } else {                          //浏览大图
                    Intent imageShow = new Intent(ExaminationalCalculateActivity.this, ImageShowAcitvity.class);//跳转到新图界面
                    imageShow.putStringArrayListExtra("SHOW_URL", list_img);
                    imageShow.putExtra("CURRENT", 0);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }
                break;

            case R.id.red_close1:       //图片1红点点击事件
                takePhote.putExtra("from", "img1");        //启动相机
                takePhote.putExtra("activity","ExaminationalCalculateActivity");
                startActivity(takePhote);
                break;
            case R.id.send_answer_add_img2:         //图片2的点击事件
                // Slot two opens the camera only when exactly one name is stored. With zero or two
                // names it opens the viewer at index 1.
                if (list_img.size() == 1) {//如果如果集合中有一个值，启动相机
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("activity","ExaminationalCalculateActivity");
                    startActivity(takePhote);                   //照相功能
                } else {                           //浏览大图
                    Intent imageShow = new Intent(ExaminationalCalculateActivity.this, ImageShowAcitvity.class);//跳转到新图界面
                    imageShow.putStringArrayListExtra("SHOW_URL", list_img);
                    imageShow.putExtra("CURRENT", 1);
                    imageShow.putExtra("ISLOAD", 1);
                    startActivity(imageShow);
                }
                break;
            case R.id.red_close2:                        //图片2红点点击事件
                takePhote.putExtra("from", "img2");        //启动相机
                takePhote.putExtra("activity","ExaminationalCalculateActivity");
                startActivity(takePhote);
                break;
            case R.id.send_answer_add_img:
                // The main add button goes through the permission check and picks the empty slot
                // by matching the stored name against fileName1 or fileName2. Those fields are set
                // only when this instance came back from the camera. If neither matches, or two
                // names are stored, nothing happens.
                if (list_img.size() == 0) {       //集合中没有数据  图片1和2都是照相机
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity","ExaminationalCalculateActivity");
                    getPermissions(takePhote);
                } else if (list_img.size()==1&&list_img.get(0).equals(fileName1)) { //图一浮现，点击确定图二，启动相机二
                    takePhote.putExtra("from", "img2");
                    takePhote.putExtra("activity","ExaminationalCalculateActivity");
                    getPermissions(takePhote);
                }
                else if (list_img.size()==1&&list_img.get(0).equals(fileName2)) { //图二浮现，点击确定图一，启动相机一
                    takePhote.putExtra("from", "img1");
                    takePhote.putExtra("activity","ExaminationalCalculateActivity");
                    getPermissions(takePhote);                    //照相功能
                }
                break;
            case R.id.base_btn_back:
                finish();
                break;
            case R.id.bt_lastPage://上一页
                // The previous screen is started by the action string at num - 1, limited to this
                // app's package. Finishing keeps question screens from piling up on the back
                // stack.
                Intent intent = new Intent(Constant.questionLine.get(num - 1));
                intent.setPackage(getPackageName());
                startActivity(intent);
                finish();
                break;
            case R.id.bt_nextPage://下一页
                int size = photos.size();
                // Goes straight on when the shared photo list is empty or this instance has
                // already uploaded at least one URL. Otherwise the upload dialog decides.
                if (size == 0 || mUrl.size() != 0) {//没有图片或图片已上传时直接跳转
                    Intent intent1 = new Intent(Constant.questionLine.get(num + 1));
                    intent1.setPackage(getPackageName());
                    startActivity(intent1);
                    finish();
                } else {//有图片未上传时弹出弹窗
                    IsUploadingDialog();
                }
                break;
            case R.id.iv_jump://跳转答题卡
                // Opens the answer card and closes this question screen.
                Intent jump = new Intent(ExaminationalCalculateActivity.this, AnswerCardActivity.class);
                startActivity(jump);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 点击下一页或者生成答题卡是否上传图片
     */
    private void IsUploadingDialog() {
        AlertDialog.Builder builer = new AlertDialog.Builder(ExaminationalCalculateActivity.this);
        // mDialog is reassigned below after the custom view is set. The click handlers read the
        // field when clicked, so they dismiss the dialog that is actually shown.
        mDialog = builer.create();
        View view = View.inflate(ExaminationalCalculateActivity.this, R.layout.watchdog_dialog, null);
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
                // Starts one UploadTask per stored image. The next page opens and this activity
                // finishes once every stored image has been uploaded.
                for (int i = 0; i < list_img.size(); i++) {
                    new UploadTask().execute("" + list_img.get(i));
                }
                mDialog.dismiss();
            }
        });
        builer.setView(view);
        mDialog = builer.create();
        // Only the two buttons close the dialog.
        mDialog.setCanceledOnTouchOutside(false);//点击外部不关闭
        mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 访问权限
     */

    public void getPermissions(Intent intent) {
        // Remembers the slot so onRequestPermissionsResult can rebuild the camera Intent after the
        // asynchronous permission prompt.
        img_tag = intent.getStringExtra("from");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 尚未授权，授权窗口弹出
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // Request code 1234 must match the case in onRequestPermissionsResult. When a
                // rationale should be shown, the request is made as well.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1234);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1234);
            }
        } else {
            // With the permission already granted, the prepared Intent starts at once.
            startActivity(intent);
        }
    }

    /**
     * 获取权限后操作
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1234:
                // grantResults can be empty when the request is interrupted. A denial or an empty
                // result starts nothing.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent takePhote = new Intent(ExaminationalCalculateActivity.this,
                            TakePhotoAnswerActivity.class);
                    takePhote.putExtra("from", img_tag);
                    takePhote.putExtra("activity", "ExaminationalCalculateActivity");
                    startActivity(takePhote);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Uploads one local image file on a background thread and reports the remote path back on the
     * UI thread.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {

        String path="";
        private String resultUrl;

        @Override
        protected String doInBackground(String... params) {
            path = params[0];
            long size = 0;
            try {
                // If reading the size fails, size stays 0 and the file is uploaded without
                // recompression.
                size = FileUtils.getFileSizes(new File(path));
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Files over 100 KB (102,400 bytes) are decoded and saved again, and path becomes the
            // returned file. A 250,000-byte photo is re-encoded; an 80,000-byte one is sent as is.
            if (size > 100 * 1024) {
                path = FileUtils.saveBitmap(ImageUtil.getBitmapFromPath(path, ExaminationalCalculateActivity.this), path);
            }
            String url = null;

            try {
                // The remote key has the form /test/<numbers>.jpg, built with File.separator.
                String SAVE_KEY = java.io.File.separator + "test" + java.io.File.separator + StringUtil.makeNumbers() + ".jpg";
                String policy = UpYunUtils.makePolicy(SAVE_KEY, com.selvolio.edu_student.utils.Constant.expiration(), "example-bucket");
                // The signature is computed over the policy joined to the key with "&". The upload
                // returns the remote path, or leaves url null when it throws UpYunException.
                String signature = UpYunUtils.signature(policy + "&" + "YOUR_UPYUN_API_KEY");
                url = Uploader.upload(policy, signature, "example-bucket", path);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return url;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                // The returned remote path is prefixed with the server base to form the full URL
                // that is stored.
                resultUrl = com.selvolio.edu_student.utils.Constant.server("http://example-bucket.files.example") + result;
                Log.e("Upload", "resultUrl" + resultUrl);
                PictureList picture = new PictureList(resultUrl);
                pictureList.add(picture);
                mUrl.add(resultUrl);
                new Gson();

                // Each success adds one URL. With two stored images, the first success gives 1 < 2
                // and waits; the second gives 2 and opens the next screen. A failed upload adds
                // nothing, so that batch never reaches the threshold.
                if (mUrl.size() >= list_img.size()) {
                    Intent intent = new Intent(Constant.questionLine.get(num + 1));
                    intent.setPackage(getPackageName());
                    startActivity(intent);
                    finish();
                }
                Log.e("mqtt", resultUrl);

            } else {
                // On failure, any progress dialog is closed and a toast is shown for 3000.
                CustomProgressDialog.dismiss(ExaminationalCalculateActivity.this);
                CustomToast.showToast(getApplicationContext(), "上传失败     " + result, 3000);
            }

        }
    }

    /**
     *拿到路径获取数据
     */
    public static Bitmap getLoacalBitmap(String url) {
        FileInputStream fis;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);//把流转化为Bitmap图片
            try {
                // A failure while closing is only logged; the decoded bitmap is still returned.
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
