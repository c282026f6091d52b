/*
 * Shows one course's details and lets the student reach its recordings, its live classroom and its
 * homework paper. onCreate inflates and binds the layout, then takes the course either from an
 * intent extra or by converting a MyCourseBean. fillData writes the course to the views and keeps
 * its ids in fields and in the application singleton. The public methods start the follow-up work:
 * AsyncTasks use the stored user's token to fetch a recording or classroom parameters and open a
 * player or classroom screen. getDataAndInit loads a paper through OkHttpUtils, seeds minute and
 * second on the application, starts its handler and moves on through PaperUtil.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvinor.xdysdk.activity.ClassRoomActivity;
import com.evvinor.xdysdk.activity.MoreClassRoomActivity;
import com.evvinor.xdysdk.bean.net.ClassRoomInfo;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseDetailInCalendar;
import com.selvolio.edu_student.model.entity.MyCourseBean;
import com.selvolio.edu_student.model.entity.RecordedBroadcast;
import com.selvolio.edu_student.model.entity.ResultOfAllQuestions_YjjDignose;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.entity.VideoEntity;
import com.selvolio.edu_student.model.entity.XueDianYun;
import com.selvolio.edu_student.model.parser.CouresParser;
import com.selvolio.edu_student.ui.adapter.CourseStatusAdapter;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ExpandedListView;
import com.selvolio.edu_student.ui.view.SuperSwipeRefreshLayout;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.MD5;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate's order matters. initView binds the views that fillData writes, and registerListener
 * runs after ButterKnife.bind so that its back-button listener replaces the one bind attached.
 */
public class CourseDetailActivity extends AppCompatActivity  {
    /**
     * Passed to PaperUtil.toNext when the homework paper opens.
     */
    public static final int FALGTEST_OF_COURSE_DETAILE = 2;
    @Bind(R.id.base_btn_back)
    Button baseBtnBack;
    @Bind(R.id.activity_title)
    TextView activityTitle;
    @Bind(R.id.base_btn_right)
    TextView baseBtnRight;
    @Bind(R.id.listview)
    ExpandedListView listView;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.calendar_course_type)
    TextView calendarCourseType;
    @Bind(R.id.calendar_course_person_num)
    TextView calendarCoursePersonNum;
    @Bind(R.id.calendar_course_person_maxnum)
    TextView calendarCoursePersonMaxNum;
    @Bind(R.id.my_progress)
    ProgressBar myProgress;
    @Bind(R.id.calendar_course_time)
    TextView calendarCourseTime;
    @Bind(R.id.curriculumname)
    TextView curriculumName;
    @Bind(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.text_isYjj)
    TextView textIsYjj;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Holds the course's sessions in the order they were received. fillData reads the first one
     * for the start time and the last one for the end time, and the list adapter displays them
     * all.
     */
    private List<CourseDetailInCalendar.SalesBean> mSales;
    private ProgressBar mProgressBar;
    private View mChild;
    private TextView mTextView;
    private ImageView mImageView;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Set together with mTeacherId from the same course field. This one goes to the list adapter,
     * and mTeacherId goes to GetCommandAsyncTask.
     */
    private String teacherId;

    /**
     * startTime, endTime, mtgKey and mtgTitle are handed from getCourseCommond to GetXDYAsyncTask,
     * which reads them on its worker thread. They must be set before that task is executed.
     */
    private String startTime;

    private String endTime;

    private String mtgKey;

    private String mtgTitle;
    /**
     * Course kind, taken from fillData. The values 1, 3, 4 and 6 pick a label in the switch there,
     * and 3 also picks the multi-user classroom.
     */
    private int curriculumType;

    /**
     * Built from the parsed reply in GetXDYAsyncTask and passed to the classroom screen as the
     * "ClassRoomInfo" extra.
     */
    private ClassRoomInfo classRoomInfo;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActvity(this);
        initView();
        initData();
        registerListener();
    }

    private void initView() {
        // The layout must be set before ButterKnife.bind, which looks up every @Bind field in it
        // and throws if one is missing.
        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);
        activityTitle.setText("课程详情");
        // The right-hand title button is the mock exam entry. fillData sets its colours later from
        // isHomeWork.
        baseBtnRight.setText("模拟考");
        baseBtnRight.setTextSize(15);

        // Header for the pull-to-refresh layout, inflated with no parent. It starts as a down
        // arrow with the spinner hidden.
        mChild = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.layout_head, null);
        mProgressBar = (ProgressBar) mChild.findViewById(R.id.pb_view);
        mTextView = (TextView) mChild.findViewById(R.id.text_view);
        mTextView.setText("下拉刷新");
        // The refresh layout is disabled here, and nothing in this class enables it again.
        swipeRefreshLayout.setEnabled(false);
        mImageView = (ImageView) mChild.findViewById(R.id.image_view);
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageResource(R.drawable.down_arrow);
        mProgressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setHeaderView(mChild);
    }
    /**
     * Course commodity id set by fillData. It is sent as waresId when recordings are fetched.
     */
    private String mCommodityId;

    private void initData() {
        // The course arrives either ready-made as the "CourseDetailInCalendar" extra or, when that
        // extra is absent, as a "MyCourse" MyCourseBean that is converted. In the second case the
        // "MyCourse" extra must be present, because its fields are read directly.
        CourseDetailInCalendar courseDetailInCalendar = (CourseDetailInCalendar) getIntent().getSerializableExtra("CourseDetailInCalendar");
        final MyCourseBean myCourse = (MyCourseBean) getIntent().getSerializableExtra("MyCourse");
        if (courseDetailInCalendar == null){
            // initCourseDetailInCalendar appends to sales, so an empty list is put in place first.
            courseDetailInCalendar = new CourseDetailInCalendar();
            courseDetailInCalendar.sales = new ArrayList<>();

            initCourseDetailInCalendar(courseDetailInCalendar,myCourse);

            fillData(courseDetailInCalendar);
        }else {
            fillData(courseDetailInCalendar);
        }
    }

    /**
     * Copies the course-level fields, then turns each entry of myCourse.list into a SalesBean in
     * the same order, picking startTimeIng along the way.
     */
    private void initCourseDetailInCalendar(CourseDetailInCalendar courseDetailInCalendar,MyCourseBean myCourse) {
        courseDetailInCalendar.cover = myCourse.cover;
        courseDetailInCalendar.curriculumName = myCourse.curriculumName;
        courseDetailInCalendar.curriculumType = myCourse.curriculumType;
        courseDetailInCalendar.commodityId = myCourse.commodityId;
        courseDetailInCalendar.homeWork = myCourse.homeWork;
        courseDetailInCalendar.isHomeWork = myCourse.isHomeWork;
        courseDetailInCalendar.maxNumber = myCourse.maxNumber;
        // The bean's sales count becomes maxOrder, which fillData shows as the enrolled number
        // before "/maxNumber".
        courseDetailInCalendar.maxOrder = myCourse.sales;
        courseDetailInCalendar.teacherId = myCourse.teacherId;
        courseDetailInCalendar.moduleId = myCourse.moduleId;
        try {
            for (int i = 0; i < myCourse.list.size(); i++) {
                MyCourseBean.ListBean listBean = myCourse.list.get(i);
                CourseDetailInCalendar.SalesBean salesBean = new CourseDetailInCalendar.SalesBean();
                salesBean.startTime = listBean.startTime;
                salesBean.endTime = listBean.endTime;
                salesBean.content = listBean.content;
                salesBean.slaveId = listBean.slaveId;
                salesBean.homeWork = listBean.homeWork;
                salesBean.isHomeWork = listBean.isHomeWork;
                salesBean.classTpye = listBean.classTpye;
                // Each entry is appended before the startTimeIng check, so the sales list keeps
                // every entry whatever its classTpye.
                courseDetailInCalendar.sales.add(salesBean);
                // The session on now, else the next one: the first not over yet.
                if (courseDetailInCalendar.startTimeIng == null && !"2".equals(listBean.classTpye)) {
                    // Only the first entry whose classTpye is not "2" sets this value, because
                    // later entries find it non-null. For example, types "2", "1", "1" give the
                    // second entry's start time.
                    courseDetailInCalendar.startTimeIng = listBean.startTime;
                }
            }
        }catch (Exception e){
            CustomToast.showToast(this,"数据异常",3000);
        }
    }


    private void registerListener() {
        // This listener is attached after ButterKnife.bind, so it replaces the debounced one and
        // the back button finishes the activity directly.
        baseBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private String mTeacherId;

    private List<CourseDetailInCalendar> mCourseDetailInCalendars;
    private String homeWork;
    private int isHomeWork;
    private String mSubjectCode;
    private String mModuleId;


    /**
     * Copies the course into fields and the application singleton first. Then, unless the activity
     * is finishing, it fills the views and builds the session list.
     */
    private void fillData(CourseDetailInCalendar courseDetailInCalendar) {
        String progress = courseDetailInCalendar.progress;
        String cover = courseDetailInCalendar.cover;
        String curriculumname = courseDetailInCalendar.curriculumName;
        int maxOrder = courseDetailInCalendar.maxOrder;
        int maxNumber = courseDetailInCalendar.maxNumber;
        curriculumType = courseDetailInCalendar.curriculumType;
        homeWork = courseDetailInCalendar.homeWork;
        isHomeWork = courseDetailInCalendar.isHomeWork;
        mSales = courseDetailInCalendar.sales;
        mCommodityId = courseDetailInCalendar.commodityId;
        // Published on the application singleton, where other code can read it. Each course shown
        // here overwrites it.
        MyApplication.getInstance().waresId = mCommodityId;
        mTeacherId = courseDetailInCalendar.teacherId;
        teacherId = courseDetailInCalendar.teacherId;
        mModuleId = courseDetailInCalendar.moduleId;


        if (!isFinishing()) {
            ImageLoader.getInstance().displayImage(cover, img);
            curriculumName.setText(curriculumname);
            if (!TextUtils.isEmpty(progress)) {
                // Keeps the text before the last '%' and parses it, so "75%" becomes 75 on the
                // progress bar.
                progress = progress.substring(0, progress.lastIndexOf('%'));
                myProgress.setProgress(Integer.valueOf(progress));
            }
            calendarCoursePersonMaxNum.setText("/" + maxNumber);
            // Shows enrolled over capacity: for example, maxOrder 12 and maxNumber 30 read as "12"
            // followed by "/30".
            calendarCoursePersonNum.setText("" + maxOrder);

            //---------------------获取当前系统时间-----------------------------------------------
            long curTime = System.currentTimeMillis();
            // The course window runs from the first session's start to the last session's end. So
            // sales needs at least one entry, and its entries must be in time order.
            String startTime = courseDetailInCalendar.sales.get(0).startTime;
            String endTime = courseDetailInCalendar.sales.get(courseDetailInCalendar.sales.size()-1).endTime;
            // The formatter uses the JVM default time zone. getDataAndInit sets that zone
            // process-wide to Asia/Shanghai, and before that it is the device's zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                long startTimeL = formatter.parse(startTime).getTime();
                long endTimeL = formatter.parse(endTime).getTime();
                // The current time is checked against the window in three cases. After the window,
                // the label says the course has ended; before it, the label shows the first start;
                // inside it, the label shows startTimeIng. Text not in yyyy-MM-dd HH:mm:ss form
                // only logs the ParseException and leaves the label unchanged.
                if (curTime > endTimeL){
                    calendarCourseTime.setText("该堂课已结束");
                }else if (curTime < startTimeL){
                    calendarCourseTime.setText("开始时间： " + startTime);
                }else {
                    calendarCourseTime.setText("该节课开始时间： " + courseDetailInCalendar.startTimeIng);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Any curriculumType other than 1, 3, 4 or 6 leaves the label as the layout set it.
            switch (curriculumType) {
                case 1:
                    calendarCourseType.setText("一对一直播");
                    break;
                case 3:
                    calendarCourseType.setText("小班直播课");
                    break;
                case 4:
                    calendarCourseType.setText("大班直播课");
                    break;
                case 6:
                    calendarCourseType.setText("名家开讲");
                    break;
            }

            // isHomeWork == 1 styles the mock exam button red, and any other value styles it grey.
            // onClick uses the same test to decide whether a tap opens the homework paper.
            if (isHomeWork == 1) {
                baseBtnRight.setBackgroundResource(R.drawable.shape_simulation_red_bg);
                baseBtnRight.setTextColor(Color.rgb(255, 102, 102));
            } else {
                baseBtnRight.setBackgroundResource(R.drawable.shape_simulation_black_bg);
                baseBtnRight.setTextColor(Color.rgb(128, 128, 128));
            }
            // An isYjj of "1" picks the 课程体系 label and badge. Null or any other value falls
            // through to 自定义, since TextUtils.equals accepts null.
            String isYjj = courseDetailInCalendar.isYjj;
            if (TextUtils.equals("1", isYjj)){
                textIsYjj.setText("课程体系");
                textIsYjj.setBackgroundResource(R.mipmap.is_yjj_famous);
            }else {
                textIsYjj.setText("自定义");
                textIsYjj.setBackgroundResource(R.mipmap.is_yjj_diy);
            }
            CourseStatusAdapter courseStatusAdapter = new CourseStatusAdapter(mSales, this, curriculumType, mModuleId, teacherId);
            listView.setDividerHeight(0);
            listView.setAdapter(courseStatusAdapter);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.smoothScrollTo(0,20);
        }
    }

    /**
     * 根据slaveId获取录播视频
     *
     * @param slaveId
     */
    public void getCourseCommonds(String slaveId) {
        // Shows the dialog that GetCommandsAsyncTask dismisses at the end of onPostExecute on
        // every outcome.
        CustomProgressDialog.show(CourseDetailActivity.this);
        // The query is built by plain concatenation. For example, commodity "12" and slaveId "7"
        // give videoPlayback + "waresId=12&slaveId=7". mCommodityId comes from fillData.
        new GetCommandsAsyncTask().execute(Constant.videoPlayback + "waresId=" + mCommodityId + "&slaveId=" + slaveId);
    }

    /**
     * 获取学点云参数并进入直播课堂
     *
     * @param waresId
     * @param slaveId
     * @param mtgTitle
     * @param startTime
     * @param endTime
     */
    public void getCourseCommond(String waresId, String slaveId, String mtgTitle, String startTime, String endTime ) {

        // For example, waresId "12" and slaveId "7" hash "waresId12slaveId7". The hex digest,
        // after the fixed prefix, becomes mtgKey, so the same session always yields the same key.
        String srcStr = "waresId" + waresId + "slaveId" + slaveId;
        LogUtil.e("testuser", srcStr + "     " + MD5.hexdigest(srcStr));
        mtgKey = "ceshi:"+MD5.hexdigest(srcStr);
        // GetXDYAsyncTask reads these fields when it builds its JSON body, so they are set before
        // execute.
        this.mtgTitle = mtgTitle;
        this.startTime = startTime;
        this.endTime = endTime;
        CustomProgressDialog.show(CourseDetailActivity.this);
        new GetXDYAsyncTask().execute(Constant.getXDY);

    }

    /**
     * 获取练习题
     *
     * @param homeWorkCode
     * @param slaveId
     */
    public void getPractice(String homeWorkCode, String slaveId) {
        // The slave id is stored on the application singleton before the paper loads. The mock
        // exam button passes an empty one.
        MyApplication.getInstance().waresSlaveId = slaveId;
        getDataAndInit(homeWorkCode);

    }


    /**
     * 获取考试题目的数据
     *
     * @param paperId
     */
    public void getDataAndInit(final String paperId) {
        // Removes any pending what-0 message from the shared application handler before a new
        // paper loads. The same message is sent again once minute and second are seeded.
        MyApplication.getInstance().handler_app.removeMessages(0);
        // The session list is disabled while the request runs, so no other item can start a second
        // load. Both callbacks enable it again.
        listView.setEnabled(false);
        CustomProgressDialog.show(this);
        String url = Constant.GETPAPERINFO + paperId;
        LogUtil.d(this, url);

        // The connection timeout is 5000 ms. A failure, including a timeout, lands in onError.
        OkHttpUtils
                .get()
                .url(url)
                .build().connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        CustomProgressDialog.dismiss(CourseDetailActivity.this);
                        CustomToast.showToast(CourseDetailActivity.this, "请检查您的网络问题！！！", 3000);
                        listView.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("response", response);
                        CustomProgressDialog.dismiss(CourseDetailActivity.this);
                        ResultOfAllQuestions_YjjDignose resultOfAllQuestions_YJJDignose = JsonUtil.parseJsonToBean(response, ResultOfAllQuestions_YjjDignose.class);
                        // Three checks come before the paper starts: code 200, a result, and a
                        // result id. Each failure shows a toast, using the server message where
                        // one exists and 数据为空 when only the id is missing.
                        if (resultOfAllQuestions_YJJDignose.code == 200) {
                            if (resultOfAllQuestions_YJJDignose.result != null) {
                                if (resultOfAllQuestions_YJJDignose.result.id != null) {
                                    // The paper, its id and its subject are kept on the
                                    // application singleton and in mSubjectCode. PaperUtil
                                    // prepares its answer state from the big questions.
                                    MyApplication.getInstance().resultBean = resultOfAllQuestions_YJJDignose.result;
                                    MyApplication.getInstance().paperId = paperId;
                                    mSubjectCode = MyApplication.getInstance().resultBean.subjectCode;
                                    getThePaperTitle();
                                    List<ResultOfAllQuestions_YjjDignose.ResultBean.BigQusetionsBean> bigQusetionsBeanList = MyApplication.getInstance().resultBean.bigQusetions;
                                    PaperUtil.getInstance().initTheRusult_YJJ(bigQusetionsBeanList);
                                    //  计时
                                    MyApplication.getInstance().minute = MyApplication.getInstance().resultBean.totalTime;
                                    MyApplication.getInstance().second = 0;
                                    MyApplication.getInstance().handler_app.sendEmptyMessage(0);
                                    //  设置时区为上海
                                    System.setProperty("user.timezone", "Asia/Shanghai");
                                    TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
                                    TimeZone.setDefault(tz);
                                    /**
                                     * 定义开始答题的时间
                                     */
                                    MyApplication.getInstance().test_startTime = System.currentTimeMillis();
                                    // 跳转到下一个界面
                                    PaperUtil.getInstance().toNext(0, CourseDetailActivity.this, FALGTEST_OF_COURSE_DETAILE);
                                } else {
                                    Toast.makeText(CourseDetailActivity.this, "数据为空", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(CourseDetailActivity.this, resultOfAllQuestions_YJJDignose.message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            CustomToast.showToast(CourseDetailActivity.this, resultOfAllQuestions_YJJDignose.message, 3000);
                        }
                        // listView is enabled again on every branch of the response, including the
                        // failure toasts above.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listView.setEnabled(true);
                            }
                        });

                    }
                });
    }

    /**
     * Every paper opened from here gets the title 课后作业 on the application singleton, whatever its
     * server data says.
     */
    private void getThePaperTitle() {
        MyApplication.getInstance().paperTitle = "课后作业";
    }

    /**
     * 跳转到FakeVideoActivity
     * @param moduleId
     */
    public void getFake(String moduleId,String teacherId,int position,String startTime) {
        Intent intent = new Intent(CourseDetailActivity.this,FakeVideoActivity.class);
        intent.putExtra("moduleId",moduleId);
        intent.putExtra("teacherId",teacherId);
        intent.putExtra("position",position);
        intent.putExtra("startTime",startTime);
        startActivity(intent);
    }

    /**
     * ButterKnife routes both buttons here through debounced listeners. registerListener replaces
     * the back button's listener, so only the right button arrives here.
     */
    @OnClick({R.id.base_btn_back, R.id.base_btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_btn_back:

                break;
            case R.id.base_btn_right:
                // 点击模拟考
                if (isHomeWork == 1) {
                    // The course's homeWork code serves as the paper id. The slave id is left
                    // empty because this button is not tied to one session.
                    getPractice(homeWork, "");
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and removes the what-0 message, so no pending one is
        // handled after the screen is gone.
        ButterKnife.unbind(this);
        MyApplication.getInstance().handler_app.removeMessages(0);
    }

    /**
     * Fetches the recordings of one session with the stored user's token and openId, then opens
     * the player.
     */
    class GetCommandsAsyncTask extends AsyncTask<String, Integer, Boolean> {
        int code;
        String msg;
        /**
         * Read from preferences when the task is constructed, on the thread that creates it. Null
         * means no user is stored.
         */
        UserEntity userEntity = PreferenceUtils.getObject(MyApplication.getInstance(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        String mResult;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // When no user is stored, no request is made but true is still returned, so
                // onPostExecute takes the success branch with mResult null.
                if (userEntity != null) {
                    LogUtil.d(CourseDetailActivity.this, params[0]);
                    mResult = HttpUtils.get("" + userEntity.token, "" + userEntity.openId, params[0]);
                    LogUtil.d(CourseDetailActivity.this, mResult);
                }
                return true;

            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                msg = e.getMessage();
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // The first recording is played.
                List<RecordedBroadcast> recordedBroadcast = CouresParser.getRecordedBroadcast(mResult);
                if (recordedBroadcast == null || recordedBroadcast.size() == 0) {
                    CustomToast.showToast(CourseDetailActivity.this, "没有录制视频！！！", 3000);
                } else {
                    VideoEntity videoEntity = new VideoEntity();
                    videoEntity.url = recordedBroadcast.get(0).url;
                    // The video takes the course title currently shown on screen as its name.
                    videoEntity.videoName = curriculumName.getText().toString();
                    Intent videoPlay = new Intent(CourseDetailActivity.this, VideoPlayActivity.class);
                    videoPlay.putExtra("look_time", "none");
                    videoPlay.putExtra("VIDEO_ENTIVY", videoEntity);
                    startActivity(videoPlay);
                }
            } else if (code == 600002) {
                Intent login = new Intent(CourseDetailActivity.this, LoginActivity.class);
                startActivity(login);
                CustomToast.showToast(CourseDetailActivity.this, "账号异常", 3000);
            } else {
                CustomToast.showToast(CourseDetailActivity.this, msg, 3000);
            }
            CustomProgressDialog.dismiss(CourseDetailActivity.this);
        }

    }

    /**
     * 根据teacherId获取直播参数
     */
    private class GetCommandAsyncTask extends AsyncTask<String, Integer, Boolean> {
        int code;
        String msg;
        String mResult;
        UserEntity userEntity = PreferenceUtils.getObject(MyApplication.getInstance(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if (userEntity != null) {
                    LogUtil.d(CourseDetailActivity.this, params[0]);
                    mResult = HttpUtils.getCommand(userEntity.token, userEntity.openId, mTeacherId, params[0]);
                }
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                msg = e.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                CouresParser.getStuToken(mResult);
                String waresId = CouresParser.getStuNumber(mResult);
                waresId.substring(waresId.length() - 8, waresId.length());
            } else if (code == 600002) {
                Intent login = new Intent(CourseDetailActivity.this, LoginActivity.class);
                startActivity(login);
                CustomToast.showToast(CourseDetailActivity.this, "账号异常", 3000);
            } else {
                CustomToast.showToast(CourseDetailActivity.this, msg, 3000);
            }
            CustomProgressDialog.dismiss(CourseDetailActivity.this);
        }
    }

    /**
     * 获取学点云参数
     */
    private class GetXDYAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String msg;
        int code;
        String mResult;
        UserEntity userEntity = PreferenceUtils.getObject(MyApplication.getInstance(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);


        @Override
        protected Boolean doInBackground(final String... params) {
            try {
                if (userEntity != null) {
                    // The body carries the fields set by getCourseCommond, plus the stored
                    // username and userType "8", the same type the ClassRoomInfo is given.
                    JSONObject jo = new JSONObject();
                    jo.put("mtgKey", mtgKey);
                    jo.put("mtgTitle", mtgTitle);
                    jo.put("startTime", startTime);
                    jo.put("endTime", endTime);
                    jo.put("userName", userEntity.username);
                    jo.put("userType", "8");
                    LogUtil.d("testuser", jo.toString());
                    mResult = HttpUtils.Post(userEntity.token, userEntity.openId, params[0], jo.toString());
                }
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                msg = e.getMessage();

            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                XueDianYun parser = CouresParser.getXDY(mResult);
                // Any errorCode other than "0" opens nothing and shows no message; only the dialog
                // is dismissed below.
                if (parser.errorCode.equals("0")) {
                    // 跳转视频会议
                    classRoomInfo = new ClassRoomInfo();
                    // Most values are unwrapped from the parsed reply. userType, msType, isms,
                    // liveClass, the title colour and the document-name flag are fixed here.
                    classRoomInfo.setSiteId(parser.siteId.siteId);
                    classRoomInfo.setUserName(parser.userName.userName);
                    classRoomInfo.setUserId(parser.userId.userId);
                    classRoomInfo.setUserType("8");
                    classRoomInfo.setMsType("1");
                    classRoomInfo.setMd5(parser.md5.md5);
                    classRoomInfo.setNopassword(parser.nopassword.nopassword);
                    classRoomInfo.setMeetingNumber(parser.meetingNumber);
                    classRoomInfo.setPortalIP(parser.portalIP.portalIP);
                    classRoomInfo.setPortalPort(parser.portalPort.portalPort);
                    classRoomInfo.setIsms(1);
                    classRoomInfo.setLiveClass("false");
                    classRoomInfo.setTitleBackGround("#123456");
                    classRoomInfo.setShowDocName("true");
                    // 小班直播课 (several students on video) uses the multi-user classroom
                    Intent mIntent = new Intent(CourseDetailActivity.this, curriculumType == 3 ? MoreClassRoomActivity.class : ClassRoomActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("ClassRoomInfo", classRoomInfo);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            } else if (code == 600002) {
                Intent login = new Intent(CourseDetailActivity.this, LoginActivity.class);
                startActivity(login);
                CustomToast.showToast(CourseDetailActivity.this, "账号异常", 3000);
            } else {
                CustomToast.showToast(CourseDetailActivity.this, msg, 3000);
            }
            CustomProgressDialog.dismiss(CourseDetailActivity.this);
        }
    }
}
