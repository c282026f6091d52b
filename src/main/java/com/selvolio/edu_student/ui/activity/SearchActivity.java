/*
 * Lets the user type a keyword, keeps a search history per module, and shows paged server results
 * in a pull-to-refresh XListView. The module comes from the intent extra flag (1 home, 2 course, 3
 * studio, 4 answer, 5 famous lectures). initData picks that module's history list for the tag
 * cloud, and searchInfo saves the keyword, may rewrite flag from the label, and asks for page 1.
 * Each request runs in a getResultAsyncTask; its onPostExecute parses the reply by the flag at
 * that moment, installs a new adapter on page 1 or appends later pages, and advances index. The
 * click handlers, onRefresh, onLoadMore and the task share index, order, mAllPagers, isLoading and
 * listRequest, and onItemClick casts rows by searchType, so a change to one must keep the others
 * in step.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyAnswerTimeBean;
import com.selvolio.edu_student.model.entity.HistoryIndexInfo;
import com.selvolio.edu_student.model.entity.SearchCourseBean;
import com.selvolio.edu_student.model.entity.SearchTeacherBean;
import com.selvolio.edu_student.model.entity.SmallClass;
import com.selvolio.edu_student.model.parser.MainParser;
import com.selvolio.edu_student.ui.adapter.BuyAnswerAdapter;
import com.selvolio.edu_student.ui.adapter.SmallClassAdapter;
import com.selvolio.edu_student.ui.base.BaseHolder;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.TimeUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索考课 app首页头部搜索 课程 搜 老师 名家 答疑 传递判断的值进行不同界面的搜索
 */

public class SearchActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, TextWatcher {


    /**
     * Log tag for the request address and the reply text written in doInBackground.
     */
    private static String TAG = SearchActivity.class.getSimpleName();
    @Bind(R.id.index_course)
    TextView indexCourse;
    @Bind(R.id.index_popup)
    ImageView indexPopup;
    @Bind(R.id.index_input)
    EditText indexInput;
    @Bind(R.id.index_input_delete)
    ImageView indexInputDelete;
    @Bind(R.id.index_search)
    TextView indexSearch;
    @Bind(R.id.index_history)
    TextView indexHistory;
    @Bind(R.id.index_history_delete)

    ImageView indexHistoryDelete;
    /**
     * Holds five keyword lists, historyIndexInfos to historyIndexInfos4, one for each flag value
     * from 1 to 5. It is loaded in initData and written back whole through PreferenceUtils after
     * each addition or clearing.
     */
    private HistoryIndexInfo historyInfo;
    /**
     * Passed as both name arguments to PreferenceUtils, for reading and writing alike. Changing it
     * in only one place would lose the stored history.
     */
    private static final String HISTORYINFO = "historyinfo";
    @Bind(R.id.fragment_listview)
    com.selvolio.edu_student.ui.view.XListView fragmentListview;
    @Bind(R.id.reload)
    View reload;
    @Bind(R.id.all_no_net)
    View allNoNet;
    @Bind(R.id.all_no_message)
    LinearLayout allNoMessage;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.iv_animation)
    ImageView ivAnimation;
    @Bind(R.id.afresh_load)
    ImageView afreshLoad;
    @Bind(R.id.pop_course)
    TextView popCourse;
    @Bind(R.id.pop_teacher)
    TextView popTeacher;
    @Bind(R.id.search_switch)
    LinearLayout searchSwitch;
    @Bind(R.id.flowlayout)
    TagFlowLayout flowlayout;
    @Bind(R.id.index_cancle)
    ImageView indexCancle;
    @Bind(R.id.index_cancle_right)
    TextView indexCancleRight;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.rl_history)
    RelativeLayout rl_history;
    @Bind(R.id.seek_content)
    LinearLayout seek_content;
    //判断是搜索的哪个模块
    //1：首页  2：课程 3：工作室  4：答疑  5：名家开讲
    private int flag;

    //请求失败的提示信息
    private String info = "";
    @Bind(R.id.small_class_cost)
    LinearLayout small_class_cost;
    @Bind(R.id.sort_time)
    TextView mSortTime;
    @Bind(R.id.sort_cost)
    TextView mSortCost;
    @Bind(R.id.sort_number)
    TextView mSortNumber;


    /**
     * Direction of the next price sort. "0" makes the next click sort ascending and sets "1"; "1"
     * makes it sort descending and sets "0". It starts at "0", so the first price click sorts
     * ascending.
     */
    private String tag = "0";//价格排序tag
    /**
     * The order of the shown rows as URL parameters. Refresh, load more and retry ask for it again.
     */
    private String order = "&order=upTime&orderType=desc";
    @Bind(R.id.small_class_arrwsdown2)
    ImageView mSmallClassArrwsdown2;
    @Bind(R.id.small_class_popularity)
    LinearLayout mSmallClassPopularity;
    /**
     * Page number for the next request. It is set to 1 before each new listing and raised by one
     * after each page is shown, so after pages 1 and 2 it holds 3. A task built while it is 1
     * counts as a new listing (see serial).
     */
    private int index = 1;
    /**
     * True from the moment a delayed refresh or load more sends a request until onPostExecute
     * handles a reply. While it is true, the delayed runnables send nothing.
     */
    private boolean isLoading = false;
    /**
     * Counts listings: each request for page 1 and the popularity sort start a new one, so a reply
     * from an older listing is ignored.
     */
    private int listRequest;
    /**
     * Total number of pages as text, taken from ParserUtils.getPages. onLoadMore and onPostExecute
     * parse it with Integer.parseInt to tell whether the last page has been shown. For the answer
     * module it is read only from a first page with rows; for the others it is read from every
     * reply.
     */
    private String mAllPagers;

    /**
     * There is one adapter per kind of row. onPostExecute makes a new one for each first page, so
     * each search starts from an empty list.
     */
    private SmallClassAdapter mSmallClassAdapter;
    private SearchTeacherAdapter mSearchTeacherAdapter;
    private SearchTeacherBean mSearchTeacherBean = null;

    private SearchCourseAdapter mSearchCourseAdapter;
    private SearchCourseBean mSearchCourseBean = null;
    private BuyAnswerAdapter buyAnswerAdapter;
    /**
     * Keyword last submitted through searchInfo. Sorting, refresh, load more and retry all build
     * their URLs from it, not from the text currently in the box.
     */
    private String inputInfo;
    private MyTagAdapter mMyTagAdapter;
    //搜索类型 1：工作室  2：课程  4：答疑
    private int searchType = 1;
    /**
     * Parsed only for studio, course and famous-lecture replies, to check that a list array
     * exists.
     */
    private JSONObject jsonObject;
    private JSONArray jsonArray;
    /**
     * Row list of the adapter now installed, taken from getAdapterData. onItemClick reads rows
     * from it by position, and the sort handlers clear it before a new listing.
     */
    private List list;

    /**
     * flag is read first because initData branches on it. initView binds the views before
     * registerListener and initData touch them. registerListener runs before initData so that the
     * later setClickable(false) calls win; setOnClickListener would otherwise make ll clickable
     * again.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 1, the home search, when the extra is missing.
        flag = getIntent().getIntExtra("flag", 1);
        initView();
        registerListener();
        initData();

    }

    private void initView() {
        // The content view must be set before ButterKnife.bind, which looks up every bound id in
        // it; a missing id makes bind fail here.
        setContentView(R.layout.activity_search);
        MyApplication.getInstance().addActvity(this);
        ButterKnife.bind(this);
        // The course/studio switch starts hidden; clicks on ll show and hide it.
        searchSwitch.setVisibility(View.GONE);
    }


    /**
     * Loads the stored history and sets up the label, hint and tag cloud for the module in flag.
     */
    private void initData() {
        //读取历史记录，为空则新建
        historyInfo = PreferenceUtils.getObject(this, HISTORYINFO, HISTORYINFO, HistoryIndexInfo.class);
        if (historyInfo == null) {
            historyInfo = new HistoryIndexInfo();
        }

        // Modules 2 to 5 fix the label, hide the popup arrow and stop ll from reacting to clicks.
        // Only the home search (1) can therefore switch between course and studio.
        switch (flag) {
            case 1:
                mMyTagAdapter = new MyTagAdapter(historyInfo.historyIndexInfos);
                flag = 1;
                break;

            case 2:
                ll.setClickable(false);
                indexPopup.setVisibility(View.GONE);
                indexCourse.setText("课程");
                flag = 2;
                indexInput.setHint("请输入课程");
                mMyTagAdapter = new MyTagAdapter(historyInfo.historyIndexInfos1);
                break;

            case 3:
                ll.setClickable(false);
                indexCourse.setText("工作室");
                flag = 3;
                indexInput.setHint("请输入工作室");
                indexPopup.setVisibility(View.GONE);
                mMyTagAdapter = new MyTagAdapter(historyInfo.historyIndexInfos2);
                break;
            case 4:

                ll.setClickable(false);
                indexCourse.setText("答疑");
                indexInput.setHint("请输入老师名");
                indexPopup.setVisibility(View.GONE);
                mMyTagAdapter = new MyTagAdapter(historyInfo.historyIndexInfos3);


                break;
            case 5:

                ll.setClickable(false);
                indexCourse.setText("名家开讲");
                indexInput.setHint("请输入名家开讲名");
                indexPopup.setVisibility(View.GONE);
                mMyTagAdapter = new MyTagAdapter(historyInfo.historyIndexInfos4);

                break;
            default:
                break;
        }

        flowlayout.setAdapter(mMyTagAdapter);
        flowlayout.setVisibility(View.VISIBLE);
    }

    /**
     * Wires this activity as the listener for the header buttons, text changes, list events and
     * sort headers. Only the containers small_class_cost and small_class_popularity and the
     * sort_time label take sort clicks; mSortCost and mSortNumber are only recoloured.
     */
    private void registerListener() {
        indexInputDelete.setOnClickListener(this);
        indexHistoryDelete.setOnClickListener(this);
        indexSearch.setOnClickListener(this);
        indexPopup.setOnClickListener(this);
        popCourse.setOnClickListener(this);
        popTeacher.setOnClickListener(this);
        indexSearch.setOnClickListener(this);
        indexCancle.setOnClickListener(this);
        indexCancleRight.setOnClickListener(this);
        ll.setOnClickListener(this);
        indexInput.addTextChangedListener(this);

        // This activity handles pull refresh (onRefresh), load more (onLoadMore) and row clicks
        // (onItemClick).
        fragmentListview.setXListViewListener(this);
        fragmentListview.setOnItemClickListener(this);
        fragmentListview.setPullLoadEnable(true);//加载更多
        fragmentListview.visible();

        mSmallClassPopularity.setOnClickListener(this);//热门
        small_class_cost.setOnClickListener(this);//价格
        mSortTime.setOnClickListener(this);//时间
    }


    /**
     * One handler serves every registered view, chosen by id. The three sort cases start a new
     * first-page request for the keyword in inputInfo.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_time:
                // Going back to page 1 makes the reply install a new adapter and start a new
                // listing. Pull refresh and load more are switched back on after a popularity sort
                // turned them off.
                index = 1;
                fragmentListview.setPullRefreshEnable(true);
                fragmentListview.setPullLoadEnable(true);
                order = "&order=upTime&orderType=desc";
                mSortTime.setTextColor(getResources().getColor(R.color.all_red));
                mSortCost.setTextColor(getResources().getColor(R.color.main_title));
                mSortNumber.setTextColor(getResources().getColor(R.color.main_title));
                mSmallClassArrwsdown2.setBackgroundResource(R.drawable.price_arrws);
                // The rows vanish right away instead of staying until the reply arrives.
                if (list != null) {
                    list.clear();
                }
                //课程
                if (flag == 2) {
                    // Course and studio URLs have the same shape, and searchType tells them apart.
                    // With searchType 2 and keyword "a b" the URL ends in
                    // pageNo=1&pageSize=10&searchType=2&keyword=a+b&order=upTime&orderType=desc,
                    // because URLEncoder turns a space into '+'.
                    new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&searchType=" + searchType + "&keyword=" + URLEncoder.encode(inputInfo) + "&order=upTime&orderType=desc");

                } else if (flag == 3) {
                    //工作室
                    new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&searchType=" + searchType + "&keyword=" + URLEncoder.encode(inputInfo) + "&order=upTime&orderType=desc");

                } else if (flag == 5) {
                    //名家开讲
                    new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&curriculumType=6&searchType=2&keyword=" + URLEncoder.encode(inputInfo) + "&order=upTime&orderType=desc");

                } else if (flag == 4) {
                    //答疑
                    new getResultAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=1&pageSize=10&name=" + URLEncoder.encode(inputInfo) + "&order=upTime&orderType=desc");
                }
                break;


            // onRefresh and onLoadMore ask only for the time or price order, so pull refresh and
            // load more are switched off while results are sorted by popularity.
            case R.id.small_class_popularity:
                //不能拉到刷新 与加载
                fragmentListview.setPullRefreshEnable(false);
                fragmentListview.setPullLoadEnable(false);
                mSortTime.setTextColor(getResources().getColor(R.color.main_title));
                mSortCost.setTextColor(getResources().getColor(R.color.main_title));
                mSortNumber.setTextColor(getResources().getColor(R.color.all_red));
                mSmallClassArrwsdown2.setBackgroundResource(R.drawable.price_arrws);

                if (list != null) {
                    list.clear();
                }
                // index is not reset here, so the task does not always raise listRequest itself;
                // this increment drops any earlier pending reply either way. When index is above
                // 1, the reply takes the append path: it refills the list cleared above through
                // the current adapter instead of installing a new one.
                listRequest++;
                //课程
                if (flag == 2) {
                    // The order field keeps its previous value, so a retry after a network failure
                    // asks for that earlier order, not popularity.
                    new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&searchType=" + searchType + "&keyword=" + URLEncoder.encode(inputInfo) + "&order=popularity&orderType=desc");

                } else if (flag == 3) {
                    //工作室
                    new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&searchType=" + searchType + "&keyword=" + URLEncoder.encode(inputInfo) + "&order=popularity&orderType=desc");

                } else if (flag == 5) {
                    //名家开讲
                    new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&curriculumType=6&searchType=2&keyword=" + URLEncoder.encode(inputInfo) + "&order=popularity&orderType=desc");

                } else if (flag == 4) {
                    //答疑
                    new getResultAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=1&pageSize=10&name=" + URLEncoder.encode(inputInfo) + "&order=popularity&orderType=desc");
                }
                break;


            // Toggles the course/studio switch: it fades in over 1000 ms when hidden and fades out
            // over 500 ms when shown. The visibility change comes right after the animation
            // starts.
            case R.id.ll:
                if (searchSwitch.getVisibility() == View.GONE) {
                    showVisibleAnimation();
                    searchSwitch.setVisibility(View.VISIBLE);
                } else if (searchSwitch.getVisibility() == View.VISIBLE) {
                    showGoneAnimation();
                    searchSwitch.setVisibility(View.GONE);

                }
                break;
            case R.id.index_cancle:
                finish();
                break;

            // Returns to the history view. setText("") also fires onTextChanged, which shows the
            // history and hides the result area. notifyDataChanged rebuilds the tag views from the
            // adapter's list.
            case R.id.index_input_delete:
                indexInput.setText("");
                mMyTagAdapter.notifyDataChanged();
                rl_history.setVisibility(View.VISIBLE);
                flowlayout.setVisibility(View.VISIBLE);
                if (list != null) {
                    list.clear();
                }
                fragmentListview.setVisibility(View.GONE);
                seek_content.setVisibility(View.GONE);
                findViewById(R.id.all_no_message).setVisibility(View.GONE);
                break;
            case R.id.index_search:
                searchInfo();

                break;
            case R.id.index_cancle_right:
                finish();
                break;
            // Clears only the displayed module's list, saves the whole history object, and removes
            // the tag views directly.
            case R.id.index_history_delete:

                // Switches on the intent extra rather than the field. searchInfo may have changed
                // flag from 1 to 2 or 3, while the tag cloud was built from the list the extra
                // chose.
                switch (getIntent().getIntExtra("flag", 1)) {
                    case 1:
                        historyInfo.historyIndexInfos.clear();
                        break;
                    case 2:
                        historyInfo.historyIndexInfos1.clear();
                        break;
                    case 3:
                        historyInfo.historyIndexInfos2.clear();
                        break;
                    case 4:
                        historyInfo.historyIndexInfos3.clear();
                        break;
                    case 5:
                        historyInfo.historyIndexInfos4.clear();
                        break;
                }

                PreferenceUtils.setObject(this, HISTORYINFO, HISTORYINFO, historyInfo);
                flowlayout.removeAllViews();
                CustomToast.showToast(this, "历史搜索已清空！", 3000);
                break;


            // Price sort, toggled by tag. There is no studio branch, and searchInfo hides this
            // container for studio and answer searches.
            case R.id.small_class_cost:
                index = 1;
                fragmentListview.setPullRefreshEnable(true);
                fragmentListview.setPullLoadEnable(true);
                mSortTime.setTextColor(getResources().getColor(R.color.main_title));
                mSortCost.setTextColor(getResources().getColor(R.color.all_red));
                mSortNumber.setTextColor(getResources().getColor(R.color.main_title));
                if (list != null) {
                    list.clear();
                }
                // Example: the first click, with tag "0", shows the red down arrow, sorts by price
                // ascending and sets tag to "1". The second click shows the up arrow, sorts
                // descending and sets tag back to "0".
                if (tag.equals("0")) {
                    mSmallClassArrwsdown2.setBackgroundResource(R.drawable.video_class_arrwsdown_red);
                    tag = "1";
                    order = "&order=price&orderType=asc";
                    //课程
                    if (flag == 2) {
                        new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&searchType=" + searchType + "&keyword=" + URLEncoder.encode(inputInfo) + "&order=price&orderType=asc");

                    } else if (flag == 5) {
                        new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&curriculumType=6&searchType=2&keyword=" + URLEncoder.encode(inputInfo) + "&order=price&orderType=asc");

                    } else if (flag == 4) {
                        new getResultAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=1&pageSize=10&name=" + URLEncoder.encode(inputInfo) + "&order=price&orderType=asc");
                    }
                } else if (tag.equals("1")) {
                    mSmallClassArrwsdown2.setBackgroundResource(R.drawable.video_class_arrwstop_red);
                    tag = "0";
                    order = "&order=price&orderType=desc";
                    //课程
                    if (flag == 2) {
                        new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&searchType=" + searchType + "&keyword=" + URLEncoder.encode(inputInfo) + "&order=price&orderType=desc");

                    } else if (flag == 5) {
                        new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&curriculumType=6&searchType=2&keyword=" + URLEncoder.encode(inputInfo) + "&order=price&orderType=desc");

                    } else if (flag == 4) {
                        new getResultAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=1&pageSize=10&name=" + URLEncoder.encode(inputInfo) + "&order=price&orderType=desc");
                    }
                }

                break;
            // Both popup entries only change the label and hide the popup. The next searchInfo
            // reads the label to choose course or studio.
            case R.id.pop_course:

                indexCourse.setText("课程");
                showGoneAnimation();
                searchSwitch.setVisibility(View.GONE);

                break;
            case R.id.pop_teacher:
                indexCourse.setText("工作室");
                showGoneAnimation();
                searchSwitch.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Fades the switch popup in over one second.
     */
    private void showVisibleAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        searchSwitch.startAnimation(alphaAnimation);

    }

    /**
     * Fades the popup out over half a second; the caller hides the view right after starting this.
     */
    private void showGoneAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        searchSwitch.startAnimation(alphaAnimation);
    }

    /**
     * Runs a search for the text in the box. It saves the text to the current module's history,
     * shows the loading view, settles flag and searchType from the label, resets paging and order,
     * and requests page 1 sorted by upload time, newest first. Empty text only shows a toast.
     */
    private void searchInfo() {
        inputInfo = indexInput.getText().toString();
        // TextUtils.isEmpty is false for text made only of spaces, so such a keyword is searched
        // and stored.
        if (!TextUtils.isEmpty(inputInfo)) {
            switch (flag) {
                case 1:
                    // A keyword already in the list is neither added again nor moved. Each list
                    // thus holds distinct entries in order of first use and is saved only when it
                    // changes.
                    if (!historyInfo.historyIndexInfos.contains(inputInfo)) {
                        historyInfo.historyIndexInfos.add(inputInfo);
                        PreferenceUtils.setObject(this, HISTORYINFO, HISTORYINFO, historyInfo);
                    }


                    break;

                case 2:
                    if (!historyInfo.historyIndexInfos1.contains(inputInfo)) {
                        historyInfo.historyIndexInfos1.add(inputInfo);
                        PreferenceUtils.setObject(this, HISTORYINFO, HISTORYINFO, historyInfo);
                    }
                    break;

                case 3:
                    if (!historyInfo.historyIndexInfos2.contains(inputInfo)) {
                        historyInfo.historyIndexInfos2.add(inputInfo);
                        PreferenceUtils.setObject(this, HISTORYINFO, HISTORYINFO, historyInfo);
                    }
                    break;
                case 4:
                    if (!historyInfo.historyIndexInfos3.contains(inputInfo)) {
                        historyInfo.historyIndexInfos3.add(inputInfo);
                        PreferenceUtils.setObject(this, HISTORYINFO, HISTORYINFO, historyInfo);
                    }
                    break;
                case 5:
                    if (!historyInfo.historyIndexInfos4.contains(inputInfo)) {
                        historyInfo.historyIndexInfos4.add(inputInfo);
                        PreferenceUtils.setObject(this, HISTORYINFO, HISTORYINFO, historyInfo);
                    }
                    break;
            }

            rl_history.setVisibility(View.GONE);
            flowlayout.setVisibility(View.GONE);
            // The loading animation covers the content until onPostExecute switches to the content
            // or no-network view.
            showReload();
            String indexCourseName = indexCourse.getText().toString();

            seek_content.setVisibility(View.VISIBLE);

            // The label decides between course and studio: on the home page (flag 1) it is the one
            // chosen through pop_course or pop_teacher, and flag is rewritten to 2 or 3. Later
            // searches in this activity then store history in that module's list.
            if (indexCourseName.equals("课程")) {
                flag = 2;
                searchType = 2;
                small_class_cost.setVisibility(View.VISIBLE);
            } else if (indexCourseName.equals("工作室")) {
                //工作室
                flag = 3;
                searchType = 1;
                small_class_cost.setVisibility(View.GONE);
            } else if (indexCourseName.equals("答疑") || flag == 4) {
                //答疑
                small_class_cost.setVisibility(View.GONE);

            } else if (indexCourseName.equals("名家") || flag == 5) {
                //名家开讲
                flag = 5;
                // Reached through flag == 5: initData labels this module 名家开讲, not the 名家 tested
                // above.
                small_class_cost.setVisibility(View.VISIBLE);
                searchType = 2;

            }
            // A new search always starts from page 1 in upload-time order with pull refresh and
            // load more on, whatever sort was chosen before.
            index = 1;
            fragmentListview.setPullRefreshEnable(true);
            fragmentListview.setPullLoadEnable(true);
            order = "&order=upTime&orderType=desc";
            if (flag == 4) {
                // searchType 4 makes onItemClick read rows as answer-time entries.
                searchType = 4;
                // The answer endpoint takes the keyword as name and sends an empty order value,
                // for example pageNo=1&pageSize=10&name=abc&order=&orderType=desc.
                new getResultAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=1&pageSize=10&name=" + URLEncoder.encode(inputInfo) + "&order=&orderType=desc");

            } else if (flag == 5) {
                searchType = 2;
                // Famous lectures use the course search, with curriculumType=6 and searchType=2
                // fixed in the URL.
                new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&curriculumType=6&searchType=2&keyword=" + URLEncoder.encode(inputInfo) + "&order=upTime&orderType=desc");

            } else {
                new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&searchType=" + searchType + "&keyword=" + URLEncoder.encode(inputInfo) + "&order=upTime&orderType=desc");

            }

        } else {
            CustomToast.showToast(this, "输入栏不可为空", 3000);
        }
    }

    /**
     * Waits 800 ms on the UI thread before asking for page 1 again. isLoading blocks a second
     * refresh while one is pending, and onPostExecute clears it after each result.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isLoading) {
                    isLoading = true;
                    // Refresh always goes back to page 1, so the reply installs a new adapter and
                    // starts a new listing.
                    index = 1;
                    if (flag == 4) {
                        // The answer module ignores order and always sends an empty order value.
                        new getResultAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=1&pageSize=10&name=" + URLEncoder.encode(inputInfo) + "&order=&orderType=desc");

                    } else if (flag == 5) {
                        // Kept at 2 so row clicks go to the course branch of onItemClick.
                        searchType = 2;
                        new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&curriculumType=6&searchType=2&keyword=" + URLEncoder.encode(inputInfo) + order);

                    } else {
                        new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&searchType=" + searchType + "&keyword=" + URLEncoder.encode(inputInfo) + order);

                    }


                }
            }
        }, 800);
    }

    /**
     * After 800 ms, asks for page index in the current order unless every page has been shown.
     * Example: with mAllPagers "3", index is 4 after pages 1 to 3. Since 4 - 1 equals 3, nothing
     * is sent and isLoading is cleared at once.
     */
    @Override
    public void onLoadMore() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!isLoading) {
                    isLoading = true;
                    if (index - 1 == Integer.parseInt(mAllPagers)) {
                        isLoading = false;
                    } else {
                        if (flag == 4) {
                            new getResultAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=" + index + "&pageSize=10&name=" + URLEncoder.encode(inputInfo) + "&order=&orderType=desc");

                        } else if (flag == 5) {
                            searchType = 2;
                            new getResultAsyncTask().execute(Constant.tosearch + "pageNo=" + index + "&pageSize=10&curriculumType=6&searchType=2&keyword=" + URLEncoder.encode(inputInfo) + order);

                        } else {
                            new getResultAsyncTask().execute(Constant.tosearch + "pageNo=" + index + "&pageSize=10&searchType=" + searchType + "&keyword=" + URLEncoder.encode(inputInfo) + order);

                        }


                    }

                }
            }

        }, 800);
    }

    /**
     * Fetches one URL, given as the only parameter, off the UI thread and shows the reply on the
     * UI thread. A new instance is made for each request, because an AsyncTask runs only once.
     */
    private class getResultAsyncTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * Holds the errno of a failed API call; it stays 0 for successes and other failures.
         */
        int code;
        private String json = "";
        /**
         * Field initialisers run when the task is constructed on the UI thread, before execute,
         * and a task for page 1 starts a new listing. Example: listRequest is 4, and a search
         * builds a task with serial 5. A load more for page 2 also gets 5. A new search before
         * those replies makes 6, so both older replies are dropped.
         */
        int serial = index == 1 ? ++listRequest : listRequest;

        /**
         * Runs off the UI thread. Returns true only when HttpUtils.get returns without an
         * exception. Otherwise info, and code for API errors, describe the failure for
         * onPostExecute.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;

            try {
                // Logs the full request URL, keyword included, and then the full reply text.
                LogUtil.e(TAG, "请求地址---" + params[0]);
                json = HttpUtils.get(params[0]);
                LogUtil.e(TAG, "返回json---" + json);
                result = true;
            } catch (HttpUtils.ApiException e) {
                e.printStackTrace();
                code = e.errno;
                info = e.getMessage();
            } catch (JSONException e) {
                e.printStackTrace();
                info = "请求地址错误";
            } catch (IOException e) {
                e.printStackTrace();
                info = "请检查您的网络问题！！！";
            }

            return result;
        }

        /**
         * Runs on the UI thread. It returns at once when the views are unbound after onDestroy, or
         * when a newer listing has started since this task was built.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (fragmentListview == null || serial != listRequest) {
                return;
            }
            // On success the content view is shown before parsing. The module is chosen by flag at
            // this moment, not by its value when the request was made.
            if (result) {
                showContent();
                //答疑
                if (flag == 4) {
                    // The answer module reads rows through JsonUtil, and reads the page count only
                    // from a first page that has rows.
                    BuyAnswerTimeBean buyAnswerTimeBean = JsonUtil.getEntityFromJson(json, BuyAnswerTimeBean.class);

                    // An empty first page still installs a fresh adapter, so rows from an earlier
                    // search are dropped.
                    if (buyAnswerTimeBean.list.size() == 0 && index == 1) {
                        buyAnswerAdapter = new BuyAnswerAdapter(SearchActivity.this);
                        list = buyAnswerAdapter.getAdapterData();
                        list.clear();
                        list.addAll(buyAnswerTimeBean.list);
                        fragmentListview.setAdapter(buyAnswerAdapter);
                        fragmentListview.dismiss();
                    } else {

                        // A first page gets a new adapter that replaces the old one; later pages
                        // append to list and notify the adapter in place.
                        if (index == 1) {
                            mAllPagers = com.selvolio.edu_student.model.parser.ParserUtils.getPages(json);
                            buyAnswerAdapter = new BuyAnswerAdapter(SearchActivity.this);
                            list = buyAnswerAdapter.getAdapterData();
                            list.clear();
                            list.addAll(buyAnswerTimeBean.list);
                            fragmentListview.setAdapter(buyAnswerAdapter);
                        } else {
                            list.addAll(buyAnswerTimeBean.list);
                            buyAnswerAdapter.notifyDataSetChanged();
                        }


                        // With three pages, replies for pages 1 and 2 call dismiss() then
                        // visible(), and page 3 calls only dismiss().
                        if (index == Integer.parseInt(mAllPagers)) {
                            fragmentListview.dismiss();
                        } else {
                            fragmentListview.dismiss();
                            fragmentListview.visible();

                        }

                        // index now names the next page for onLoadMore. isLoading is also cleared
                        // at the end of onPostExecute.
                        index++;
                        fragmentListview.stopRefresh();
                        fragmentListview.stopLoadMore();
                        isLoading = false;
                    }
                    //其他
                } else
                    try {
                        // getJSONArray throws when the reply has no list array. The catch below
                        // then skips rendering, and only the common tail runs.
                        jsonObject = new JSONObject(json);
                        jsonArray = jsonObject.getJSONArray("list");
                        //工作室
                        if (flag == 3) {
                            // Studio replies map onto SearchTeacherBean and follow the same
                            // first-page and append steps as the answer module, with the page
                            // count read from every reply.
                            mSearchTeacherBean = new Gson().fromJson(json, SearchTeacherBean.class);
                            mAllPagers = com.selvolio.edu_student.model.parser.ParserUtils.getPages(json);
                            LogUtil.e(this, "mSearchTeacherBean.list.size()---------" + mSearchTeacherBean.list.size());
                            if (mSearchTeacherBean.list.size() == 0 && index == 1) {
                                mSearchTeacherAdapter = new SearchTeacherAdapter(SearchActivity.this);
                                list = mSearchTeacherAdapter.getAdapterData();
                                list.clear();
                                list.addAll(mSearchTeacherBean.list);
                                fragmentListview.setAdapter(mSearchTeacherAdapter);
                                fragmentListview.dismiss();
                            } else {
                                if (index == 1) {
                                    mSearchTeacherAdapter = new SearchTeacherAdapter(SearchActivity.this);
                                    list = mSearchTeacherAdapter.getAdapterData();
                                    list.clear();
                                    list.addAll(mSearchTeacherBean.list);
                                    fragmentListview.setAdapter(mSearchTeacherAdapter);
                                } else {
                                    list.addAll(mSearchTeacherBean.list);
                                    mSearchTeacherAdapter.notifyDataSetChanged();
                                }

                                if (index == Integer.parseInt(mAllPagers)) {
                                    fragmentListview.dismiss();
                                } else {
                                    fragmentListview.dismiss();
                                    fragmentListview.visible();
                                }
                                index++;
                                fragmentListview.stopRefresh();
                                fragmentListview.stopLoadMore();
                                isLoading = false;
                            }
                        } else if (flag == 2) {
                            // Course replies map onto SearchCourseBean and are shown with
                            // SearchCourseAdapter.
                            mSearchCourseBean = new Gson().fromJson(json, SearchCourseBean.class);
                            mAllPagers = com.selvolio.edu_student.model.parser.ParserUtils.getPages(json);

                            LogUtil.e(this, "mSearchCourseBean.list.size()---------" + mSearchCourseBean.list.size());
                            if (mSearchCourseBean.list.size() == 0 && index == 1) {
                                mSearchCourseAdapter = new SearchCourseAdapter(SearchActivity.this);
                                list = mSearchCourseAdapter.getAdapterData();
                                list.clear();
                                list.addAll(mSearchCourseBean.list);
                                fragmentListview.setAdapter(mSearchCourseAdapter);
                                fragmentListview.dismiss();
                            } else {
                                if (index == 1) {
                                    mSearchCourseAdapter = new SearchCourseAdapter(SearchActivity.this);
                                    list = mSearchCourseAdapter.getAdapterData();
                                    list.clear();
                                    list.addAll(mSearchCourseBean.list);
                                    fragmentListview.setAdapter(mSearchCourseAdapter);
                                } else {
                                    list.addAll(mSearchCourseBean.list);
                                    mSearchCourseAdapter.notifyDataSetChanged();
                                }

                                if (index == Integer.parseInt(mAllPagers)) {
                                    fragmentListview.dismiss();
                                } else {
                                    fragmentListview.dismiss();
                                    fragmentListview.visible();

                                }
                                index++;
                                fragmentListview.stopRefresh();
                                fragmentListview.stopLoadMore();
                                isLoading = false;
                            }
                        } else if (flag == 5) {
                            // Famous-lecture rows are SmallClass objects from MainParser, shown
                            // with SmallClassAdapter in category 2; onItemClick checks for
                            // SmallClass to take their id. Any flag other than 2, 3 or 5 renders
                            // nothing in this branch.
                            ArrayList<com.selvolio.edu_student.model.entity.SmallClass> listSmallClass = MainParser.getSmallClassList(json);
                            mAllPagers = com.selvolio.edu_student.model.parser.ParserUtils.getPages(json);
                            LogUtil.e(this, "listSmallClass.size()---------" + listSmallClass.size());
                            if (listSmallClass.size() == 0 && index == 1) {
                                mSmallClassAdapter = new SmallClassAdapter(SearchActivity.this);
                                list = mSmallClassAdapter.getAdapterData();
                                mSmallClassAdapter.setCategory(2);

                                list.clear();
                                list.addAll(listSmallClass);
                                fragmentListview.setAdapter(mSmallClassAdapter);
                                fragmentListview.dismiss();
                            } else {
                                if (index == 1) {
                                    mSmallClassAdapter = new SmallClassAdapter(SearchActivity.this);
                                    list = mSmallClassAdapter.getAdapterData();
                                    mSmallClassAdapter.setCategory(2);
                                    list.clear();
                                    list.addAll(listSmallClass);
                                    fragmentListview.setAdapter(mSmallClassAdapter);
                                } else {
                                    list.addAll(listSmallClass);
                                    mSmallClassAdapter.notifyDataSetChanged();
                                }
                                if (index == Integer.parseInt(mAllPagers)) {
                                    fragmentListview.dismiss();
                                } else {
                                    fragmentListview.dismiss();
                                    fragmentListview.visible();
                                }
                                index++;
                                fragmentListview.stopRefresh();
                                fragmentListview.stopLoadMore();
                                isLoading = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            } else {


                // Only the network message leads to the no-network view with a retry button; other
                // failures keep the content view.
                if (info.equals("请检查您的网络问题！！！")) {
                    showNoNet();
                    // The retry listener is replaced on every network failure. It always asks for
                    // page 1 in the current order.
                    afreshLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The reload view comes first, then page 1, which makes the retried
                            // task start a new listing.
                            showReload();
                            index = 1;

                            if (flag == 4) {
                                new getResultAsyncTask().execute(Constant.getsolutionteacherList + "pageNo=1&pageSize=10&name=" + URLEncoder.encode(inputInfo) + "&order=&orderType=desc");
                            } else if (flag == 5) {
                                new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&curriculumType=6&searchType=2&keyword=" + URLEncoder.encode(inputInfo) + order);
                            } else {
                                new getResultAsyncTask().execute(Constant.tosearch + "pageNo=1&pageSize=10&searchType=" + searchType + "&keyword=" + URLEncoder.encode(inputInfo) + order);

                            }
                        }
                    });
                    CustomToast.showToast(SearchActivity.this, info, 3000);
                } else if (code == 600002) {
                    showContent();
                    Intent login = new Intent(SearchActivity.this, LoginActivity.class);
                    startActivity(login);
                    CustomToast.showToast(SearchActivity.this, "账号异常", 3000);
                } else {
                    showContent();
                    CustomToast.showToast(SearchActivity.this, info, 3000);
                }
            }
            // Runs after every reply that passed the first checks, success or failure.
            // allNoMessage becomes the list's empty view, so AdapterView shows it in place of the
            // list while the adapter reports no items. The refresh and load-more indicators stop.
            allNoMessage.setVisibility(View.VISIBLE);
            fragmentListview.setEmptyView(allNoMessage);
            fragmentListview.stopRefresh();
            fragmentListview.stopLoadMore();
            // Cleared on every handled path, failures included, so the next pull or load more can
            // send again.
            isLoading = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Empty text brings back the history, hides the results and the search button, and shows the
     * right-hand cancel. Any text shows the search button in place of cancel. Emptying the box
     * hides the results without clearing list.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            rl_history.setVisibility(View.VISIBLE);
            flowlayout.setVisibility(View.VISIBLE);
            indexSearch.setVisibility(View.GONE);
            seek_content.setVisibility(View.GONE);
            fragmentListview.setVisibility(View.GONE);
            indexCancleRight.setVisibility(View.VISIBLE);

            // With an empty row list the no-results view is hidden as well.
            if (list != null && list.size() == 0) {
                rl_history.setVisibility(View.VISIBLE);
                flowlayout.setVisibility(View.VISIBLE);
                findViewById(R.id.all_no_message).setVisibility(View.GONE);
            }

        } else {


            indexSearch.setVisibility(View.VISIBLE);
            indexCancleRight.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Opens details for the tapped row. Rows are cast by searchType, which must match the
     * installed adapter. position is one ahead of the index in list, so position 1 reads
     * list.get(0).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //跳转详情
        switch (searchType) {
            case 1:
                //老师
                Intent teacherShop = new Intent(SearchActivity.this, TeacherShopActivity.class);
                // Studio rows open TeacherShopActivity with the teacher's userOpenId passed as
                // text.
                teacherShop.putExtra("teacherOpenId", "" + ((SearchTeacherBean.ListBean) list.get(position - 1)).userOpenId);
                startActivity(teacherShop);

                break;
            // Course and famous-lecture searches both use searchType 2. The instanceof test takes
            // the id from SmallClass rows or from course rows.
            case 2:
                //课程（名家开讲的行是 SmallClass）
                Object courseInfo = list.get(position - 1);

                Intent intent = new Intent(this, SmallClassDetailsActivity.class);
                intent.putExtra("SmallClassId", "" + (courseInfo instanceof SmallClass ? ((SmallClass) courseInfo).id : ((SearchCourseBean.ListBean) courseInfo).id));
                intent.putExtra("details_tag", "small");
                startActivity(intent);
                break;
            // Answer rows pass the teacher name and openId on to AnswerTimePackageActivity.
            case 4:
                //答疑
                BuyAnswerTimeBean.AnswerTime answerTime = (BuyAnswerTimeBean.AnswerTime) list.get(position - 1);
                Intent intent2 = new Intent(this, AnswerTimePackageActivity.class);
                intent2.putExtra("teacherName", answerTime.name);
                intent2.putExtra("openId", answerTime.openId);
                startActivity(intent2);

                break;
        }


    }

    /**
     * Builds tag views for the history list given to the constructor. Tapping a tag fills the box,
     * puts the cursor at the end and runs searchInfo, as if the search button had been pressed.
     */
    private class MyTagAdapter extends TagAdapter<String> {

        public MyTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, final String string) {

            TextView textView = (TextView) View.inflate(SearchActivity.this, R.layout.flowtext, null);

            textView.setText(string);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setText first fires onTextChanged, which shows the search button; searchInfo
                    // then reads this text back from the box.
                    indexInput.setText(string);
                    indexInput.setSelection(indexInput.getText().length());
                    searchInfo();
                }
            });

            return textView;
        }
    }

    /**
     * Shows the list and content area and hides the loading and no-network views.
     */
    public void showContent() {
        reload.setVisibility(View.GONE);
        allNoNet.setVisibility(View.GONE);
        fragmentListview.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
    }

    /**
     * Shows the looping wait animation in place of the content.
     */
    public void showReload() {
        reload.setVisibility(View.VISIBLE);
        allNoNet.setVisibility(View.GONE);
        findViewById(R.id.ll_content).setVisibility(View.GONE);
        ivAnimation.setImageResource(R.drawable.animation_waiting);
        // The cast needs animation_waiting to be an animation-list drawable, and start() runs its
        // frames.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * Shows the no-network view, whose retry button is set up in onPostExecute.
     */
    public void showNoNet() {
        reload.setVisibility(View.GONE);
        allNoNet.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_content).setVisibility(View.GONE);
    }

    /**
     * After unbind the bound view fields are null. The null check on fragmentListview in
     * onPostExecute relies on this for replies that arrive later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * Shows studio rows from SearchTeacherBean.ListBean. A missing grade reads as 0 points, a
     * missing introduction leaves only the label, and a missing picture shows the wide default
     * image as background.
     */
    public class SearchTeacherAdapter extends MyBaseAdapter {

        public SearchTeacherAdapter(Context context) {
            super(context);
        }

        @Override
        public View getMyView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(parent.getContext(), R.layout.list_main, null);
            }
            SearchTeacherBean.ListBean teacherInfo = (SearchTeacherBean.ListBean) list.get(position);
            ImageView listMainImg = BaseHolder.get(convertView, R.id.list_main_img);
            TextView teacherName = BaseHolder.get(convertView, R.id.teacher_name);
            TextView mainTeacherInfo = BaseHolder.get(convertView, R.id.main_teacher_info);
            TextView mainTeacherGrade = BaseHolder.get(convertView, R.id.main_teacher_grade);
            TextView mainTeacherIntroduce = BaseHolder.get(convertView, R.id.main_teacher_introduce);

            teacherName.setText(teacherInfo.name); // 老师名字
            mainTeacherInfo
                    .setText(teacherInfo.stageName + "|" + teacherInfo.subjectName);
            if (teacherInfo.teacher_grade == null) {
                mainTeacherGrade.setText("0" + "分");
            } else {
                mainTeacherGrade.setText(teacherInfo.teacher_grade + "分");
            }
            if (teacherInfo.introduction == null) {
                mainTeacherIntroduce.setText("个人介绍：");
            } else {
                mainTeacherIntroduce.setText("个人介绍：" + teacherInfo.introduction); // 老师信息
            }
            listMainImg.setTag(teacherInfo.teachPic + "1");
            // The placeholder goes in first, so a reused row does not keep the previous picture
            // while ImageLoader loads the new one.
            listMainImg.setImageResource(R.drawable.default_image_dot);
            if (listMainImg.getTag() != null
                    && listMainImg.getTag().equals((teacherInfo.teachPic + "1"))) {

                if (teacherInfo.teachPic == null) {
                    listMainImg.setBackgroundResource(R.drawable.default_image_wide);
                } else {
                    ImageLoader.getInstance().displayImage(teacherInfo.teachPic, listMainImg);
                }
            }
            return convertView;
        }
    }

    /**
     * Shows course rows from SearchCourseBean.ListBean. The type badge follows curriculumType (1
     * to 4 and 6). When flag is 5 the badge is hidden, and the start time, converted by TimeUtil,
     * is shown in its place.
     */
    public class SearchCourseAdapter extends MyBaseAdapter {

        public SearchCourseAdapter(Context context) {
            super(context);
        }

        @Override
        public View getMyView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(parent.getContext(), R.layout.main_course_listview_item, null);
            }
            SearchCourseBean.ListBean courseInfo = (SearchCourseBean.ListBean) list.get(position);
            TextView curriculumname = BaseHolder.get(convertView, R.id.curriculumname);
            TextView warestype_tv = BaseHolder.get(convertView, R.id.warestype_tv);
            ImageView warestype_img = BaseHolder.get(convertView, R.id.warestype_img);
            TextView sale_tv = BaseHolder.get(convertView, R.id.sale_tv);
            TextView price = BaseHolder.get(convertView, R.id.price);
            TextView name = BaseHolder.get(convertView, R.id.name);
            ImageView img = BaseHolder.get(convertView, R.id.img);
            ImageView iv = BaseHolder.get(convertView, R.id.iv);


            curriculumname.setText(courseInfo.curriculumName);
            if (flag == 5) {
                warestype_img.setVisibility(View.GONE);
                String data = TimeUtil.getDateCN_2(TimeUtil.getStringToLong(courseInfo.startTime));
                iv.setImageResource(R.drawable.main_course_img_ming);
                warestype_tv.setText(data);

            } else {
                warestype_tv.setVisibility(View.GONE);
                iv.setImageResource(R.drawable.main_course_img);

                if (courseInfo.curriculumType == 1) {
                    warestype_img.setBackgroundResource(R.drawable.main_course_bg1);
                } else if (courseInfo.curriculumType == 2) {
                    warestype_img.setBackgroundResource(R.drawable.main_course_bg2);
                } else if (courseInfo.curriculumType == 3) {
                    warestype_img.setBackgroundResource(R.drawable.main_course_bg3);
                } else if (courseInfo.curriculumType == 4) {
                    warestype_img.setBackgroundResource(R.drawable.main_course_bg4);
                } else if (courseInfo.curriculumType == 6) {
                    warestype_img.setBackgroundResource(R.drawable.tea_name_label);
                }
            }
            sale_tv.setText(courseInfo.sales);
            price.setText("¥" + courseInfo.price);
            name.setText("主讲人：" + courseInfo.teacherName);
            img.setTag(courseInfo.cover + "1");
            // As in the studio rows, the placeholder is set before loading so a reused row shows
            // no old picture. A null cover shows the wide default as background.
            img.setImageResource(R.drawable.default_image_dot);
            if (img.getTag() != null
                    && img.getTag().equals((courseInfo.cover + "1"))) {

                if (courseInfo.cover == null) {
                    img.setBackgroundResource(R.drawable.default_image_wide);
                } else {
                    ImageLoader.getInstance().displayImage(courseInfo.cover + "", img);
                }
            }
            return convertView;
        }
    }

}
