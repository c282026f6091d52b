/*
 * Loads the difficult knowledge points for one subject and shows them in a two-level expandable
 * list with floating group headers. Tapping a child opens OverSingleSelectActivity with that
 * point's code and counters. The constructor supplies a subject code and a list of book-type
 * entries. onCreateView wires the views and reads the stored user. onActivityCreated clears the
 * lists, picks bookTypeCode from those entries and calls initData. initData posts a JSON request,
 * and its reply fills mGroups and mChilds, which the adapter reads by reference. That order
 * matters, because initData uses userEntity and the state views set in onCreateView.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.demievil.library.RefreshLayout;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.OverSingleSelectActivity;
import com.selvolio.edu_student.improve.adapter.ExpandableAdapter;
import com.selvolio.edu_student.improve.bean.DiffBookTypeBean;
import com.selvolio.edu_student.improve.bean.DifficultListBean;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.bean.UpDifficultListBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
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
 * The system recreates fragments with the no-argument constructor, so after recreation lastBody is
 * null and only code and bookTypeCode come back, through the saved state.
 */
@SuppressLint("ValidFragment")
public class DifChineseListFragment extends Fragment {

    /**
     * The index runs parallel to mGroups: mChilds.get(i) holds the child names of group i. The
     * adapter shares both lists, so mutate them and then call notifyDataSetChanged.
     */
    private List<List<String>> mChilds = new ArrayList<>();
    private List<String> mGroups = new ArrayList<>();
    private FloatingGroupExpandableListView expandlablelist;
    private ImProveBean status;
    private View mReload;
    private View mAllNoNet;
    private ImageView mIvAnimation;
    private ImageView mAfreshLoad;
    private View noMessage;
    private RefreshLayout mRefreshLayout;
    private View mView;

    private View footerLayout;//列表底部的布局
    private ProgressBar progressBar;
    private TextView textMore;
    /**
     * The last successful response. The child click handler indexes into it with the same group
     * and child positions as the lists, so the two must stay in step.
     */
    private DifficultListBean listBean;
    private ExpandableAdapter expandableAdapter;
    private String bookTypeCode;
    UserEntity userEntity;

    private int code;
    public List<DiffBookTypeBean.lastTetail> lastBody;

    public DifChineseListFragment() {
    }

    public DifChineseListFragment(int code, List<DiffBookTypeBean.lastTetail> lastBody) {
        this.code = code;
        this.lastBody = lastBody;


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // If the key is absent, the value passed through the constructor is kept as the
            // default.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //为了避免数据重叠，把加载的数据先清空
        mGroups.clear();
        // The field lists survive while the view is destroyed and rebuilt, so without this clear a
        // second load would append a second copy of every group.
        mChilds.clear();
        status = PreferenceUtils.getObject(getActivity(), Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);

        // There is no break, so the last matching entry wins. For example, with code 2 and entries
        // whose subjectCode is "1", "2", "2", the third entry is used. With no match, or a null
        // lastBody, bookTypeCode keeps its restored value or null. A subjectCode that is not
        // numeric throws NumberFormatException.
        if (lastBody != null) {
            for (int i = 0; i < lastBody.size(); i++) {
                if (code == Integer.valueOf(lastBody.get(i).getSubjectCode())) {
                    bookTypeCode = lastBody.get(i).getBookTypeCode();
                }
            }
        }
        Log.e("DifChineseListFragment", "code: " + code + "  bookTypeCode：" + bookTypeCode);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_diff_sublist, container, false);
        initView();
        // initData dereferences openId and token, so a null result here would make initData throw.
        userEntity = PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);

        return mView;

    }

    //网络请求
    private void initData() {

        // The loading animation stays up until the callback switches the state.
        showReload();
        UpDifficultListBean upDifficultListBean = new UpDifficultListBean();
        upDifficultListBean.setCode(userEntity.openId);
        // The grade code is fixed rather than taken from the user.
        upDifficultListBean.setGradeCode("33");
        upDifficultListBean.setSubjectCode(code+"");
        upDifficultListBean.setBookTypeCode(bookTypeCode);
        upDifficultListBean.setToken(userEntity.token);
        UpDifficultListBean.PageableDto pageableDto = upDifficultListBean.new PageableDto();
        //设置后台的分页数据，一次请求全部数据
        pageableDto.setCurrentPage(1);
        pageableDto.setSize(1000);
        upDifficultListBean.setPageableDto(pageableDto);


        // The request body is the serialized bean, with openId also sent as a header. Tagging with
        // this fragment lets OkHttpUtils cancel the request by tag.
        OkHttpUtils
                .postString()
                .url(Constant.OVER_DIFFICULT)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(upDifficultListBean))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("DevTag", "请求返回数据错误");
                        // Any transport or HTTP failure shows the no-network panel.
                        showNoNet();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("DifChineseListFragment", "请求返回的总数据" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when either key is missing, which
                            // falls through to showNoNet below.
                            String code = jsonObject.getString("code");
                            String httpCode = jsonObject.getString("httpCode");
                            // When httpCode is "40002" no branch runs, so the loading animation
                            // stays visible.
                            if (!"40002".equals(httpCode)) {
                                if ("Success".equals(code)) {

                                    listBean = JsonUtil.getEntityFromJson(response, DifficultListBean.class);
                                    if (listBean.getResult() != null) {
                                        // A null or empty result shows the no-message panel
                                        // instead of an empty list.
                                        if (listBean.getResult().size() > 0) {
                                            showContent();
                                            // Content is made visible before the lists are filled;
                                            // the adapter refresh at the end of initAdapterData
                                            // redraws the list.
                                            initAdapterData(listBean);
                                        } else {
                                            showNoMessage();
                                        }
                                    } else {
                                        showNoMessage();
                                    }


                                } else if ("600002".equals(code)) {
                                    // A detached fragment has no activity to start the login
                                    // screen from, so the reply is dropped.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    showContent();
                                    //提示给用户账号异常，跳转到登录页
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    // The toast is shown for 3000 ms.
                                    CustomToast.showToast(getActivity(), "账号异常", 3000);
                                } else {
                                    // Any other code only shows a toast, and the loading view
                                    // stays visible.
                                    CustomToast.showToast(getActivity(), "参数缺失" , 3000);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoNet();
                        }

                    }
                });
    }


    /**
     * Each result becomes one group named by its knowledgeName, and its getTop_next children
     * become that group's child names. For example, results A(a1, a2) and B(b1) give mGroups [A,
     * B] and mChilds [[a1, a2], [b1]]. It appends and never clears, so it relies on the clear in
     * onActivityCreated.
     */
    private void initAdapterData(DifficultListBean listBean) {
        for (int i = 0; i < listBean.getResult().size(); i++) {
            mGroups.add(listBean.getResult().get(i).getKnowledgeName());
            List<String> mlist = new ArrayList<>();

            for (int j = 0; j < listBean.getResult().get(i).getTop_next().size(); j++) {
                mlist.add(listBean.getResult().get(i).getTop_next().get(j).getKnowledgeName());
            }


            this.mChilds.add(mlist);
        }
        expandableAdapter.notifyDataSetChanged();


    }


    private void initView() {

        //各种提示信息布局
        mReload = mView.findViewById(R.id.reload);
        mAllNoNet = mView.findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
        noMessage = mView.findViewById(R.id.all_no_message);
        mRefreshLayout = (RefreshLayout) mView.findViewById(R.id.swipe_container);
        expandlablelist = ((FloatingGroupExpandableListView) mView.findViewById(R.id.sample_activity_list));
        // The footer is inflated without a parent, with its "more" text hidden at first.
        footerLayout = getActivity().getLayoutInflater().inflate(R.layout.expandable_listview_footer, null);
        textMore = (TextView) footerLayout.findViewById(R.id.text_more);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_progress_bar);
        textMore.setVisibility(View.GONE);

        // The footer is added before setAdapter, which older ListView versions require.
        expandlablelist.addFooterView(footerLayout);
        mRefreshLayout.setChildView(expandlablelist);
        Log.e("DifChineseListFragment", "xuliehua :" + mChilds.toString());


        expandableAdapter = new ExpandableAdapter(getActivity(), mGroups, mChilds);

        // The list needs the wrapper adapter for its floating group headers; the wrapper wraps the
        // adapter that holds the shared lists.
        WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(expandableAdapter);

        this.expandlablelist.setAdapter(wrapperAdapter);

        this.expandlablelist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

                Log.e("DifChineseListFragment", "当前点击" + mChilds.get(i).get(i1) + "knowledgeCode:" + listBean.getResult().get(i).getTop_next().get(i1).getId());

                Intent intent = new Intent(getActivity(), OverSingleSelectActivity.class);
                // The knowledgeCode extra carries getCtbCode, while the log line above prints
                // getId.
                intent.putExtra("knowledgeCode", listBean.getResult().get(i).getTop_next().get(i1).getCtbCode());
                intent.putExtra("occurTimes", listBean.getResult().get(i).getTop_next().get(i1).getOccurTimes());//出现次数
                intent.putExtra("overcomeTimes", listBean.getResult().get(i).getTop_next().get(i1).getOvercomeTimes());//攻破次数
                intent.putExtra("subjectCode",code+"");
                startActivity(intent);
                return true;
            }
        });

        // The refresh layout is disabled, so pull gestures on it do nothing and it only hosts the
        // list.
        this.mRefreshLayout.setEnabled(false);


    }

    /**
     * It hides the "more" text and shows the progress bar. After 2000 ms on the calling thread's
     * looper, it appends placeholder rows, stops the loading state, refreshes the adapter and
     * swaps the two footer views back.
     */
    private void simulateLoadingData() {
        textMore.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        //模拟延迟加载
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNewBottomData();
                mRefreshLayout.setLoading(false);
                expandableAdapter.notifyDataSetChanged();
                textMore.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DifChineseListFragment.this.getActivity(), "Load Finished!", Toast.LENGTH_SHORT).show();
            }

        }, 2000);
    }

    /**
     * The same list object is added twice, and the second child is added in between. Both new
     * groups therefore end up with the children "1233" and "22323".
     */
    private void getNewBottomData() {

        mGroups.add("新的一");
        mGroups.add("新的er");
        List<String> mlist = new ArrayList<>();
        mlist.add("1233");
        mChilds.add(mlist);
        mlist.add("22323");
        mChilds.add(mlist);
    }

    /**
     * It does not change the no-message panel.
     */
    public void showReload() {
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Only this method changes the visibility of noMessage, and it leaves the no-network panel as
     * it is.
     */
    public void showNoMessage() {
        mReload.setVisibility(View.GONE);
        noMessage.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * The no-message panel is left as it is here too.
     */
    public void showContent() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);

    }


}
