/*
 * Shows one page of subjective questions in a timed paper and lets the student attach at most two
 * answer photos to the page. The page number comes from the launching intent and selects a
 * question type whose id keys two application-wide maps: local photo paths and uploaded image
 * URLs. Taking a photo ends this activity and opens the camera screen, and the returned file name
 * arrives in the "on" extra as slot "img1" or "img2". Moving to the next page uploads the local
 * photos one at a time through UploadTask before navigating. A Handler ticks once a second to show
 * the remaining time and opens the answer card when it reaches zero.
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
import android.util.Log;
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
import com.selvolio.edu_student.ui.adapter.SubjectiveNoComplexQuestionAdapter;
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

public class KeepMarkSubjectiveNoComplexActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * num is the 1-based page number from the intent (defaulting to -1); num_upload is the index
     * in the local photo list of the photo currently being uploaded.
     */
    private int num, num_upload;
    @Bind(R.id.listview_out)
    ListView listviewOut;
    @Bind(R.id.bt_nextPage)
    Button btNextPage;
    @Bind(R.id.itemContent)
    TextView itemContent;
    private ResultOfAllQuestions_KeepMarkDignose_New.ResultBean.PaperSystemBean.PaperSystemQusetionTypeBean.TypeListBean typeListBean;
    private String mId;
    private SubjectiveNoComplexQuestionAdapter subjectiveNoComplexQuestionAdapter;
    @Bind(R.id.image_warning)
    ImageView mImageWarning;
    @Bind(R.id.close_warning)
    ImageView mCloseWarning;
    /**
     * Sent to TakePhoteActivity as its "flag" extra for every photo taken from this page.
     */
    public static final int FLAG_OF_KEEPMARK_SUBJECTIVE_NOCOMPLEX = 18;
    /**
     * Set true in onResume only when time remains; the timer Handler opens the answer card only
     * while this is true.
     */
    private boolean isActivityVisible;
    private String from = "";
    private Uri uri;
    @Bind(R.id.relative_layout)
    RelativeLayout relativeLayout;
    private String img_tag;
    private String fileName1;
    private String fileName2;
    @Bind(R.id.send_answer_add_img1)
    ImageView mSendAnswerAddImg1;
    @Bind(R.id.red_close1)
    ImageView mRedClose1;
    @Bind(R.id.send_answer_add_img2)
    ImageView mSendAnswerAddImg2;
    @Bind(R.id.red_close2)
    ImageView mRedClose2;
    @Bind(R.id.send_answer_add_img)
    ImageView mSendAnswerAddImg;
    @Bind(R.id.send_answer_add_img_hint)
    TextView mSendAnswerAddImgHint;
    @Bind(R.id.bt_lastPage)
    Button mBtLastPage;
    @Bind(R.id.view)
    View mView;
    //本地图片
    private Map<String, ArrayList<String>> map_Image_SubjectiveNoComplex;
    //网络图片
    private Map<String, ArrayList<String>> map_image_subjectiveNoComplex_net;

    private final Class TAG1 = getClass();
    private String TAG = TAG1.getSimpleName();

    /**
     * The order matters: the photo maps must be filled before initView reads their sizes, and
     * initView must bind the views before register attaches listeners to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        // Starts the countdown display; the handler field is created during construction, before
        // onCreate runs.
        handler.sendEmptyMessage(0);
        num = getIntent().getIntExtra("num", -1);
        // num is 1-based, so page 1 reads element 0 of myTypeList.
        typeListBean = MyApplication.getInstance().myTypeList.get(num - 1);
        mId = typeListBean.id;


        map_Image_SubjectiveNoComplex = MyApplication.getInstance().map_Image_SubjectiveNoComplex_local;
        map_image_subjectiveNoComplex_net = MyApplication.getInstance().map_Image_SubjectiveNoComplex_net;
        // Creates an empty list for a type id seen for the first time, so later get(mId) calls on
        // both maps never return null.
        if (map_image_subjectiveNoComplex_net.get(mId) == null) {
            ArrayList<String> list_image = new ArrayList<>();
            map_image_subjectiveNoComplex_net.put(mId, list_image);
        }
        if (map_Image_SubjectiveNoComplex.get(mId) == null) {
            LogUtil.e("id", mId);
            ArrayList<String> list_image = new ArrayList<>();
            map_Image_SubjectiveNoComplex.put(mId, list_image);
        }
        Intent intent = getIntent();
        from = intent.getStringExtra("on");
        uri = intent.getData();
        if (from != null) {
            LogUtil.e(this, "from---------" + from);
            // A photo for slot 1 is appended if the list is empty, otherwise it replaces index 0.
            if (from.equals("img1")) {
                fileName1 = intent.getStringExtra("fileName");
                Log.i(TAG, "我是fileName1111111111--" + fileName1);
                if (map_Image_SubjectiveNoComplex.get(mId).size() == 0) {
                    map_Image_SubjectiveNoComplex.get(mId).add(fileName1);
                } else {
                    map_Image_SubjectiveNoComplex.get(mId).set(0, fileName1);
                }
                Log.i(TAG, "map_Image_SubjectiveNoComplex.get(mId)" + map_Image_SubjectiveNoComplex.get(mId));
            } else if (from.equals("img2")) {
                Log.i(TAG, "map_Image_SubjectiveNoComplex.get(mId)" + map_Image_SubjectiveNoComplex.get(mId));
                Log.i(TAG, "map_Image_SubjectiveNoComplex.get(mId)  size----" + map_Image_SubjectiveNoComplex.get(mId).size());
                fileName2 = intent.getStringExtra("fileName");
                // A photo for slot 2 is appended only when exactly one path is stored; otherwise
                // it replaces index 1, which needs at least two entries already.
                if (map_Image_SubjectiveNoComplex.get(mId).size() == 1) {
                    map_Image_SubjectiveNoComplex.get(mId).add(fileName2);
                } else {
                    map_Image_SubjectiveNoComplex.get(mId).set(1, fileName2);
                }
            }
        }
        initView();
        register();
        initData();
    }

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
     * Sets the layout, binds views, and shows the thumbnails, close marks, add button and hint
     * that match how many local photos the page has.
     */
    private void initView() {
        setContentLayout(R.layout.activity_keep_mark_subjective_question);
        ButterKnife.bind(this);
        relativeLayout.setVisibility(View.VISIBLE);
        // The title bar's left button offers the same answer-card dialog as the Back key.
        getBtn_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExaminationDialog.showIsToAnswerCardDialog(KeepMarkSubjectiveNoComplexActivity.this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            }
        });
        getBtn_Right().setTextColor(Color.rgb(153, 153, 153));
        getBtn_Right().setTextSize(14);
        getBtn_Right().setGravity(Gravity.RIGHT | Gravity.CENTER);
        listviewOut.setDividerHeight(0);

        //按钮初始化状态
        if (map_Image_SubjectiveNoComplex.get(mId).size() == 1) {
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_SubjectiveNoComplex.get(mId).get(0)));
            findViewById(R.id.red_close1).setVisibility(View.VISIBLE);
            mSendAnswerAddImg2.setVisibility(View.GONE);
            findViewById(R.id.red_close2).setVisibility(View.GONE);
            mSendAnswerAddImg.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
        } else if (map_Image_SubjectiveNoComplex.get(mId).size() == 2) {
            mSendAnswerAddImg.setVisibility(View.GONE);
            mSendAnswerAddImgHint.setVisibility(View.GONE);
            mSendAnswerAddImg1.setVisibility(View.VISIBLE);
            mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_SubjectiveNoComplex.get(mId).get(0)));
            findViewById(R.id.red_close1).setVisibility(View.VISIBLE);
            mSendAnswerAddImg2.setVisibility(View.VISIBLE);
            mSendAnswerAddImg2.setImageBitmap(getLoacalBitmap(map_Image_SubjectiveNoComplex.get(mId).get(1)));
            findViewById(R.id.red_close2).setVisibility(View.VISIBLE);
        } else if (map_Image_SubjectiveNoComplex.get(mId).size() == 0) {
            mSendAnswerAddImg.setVisibility(View.VISIBLE);
            mSendAnswerAddImgHint.setVisibility(View.VISIBLE);
            mSendAnswerAddImg1.setVisibility(View.GONE);
            findViewById(R.id.red_close1).setVisibility(View.GONE);
            mSendAnswerAddImg2.setVisibility(View.GONE);
            findViewById(R.id.red_close2).setVisibility(View.GONE);
        }

        // When returning from the camera, the slot named in the "on" extra decides the layout
        // again, after the size-based branch above.
        if (from != null) {
            if (from.equals("img1")) {
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_SubjectiveNoComplex.get(mId).get(0)));
                mSendAnswerAddImgHint.setVisibility(View.GONE);
                mSendAnswerAddImg.setVisibility(View.VISIBLE);
                findViewById(R.id.red_close1).setVisibility(View.VISIBLE);
                mSendAnswerAddImg2.setVisibility(View.GONE);
            } else if (from.equals("img2")) {
                findViewById(R.id.red_close1).setVisibility(View.VISIBLE);
                mSendAnswerAddImg1.setVisibility(View.VISIBLE);
                mSendAnswerAddImg1.setImageBitmap(getLoacalBitmap(map_Image_SubjectiveNoComplex.get(mId).get(0)));
                mSendAnswerAddImg2.setVisibility(View.VISIBLE);
                mSendAnswerAddImg2.setImageBitmap(getLoacalBitmap(map_Image_SubjectiveNoComplex.get(mId).get(1)));
                findViewById(R.id.red_close2).setVisibility(View.VISIBLE);
                mSendAnswerAddImg.setVisibility(View.GONE);
                mSendAnswerAddImgHint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the previous-page controls on page 1 and relabels the next button on the last page,
     * where num equals the size of PaperUtil's initedList.
     */
    private void initData() {
        if (num == 1) {//第一页屏蔽上一页按钮
            mBtLastPage.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        }
        if (num == PaperUtil.getInstance().initedList.size()) {
            btNextPage.setText("生成答题卡");
        }
        setTitle(MyApplication.getInstance().paperTitle);
        itemContent.setText(typeListBean.itemContent);
        itemContent.setBackgroundResource(R.drawable.shape_subjective_type);
        subjectiveNoComplexQuestionAdapter = new SubjectiveNoComplexQuestionAdapter(typeListBean.list);
        listviewOut.setVerticalScrollBarEnabled(false);
        listviewOut.setAdapter(subjectiveNoComplexQuestionAdapter);
    }

    /**
     * Decodes the image file at a local path; it returns null when the file cannot be opened or
     * decoded, and the stream is always closed in finally.
     */
    public static Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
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
        // If the time has already run out when the page returns to the foreground, it goes
        // straight to the answer card and finishes instead of becoming visible.
        if (MyApplication.getInstance().minute == 0 && MyApplication.getInstance().second == 0) {
            isActivityVisible = false;
            Intent intent = new Intent(this, AnswerCardActivity.class);
            intent.putExtra("flag", KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            startActivity(intent);
            finish();
        } else {
            isActivityVisible = true;
        }
    }

    /**
     * Uploads one local photo per instance; onPostExecute starts a new instance for the next
     * index, so uploads for a page run strictly one after another.
     */
    public class UploadTask extends AsyncTask<String, Void, String> {
        private String resultUrl;
        String path;

        @Override
        protected String doInBackground(String... params) {
            path = params[0];
            long size = 0;
            try {
                size = FileUtils.getFileSizes(new File(path));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Files larger than 102400 bytes (100 * 1024) are decoded and saved again through
            // FileUtils.saveBitmap, and the path it returns is uploaded in place of the original.
            if (size > 100 * 1024) {
                path = FileUtils.saveBitmap(ImageUtil.getBitmapFromPath(path, KeepMarkSubjectiveNoComplexActivity.this), path);
            }

            String SAVE_KEY;
            String result_url = null;
            try {
                // Each upload gets a key of the form "/test/<numbers>.jpg", where the number
                // string comes from StringUtil.makeNumbers.
                SAVE_KEY = File.separator + "test" + File.separator + StringUtil.makeNumbers() + ".jpg";
                String value = UpYunUtils.makePolicy(SAVE_KEY, Constant.expiration(), "YOUR_UPYUN_BUCKET");
                // The signature is computed over the policy followed by "&" and the form secret,
                // and both are passed to Uploader.upload.
                String sign = UpYunUtils.signature(value + "&YOUR_UPYUN_FORM_API_SECRET");
                result_url = Uploader.upload(value, sign, "YOUR_UPYUN_BUCKET", path);
            } catch (UpYunException e) {
                e.printStackTrace();
            }
            return result_url;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A non-null result is the uploaded path; it is prefixed with the server base and
            // added to the URL list for this question type.
            if (result != null) {
                resultUrl = com.selvolio.edu_student.utils.Constant.server("http://images.example") + result;
                PictureList picture = new PictureList(resultUrl);
                map_image_subjectiveNoComplex_net.get(mId).add(picture.solPicture);
                num_upload++;
                // With two local photos: after the first upload num_upload becomes 1, which is
                // below 2, so index 1 is uploaded; after that it becomes 2 and the page moves on.
                if (num_upload < map_Image_SubjectiveNoComplex.get(mId).size()) {
                    UploadTask uploadTask = new UploadTask();
                    uploadTask.execute(map_Image_SubjectiveNoComplex.get(mId).get(num_upload));
                } else {
                    for (int i = 0; i < map_image_subjectiveNoComplex_net.get(mId).size(); i++) {
                        LogUtil.e("url", map_image_subjectiveNoComplex_net.get(mId).get(i));
                    }
                    CustomProgressDialog.dismiss(KeepMarkSubjectiveNoComplexActivity.this);
                    PaperUtil.getInstance().toNext(num, KeepMarkSubjectiveNoComplexActivity.this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                }

            } else {
                CustomProgressDialog.dismiss(KeepMarkSubjectiveNoComplexActivity.this);
                CustomToast.showToast(KeepMarkSubjectiveNoComplexActivity.this, "图片上传失败,请再次点击下一类或答题卡", 3000);
            }
        }
    }

    /**
     * The camera intent is built on every click but only started by the add-image button.
     */
    @Override
    public void onClick(View v) {
        Intent takePhote = new Intent(KeepMarkSubjectiveNoComplexActivity.this, TakePhoteActivity.class);
        takePhote.putExtra("flag", FLAG_OF_KEEPMARK_SUBJECTIVE_NOCOMPLEX);
        takePhote.putExtra("num", num);
        switch (v.getId()) {
            case R.id.close_warning:
                relativeLayout.setVisibility(View.GONE);
                break;
            // Opens the image viewer on the local path list, starting at index 0; the second
            // thumbnail uses index 1.
            case R.id.send_answer_add_img1:
                Intent intent = new Intent(KeepMarkSubjectiveNoComplexActivity.this, ImageShowAcitvity.class);
                intent.putStringArrayListExtra("SHOW_URL", map_Image_SubjectiveNoComplex.get(mId));
                intent.putExtra("CURRENT", 0);
                intent.putExtra("ISLOAD", 1);
                startActivity(intent);
                break;
            case R.id.red_close1:
                mRedClose1.setVisibility(View.GONE);
                mSendAnswerAddImg1.setVisibility(View.GONE);
                // Removes the first stored path and, if any URL exists, the first uploaded URL, so
                // the two lists stay the same length when both were full.
                map_Image_SubjectiveNoComplex.get(mId).remove(map_Image_SubjectiveNoComplex.get(mId).get(0));
                if (map_image_subjectiveNoComplex_net.get(mId).size() > 0) {
                    map_image_subjectiveNoComplex_net.get(mId).remove(map_image_subjectiveNoComplex_net.get(mId).get(0));
                }
                if (map_Image_SubjectiveNoComplex.get(mId).size() == 0) {
                    mSendAnswerAddImg.setVisibility(View.VISIBLE);
                    mSendAnswerAddImgHint.setVisibility(View.VISIBLE);
                } else if (map_Image_SubjectiveNoComplex.get(mId).size() > 0) {
                    mSendAnswerAddImg.setVisibility(View.VISIBLE);
                    mSendAnswerAddImgHint.setVisibility(View.GONE);
                }
                break;
            case R.id.send_answer_add_img2:
                Intent intent1 = new Intent(KeepMarkSubjectiveNoComplexActivity.this, ImageShowAcitvity.class);
                intent1.putStringArrayListExtra("SHOW_URL", map_Image_SubjectiveNoComplex.get(mId));
                intent1.putExtra("CURRENT", 1);
                intent1.putExtra("ISLOAD", 1);
                startActivity(intent1);
                break;
            case R.id.red_close2:
                mRedClose2.setVisibility(View.GONE);
                mSendAnswerAddImg2.setVisibility(View.GONE);
                // With two photos stored the second is at index 1; with one left, after slot 1 was
                // closed, the remaining photo is at index 0.
                if (map_Image_SubjectiveNoComplex.get(mId).size() == 2) {
                    map_Image_SubjectiveNoComplex.get(mId).remove(map_Image_SubjectiveNoComplex.get(mId).get(1));
                    if (map_image_subjectiveNoComplex_net.get(mId).size() == 2) {
                        map_image_subjectiveNoComplex_net.get(mId).remove(map_image_subjectiveNoComplex_net.get(mId).get(1));
                    }
                } else if (map_Image_SubjectiveNoComplex.get(mId).size() == 1) {
                    map_Image_SubjectiveNoComplex.get(mId).remove(map_Image_SubjectiveNoComplex.get(mId).get(0));
                    if (map_image_subjectiveNoComplex_net.get(mId).size() == 1) {
                        map_image_subjectiveNoComplex_net.get(mId).remove(map_image_subjectiveNoComplex_net.get(mId).get(0));
                    }
                }
                if (map_Image_SubjectiveNoComplex.get(mId).size() > 0) {
                    mSendAnswerAddImg.setVisibility(View.VISIBLE);
                } else if (map_Image_SubjectiveNoComplex.get(mId).size() == 0) {
                    mSendAnswerAddImg.setVisibility(View.VISIBLE);
                    mSendAnswerAddImgHint.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.send_answer_add_img:
                // Zero stored photos request slot "img1" and one requests "img2"; with two,
                // img_tag keeps its earlier value.
                if (map_Image_SubjectiveNoComplex.get(mId) != null) {
                    if (map_Image_SubjectiveNoComplex.get(mId).size() == 0) {
                        img_tag = "img1";
                    } else if (map_Image_SubjectiveNoComplex.get(mId).size() == 1) {
                        img_tag = "img2";
                    }
                }
                takePhote.putExtra("from", img_tag);
                startActivity(takePhote);
                // The activity finishes after opening the camera, so the photo state it needs
                // later lives only in the application-wide maps.
                finish();
                break;
            case R.id.bt_lastPage:
                PaperUtil.getInstance().toLast(num, KeepMarkSubjectiveNoComplexActivity.this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                break;
            case R.id.bt_nextPage:
                //本地图片已全部上传时直接进入下一页，否则先上传
                if (map_image_subjectiveNoComplex_net.get(mId).size() == map_Image_SubjectiveNoComplex.get(mId).size()) {
                    PaperUtil.getInstance().toNext(num, KeepMarkSubjectiveNoComplexActivity.this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
                } else {
                    upLoadPicture();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Resets the index, shows the progress dialog, and clears the URL list so every local photo is
     * uploaded again from index 0.
     */
    private void upLoadPicture() {
        num_upload = 0;
        CustomProgressDialog.show(this);
        map_image_subjectiveNoComplex_net.get(mId).clear();
        UploadTask uploadTask = new UploadTask();
        uploadTask.execute(map_Image_SubjectiveNoComplex.get(mId).get(num_upload));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                subjectiveNoComplexQuestionAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the application-wide minute and second as mm:ss, padding each value below 10 with a
     * zero: minute 5 and second 7 give "05:07". It only reads these values and posts itself again
     * after 1000 ms until both are zero.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MyApplication.getInstance().minute >= 10)
                if (MyApplication.getInstance().second >= 10)
                    getBtn_Right().setText(MyApplication.getInstance().minute + ":" + MyApplication.getInstance().second);
                else
                    getBtn_Right().setText(
                            MyApplication.getInstance().minute + ":0"
                                    + MyApplication.getInstance().second);
            else if (MyApplication.getInstance().second >= 10)
                getBtn_Right().setText(
                        "0" + MyApplication.getInstance().minute + ":" + MyApplication.getInstance().second);
            else
                getBtn_Right().setText(
                        "0" + MyApplication.getInstance().minute + ":0"
                                + MyApplication.getInstance().second);
            if (MyApplication.getInstance().minute == 0&& MyApplication.getInstance().second == 0) {
                getBtn_Right().setText("00:00");
                // At zero the answer card opens only if this activity is in the foreground and
                // onResume marked it visible; no further tick is posted either way.
                if (PaperUtil.getInstance().isForeground(KeepMarkSubjectiveNoComplexActivity.this, KeepMarkSubjectiveNoComplexActivity.class.getName()) && isActivityVisible) {
                    Intent intent = new Intent(KeepMarkSubjectiveNoComplexActivity.this, AnswerCardActivity.class);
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
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and shows the answer-card dialog instead of closing the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExaminationDialog.showIsToAnswerCardDialog(KeepMarkSubjectiveNoComplexActivity.this, KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Removes any pending tick so the handler stops posting itself after the activity is gone.
        handler.removeMessages(0);
        // Converts each drawable in the shared memoryCache to a bitmap, recycles it, and then
        // clears the cache.
        Set<String> keys2 = MyApplication.getInstance().memoryCache.keySet();
        for (String key : keys2) {
            Bitmap mBitmap = TextViewUtilNew.drawableToBitmap(MyApplication.getInstance().memoryCache.get(key));
            mBitmap.recycle();
        }
        System.gc();
        MyApplication.getInstance().memoryCache.clear();
    }
}
