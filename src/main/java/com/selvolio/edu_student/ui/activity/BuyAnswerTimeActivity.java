/*
 * Shows a paged list of answer teachers fetched over HTTP, with two sort tabs, pull-to-refresh,
 * load-more and a right-hand drawer for choosing stage, grade, subject and textbook filters. Every
 * list request goes through GetAnswerAsyncTask, whose onPostExecute either replaces the list when
 * pageNo is 1 or appends to it, then advances pageNo and restores flag. listRequest lets that task
 * drop replies from a listing that a newer page-1 request has superseded. Drawer taps only change
 * the pending codes, filling grades and subjects from local DAOs and books from
 * GetBookTypeAsyncTask, and the confirm button copies them into the applied codes that requests
 * read. Three views (loading, no network and content) are switched by showReload, showNoNet and
 * showContent.
 */
package com.selvolio.edu_student.ui.activity;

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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyAnswerTimeBean;
import com.selvolio.edu_student.model.entity.CourseAndStage;
import com.selvolio.edu_student.model.entity.SeekBook;
import com.selvolio.edu_student.model.entity.SeekStage;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.orm.db.dao.CourseAndStageDao;
import com.selvolio.edu_student.orm.db.dao.StageDao;
import com.selvolio.edu_student.ui.adapter.BuyAnswerAdapter;
import com.selvolio.edu_student.ui.adapter.SeekBookAdapter;
import com.selvolio.edu_student.ui.adapter.SeekGradeAdapter;
import com.selvolio.edu_student.ui.adapter.SeekStageAdapter;
import com.selvolio.edu_student.ui.adapter.SeekSubjectAdapter;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.ExpandedGridView;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Lists answer teachers page by page, with sort tabs and a right-hand filter drawer. Every list
 * request is built from the applied filter codes (the fields ending in "s"), orderType and the
 * page counter pageNo.
 */
public class BuyAnswerTimeActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, XListView.IXListViewListener {
    /**
     * Pull-to-refresh list of teachers; this activity is its refresh, load-more and item click
     * listener.
     */
    private XListView mBuyAnswerListview;

    private String TAG = "BuyAnswerTimeActivity";
    /**
     * Label of the popularity tab, turned all_red when that tab is chosen.
     */
    private TextView mSortNumber;
    /**
     * Label of the synthesize tab, turned all_red when that tab switches the sort to
     * parchaseNumber.
     */
    private TextView mSortTime;

    /**
     * Replaced by a new instance on each first-page response; later pages append to its data list
     * through answerList.
     */
    private BuyAnswerAdapter buyAnswerAdapter;

    private LinearLayout mSmallClassSynthesize;
    private LinearLayout mSmallClassPopularity;
    private LinearLayout mSmallClassScreen;
    /**
     * Arrow beside the filter tab; both sort tabs reset its background to video_class_arrwsdown.
     */
    private ImageView mSmallClassArrwsdown3;
    private Button btn_left;
    private Button btn_right;
    private ImageView mAfreshLoad;
    private LinearLayout mSeekContent;
    /**
     * Holds the filter drawer at its right edge; it is locked closed, so only the filter tab opens
     * it.
     */
    private DrawerLayout mDrawerLayout;
    private View mDrawerView;
    private GridView mGridView0;
    private GridView mGridView1;
    private GridView mGridView2;
    private TextView seekAffim;
    private GridView mGridView3;
    private RelativeLayout seekReset;
    private SeekStageAdapter seekStageAdapter;
    private SeekGradeAdapter seekGradeAdapter;
    private SeekSubjectAdapter seekSubjectAdapter;
    private SeekBookAdapter seekBookAdapter;
    /**
     * listStages, listGrades, listSubjects and listBooks hold lists returned by the drawer
     * adapters' getAdapterData, filled in place before each adapter is attached.
     */
    private List listStages;
    private List listGrades;
    private List listSubjects;
    private List listBooks;
    /**
     * Data list of the current buyAnswerAdapter; onItemClick reads from it and pages after the
     * first are appended to it.
     */
    private List answerList;
    /**
     * Rows behind the four drawer grids, indexed by the tapped position to read the chosen code.
     */
    private ArrayList<SeekStage> listStage;
    private ArrayList<CourseAndStage> listGrade;
    private ArrayList<CourseAndStage> listSubject;
    private ArrayList<SeekBook> listBook;
    /**
     * Next page to request, starting at 1. A successful non-empty load increments it, so after
     * page 1 arrives pageNo is 2. Setting it back to 1 makes the next response replace the list instead
     * of appending to it.
     */
    private int pageNo = 1;
    /**
     * Guards against overlapping list loads. It is cleared before a load-more or refresh request
     * and set again once that request's response has been handled.
     */
    private boolean flag = true;
    /**
     * Counts list requests that start from page 1, so a reply from an older listing is ignored.
     */
    private int listRequest;
    /**
     * Pending drawer choices, changed by grid taps and by initCourseAndStage; list requests do not
     * read them.
     */
    private String classCode = "";
    private String subjectCode = "";
    private String bookCode = "";
    private String stageCode = "";
    /**
     * Applied filters sent with every list request. They start empty and change only when the
     * drawer's confirm button copies the pending codes into them.
     */
    private String classCodes = "";
    private String subjectCodes = "";
    private String bookCodes = "";
    private String stageCodes = "";
    /**
     * Sort key sent as orderType: parchaseNumber for the synthesize tab (the starting value),
     * popularity for the popularity tab.
     */
    private String orderType = "parchaseNumber";
    /**
     * Total page count as text, parsed from a first-page response that has rows; null until then,
     * which onLoadMore checks before parsing it.
     */
    private String pages;
    private String name = "";
    private PopupWindow mPopupWindow;
    private ImageView mIvAnimation;
    /**
     * Loading view holding the animated iv_animation; mAllNoNet is the no-network view holding the
     * afresh_load button.
     */
    private View mReload;
    private View mAllNoNet;

    /**
     * Starts in the loading state and requests page 1 with empty applied filters and the default
     * orderType. initView must run first, because showReload and the request's handling use the
     * views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_answer);//无数据，正在加载，无网络三种，默认在正在加载
        MyApplication.getInstance().addActvity(this);
        initView();
        registerListener();
        showReload();
        new GetAnswerAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=1&pageSize=10&subjectCode="+subjectCodes+"&gradeCode="+classCodes+
                "&bookTypeCode="+bookCodes+"&stageCode="+stageCodes+"&name="+name+"&orderType="+orderType);
    }

    /**
     * Loading state: hides the no-network view and the content and starts the frame animation. The
     * cast throws ClassCastException unless animation_waiting yields an AnimationDrawable.
     */
    public void showReload(){
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        findViewById(R.id.small_class_content).setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * No-network state, shown when a list request fails with the network message; its afresh_load
     * button is wired in GetAnswerAsyncTask.
     */
    public void showNoNet(){

        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        findViewById(R.id.small_class_content).setVisibility(View.GONE);
    }

    /**
     * Content state, used after any handled list reply except a network failure.
     */
    public void showContent(){
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        findViewById(R.id.small_class_content).setVisibility(View.VISIBLE);
    }
    /**
     * Looks up the views and installs an empty BuyAnswerAdapter; showReload, registerListener and
     * every request rely on the fields set here.
     */
    public void initView() {
        setTitle("答疑");
        btn_left = (Button)findViewById(R.id.base_btn_back);
        btn_right = (Button)findViewById(R.id.base_btn_right);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The search button opens SearchActivity with the int extra "flag" set to 4.
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyAnswerTimeActivity.this, SearchActivity.class);
                intent.putExtra("flag", 4);
                startActivity(intent);
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mReload =  findViewById(R.id.reload);
        mAllNoNet =  findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
        mBuyAnswerListview = (XListView) findViewById(R.id.buy_answer_listview);

        mSeekContent = (LinearLayout) findViewById(R.id.seek_content);

        mSmallClassPopularity = (LinearLayout) findViewById(R.id.small_class_popularity);
        mSmallClassScreen = (LinearLayout) findViewById(R.id.small_class_screen);
        mSmallClassSynthesize = (LinearLayout) findViewById(R.id.small_class_synthesize);
        mSortScreen = (TextView) findViewById(R.id.sort_screen);
        mSortTime = (TextView) findViewById(R.id.sort_time);
        mSortNumber = (TextView) findViewById(R.id.sort_number);
        mSmallClassArrwsdown3 = (ImageView) findViewById(R.id.small_class_arrwsdown3);
        mBuyAnswerListview = (XListView) findViewById(R.id.buy_answer_listview);
        buyAnswerAdapter = new BuyAnswerAdapter(this);
        mBuyAnswerListview.setAdapter(buyAnswerAdapter);
        mSeekContent = (LinearLayout) findViewById(R.id.seek_content);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // Locking it closed stops swipe gestures from opening the drawer; openDrawer and
        // closeDrawer in onClick still work.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerView = findViewById(R.id.drawer_seek);
    }

    /**
     * Enables load-more and calls visible(), which GetAnswerAsyncTask later pairs with dismiss()
     * depending on whether more pages remain.
     */
    public void registerListener() {
        mBuyAnswerListview.setOnItemClickListener(this);
        mSmallClassPopularity.setOnClickListener(this);
        mSmallClassScreen.setOnClickListener(this);
        mSmallClassSynthesize.setOnClickListener(this);
        mBuyAnswerListview.setPullLoadEnable(true);
        mBuyAnswerListview.setXListViewListener(this);
        mBuyAnswerListview.visible();
    }

    /**
     * Reads answerList at position - 1, so list position 0 is a row not backed by answerList;
     * tapping position 3 opens the teacher at index 2. The teacher's name and openId are passed to
     * AnswerTimePackageActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BuyAnswerTimeBean.AnswerTime answerTime = (BuyAnswerTimeBean.AnswerTime) answerList.get(position - 1);
        Intent intent = new Intent(this, AnswerTimePackageActivity.class);
        intent.putExtra("teacherName",answerTime.name);
        intent.putExtra("openId",answerTime.openId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each sort tab highlights its own label, sets pageNo to 1 so the reply replaces the list,
        // and sends a request. Building the task at pageNo 1 also bumps listRequest, so a reply
        // from the earlier listing is discarded.
        switch (v.getId()) {
            case R.id.small_class_synthesize:
                mSortTime.setTextColor(getResources().getColor(R.color.all_red));
                mSortNumber.setTextColor(getResources().getColor(R.color.main_title));
                mSortScreen.setTextColor(getResources().getColor(R.color.main_title));
                mSmallClassArrwsdown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
                pageNo = 1;
                orderType ="parchaseNumber";
                showReload();
                new GetAnswerAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=" + pageNo + "&pageSize=10&subjectCode="+subjectCodes+"&gradeCode="+classCodes+"&bookTypeCode="+bookCodes+"&stageCode="+stageCodes+"&name="+name+"&orderType="+orderType);
                break;
            case  R.id.small_class_popularity:
                mSortTime.setTextColor(getResources().getColor(R.color.main_title));
                mSortNumber.setTextColor(getResources().getColor(R.color.all_red));
                mSortScreen.setTextColor(getResources().getColor(R.color.main_title));
                mSmallClassArrwsdown3.setBackgroundResource(R.drawable.video_class_arrwsdown);
                pageNo = 1;
                orderType ="popularity";
                showReload();
                new GetAnswerAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=" + pageNo + "&pageSize=10&subjectCode="+subjectCodes+"&gradeCode="+classCodes+"&bookTypeCode="+bookCodes+"&stageCode="+stageCodes+"&name="+name+"&orderType="+orderType);
                break;
            // showDrawerLayout runs on every tap of this tab, rebuilding the grids and resetting
            // the pending choices to the first stage before the drawer is toggled.
            case R.id.small_class_screen:
                showDrawerLayout();
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                }
                break;
        }
    }

    /**
     * Waits 800 ms on a worker thread, then sends message 1 to handler, so the request itself is
     * started on the main thread that owns these fields.
     */
    @Override
    public void onRefresh() {//下拉刷新
        new Thread() {
            public void run() {
                try {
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

    /**
     * Requests the page in pageNo with the applied filters, unless a load is already running (flag
     * false) or the last page is already shown.
     */
    @Override
    public void onLoadMore() {//上拉加载
        if (flag) {
            flag = false;
            // With pageNo one past the last page, every page is already shown. For example, with pages
            // "3", pageNo becomes 4 after page 3 loads, so no request is sent and flag is restored.
            if (pages != null && pageNo - 1 == Integer.parseInt(pages)) {
                flag = true;
            } else {
                new GetAnswerAsyncTask().execute(Constant.getsolutionteacherList +"pageNo="+ pageNo + "&pageSize=10&subjectCode="+subjectCodes+"&gradeCode="+classCodes+"&bookTypeCode="+bookCodes+"&stageCode="+stageCodes+"&name="+name+"&orderType="+orderType);
            }


        }
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators; each list reply that is not
     * discarded calls it.
     */
    private void onLoad() {
        mBuyAnswerListview.stopRefresh();
        mBuyAnswerListview.stopLoadMore();
    }

    /**
     * Looks up the four drawer grids and wires the chain stage, grade, subject, book, where each
     * choice reloads the levels below it, then resets them through initCourseAndStage. The grade,
     * subject and book grids are cast to ExpandedGridView.
     */
    private void showDrawerLayout() {
        mGridView0 = (GridView) mDrawerView.findViewById(R.id.gridView0);
        mGridView0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seekStageAdapter.setSelectItem(position);
                seekStageAdapter.notifyDataSetInvalidated();
                // A new stage clears the lower pending codes, since the grades, subjects and books
                // shown below depend on it.
                stageCode = listStage.get(position).code;
                classCode = "";
                subjectCode = "";
                bookCode = "";
                if (listStage.size() != 0) {


                    // Grades come from the local DAO by stage code. The first grade's subjects and
                    // the books of its first subject load at once, but classCode and subjectCode
                    // stay empty until those cells are tapped.
                    listGrade = (ArrayList<CourseAndStage>) CourseAndStageDao.getInstance()
                            .getCodeClass(stageCode);
                    seekGradeAdapter = new SeekGradeAdapter(BuyAnswerTimeActivity.this);
                    listGrades = seekGradeAdapter.getAdapterData();
                    listGrades.clear();
                    listGrades.addAll(listGrade);
                    mGridView1.setAdapter(seekGradeAdapter);
                    if (listGrade.size() != 0) {

                        listSubject = (ArrayList<CourseAndStage>) CourseAndStageDao
                                .getInstance().getCodeSubject(listGrade.get(0).grade_code);
                        seekSubjectAdapter = new SeekSubjectAdapter(
                                BuyAnswerTimeActivity.this);
                        listStages = seekSubjectAdapter.getAdapterData();
                        listStages.clear();
                        listStages.addAll(listSubject);
                        mGridView2.setAdapter(seekSubjectAdapter);

                        if (listSubject.size() != 0) {
                            new GetBookTypeAsyncTask().execute(Constant.getBooks + "subject=" + listSubject.get(0).subject_code + "&grade="+listGrade.get(0).grade_code);
                        }
                    }

                }
            }
        });
        mGridView1 = (ExpandedGridView) mDrawerView.findViewById(R.id.gridView1);
        mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                seekGradeAdapter.setSelectItem(position);

                seekGradeAdapter.notifyDataSetInvalidated();

                // A new grade shows the subject section and loads that grade's subjects; the books
                // requested are those of its first subject.
                classCode = listGrade.get(position).grade_code;
                mDrawerView.findViewById(R.id.liner_layout2).setVisibility(View.VISIBLE);
                listSubject = (ArrayList<CourseAndStage>) CourseAndStageDao.getInstance()
                        .getCodeSubject(classCode);
                seekSubjectAdapter = new SeekSubjectAdapter(BuyAnswerTimeActivity.this);
                listSubjects = seekSubjectAdapter.getAdapterData();
                listSubjects.clear();
                listSubjects.addAll(listSubject);
                mGridView2.setAdapter(seekSubjectAdapter);
                if (listSubject.size() != 0) {
                    new GetBookTypeAsyncTask().execute(Constant.getBooks + "subject=" + listSubject.get(0).subject_code + "&grade=" + classCode);
                }

            }


        });

        mGridView2 = (ExpandedGridView) mDrawerView.findViewById(R.id.gridView2);
        mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                seekSubjectAdapter.setSelectItem(position);
                seekSubjectAdapter.notifyDataSetInvalidated();
                mDrawerView.findViewById(R.id.liner_layout3).setVisibility(View.VISIBLE);
                // A new subject clears bookCode and requests books for this subject and the
                // pending classCode, which is an empty string if no grade cell was tapped since
                // the stage changed.
                subjectCode = listSubject.get(position).subject_code;
                bookCode = "";
                new GetBookTypeAsyncTask().execute(Constant.getBooks + "subject=" + subjectCode + "&grade=" + classCode);
            }


        });
        mGridView3 = (ExpandedGridView) mDrawerView.findViewById(R.id.gridView3);
        mGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                seekBookAdapter.setSelectItem(position);
                seekBookAdapter.notifyDataSetInvalidated();
                // bookCode is the last level; choosing it loads nothing further.
                bookCode = listBook.get(position).code;
            }


        });
        seekAffim = (TextView) mDrawerView.findViewById(R.id.seek_affim);
        seekAffim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm applies the pending codes, closes the drawer and restarts the list at
                // page 1. Because the codes are copied, later drawer taps do not affect requests
                // until confirm is pressed again.
                stageCodes = stageCode;
                classCodes = classCode;
                subjectCodes = subjectCode;
                bookCodes = bookCode;
                if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.closeDrawer(Gravity.RIGHT);
                }
                pageNo = 1;
                showReload();
                new GetAnswerAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=1&pageSize=10&subjectCode=" + subjectCodes+"&gradeCode="+classCodes+"&bookTypeCode="+bookCodes+"&stageCode="+stageCodes+"&name="+name+"&orderType="+orderType);
            }
        });
        seekReset = (RelativeLayout) mDrawerView.findViewById(R.id.seek_reset);
        seekReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only restores the pending codes and grids to the first stage; the applied
                // codes and the shown list keep their values until confirm.
                initCourseAndStage();
            }
        });

        initCourseAndStage();
    }

    /**
     * Reloads stages from StageDao, makes the first stage the pending stageCode, clears the other
     * pending codes, shows the grade and subject sections and fills the grade grid for that stage.
     * The subject and book grids keep whatever adapters they had before.
     */
    public void initCourseAndStage() {
        listStage = (ArrayList<SeekStage>) StageDao.getInstance()
                .getAllStage();
        // With no stages stored (the start stores them) nothing in the drawer changes.
        if (listStage != null && listStage.size() != 0) {
            seekStageAdapter = new SeekStageAdapter(BuyAnswerTimeActivity.this);
            listStages = seekStageAdapter.getAdapterData();
            listStages.clear();
            listStages.addAll(listStage);
            mGridView0.setAdapter(seekStageAdapter);
            stageCode = listStage.get(0).code;
            classCode = "";
            subjectCode = "";
            bookCode = "";
            mDrawerView.findViewById(R.id.liner_layout2).setVisibility(View.VISIBLE);
            mDrawerView.findViewById(R.id.liner_layout3).setVisibility(View.VISIBLE);
            if (listStage.size() != 0) {
                listGrade = (ArrayList<CourseAndStage>) CourseAndStageDao
                        .getInstance().getCodeClass(stageCode);
                seekGradeAdapter = new SeekGradeAdapter(BuyAnswerTimeActivity.this);
                listGrades = seekGradeAdapter.getAdapterData();
                listGrades.clear();
                listGrades.addAll(listGrade);
                mGridView1.setAdapter(seekGradeAdapter);
            }
        }
    }

    /**
     * Fetches the textbooks for one subject and grade and installs them in the book grid.
     * doInBackground only stores the raw response or an error message; all view work happens in
     * onPostExecute on the main thread.
     */
    class GetBookTypeAsyncTask extends AsyncTask<String, Integer, Boolean> {

        /**
         * Error text shown as a toast on failure; response holds the raw body on success.
         */
        String msg;
        String response;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LogUtil.e(TAG, "请求教材   请求   = " + params[0]);
                response = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "请求教材   结果   = " + response);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                msg = e.getMessage();
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // A fresh adapter is built for each reply, so books of a previous subject are not
                // kept.
                listBook = ParserUtils.getSeekBook(response);
                seekBookAdapter = new SeekBookAdapter(BuyAnswerTimeActivity.this);
                listBooks = seekBookAdapter.getAdapterData();
                listBooks.addAll(listBook);
                mGridView3.setAdapter(seekBookAdapter);

            } else {
                CustomToast.showToast(BuyAnswerTimeActivity.this, msg, 3000);
            }
            // The progress dialog is dismissed on success and on failure alike.
            CustomProgressDialog.dismiss(BuyAnswerTimeActivity.this);
        }
    }
    /**
     * Loads one page of teachers from a URL the caller builds from pageNo and the applied codes;
     * onPostExecute reads pageNo to decide between replacing and appending.
     */
    class GetAnswerAsyncTask extends AsyncTask<String, Integer, Boolean> {
        String msg;
        String response;
        /**
         * Server error number taken from an ApiException; it stays 0 for the other failures.
         */
        int code;
        /**
         * This initializer runs when the task is constructed, before execute: a page-1 task takes
         * a new listRequest value, a load-more task shares the current one. Example: listing 2 is
         * loading page 2 when a sort tab starts listing 3; the page-2 reply still carries 2, fails
         * the check in onPostExecute and is dropped.
         */
        int serial = pageNo == 1 ? ++listRequest : listRequest;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                LogUtil.e(TAG, "答疑时长   请求   = " + params[0]);
                response = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "请求答疑时长   结果   = " + response);
                return true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                msg = e.getMessage();
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                msg = "请求地址错误";
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                msg = "请检查您的网络问题！！！";
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A discarded reply returns before onLoad and before flag is restored, leaving both to
            // the newer request's reply.
            if (serial != listRequest) {
                return;
            }
            if(result){
                showContent();
                // JsonUtil maps the body onto BuyAnswerTimeBean, whose list holds this page's
                // rows.
                BuyAnswerTimeBean buyAnswerTimeBean = JsonUtil.getEntityFromJson(response, BuyAnswerTimeBean.class);
                // An empty first page installs an empty adapter and hides the load-more footer. It does
                // not touch pageNo or pages, but stops the indicators and restores flag.
                if (buyAnswerTimeBean.list.size() == 0 && pageNo == 1) {
                    buyAnswerAdapter = new BuyAnswerAdapter(BuyAnswerTimeActivity.this);
                    answerList = buyAnswerAdapter.getAdapterData();
                    answerList.clear();
                    answerList.addAll(buyAnswerTimeBean.list);
                    mBuyAnswerListview.setAdapter(buyAnswerAdapter);
                    mBuyAnswerListview.dismiss();
                    onLoad();
                    flag = true;
                } else {
                    // Only a first page reads pages and swaps in a new adapter; later pages append
                    // to answerList and notify the existing adapter.
                    if (pageNo == 1) {
                        pages = ParserUtils.getPages(response);
                        buyAnswerAdapter = new BuyAnswerAdapter(BuyAnswerTimeActivity.this);
                        answerList = buyAnswerAdapter.getAdapterData();
                        answerList.clear();
                        answerList.addAll(buyAnswerTimeBean.list);
                        mBuyAnswerListview.setAdapter(buyAnswerAdapter);

                    } else {
                        answerList.addAll(buyAnswerTimeBean.list);
                        buyAnswerAdapter.notifyDataSetChanged();
                    }
                    // On the last page the load-more footer is dismissed; on any other page it is
                    // dismissed and shown again. Example: with pages "3", page 2 keeps the footer
                    // and page 3 removes it.
                    if (pageNo == Integer.parseInt(pages)) {
                        mBuyAnswerListview.dismiss();
                    } else {
                        mBuyAnswerListview.dismiss();
                        mBuyAnswerListview.visible();
                    }
                    // pageNo advances only here, after a page with rows has been shown.
                    pageNo++;
                    onLoad();
                    flag = true;
                }
            }else {
                onLoad();
                flag = true;
                // The network message is set by the IOException branch, so this equality picks out
                // I/O failures. The no-network view then gets a retry that restarts the list at
                // page 1 with the applied filters.
                if (msg.equals("请检查您的网络问题！！！")){
                    showNoNet();
                    mAfreshLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReload();
                            pageNo = 1;
                            new GetAnswerAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=1&pageSize=10&subjectCode=" + subjectCodes+"&gradeCode="+classCodes+"&bookTypeCode="+bookCodes+"&stageCode="+stageCodes+"&name="+name+"&orderType="+orderType);
                        }
                    });
                    CustomToast.showToast(BuyAnswerTimeActivity.this, msg, 3000);
                }else {
                    // Error number 600002 opens LoginActivity with a toast, while the screen stays
                    // in the content state.
                    if (code == 600002){//重新登录
                        showContent();
                        Intent intent = new Intent(BuyAnswerTimeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        CustomToast.showToast(BuyAnswerTimeActivity.this, "账号异常", 3000);
                    }else {
                        showContent();
                        CustomToast.showToast(BuyAnswerTimeActivity.this, msg, 3000);
                    }

                }

            }
            // The empty view is made visible and attached after each handled reply; setEmptyView
            // makes the list show it only while the adapter has no rows.
            findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
            mBuyAnswerListview.setEmptyView(findViewById(R.id.all_no_message));
            CustomProgressDialog.dismiss(BuyAnswerTimeActivity.this);
        }
    }
    /**
     * Created with the activity on the main thread, so handleMessage runs there; message 1 is sent
     * by onRefresh.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A refresh restarts at page 1 and sends a request, but only if no load is in
                    // flight.
                    if (flag) {
                        pageNo = 1;
                        flag = false;
                        new GetAnswerAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=" + pageNo + "&pageSize=10&subjectCode="+subjectCodes+"&gradeCode="+classCodes+"&bookTypeCode="+bookCodes+"&stageCode="+stageCodes+"&name="+name+"&orderType="+orderType);
                    }
                    break;
            }
        }
    };
    /**
     * Label of the filter tab; both sort tabs set it back to main_title.
     */
    private TextView mSortScreen;


}
