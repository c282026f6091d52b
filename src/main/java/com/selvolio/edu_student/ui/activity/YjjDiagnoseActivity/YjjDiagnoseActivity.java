/*
 * Shows a paged list of diagnosis items fetched over HTTP, with sorting by time, price or
 * popularity and a right-hand drawer that filters by stage, grade, subject and book. Every list
 * request is built from the applied filter codes, pageNo, order and orderType, and runs in
 * GetExamListAsyncTask. Page 1 replaces the adapter and later pages are appended to it. The fields
 * pageNo, flag, listRequest and pages tie the sort clicks, load-more, pull-to-refresh and
 * responses together. initView must run before registerListener. In showDrawerLayout the grids are
 * looked up before initCourseAndStage fills them.
 */
package com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseAndStage;
import com.selvolio.edu_student.model.entity.DiagnosisList;
import com.selvolio.edu_student.model.entity.SeekBook;
import com.selvolio.edu_student.model.entity.SeekStage;
import com.selvolio.edu_student.model.parser.DiagnoseParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.orm.db.dao.CourseAndStageDao;
import com.selvolio.edu_student.orm.db.dao.StageDao;
import com.selvolio.edu_student.ui.activity.BuyedDiagnoseActivity;
import com.selvolio.edu_student.ui.activity.DiagnoseDetailsActivity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.adapter.SeekBookAdapter;
import com.selvolio.edu_student.ui.adapter.SeekGradeAdapter;
import com.selvolio.edu_student.ui.adapter.SeekStageAdapter;
import com.selvolio.edu_student.ui.adapter.SeekSubjectAdapter;
import com.selvolio.edu_student.ui.adapter.YJJDiagnoseAdapter;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ExpandedGridView;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/*
 * 诊断题列表 Activity
 */
public class YjjDiagnoseActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener {
    /**
     * The most recently parsed page of items; it is appended to list, or replaces it on page 1.
     */
    private List<DiagnosisList> diagnosisPage;
    private ExpandedGridView mGridView2;
    private ExpandedGridView mGridView1;
    private GridView mGridView0;
    private ExpandedGridView mGridView3;
    private LinearLayout mSmallClassCost; // 价格
    private LinearLayout mSmallClassPopularity; // 人气
    private RelativeLayout seekReset;
    private String TAG = "YjjDiagnoseActivity";
    private View mDrawerView;
    private DrawerLayout mDrawerLayout;
    private TextView seekAffim;
    /**
     * Stages read from StageDao each time the drawer is reset; a stage tap indexes into this list.
     */
    private ArrayList<SeekStage> listStage;
    /**
     * The list returned by the stage adapter's getAdapterData, cleared and refilled from listStage
     * before the adapter is attached.
     */
    private List listStages;
    private ArrayList<CourseAndStage> listGrade;
    private List listGrades;
    private ArrayList<CourseAndStage> listSubject;
    private List listSubjects;
    private ArrayList<SeekBook> listBook;
    private List listBooks;
    private SeekStageAdapter seekStageAdapter;
    private SeekGradeAdapter seekGradeAdapter;
    private SeekSubjectAdapter seekSubjectAdapter;
    private SeekBookAdapter seekBookAdapter;
    /**
     * The page number the next list request asks for; after a successful response it moves one
     * past the page just shown, and on failure it stays put so load-more asks for the same page
     * again.
     */
    private int pageNo = 1;
    /**
     * Guards paging so only one load-more or refresh request runs at a time. It is cleared when
     * such a request starts and set again once a current response has been handled, or when
     * load-more finds the last page already loaded.
     */
    private boolean flag = true;
    /**
     * Counts list requests that start from page 1, so a reply from an older listing is ignored.
     */
    private int listRequest;

    /**
     * Applied filter codes (the plural names), copied from the drawer selections only when the
     * confirm button is tapped; the list URL sends subject, grade and book codes but not
     * stageCodes.
     */
    private String stageCodes = "";
    private String classCode = "";
    private String subjectCode = "";
    private String bookCode = "";
    private String classCodes = "";
    private String subjectCodes = "";
    private String bookCodes = "";
    /**
     * Drawer selections still being made (the singular names); they are reset whenever the drawer
     * is reinitialised and do not affect requests until confirmed.
     */
    private String stageCode = "";
    /**
     * Sort field: "createDate", "price" or "count". The URL sends it under the orderType
     * parameter.
     */
    private String order = "createDate";
    /**
     * Sort direction, sent under the orders parameter; only the price button changes it, so later
     * time or popularity sorts keep the last price direction.
     */
    private String orderType = "desc";
    /**
     * Price toggle state: "0" means the next price tap sorts ascending, "1" means the next tap
     * sorts descending.
     */
    private String tag = "0";
    /**
     * Total page count as text, read only from a page-1 response that has items, and compared
     * against pageNo with Integer.parseInt.
     */
    private String pages;
    private YJJDiagnoseAdapter yjjDiagnoseAdapter;
    /**
     * The data list of the current YJJDiagnoseAdapter; item clicks and appended pages both go
     * through it.
     */
    private List list;
    private XListView mYjjDiagnoseListView;
    private LinearLayout mSmallClassScreen;
    private TextView mSortNumber; // 人气
    private TextView mSortScreen; // 筛选
    private TextView mSortTime; // 时间
    private TextView mSortCost; // 价格
    private ImageView mSmallClassArrwsdown2; // 价格箭头
    private ImageView mSmallClassArrwsdown3; // 人气箭头
    private TextView activity_title;
    private Button base_btn_right;
    private Button base_btn_back;
    private View mReload;            // 正在加载
    private View mAllNoNet;            // 网络问题
    private ImageView mAfreshLoad;            // 重新加载
    private ImageView mIvAnimation;  // 动画加载
    private int category = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The first request uses empty filter codes, createDate and desc, and because it starts at
        // page 1 it sets listRequest to 1.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yjj_diagnose_activity);
        MyApplication.getInstance().addActvity(this);
        initView();
        registerListener();

        // The loading layout hides the content until the first response picks either content or
        // the no-network view.
        showReload();
        // 网络请求诊断题
        new GetExamListAsyncTask().execute(Constant.findDiagnosislist + "subjectCode=" + subjectCodes
                + "&gradeCode=" + classCodes + "&bookTypeCode=" + bookCodes
                + "&type=p_015&pageNo=" + 1 + "&pageSize=10&orders=" + orderType + "&orderType=" + order);
    }

    /**
     * 显示正在加载
     */
    public void showReload() {
        // showReload, showNoNet and showContent each show exactly one of the loading view, the
        // no-network view and small_class_content.
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        findViewById(R.id.small_class_content).setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        // The cast needs animation_waiting to be a frame animation; the frames only run once start
        // is called on the drawable taken from the view.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * 显示网络问题
     */
    public void showNoNet() {
        // The retry button inside this layout gets its listener only when a request fails with the
        // network message.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        findViewById(R.id.small_class_content).setVisibility(View.GONE);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        // Called on every handled response except a network failure, including the re-login case.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        findViewById(R.id.small_class_content).setVisibility(View.VISIBLE);
    }

    /**
     * 初始化view
     */
    public void initView() {
        // 正在加载
        mReload = findViewById(R.id.reload);
        // 网络问题
        mAllNoNet = findViewById(R.id.all_no_net);
        // 动画
        mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
        // 重新加载
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
        //xListview
        mYjjDiagnoseListView = (XListView) findViewById(R.id.yjj_diagnose_listview);
        // 人气
        mSmallClassPopularity = (LinearLayout) findViewById(R.id.small_class_popularity);
        // 价格
        mSmallClassCost = (LinearLayout) findViewById(R.id.small_class_cost);
        // 筛选
        mSmallClassScreen = (LinearLayout) findViewById(R.id.small_class_screen);
        // 筛选
        mSortScreen = (TextView) findViewById(R.id.sort_screen);
        // 时间
        mSortTime = (TextView) findViewById(R.id.sort_time);
        // 价格
        mSortCost = (TextView) findViewById(R.id.sort_cost);
        // 人气
        mSortNumber = (TextView) findViewById(R.id.sort_number);
        // 第二个箭头
        mSmallClassArrwsdown2 = (ImageView) findViewById(R.id.small_class_arrwsdown2);
        // 第三个箭头
        mSmallClassArrwsdown3 = (ImageView) findViewById(R.id.small_class_arrwsdown3);
        // 右侧购买的诊断题集
        base_btn_right = (Button) findViewById(R.id.base_btn_right);
        // 返回键
        base_btn_back = (Button) findViewById(R.id.base_btn_back);


        // The drawer holds the filter grids found later in showDrawerLayout.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // Locked closed, the drawer cannot be swiped open; it opens only through openDrawer from
        // the filter button.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // All filter grids, the confirm and reset views and layouts 2 and 3 are looked up inside
        // this view.
        mDrawerView = findViewById(R.id.drawer_seek);

        activity_title = (TextView) findViewById(R.id.activity_title);


    }

    /**
     * 注册监听器
     */
    public void registerListener() {
        // The activity itself handles list item taps, and through onClick it handles the sort,
        // filter, purchased and back buttons.
        mYjjDiagnoseListView.setOnItemClickListener(this);
        mSmallClassPopularity.setOnClickListener(this);
        base_btn_right.setOnClickListener(this);
        base_btn_back.setOnClickListener(this);
        mSmallClassCost.setOnClickListener(this);
        mSmallClassScreen.setOnClickListener(this);
        mSortTime.setOnClickListener(this);
        // 设置上啦加载
        mYjjDiagnoseListView.setPullLoadEnable(true);
        // 设置监听滑动
        mYjjDiagnoseListView.setXListViewListener(this);
        // visible and dismiss toggle the list footer; responses call dismiss when the last page
        // has been reached.
        mYjjDiagnoseListView.visible();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions run one ahead of the data list, so tapping position 1 opens list item
        // 0.
        DiagnosisList diagnosisList = (DiagnosisList) list.get(position - 1);
        //点击诊断题跳转
        Intent diagnoseDetails = new Intent(YjjDiagnoseActivity.this, DiagnoseDetailsActivity.class);
        // 传递 诊断题id 过去
        diagnoseDetails.putExtra("DiagnoseId", "" + diagnosisList.id);
        // The id is sent as a string, and this screen always passes the type "-1".
        diagnoseDetails.putExtra("DiagnoseType", "-1");
        startActivity(diagnoseDetails);
    }

    @Override
    public void onClick(View v) {
        // Each sort case recolours the four labels, resets the arrows, sets order and starts a new
        // page-1 request; none of them checks flag.
        switch (v.getId()) {

            // 右侧的已购买诊断题集
            case R.id.base_btn_right:
                // Opens the purchased diagnosis list, leaving this screen in place.
                Intent buyDiagnose = new Intent(YjjDiagnoseActivity.this, BuyedDiagnoseActivity.class);
                startActivity(buyDiagnose);
                break;

            // 返回键
            case R.id.base_btn_back:
                finish();
                break;
            // 价格
            case R.id.small_class_cost:
                // Price is the only sort that flips orderType, so tapping it twice in a row
                // reverses the order.
                mSortTime.setTextColor(getResources().getColor(R.color.main_title));
                mSortCost.setTextColor(getResources().getColor(R.color.all_red));
                mSortNumber.setTextColor(getResources().getColor(R.color.main_title));
                mSortScreen.setTextColor(getResources().getColor(R.color.main_title));
                // 人气箭头归位
                mSmallClassArrwsdown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
                // Example: starting from tag "0", the first tap sets asc and tag "1", and a second
                // tap sets desc and tag "0" with the up arrow shown.
                if (tag.equals("0")) {
                    mSmallClassArrwsdown2.setBackgroundResource(R.drawable.video_class_arrwsdown_red);
                    orderType = "asc";
                    tag = "1";
                } else if (tag.equals("1")) {
                    mSmallClassArrwsdown2.setBackgroundResource(R.drawable.video_class_arrwstop_red);
                    orderType = "desc";
                    tag = "0";
                }
                // Resetting pageNo before the task is built makes the task take a new serial, so
                // any reply still pending from an older listing gets dropped.
                pageNo = 1;
                order = "price";
                showReload();
                new GetExamListAsyncTask().execute(Constant.findDiagnosislist + "subjectCode=" + subjectCodes
                        + "&gradeCode=" + classCodes + "&bookTypeCode=" + bookCodes
                        + "&type=p_015&pageNo=" + 1 + "&pageSize=10&orders=" + orderType + "&orderType=" + order);

                break;
            // 人气
            case R.id.small_class_popularity:

                // Popularity keeps whatever orderType the price button left, so the direction
                // matches the last price choice.
                mSortTime.setTextColor(getResources().getColor(R.color.main_title));
                mSortCost.setTextColor(getResources().getColor(R.color.main_title));
                mSortNumber.setTextColor(getResources().getColor(R.color.all_red));
                mSortScreen.setTextColor(getResources().getColor(R.color.main_title));
                // 人气箭头换颜色
                mSmallClassArrwsdown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
                // 价格箭头归位
                mSmallClassArrwsdown2.setBackgroundResource(R.drawable.price_arrws);
                pageNo = 1;
                // "count" is the sort field for popularity.
                order = "count";
                showReload();
                new GetExamListAsyncTask().execute(Constant.findDiagnosislist + "subjectCode=" + subjectCodes
                        + "&gradeCode=" + classCodes + "&bookTypeCode=" + bookCodes
                        + "&type=p_015&pageNo=" + 1 + "&pageSize=10&orders=" + orderType + "&orderType=" + order);

                break;
            // 筛选
            case R.id.small_class_screen:
                // Each tap rebinds the grid listeners and calls initCourseAndStage, so an
                // unconfirmed drawer selection is discarded even when the tap closes an open
                // drawer.
                showDrawerLayout();
                // Works as a toggle: the same button opens the drawer and closes it.
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
            // 时间
            case R.id.sort_time:
                // Clicks are set on the time label itself, while price, popularity and filter
                // listen on their enclosing layouts.
                mSortTime.setTextColor(getResources().getColor(R.color.all_red));
                mSortCost.setTextColor(getResources().getColor(R.color.main_title));
                mSortNumber.setTextColor(getResources().getColor(R.color.main_title));
                mSortScreen.setTextColor(getResources().getColor(R.color.main_title));
                // 人气箭头归位
                mSmallClassArrwsdown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
                // 价格箭头归位
                mSmallClassArrwsdown2.setBackgroundResource(R.drawable.price_arrws);
                // Goes back to page 1 sorted by createDate, keeping the current orderType.
                pageNo = 1;
                order = "createDate";
                showReload();
                new GetExamListAsyncTask().execute(Constant.findDiagnosislist + "subjectCode=" + subjectCodes
                        + "&gradeCode=" + classCodes + "&bookTypeCode=" + bookCodes
                        + "&type=p_015&pageNo=" + 1 + "&pageSize=10&orders=" + orderType + "&orderType=" + order);
                break;
        }
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The delay runs on a background thread, and the message goes to handler, which was
        // created on the main thread, so the request is started there.
        new Thread() {
            public void run() {
                try {
                    // If the sleep is interrupted no message is sent, and the refresh indicator
                    // stays until another response calls onLoad.
                    sleep(800);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onLoadMore() {
        // When flag is false a request is already running; the call does nothing and that
        // request's response stops the footer.
        if (flag) {
            flag = false;
            // After a page arrives, pageNo has already moved past it, so pageNo - 1 is the last page loaded.
            // For example, with pages "3", loading page 3 leaves pageNo at 4 and 4 - 1 == 3 stops here.
            // This needs pages to have been set by a first page that returned items.
            if (pages != null && pageNo - 1 == Integer.parseInt(pages)) {
                flag = true;
            } else {
                new GetExamListAsyncTask().execute(Constant.findDiagnosislist + "subjectCode=" + subjectCodes + "&gradeCode="
                        + classCodes + "&bookTypeCode=" + bookCodes + "&type=p_015&pageNo=" + pageNo
                        + "&pageSize=10&orders=" + orderType + "&orderType=" + order);
            }

        }
    }

    private void onLoad() {
        // Stops both the pull-to-refresh header and the load-more footer, whichever of them is
        // showing.
        mYjjDiagnoseListView.stopRefresh();
        mYjjDiagnoseListView.stopLoadMore();
    }


    private void showDrawerLayout() {
        // The grids are looked up again on every call, and the grades grid must be found before
        // initCourseAndStage calls setAdapter on it.
        mGridView0 = (GridView) mDrawerView.findViewById(R.id.gridView0);
        mGridView0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing a stage marks it and rebuilds the grade grid from CourseAndStageDao for
                // that stage code; grades already shown are replaced.
                seekStageAdapter.setSelectItem(position);
                seekStageAdapter.notifyDataSetInvalidated();
                stageCode = listStage.get(position).code;
                if (listStage.size() != 0) {
                    // The DAO result is cast to ArrayList, so getCodeClass must return one.
                    listGrade = (ArrayList<CourseAndStage>) CourseAndStageDao.getInstance().getCodeClass(stageCode);
                    seekGradeAdapter = new SeekGradeAdapter(YjjDiagnoseActivity.this);
                    listGrades = seekGradeAdapter.getAdapterData();
                    listGrades.clear();
                    listGrades.addAll(listGrade);
                    mGridView1.setAdapter(seekGradeAdapter);
                }
            }
        });
        // Choosing a grade shows the subject section and fills it from that grade's code.
        mGridView1 = (ExpandedGridView) mDrawerView.findViewById(R.id.gridView1);
        mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seekGradeAdapter.setSelectItem(position);
                seekGradeAdapter.notifyDataSetInvalidated();
                // The grade click indexes listGrade, so listGrade must still hold the list behind
                // the adapter that is showing.
                classCode = listGrade.get(position).grade_code;
                mDrawerView.findViewById(R.id.liner_layout2).setVisibility(View.VISIBLE);
                // Subjects come from the local DAO keyed by grade_code, unlike books, which come
                // from the network.
                listSubject = (ArrayList<CourseAndStage>) CourseAndStageDao.getInstance().getCodeSubject(classCode);

                // A new adapter is made for each grade choice rather than reusing the previous
                // one.
                seekSubjectAdapter = new SeekSubjectAdapter(YjjDiagnoseActivity.this);
                listSubjects = seekSubjectAdapter.getAdapterData();
                listSubjects.clear();
                listSubjects.addAll(listSubject);
                mGridView2.setAdapter(seekSubjectAdapter);

            }
        });
        mGridView2 = (ExpandedGridView) mDrawerView.findViewById(R.id.gridView2);
        mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing a subject clears any chosen book and fetches the books for this subject
                // and the chosen grade.
                seekSubjectAdapter.setSelectItem(position);
                seekSubjectAdapter.notifyDataSetInvalidated();
                subjectCode = listSubject.get(position).subject_code;
                // Clearing bookCode keeps a book from another subject from being confirmed.
                bookCode = "";
                mDrawerView.findViewById(R.id.liner_layout3).setVisibility(View.VISIBLE);
                // The book list arrives later in GetBookTypeAsyncTask and replaces the adapter of
                // the book grid.
                new GetBookTypeAsyncTask().execute(Constant.getBooks + "subject=" + subjectCode + "&grade=" + classCode);
            }
        });
        mGridView3 = (ExpandedGridView) mDrawerView.findViewById(R.id.gridView3);

        mGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The book grid only records a selection; nothing is fetched.
                seekBookAdapter.setSelectItem(position);
                seekBookAdapter.notifyDataSetInvalidated();
                // listBook is set when the book response is parsed; taps before that have nothing
                // to index.
                bookCode = listBook.get(position).code;

            }
        });
        seekAffim = (TextView) mDrawerView.findViewById(R.id.seek_affim);
        seekAffim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming copies the pending selections into the applied codes that every later
                // list, load-more and refresh request uses.
                stageCodes = stageCode;// 学段
                classCodes = classCode;// 年级
                subjectCodes = subjectCode;// 科目
                bookCodes = bookCode;// 教材

                // The drawer is closed before the reload, so the loading view can be seen.
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
                // pageNo must be 1 before the task is built so that it takes a new serial and
                // replaces the list.
                pageNo = 1;
                showReload();
                new GetExamListAsyncTask().execute(Constant.findDiagnosislist + "subjectCode=" + subjectCodes
                        + "&gradeCode=" + classCodes + "&bookTypeCode=" + bookCodes
                        + "&type=p_015&pageNo=" + 1 + "&pageSize=10&orders=" + orderType + "&orderType=" + order);
            }
        });
        seekReset = (RelativeLayout) mDrawerView.findViewById(R.id.seek_reset);
        // Reset restores the drawer defaults through initCourseAndStage but leaves the applied
        // filter codes alone until confirm is tapped.
        seekReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCourseAndStage();
            }
        });
        // Runs every time the drawer is shown, so the first stage is preselected again.
        initCourseAndStage();

    }

    /**
     * 右侧向左弹出的选择课程
     */

    public void initCourseAndStage() {
        // getAllStage must return at least one stage, since the first stage becomes the default
        // stageCode.
        listStage = (ArrayList<SeekStage>) StageDao.getInstance().getAllStage();
        seekStageAdapter = new SeekStageAdapter(YjjDiagnoseActivity.this);
        listStages = seekStageAdapter.getAdapterData();
        listStages.clear();
        listStages.addAll(listStage);
        mGridView0.setAdapter(seekStageAdapter);

        /**
         * 初始化时如果没有赋值code判断时会执行
         */

        stageCode = listStage.get(0).code;
        // Grade, subject and book choices are cleared and their sections hidden, so only stages
        // and the grades of the first stage remain.
        classCode = "";
        subjectCode = "";
        bookCode = "";
        mDrawerView.findViewById(R.id.liner_layout2).setVisibility(View.GONE);
        mDrawerView.findViewById(R.id.liner_layout3).setVisibility(View.GONE);
        // The grades of the default stage fill the grade grid, ready for a grade tap.
        if (listStage.size() != 0) {
            listGrade = (ArrayList<CourseAndStage>) CourseAndStageDao.getInstance().getCodeClass(stageCode);
            seekGradeAdapter = new SeekGradeAdapter(YjjDiagnoseActivity.this);
            listGrades = seekGradeAdapter.getAdapterData();
            listGrades.clear();
            listGrades.addAll(listGrade);
            mGridView1.setAdapter(seekGradeAdapter);
        }


    }

    /**
     * 教材
     */
    class GetBookTypeAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Raw response body, set on the worker thread and parsed on the main thread in
         * onPostExecute.
         */
        String s;
        String msg;

        @Override
        protected Boolean doInBackground(String... params) {
            // An ApiException keeps its own message; JSON and IO failures are turned into fixed
            // messages for the toast.
            try {

                LogUtil.e(TAG, "请求教材   请求   = " + params[0]);
                s = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "请求教材   结果   = " + s);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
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
                // Parsing runs on the main thread after a successful fetch; its result is indexed
                // by book taps.
                listBook = ParserUtils.getSeekBook(s);

                // The new adapter's list starts as the adapter gives it and is filled with addAll
                // before the grid is bound.
                seekBookAdapter = new SeekBookAdapter(YjjDiagnoseActivity.this);
                listBooks = seekBookAdapter.getAdapterData();
                listBooks.addAll(listBook);
                mGridView3.setAdapter(seekBookAdapter);
            } else {
                CustomToast.showToast(YjjDiagnoseActivity.this, msg, 3000);
            }
            // Dismisses the progress dialog on both success and failure.
            CustomProgressDialog.dismiss(YjjDiagnoseActivity.this);
        }

    }

    /**
     * 请求诊断题列表
     */
    class GetExamListAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Loads one page of the diagnosis list. What happens next depends on pageNo, so pageNo must hold the
         * page number that was requested.
         */
        String msg;
        String s;
        /**
         * Evaluated when the task is created on the main thread: a page-1 task starts a new
         * listing number, and a load-more task joins the current one. Example: a price tap makes
         * serial 2 and a time tap right after makes serial 3, so the price reply, checked against
         * listRequest 3, is dropped.
         */
        int serial = pageNo == 1 ? ++listRequest : listRequest;

        @Override
        protected Boolean doInBackground(String... params) {
            // Only the network call runs here; every UI update waits for onPostExecute.
            try {
                LogUtil.e(TAG, "请求   = " + params[0]);
                s = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "结果   = " + s);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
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
            // A stale reply returns before resetting flag or stopping indicators; those steps are
            // left to the current listing's reply.
            if (serial != listRequest) {
                return;
            }
            if (result) {
                // This exact body means the account needs to sign in again. The login screen opens
                // over the content layout.
                if (this.s.equals("600002")) {
                    // The content layout is shown before the login screen opens, so the loading
                    // animation is not left running.
                    showContent();
                    Intent login = new Intent(YjjDiagnoseActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(YjjDiagnoseActivity.this, "账号异常", 3000);
                } else {
                    // For any other body the page is parsed, and pageNo decides whether it
                    // replaces the list or is appended to it.
                    showContent();
                    // 解析诊断题

                    diagnosisPage = DiagnoseParser.getDiagnosislist(s);

                    /**
                     * 没有获取到数据设置的空界面
                     */

                    if (diagnosisPage.size() == 0 && pageNo == 1) {
                        // An empty first page binds an empty adapter and leaves pages unchanged,
                        // so load-more then keeps asking for page 1.
                        yjjDiagnoseAdapter = new YJJDiagnoseAdapter(YjjDiagnoseActivity.this);
                        list = yjjDiagnoseAdapter.getAdapterData();
                        list.clear();
                        list.addAll(diagnosisPage);
                        mYjjDiagnoseListView.setAdapter(yjjDiagnoseAdapter);
                        // Hiding the footer here stops load-more from being offered on an empty
                        // list.
                        mYjjDiagnoseListView.dismiss();
                    } else {
                        // pages is only read from page-1 responses; later pages reuse that value.
                        if (pageNo == 1) {
                            pages = ParserUtils.getPages(s);
                            yjjDiagnoseAdapter = new YJJDiagnoseAdapter(YjjDiagnoseActivity.this);
                            list = yjjDiagnoseAdapter.getAdapterData();
                            list.clear();
                            list.addAll(diagnosisPage);
                            // 绑定数据适配器
                            mYjjDiagnoseListView.setAdapter(yjjDiagnoseAdapter);
                        } else {
                            // An empty later page adds nothing but still advances pageNo.
                            list.addAll(diagnosisPage);
                            yjjDiagnoseAdapter.notifyDataSetChanged();
                        }
                        // Example: pages "3" and pageNo 3 hides the footer; at pageNo 2 the footer
                        // is dismissed and then made visible again, ready for the next page.
                        if (pageNo == Integer.parseInt(pages)) {
                            mYjjDiagnoseListView.dismiss();
                        } else {
                            mYjjDiagnoseListView.dismiss();
                            mYjjDiagnoseListView.visible();
                        }
                        // Incremented only after the page has been shown, so onLoadMore can
                        // compare pageNo - 1 with pages.
                        pageNo++;
                        onLoad();
                        // 已下拉的 最后一条数据到底部时,应该在加载执行完后 将变量flag值赋值为true
                        // 否则将不会发送新请求
                        flag = true;
                    }
                }
            } else {
                // Only the fixed IOException message leads to the no-network view; API and JSON
                // errors show their message as a toast over the content.
                if (msg.equals("请检查您的网络问题！！！")) {
                    // 处理没网络的情况
                    showNoNet();
                    // 重新加载数据
                    mAfreshLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 显示等待提示框
                            showReload();
                            // Retry always restarts the current sort and filter from page 1, even
                            // when the failed request was a load-more.
                            pageNo = 1;
                            // 网络请求诊断题
                            new GetExamListAsyncTask().execute(Constant.findDiagnosislist + "subjectCode=" + subjectCodes + "&gradeCode="
                                    + classCodes + "&bookTypeCode=" + bookCodes + "&type=p_015&pageNo=" + pageNo
                                    + "&pageSize=10&orders=" + orderType + "&orderType=" + order);
                        }
                    });
                    CustomToast.showToast(YjjDiagnoseActivity.this, "请检查您的网络问题！！！", 3000);
                } else {
                    // 其他错误处理
                    showContent();
                    CustomToast.showToast(YjjDiagnoseActivity.this, msg, 3000);
                }
            }
            // On every current reply, success or failure, both indicators stop and flag is set, so
            // paging can resume after an error.
            onLoad();
            flag = true;
            // all_no_message becomes the list's empty view, so it shows whenever the adapter has
            // no items.
            findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
            mYjjDiagnoseListView.setEmptyView(findViewById(R.id.all_no_message));
            CustomProgressDialog.dismiss(YjjDiagnoseActivity.this);
        }
    }


    /**
     * A refresh restarts at page 1, but only when no other page request is running (flag). The
     * refresh indicator is stopped through onLoad, which runs after every current response.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Only what 1, sent from onRefresh, is handled.
            switch (msg.what) {
                case 1:
                    // 已下拉的 最后一条数据到底部时,应该在加载执行完后 将变量flag值赋值为true
                    // 否则将不会发送新请求
                    if (flag) {
                        pageNo = 1;
                        flag = false;
                        new GetExamListAsyncTask().execute(Constant.findDiagnosislist + "subjectCode=" + subjectCodes
                                + "&gradeCode=" + classCodes + "&bookTypeCode=" + bookCodes
                                + "&type=p_015&pageNo=" + pageNo + "&pageSize=10&orders=" + orderType + "&orderType=" + order);
                    } else {
                        // When a request is already running, the refresh does nothing and its
                        // header is stopped at once.
                        mYjjDiagnoseListView.stopRefresh();
                    }
                    break;
            }
        }
    };


}
