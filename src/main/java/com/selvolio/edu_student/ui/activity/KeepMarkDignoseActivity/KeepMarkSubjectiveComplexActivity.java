/*
 * Shows one question type of a timed test: its item text, a list of sub-questions and up to two
 * answer photos taken by the student. Local photo paths and uploaded photo URLs sit in two
 * application-wide maps keyed by the type id, so they survive this screen being finished and
 * reopened. The add button opens TakePhoteActivity and finishes this screen; when it is reopened,
 * onCreate reads the "on" and "fileName" extras, stores the path in slot 0 or 1, and then initView
 * draws the thumbnails. The next button moves on directly when both lists have the same count;
 * otherwise it uploads the photos one at a time through a chain of UploadTask runs and moves on
 * after the last one. A Handler redraws the remaining time from MyApplication once a second and
 * opens the answer card at 00:00.
 */
package com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.PictureList;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_KeepMarkDignose_New;
import com.selvolio.edu_student.ui.activity.AnswerCardActivity;
import com.selvolio.edu_student.ui.activity.ImageShowAcitvity;
import com.selvolio.edu_student.ui.activity.TakePhoteActivity;
import com.selvolio.edu_student.ui.adapter.SubjectiveComplexQuestionAdapter;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ExaminationDialog;
import com.selvolio.edu_student.upyun.UpYunException;
import com.selvolio.edu_student.upyun.UpYunUtils;
import com.selvolio.edu_student.upyun.Uploader;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.FileUtils;
import com.selvolio.edu_student.utils.ImageUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.StringUtil;
import com.selvolio.edu_student.utils.TextViewUtilNew;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 主观复杂界面
 */
public class KeepMarkSubjectiveComplexActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Warning bar that onCreate makes visible and the close_warning button hides.
     */
    @Bind(R.id.relative_layout)
    RelativeLayout relativeLayout;
    @Bind(R.id.listview_out)
    ListView listviewOut;
    @Bind(R.id.bt_nextPage)
    Button btNextPage;
    @Bind(R.id.itemContent)
    TextView itemContent;
    @Bind(R.id.image_warning)
    ImageView mImageWarning;
    @Bind(R.id.close_warning)
    ImageView mCloseWarning;
    //中间界面
    @Bind(R.id.send_answer_add_img1)
    ImageView mSendAnswerAddImg1;
    @Bind(R.id.red_close1)
    ImageView mRedClose1;
    @Bind(R.id.send_answer_add_img2)
    ImageView mSendAnswerAddImg2;
    @Bind(R.id.red_close2)
    ImageView mRedClose2;
    /**
     * Plus button that starts a photo capture; hidden once two photos exist.
     */
    @Bind(R.id.send_answer_add_img)
    ImageView mSendAnswerAddImg;
    @Bind(R.id.send_answer_add_img_hint)
    TextView mSendAnswerAddImgHint;
    @Bind(R.id.bt_lastPage)
    Button mBtLastPage;
    /**
     * Hidden together with the previous-page button when the first type is shown.
     */
    @Bind(R.id.view)
    View mView;
    private SubjectiveComplexQuestionAdapter subjectiveComplexQuestionAdapter;
    /**
     * 1-based position of this type; onCreate reads myTypeList element num - 1, and num == 1 marks
     * the first type.
     */
    private int num;//第几个类型
    /**
     * Set in onResume. The timer Handler jumps to the answer card only while this is true.
     */
    private boolean isActivityVisible;

    /**
     * "img1" or "img2" when the screen is reopened after a photo was taken, otherwise null,
     * because onCreate overwrites the initial value with getStringExtra("on").
     */
    private String from = "";
    /**
     * Slot the next photo will fill, sent to the photo screen as the "from" extra.
     */
    private String img_tag;
    /**
     * Local photo paths per type id: index 0 holds the first photo and index 1 the second.
     */
    private Map<String, ArrayList<String>> map_Image_SubjectiveComplex;
    /**
     * Uploaded URLs per type id, kept in the same order as the local paths. Comparing its size
     * with the local list decides whether an upload is needed.
     */
    private Map<String, ArrayList<String>> map_image_subjectiveComplex_net;
    private ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean typeListBean;
    private String mId;
    private Uri uri;
    private String fileName1;
    private String fileName2;
    public static final int FLAG_OF_KEEPMARK_SUBJECTIVE_COMPELX = 12;
    private final Class TAG1 = getClass();
    private String TAG = TAG1.getSimpleName();
    /**
     * Index into the local path list of the photo now being uploaded by the UploadTask chain.
     */
    private int num_upload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        // Starts the clock display at once. handleMessage then reposts itself each second until
        // the time reaches zero.
        handler.sendEmptyMessage(0);
        num = getIntent().getIntExtra("num", -1);
        typeListBean = MyApplication.getInstance().myTypeList.get(num - 1);
        mId = typeListBean.id;

        map_Image_SubjectiveComplex = MyApplication.getInstance().map_Image_SubjectiveComplex_local;
        map_image_subjectiveComplex_net = MyApplication.getInstance().map_Image_SubjectiveComplex_net;
        // Both lists are created here for this id, because later code calls get(mId).size()
        // without checking for null.
        if (map_image_subjectiveComplex_net.get(mId) == null) {
            ArrayList<String> list_image = new ArrayList<String>();
            map_image_subjectiveComplex_net.put(mId, list_image);

        }
        if (map_Image_SubjectiveComplex.get(mId) == null) {
            LogUtil.e("id", mId);
            ArrayList<String> list_image = new ArrayList<String>();
            map_Image_SubjectiveComplex.put(mId, list_image);
        }
        Intent intent = getIntent();
        from = intent.getStringExtra("on");
        uri = intent.getData();
        if (from != null) {
            LogUtil.e(this, "from---------" + from);
            // Retaking the first photo replaces index 0 and keeps any second photo at index 1.
            // With an empty list the path is appended instead.
            if (from.equals("img1")) {//第一张图片
                fileName1 = intent.getStringExtra("fileName");//获取文件路径，setImageBitMap
                if (map_Image_SubjectiveComplex.get(mId).size() == 0) {
                    map_Image_SubjectiveComplex.get(mId).add(fileName1);
                } else {
                    map_Image_SubjectiveComplex.get(mId).set(0, fileName1);
                }
            } else if (from.equals("img2")) {
                fileName2 = intent.getStringExtra("fileName");//获取文件路径，setImageBitMap
                // With exactly one photo the path is appended as index 1; otherwise index 1 is
                // overwritten, which needs two entries to exist.
                if (map_Image_SubjectiveComplex.get(mId).size() == 1) {
                    map_Image_SubjectiveComplex.get(mId).add(fileName2);
                } else {
                    map_Image_SubjectiveComplex.get(mId).set(1, fileName2);
                }
            }
        }
        // initView must come first: it inflates and binds the views that register and initData
        // use, and it reads the list entries created above.
        initView();
        register();
        initData();
    }

    /**
     * 注册监听
     */
    private void register() {
        mCloseWarning.setOnClickListener(this);
        mBtLastPage.setOnClickListener(this);
        btNextPage.setOnClickListener(this);
        mSendAnswerAddImg1.setOnClickListener(this);
        mSendAnswerAddImg2.setOnClickListener(this);
        mRedClose1.setOnClickListener(this);
        mRedClose2.setOnClickListener(this);
        mSendAnswerAddImg.setOnClickListener(this);
        listviewOut.setOnScrollListener(this);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The content layout has to be set before ButterKnife.bind, since binding looks the views
        // up in it.
        setContentLayout(R.layout.activity_keep_mark_subjective_question);
        ButterKnife.bind(this);
        relativeLayout.setVisibility(View.VISIBLE);
        // The left title button shows the answer-card dialog instead of leaving the screen,
        // matching the back key in onKeyDown.
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDialog.showIsToAnswerCardDialog(KeepMarkSubjectiveComplexActivity.this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            }
        });
        getBtn_Right().setTextColor(Color.rgb(153, 153, 153));
        getBtn_Right().setTextSize(14);
        // RIGHT and CENTER_VERTICAL occupy separate bits, so adding them gives the same result as
        // OR-ing them.
        getBtn_Right().setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
        listviewOut.setDividerHeight(0);//分割线设置为0
        // Thumbnails follow the number of stored photos. The plus button shows while there are
        // fewer than two, and its hint shows only when there are none.
        if (map_Image_SubjectiveComplex.get(mId).size() == 1) {//存在一张图片
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_SubjectiveComplex.get(mId).get(0)));
            findViewById(R.id.red_close1).setVisibility(View.VISIBLE);
            mSendAnswerAddImg2.setVisibility(View.GONE);
            findViewById(R.id.red_close2).setVisibility(View.GONE);
            mSendAnswerAddImg.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
        } else if (map_Image_SubjectiveComplex.get(mId).size() == 2) { //存在两张图片
            //增加的按钮隐藏
            mSendAnswerAddImg.setVisibility(View.GONE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_SubjectiveComplex.get(mId).get(0)));
            findViewById(R.id.red_close1).setVisibility(View.VISIBLE);
            mSendAnswerAddImg2.setVisibility(View.VISIBLE);
            mSendAnswerAddImg2.setImageBitmap(getLoacalBitmap(map_Image_SubjectiveComplex.get(mId).get(1)));
            findViewById(R.id.red_close2).setVisibility(View.VISIBLE);
        } else if (map_Image_SubjectiveComplex.get(mId).size() == 0) { //不存在图片
            //加号按钮显示
            mSendAnswerAddImg.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.VISIBLE);
            mSendAnswerAddImg1.setVisibility(View.GONE);
            findViewById(R.id.red_close1).setVisibility(View.GONE);
            mSendAnswerAddImg2.setVisibility(View.GONE);
            findViewById(R.id.red_close2).setVisibility(View.GONE);
        }
        // After a photo is returned, this second pass sets the thumbnails for the slot just
        // filled. For "img2" it shows both photos and hides the plus button, as in the two-photo
        // case.
        if (from != null) {
            if (from.equals("img1")) {
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_SubjectiveComplex.get(mId).get(0)));
                mSendAnswerAddImgHint.setVisibility(View.GONE);
                mSendAnswerAddImg.setVisibility(View.VISIBLE);
                findViewById(R.id.red_close1).setVisibility(View.VISIBLE);
                mSendAnswerAddImg2.setVisibility(View.GONE);
            } else if (from.equals("img2")) {
                findViewById(R.id.red_close1).setVisibility(View.VISIBLE);
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_SubjectiveComplex.get(mId).get(0)));
                mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg2.setImageBitmap(getLoacalBitmap(map_Image_SubjectiveComplex.get(mId).get(1)));
                findViewById(R.id.red_close2).setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
                mSendAnswerAddImgHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化Data
     */
    private void initData() {
        // The first type has nothing before it, so the previous button and the view next to it are
        // hidden.
        if (num == 1) {//显示第一个类型时，上一页隐藏
            mBtLastPage.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }
        // On the last type the next button is relabelled to generate the answer card.
        if (num == PaperUtil.getInstance().initedList.size()) {
            btNextPage.setText("生成答题卡");
        }

        setTitle(MyApplication.getInstance().paperTitle);
        itemContent.setText(typeListBean.itemContent);
        itemContent.setBackgroundResource(R.drawable.shape_subjective_type);
        subjectiveComplexQuestionAdapter = new SubjectiveComplexQuestionAdapter(typeListBean.list);
        listviewOut.setVerticalScrollBarEnabled(false);
        listviewOut.setAdapter(subjectiveComplexQuestionAdapter);
    }

    /**
     * 加载本地图片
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

    @Override
    protected void onResume() {
        super.onResume();
        // If the time already ran out while the screen was away, it goes straight to the answer
        // card. isActivityVisible stays false so the Handler does not open the card a second time.
        if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
            isActivityVisible = false;
            //跳转到答题卡
            Intent intent = new Intent(this, AnswerCardActivity.class);
            intent.putExtra("flag", KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            startActivity(intent);
            finish();
        } else {
            isActivityVisible = true;
        }
    }

    /**
     * Formats the remaining time as mm:ss, padding each part below 10 with a zero: minute 5 and
     * second 7 give "05:07", minute 12 and second 30 give "12:30".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //大于10时
            if (MyApplication.getInstance().minute >= 10) {
                if (MyApplication.getInstance().second >= 10) {
                    getBtn_Right().setText(MyApplication.getInstance().minute + ":" + MyApplication.getInstance().second);
                } else {
                    getBtn_Right().setText(MyApplication.getInstance().minute + ":" + "0" + MyApplication.getInstance().second);
                }
            } else {
                if (MyApplication.getInstance().second >= 10) {
                    getBtn_Right().setText("0" + MyApplication.getInstance().minute + ":" + MyApplication.getInstance().second);
                } else {
                    getBtn_Right().setText("0" + MyApplication.getInstance().minute + ":" + "0" + MyApplication.getInstance().second);
                }
            }
            // At zero no further message is posted, so the once-a-second redraw stops here.
            if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
                getBtn_Right().setText("00:00");
                //判断是否在前台运行
                boolean b = PaperUtil.getInstance().isForeground(KeepMarkSubjectiveComplexActivity.this, KeepMarkSubjectiveComplexActivity.class.getName());
                // The jump happens only in the foreground. If the screen is in the background,
                // onResume makes the jump when it comes back.
                if (b && isActivityVisible) {
                    Intent intent = new Intent(KeepMarkSubjectiveComplexActivity.this, AnswerCardActivity.class);
                    intent.putExtra("flag", KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                    startActivity(intent);
                    finish();
                }

            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The photo-screen intent is built on every click but started only by the add-image case.
        Intent takePhote = new Intent(this, TakePhoteActivity.class);
        takePhote.putExtra("flag", FLAG_OF_KEEPMARK_SUBJECTIVE_COMPELX);
        takePhote.putExtra("num", num);
        switch (v.getId()) {
            //上一页
            case R.id.bt_lastPage:
                PaperUtil.getInstance().toLast(num, this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                break;
            case R.id.bt_nextPage:
                // Equal counts are treated as already uploaded. With no photos both counts are 0,
                // so no upload happens.
                if (map_image_subjectiveComplex_net.get(mId).size() == map_Image_SubjectiveComplex.get(mId).size()) {
                    //跳转到下一页
                    PaperUtil.getInstance().toNext(num, this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                } else {//将图片上传当又拍云，并且将返回的链接存储到ArrayList中，关闭Dialog,跳转下一页
                    upLoadPicture();
                }
                break;
            case R.id.close_warning:
                relativeLayout.setVisibility(View.GONE);
                break;
            case R.id.send_answer_add_img1:
                Intent imageShow1 = new Intent(this, ImageShowAcitvity.class);
                // The viewer receives the whole local list, and CURRENT selects which photo it
                // opens on: 0 here, 1 for the second thumbnail.
                imageShow1.putStringArrayListExtra("SHOW_URL", map_Image_SubjectiveComplex.get(mId));
                imageShow1.putExtra("CURRENT", 0);
                imageShow1.putExtra("ISLOAD", 1);
                startActivity(imageShow1);
                break;
            case R.id.red_close1:
                mRedClose1.setVisibility(View.GONE);
                mSendAnswerAddImg1.setVisibility(View.GONE);
                // Removing the first entry shifts a second path, if present, down to index 0. The
                // first uploaded URL is dropped as well so both lists stay in the same order.
                map_Image_SubjectiveComplex.get(mId).remove(map_Image_SubjectiveComplex.get(mId).get(0));
                if (map_image_subjectiveComplex_net.get(mId).size() > 0) {
                    map_image_subjectiveComplex_net.get(mId).remove(map_image_subjectiveComplex_net.get(mId).get(0));
                }
                if (map_Image_SubjectiveComplex.get(mId).size() == 0) {
                    mSendAnswerAddImg.setVisibility(View.VISIBLE);
                    mSendAnswerAddImgHint.setVisibility(View.VISIBLE);
                } else if (map_Image_SubjectiveComplex.get(mId).size() > 0) {
                    mSendAnswerAddImg.setVisibility(View.VISIBLE);
                    mSendAnswerAddImgHint.setVisibility(View.GONE);
                }
                break;
            case R.id.send_answer_add_img2:
                Intent imageShow2 = new Intent(this, ImageShowAcitvity.class);
                imageShow2.putStringArrayListExtra("SHOW_URL", map_Image_SubjectiveComplex.get(mId));
                imageShow2.putExtra("CURRENT", 1);
                imageShow2.putExtra("ISLOAD", 1);
                startActivity(imageShow2);
                break;
            case R.id.red_close2:
                mRedClose2.setVisibility(View.GONE);
                mSendAnswerAddImg2.setVisibility(View.GONE);
                // Removes the last local entry: index 1 when there are two photos, index 0 when
                // there is one. The URL list is trimmed only when its size matches, so the two
                // counts stay equal after a completed upload.
                if (map_Image_SubjectiveComplex.get(mId).size() == 2) {
                    map_Image_SubjectiveComplex.get(mId).remove(map_Image_SubjectiveComplex.get(mId).get(1));
                    if (map_image_subjectiveComplex_net.get(mId).size() == 2) {
                        map_image_subjectiveComplex_net.get(mId).remove(map_image_subjectiveComplex_net.get(mId).get(1));
                    }
                } else if (map_Image_SubjectiveComplex.get(mId).size() == 1) {
                    map_Image_SubjectiveComplex.get(mId).remove(map_Image_SubjectiveComplex.get(mId).get(0));
                    if (map_image_subjectiveComplex_net.get(mId).size() == 1) {
                        map_image_subjectiveComplex_net.get(mId).remove(map_image_subjectiveComplex_net.get(mId).get(0));
                    }
                }
                if (map_Image_SubjectiveComplex.get(mId).size() > 0) {
                    mSendAnswerAddImg.setVisibility(View.VISIBLE);
                } else if (map_Image_SubjectiveComplex.get(mId).size() == 0) {
                    mSendAnswerAddImg.setVisibility(View.VISIBLE);
                    mSendAnswerAddImgHint.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.send_answer_add_img:
                //先判断为空的，没有的话进行为空点击，能够进行照相。有了就进行添加。
                if (map_Image_SubjectiveComplex.get(mId) != null) {
                    if (map_Image_SubjectiveComplex.get(mId).size() == 0) {//为空时，跳转到照相
                        img_tag = "img1";
                    } else if (map_Image_SubjectiveComplex.get(mId).size() == 1) {//只有一张图片
                        img_tag = "img2";
                    }
                }
                //跳转到拍照界面
                takePhote.putExtra("from", img_tag);
                startActivity(takePhote);
                // The screen is finished here. When it is opened again with the "on" and
                // "fileName" extras, onCreate rebuilds its state from the shared maps.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 上传本地图片
     */
    private void upLoadPicture() {
        // The URL list is cleared so every photo is uploaded again and the URLs are rebuilt in
        // local order. This method runs only when the two counts differ, and the first task starts
        // with the path at index 0.
        num_upload = 0;
        CustomProgressDialog.show(this);
        map_image_subjectiveComplex_net.get(mId).clear();
        UploadTask uploadTask = new UploadTask();
        uploadTask.execute(map_Image_SubjectiveComplex.get(mId).get(num_upload));
    }

    /**
     * 逐张上传图片到又拍云，全部上传后跳转下一页
     */
    public class UploadTask extends AsyncTask<String, Void, String> {
        String path;
        private String resultUrl;

        @Override
        protected String doInBackground(String... params) {
            path = params[0];
            long size = 0;
            try {
                size = FileUtils.getFileSizes(new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Files over 102400 bytes are compressed and saved, and the upload uses the path
            // returned by saveBitmap. If reading the size throws, size stays 0 and the original
            // file is sent.
            if (size > 100 * 1024) {//压缩图片,返回图片存储路径
                Bitmap bitmap = ImageUtil.getBitmapFromPath(path, KeepMarkSubjectiveComplexActivity.this);
                path = FileUtils.saveBitmap(bitmap, path);
            }
            String url = null;
            try {
                // The storage key is a name from StringUtil.makeNumbers with a .jpg ending, placed
                // under a "test" folder built with File.separator.
                String SAVE_KEY = File.separator + "test" + File.separator +
                        StringUtil.makeNumbers() + ".jpg";
                // The signature is computed over the policy joined by "&" to the form secret. Any
                // UpYunException leaves url null, which onPostExecute reports as a failure.
                String policy = UpYunUtils.makePolicy(SAVE_KEY, Constant.expiration(), "YOUR_UPYUN_BUCKET");
                String signature = UpYunUtils.signature(policy + "&YOUR_UPYUN_FORM_API_SECRET");
                url = Uploader.upload(policy, signature, "YOUR_UPYUN_BUCKET", path);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return url;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On failure the dialog closes and a toast asks the user to tap again. The URL list
            // then holds only the earlier successes, so the counts differ and the next tap uploads
            // everything again.
            if (result != null) {
                // The stored value is PictureList's solPicture, built from the server prefix
                // followed by the path returned by the upload.
                resultUrl = com.selvolio.edu_student.utils.Constant.server("http://images.example") + result;
                PictureList picture = new PictureList(resultUrl);
                map_image_subjectiveComplex_net.get(mId).add(picture.solPicture);
                num_upload++;
                // Example with two photos: after the first success num_upload becomes 1, and 1 < 2
                // starts the second task; after the second it becomes 2, so the dialog closes and
                // the next page opens.
                if (num_upload < map_Image_SubjectiveComplex.get(mId).size()) {
                    UploadTask uploadTask = new UploadTask();
                    uploadTask.execute(map_Image_SubjectiveComplex.get(mId).get(num_upload));
                } else {
                    //打印网络返回的ArrayList
                    for (int i = 0; i < map_image_subjectiveComplex_net.get(mId).size(); i++) {
                        LogUtil.e("url", "" + map_image_subjectiveComplex_net.get(mId).get(i));
                    }
                    CustomProgressDialog.dismiss(KeepMarkSubjectiveComplexActivity.this);
                    //跳转到下一页
                    PaperUtil.getInstance().toNext(num, KeepMarkSubjectiveComplexActivity.this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                }
            } else {
                CustomProgressDialog.dismiss(KeepMarkSubjectiveComplexActivity.this);
                CustomToast.showToast(KeepMarkSubjectiveComplexActivity.this, "图片上传失败,请再次点击下一类或答题卡", 3000);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // The adapter is refreshed only when scrolling stops.
                subjectiveComplexQuestionAdapter.notifyDataSetChanged();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
            case SCROLL_STATE_FLING:
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get the default handling from the superclass.
        boolean result;
        // The back key is consumed and the answer-card dialog is shown instead of closing
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExaminationDialog.showIsToAnswerCardDialog(this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels the pending clock tick so the Handler does not touch this finished screen.
        handler.removeMessages(0);
        // Each entry of the app-wide memoryCache is converted with drawableToBitmap and recycled,
        // and then the cache is emptied.
        Set<String> keys = MyApplication.getInstance().memoryCache.keySet();
        for (String key : keys) {
            Bitmap bitmap = TextViewUtilNew.drawableToBitmap(MyApplication.getInstance().memoryCache.get(key));
            bitmap.recycle();
        }
        System.gc();
        MyApplication.getInstance().memoryCache.clear();
    }
}
