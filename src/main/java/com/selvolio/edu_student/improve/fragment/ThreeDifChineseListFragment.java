/*
 * Shows a three-level expandable list of knowledge points for one subject and fills it from a
 * single JSON POST request. The view is built in onCreateView and the request is sent from
 * onActivityCreated, so the adapter and footer exist before any response arrives. The subject code
 * comes in through the constructor and picks the book type code from lastBody. The response is
 * flattened into group, child and grandchild string lists, and then the adapter is notified. A
 * failed request shows the no-network panel, and an account-error code opens the login screen.
 */
package com.selvolio.edu_student.improve.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.ThreeExpandableAdapter;
import com.selvolio.edu_student.improve.bean.DiffBookTypeBean;
import com.selvolio.edu_student.improve.bean.DifficultListBean;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.bean.UpDifficultListBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.MyToast;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint check is suppressed because of the two-argument constructor; when the system recreates
 * the fragment it uses the no-arg constructor, so code and bookTypeCode must come back from the
 * saved Bundle.
 */
@SuppressLint("ValidFragment")
public class ThreeDifChineseListFragment extends Fragment {

    private FloatingGroupExpandableListView expandlablelist;
    private ThreeExpandableAdapter expandableAdapter;
    private TextView textMore;
    private RefreshLayout mRefreshLayout;
    private ProgressBar progressBar;

    /**
     * Holds one list per group, giving the names of that group's second-level nodes in response
     * order.
     */
    private List<List<String>> mChilds = new ArrayList<>();//============二层节点====数据===========
    /**
     * Holds one list per second-level node, counted across all groups in order; this list and the
     * other three grandchild lists stay parallel by index, with names, codes, occur counts and
     * overcome counts for the same third-level items.
     */
    private List<List<String>> mGrandChildsId = new ArrayList<>();
    private List<List<String>> mGrandChilds = new ArrayList<>();//============三层节点====数据===========
    private List<List<String>> mGrandOccurTimes = new ArrayList<>();
    private List<List<String>> mGrandovercomeTimes = new ArrayList<>();
    private List<String> mGroups = new ArrayList<>();//============一层节点====数据===========
    private View footerLayout;
    private View mView;
    private View mReload;
    private View mAllNoNet;
    private ImageView mAfreshLoad;
    private ImageView mIvAnimation;
    private View mAllNoMessage;
    private DifficultListBean difficultListBean;
    private UserEntity userEntity;
    private ImProveBean status;
    private String bookTypeCode;
    /**
     * Entries that map a subject code to a book type code; it is public and empty unless set
     * through the two-argument constructor.
     */
    public List<DiffBookTypeBean.lastTetail> lastBody;
    /**
     * Subject code used to pick bookTypeCode and sent in the request; it is 0 after the no-arg
     * constructor until restored from state.
     */
    private int code;

    /**
     * Used on recreation; lastBody starts empty, so the lookup loop in onActivityCreated finds
     * nothing and the restored bookTypeCode is kept.
     */
    public ThreeDifChineseListFragment() {
        this.lastBody = new ArrayList<>();
    }

    public ThreeDifChineseListFragment(int code, List<DiffBookTypeBean.lastTetail> lastBody) {
        this.code = code;
        this.lastBody = lastBody;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the restored values override the constructor defaults; the saved code is
        // the fallback default, so a missing key keeps the current value.
        if (savedInstanceState != null) {
            code = savedInstanceState.getInt("code", code);
            bookTypeCode = savedInstanceState.getString("bookTypeCode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("code", code);
        outState.putString("bookTypeCode", bookTypeCode);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the lists before refilling so that a second call does not append a duplicate copy
        // of the tree to the data the adapter shows.
        mGroups.clear();//============一层节点====数据===========
        mChilds.clear();
        mGrandChildsId.clear();
        mGrandChilds.clear();
        mGrandOccurTimes.clear();
        mGrandovercomeTimes.clear();
        userEntity = PreferenceUtils.getObject(getActivity(),
                "USER_ENTITY",
                "USER_ENTITY", UserEntity.class);
        status = PreferenceUtils.getObject(getActivity(),
                Constant.ENTIY_IM,
                Constant.ENTIY_IM, ImProveBean.class);
        // When more than one entry matches, the last match wins; with no match bookTypeCode stays
        // at its restored value or null. Integer.valueOf throws NumberFormatException on a
        // non-numeric subject code.
        for (int i = 0; i < lastBody.size(); i++) {
            if (code == Integer.valueOf(lastBody.get(i).getSubjectCode())) {
                bookTypeCode = lastBody.get(i).getBookTypeCode();
            }
        }
        Log.e("DifChineseListFragment", "code: " + code + "  bookTypeCode：" + bookTypeCode);
        // The request depends on userEntity loaded above; a missing stored user would leave it
        // null here.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_diff_three_sublist,
                container, false);
        initView();
        return mView;
    }

    private void initData() {
        UpDifficultListBean bean = new UpDifficultListBean();
        bean.setCode(userEntity.openId);
        // Asks for page 1 with a size of 1000 so the whole list arrives in one response.
        bean.setGradeCode("33");
        bean.setSubjectCode(code + "");
        bean.setBookTypeCode(bookTypeCode);
        bean.setToken(userEntity.token);
        // PageableDto is an inner class, so it needs the enclosing bean instance to be created.
        UpDifficultListBean.PageableDto dto = bean.new PageableDto();
        dto.setCurrentPage(1);
        dto.setSize(1000);
        bean.setPageableDto(dto);
        OkHttpUtils
                .postString()
                .url(Constant.OVER_DIFFICULT)
                .mediaType(MediaType.parse("application/json; " +
                        "charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(bean))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // Any transport failure replaces the list with the no-network panel; nothing
                    // retries automatically.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("Duncan", "请求返回数据错误");
                        showNoNet();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("ThreeDifficult", "请求返回的数据"
                                + response.toString());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // This local code holds the server status string and hides the subject
                            // code field inside this callback.
                            String code = jsonObject
                                    .getString("code");
                            if ("Success".equals(code)) {
                                //请求成功
                                difficultListBean = JsonUtil
                                        .getEntityFromJson(response,
                                                DifficultListBean.class);
                                // A null result leaves the list untouched and shows nothing; an
                                // empty result still calls initAdapterData, which adds no rows.
                                if (difficultListBean.getResult() != null) {
                                    if (!difficultListBean.getResult().isEmpty()) {
                                        Log.e("ThreeDifficult", "请求返回的数据" + difficultListBean.getResult().get(0)
                                                .getTop_next().size());
                                    }
                                    initAdapterData();
                                }

                            } else if ("600002".equals(code)) {
                                //账号异常
                                if (getActivity() == null) {
                                    return;
                                }
                                // Skipped when the fragment is no longer attached, because
                                // getActivity() would be null; any other status string is ignored.
                                Intent login = new Intent(getActivity()
                                        , LoginActivity.class);
                                startActivity(login);
                                CustomToast.showToast(getActivity(), "账号异常", 3000);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the view stays as it was.
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void initAdapterData() {
        // The footer text and load-more listener appear only when the result holds more than 10000
        // groups; otherwise the footer stays invisible.
        if (difficultListBean.getResult().size() > 10000) {
            textMore.setVisibility(View.VISIBLE);
            mRefreshLayout.setOnLoadListener(new RefreshLayout
                    .OnLoadListener() {
                @Override
                public void onLoad() {
                    MyToast.showShort(getActivity(), "上拉刷新");
                    // 加载数据
                    simulateLoadingData();
                }
            });
        }
        // Each result entry becomes one group, and each of its top_next entries adds one child
        // name and one grandchild list. For example, if group 0 has 2 children and group 1 has 3,
        // mGrandChilds ends with 5 lists, and group 1 child 0 uses index 2.
        for (int i = 0; i < difficultListBean.getResult().size(); i++) {
            mGroups.add(difficultListBean.getResult().get(i).getKnowledgeName());//================添加一层节点
            List<String> childlist = new ArrayList<>();
            for (int j = 0; j < difficultListBean.getResult().get(i).getTop_next().size(); j++) {
                List<String> grandchildlist = new ArrayList<>();
                List<String> grandchildIdlist = new ArrayList<>();
                List<String> grandchildOclist = new ArrayList<>();
                List<String> grandchildOvlist = new ArrayList<>();
                childlist.add(difficultListBean.getResult().get(i).getTop_next().get(j).getKnowledgeName());//这是二层节点  =================添加二层节点
                for (int k = 0; k < difficultListBean.getResult()
                        .get(i).getTop_next().get(j).getSecond_next().size(); k++) {
                    grandchildlist.add(difficultListBean.getResult().get(i).getTop_next().get(j)
                            .getSecond_next().get(k).getKnowledgeName());
                    grandchildIdlist.add(difficultListBean.getResult().get(i).getTop_next().get(j)
                            .getSecond_next().get(k).getCtbCode());
                    grandchildOclist.add(difficultListBean.getResult().get(i).getTop_next().get(j)
                            .getSecond_next().get(k).getOccurTimes());
                    grandchildOvlist.add(difficultListBean.getResult().get(i).getTop_next().get(j)
                            .getSecond_next().get(k).getOvercomeTimes());
                }
                // The four grandchild lists are added together at this point so they keep the same
                // length and indexing.
                mGrandChilds.add(grandchildlist);
                mGrandChildsId.add(grandchildIdlist);
                mGrandOccurTimes.add(grandchildOclist);
                mGrandovercomeTimes.add(grandchildOvlist);
            }
            mChilds.add(childlist);
        }
        // A single notify after the whole tree is built redraws the list once with the filled
        // data.
        expandableAdapter.notifyDataSetChanged();
        for (int i = 0; i < mChilds.size(); i++) {
            for (int j = 0; j < mChilds.get(i).size(); j++) {
                Log.e("ThreeDifChineseList", "mChilds" + " :" + i + "--" + j +
                        mChilds.get(i).get(j).toString());
            }
        }
    }

    private void initView() {
        mReload = mView.findViewById(R.id.reload);
        mAllNoNet = mView.findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        // The reload button is looked up inside the no-network panel, not the root view.
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
        mRefreshLayout = (RefreshLayout)
                mView.findViewById(R.id.swipe_container);
        expandlablelist = (FloatingGroupExpandableListView)
                mView.findViewById(R.id.sample_activity_list);
        // Inflated with no parent, so the footer's root layout params are not applied; it must be
        // added as a footer before setAdapter.
        footerLayout = getActivity().getLayoutInflater().inflate(R.layout
                .expandable_listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        // Hidden until initAdapterData decides that more data can be loaded.
        textMore.setVisibility(View.INVISIBLE);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id
                .load_progress_bar);
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyToast.showShort(getActivity(), "刷新");
                //点击刷新
            }
        });
        // The footer is added before the adapter is set below.
        expandlablelist.addFooterView(footerLayout);
        mRefreshLayout.setChildView(expandlablelist);
        Log.e("ThreeDifChineseList", "xuliehua :" + mGrandChilds.toString());
        // The adapter is built over the still-empty lists, which initAdapterData fills later.
        expandableAdapter = new ThreeExpandableAdapter(getActivity(), code, mGroups, mChilds,
                mGrandChilds, mGrandChildsId, mGrandOccurTimes, mGrandovercomeTimes);
        // The floating-group list takes its adapter wrapped in WrapperExpandableListAdapter so it
        // can draw the pinned group header.
        WrapperExpandableListAdapter mWrapperAdapter = new WrapperExpandableListAdapter(expandableAdapter);
        expandlablelist.setAdapter(mWrapperAdapter);
        // Turns off the refresh layout's own gesture, so loading more happens only through the
        // load listener set in initAdapterData.
        mRefreshLayout.setEnabled(false);
    }

    private void simulateLoadingData() {
        // 加载数据
        textMore.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // The Handler uses the calling thread's looper; after 2000 ms it appends placeholder rows,
        // ends the loading state and restores the footer text in place of the progress bar.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNewBottomData();
                mRefreshLayout.setLoading(false);
                expandableAdapter.notifyDataSetChanged();
                textMore.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Load Finished!", Toast.LENGTH_SHORT).show();
            }
        }, 2000);   //加载完数据后将条目添加进列表视图
    }

    private void getNewBottomData() {
        // Adds two group labels, but the same child list object goes in twice, so both child
        // entries hold the two strings "1233" and "22323". No grandchild lists are added.
        mGroups.add("新的一");
        mGroups.add("新的er");
        List<String> mlist = new ArrayList<>();
        mlist.add("1233");
        mChilds.add(mlist);
        mlist.add("22323");
        mChilds.add(mlist);
    }

    public void showReload() {
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);

        // The waiting drawable must be an AnimationDrawable, or the cast below fails; start() runs
        // its frames while the reload panel is visible.
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable)
                mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * Shows only the no-network panel, hiding both the waiting panel and the list container.
     */
    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }
}
