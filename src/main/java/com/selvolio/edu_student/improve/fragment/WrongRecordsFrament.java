/*
 * Shows a paged list of a student's wrong-answer records for one subject, and opens an analysis
 * screen when a record is tapped. Each listing posts a JSON request built from the stored user,
 * the subject in flag, the objective/subjective switch in zk and a page number. The records in
 * each reply are appended to Datas, the same list the adapter draws from. Tapping a tab label
 * restarts the listing at page 1 for that question kind, and scrolling to the list's end fetches
 * the next page until the reported page count is reached. Loading, no-network, no-records and
 * content states are shown by toggling sibling views, and requests are tagged with the fragment so
 * they can be cancelled when its view goes away.
 */
package com.selvolio.edu_student.improve.fragment;

import com.selvolio.edu_student.improve.utils.Constant;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.AnalysisComplexActivity;
import com.selvolio.edu_student.improve.activity.AnalysisSelectActivity;
import com.selvolio.edu_student.improve.activity.AnalysisSubjectActivity;
import com.selvolio.edu_student.improve.bean.CuotiListBean;
import com.selvolio.edu_student.improve.bean.UpCuotiListBean;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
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
 * Lint's ValidFragment check is suppressed because the fragment keeps a non-default constructor
 * that takes the subject code.
 */
@SuppressLint("ValidFragment")
public class WrongRecordsFrament extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private View mView;
    private TextView cuotiObjective;
    private TextView cuotiSubjective;
    private XListView cuotiListview;
    private Myadapter adapter;
    private View mAllNoNet;
    private View mReload;
    private ImageView mIvAnimation;
    private View footerLayout;
    private ProgressBar progressBar;
    private TextView textMore;
    /**
     * One-based page last requested; it is reset to 1 when a tab is chosen, and onLoadMore
     * advances it before its request goes out.
     */
    private int currentPage = 1;
    /**
     * Total page count from the latest successful non-empty reply; onLoadMore stops asking for
     * pages once currentPage reaches it.
     */
    private int total;
    /**
     * Counts list requests that start from page 1, so a reply from an older listing is ignored.
     */
    private int listRequest;
    /**
     * Records gathered across pages for the current tab; the adapter holds this same list, so it
     * is cleared in place rather than replaced.
     */
    private List<CuotiListBean.Result.Content> Datas = new ArrayList<>();
    private int funycount;
    /**
     * Value sent as isObjective: 1 for the objective tab, which is the default, and 0 for the
     * subjective tab.
     */
    private int zk = 1;
    private View noMessage;
    private ImageView mAfreshLoad;
    UserEntity userEntity;
    /**
     * Subject code sent with each request and passed to the analysis screens as a string.
     */
    private int flag;

    public WrongRecordsFrament() {
    }

    public WrongRecordsFrament(int flag) {
        this.flag = flag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the no-argument constructor leaves flag at 0, so the saved subject code
        // replaces it; if the key is missing, the current value is kept.
        if (savedInstanceState != null) {
            flag = savedInstanceState.getInt("flag", flag);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("flag", flag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replies only append to Datas, so it is emptied before the first listing for this view.
        Datas.clear();
        showReload();
        // The user must be loaded before initData, which reads its openId and token directly;
        // onCreateView has already run, so the views that showReload and the other state helpers
        // touch exist.
        userEntity = PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        initData(currentPage, zk);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_cuoti_chinese, container, false);
        initView();
        return mView;
    }

    private void initData(int page, int zk) {
        // A page-1 request starts a new listing and takes a fresh serial, while later pages reuse
        // the current one. For example, after tapping objective (serial 3) and then subjective
        // (serial 4), a late reply to serial 3 is dropped, and so is a page-2 reply that belonged
        // to serial 3.
        final int serial = page == 1 ? ++listRequest : listRequest;
        UpCuotiListBean mUpBean = new UpCuotiListBean();
        mUpBean.setCode(userEntity.openId);
        mUpBean.setSubjectCode(flag + "");
        mUpBean.setToken(userEntity.token);
        mUpBean.setIsObjective(zk);
        UpCuotiListBean.PageableDto dto = mUpBean.new PageableDto();
        dto.setCurrentPage(page);
        // Ten records are requested per page; paging is bounded by the totalPage the server
        // returns, not by this size.
        dto.setSize(10);
        mUpBean.setPageableDto(dto);
        Log.e("WrongRecordsFrament", "userEntity.openId:" + userEntity.openId);
        // The request is tagged with this fragment so onDestroyView can cancel every request still
        // pending for it.
        OkHttpUtils
                .postString()
                .url(Constant.CUOTI_LIST)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(
                        new Gson()
                                .toJson(mUpBean))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (serial != listRequest) {
                            return;
                        }
                        Log.e("WrongRecordsFrament", "请求返回数据错误");
                        // A failed request for the current listing shows the no-network view
                        // whatever the page, which hides any records already listed.
                        showNoNet();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (serial != listRequest) {
                            return;
                        }
                        Log.e("WrongRecordsFrament", "请求返回数据response" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // Only a code of Success carries records. A code of 600002 sends the
                            // user to login, and any other code, or a reply that is not a JSON
                            // object with a code, is handled like a network failure.
                            if ("Success".equals(code)) {
                                CuotiListBean bean = JsonUtil.getEntityFromJson(response, CuotiListBean.class);
                                if (bean.getResult() != null) {
                                    // An empty page shows the no-records view, even when it is a
                                    // later page of a listing that already has records.
                                    if (bean.getResult().getContent().size() > 0) {
                                        showContent();
                                        // total is refreshed from every non-empty reply, so a
                                        // change in the server's page count takes effect on the
                                        // next scroll.
                                        total = Integer.valueOf(bean.getResult().getTotalPage());
                                        Log.e("WrongRecordsFrament", "请求返回数据" + bean.getResult());
                                        Datas.addAll(
                                                bean.getResult().getContent());
                                        // On the last page the load-more footer is hidden;
                                        // otherwise it is hidden and shown again so it is ready
                                        // for the next page. With totalPage 3, pages 1 and 2 keep
                                        // the footer and page 3 removes it.
                                        if (currentPage == total) {
                                            cuotiListview.dismiss();
                                        } else {
                                            cuotiListview.dismiss();
                                            cuotiListview.visible();
                                        }
                                        // stopLoadMore ends the footer's loading state, and the
                                        // notify call makes the shared list's new rows appear.
                                        cuotiListview.stopLoadMore();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showNoMessage();
                                    }
                                } else {
                                    showNoMessage();
                                }
                            } else if ("600002".equals(code)) {
                                // The reply can arrive after the fragment is detached, when there
                                // is no activity to start the login screen from.
                                if (getActivity() == null) {
                                    return;
                                }
                                Intent login = new Intent(getActivity(), LoginActivity.class);
                                startActivity(login);
                                CustomToast.showToast(getActivity(), "账号异常", 3000);
                            } else {
                                showNoNet();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showNoNet();
                        }
                    }
                });
    }

    private void initView() {
        mReload = mView.findViewById(R.id.reload);
        mAllNoNet = mView.findViewById(R.id.all_no_net);
        mIvAnimation = (ImageView) mView.findViewById(R.id.iv_animation);
        mAfreshLoad = (ImageView) mView.findViewById(R.id.afresh_load);
        noMessage = mView.findViewById(R.id.all_no_message);
        cuotiObjective = (TextView) mView.findViewById(R.id.cuoti_objective);
        cuotiObjective.setText("客观题");
        cuotiSubjective = (TextView) mView.findViewById(R.id.cuoti_subjective);
        cuotiObjective.setOnClickListener(this);
        cuotiSubjective.setOnClickListener(this);
        cuotiListview = (XListView) mView.findViewById(R.id.cuoti_listview);
        adapter = new Myadapter(getActivity(), Datas);
        cuotiListview.setAdapter(adapter);
        registerListener();
    }

    public void registerListener() {
        cuotiListview.setOnItemClickListener(this);
        cuotiListview.setPullLoadEnable(true);//尾部加载更多
        cuotiListview.setXListViewListener(this);
        cuotiListview.setPullRefreshEnable(false);//头部刷新
        cuotiListview.visible();
    }

    @Override
    public void onDestroyView() {
        // Cancels every request still running under the tag set in initData, before the views are
        // released.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }


    /**
     * Pull-to-refresh is turned off in registerListener, so nothing is done here.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Pages are fetched only while some remain. With total 3, calls at pages 1 and 2 fetch
        // pages 2 and 3, and a call at page 3 shows the bottom-reached toast; a single-page
        // listing stays silent.
        if (currentPage < total) {
            initData(++currentPage, zk);
        } else if (currentPage > 1) {
            MyToast.showShort(getActivity(), "到最低了");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cuoti_objective:
                // Each tab empties the shared list, returns to page 1 and shows the loader before
                // zk is set and the new listing is requested. initData then takes a new serial, so
                // replies for the other tab are ignored.
                Datas.clear();
                currentPage = 1;
                changeRed(0);
                showReload();
                zk = 1;
                initData(currentPage, zk);
                break;
            case R.id.cuoti_subjective:
                Datas.clear();
                currentPage = 1;
                changeRed(1);
                showReload();
                zk = 0;
                initData(currentPage, zk);
                break;
            default:
                break;
        }
    }

    /**
     * An argument of 0 highlights the objective label and 1 the subjective one; any other value
     * leaves both colors unchanged.
     */
    private void changeRed(int textview) {
        if (textview == 0) {
            cuotiSubjective.setTextColor(getResources().getColor(R.color.register_agreement));
            cuotiObjective.setTextColor(getResources().getColor(R.color.all_red));
        } else if (textview == 1) {
            cuotiObjective.setTextColor(getResources().getColor(R.color.register_agreement));
            cuotiSubjective.setTextColor(getResources().getColor(R.color.all_red));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's positions run one ahead of Datas, so position 1 is the first record; every
        // lookup below uses position - 1.
        Log.e("ScoreHomeActivity", (position - 1) + "getQuestionStem成功返回" +
                Datas.get(position - 1).getQuestionStem());
        Log.e("ScoreHomeActivity", (position - 1) + "getQuestionType成功返回" +
                Datas.get(position - 1).getQuestionType());
        // Records with no question type are only logged and open nothing.
        if (Datas.get(position - 1).getQuestionType() != null) {
            Intent intent = null;
            // q_601 to q_607, q_641 and q_642 open the complex analysis screen. q_100, q_200 and
            // q_300 open the select screen, and q_400, q_500, q_511, q_512, q_541 and q_542 open
            // the subject screen.
            if (Datas.get(position - 1).getQuestionType().equals("q_601") || Datas.get(position - 1).getQuestionType().equals("q_602") ||
                    Datas.get(position - 1).getQuestionType().equals("q_603") ||
                    Datas.get(position - 1).getQuestionType().equals("q_604") ||
                    Datas.get(position - 1).getQuestionType().equals("q_605") ||
                    Datas.get(position - 1).getQuestionType().equals("q_606") ||
                    Datas.get(position - 1).getQuestionType().equals("q_607") ||
                    Datas.get(position - 1).getQuestionType().equals("q_602") ||
                    Datas.get(position - 1).getQuestionType().equals("q_641") ||
                    Datas.get(position - 1).getQuestionType().equals("q_642")) {
                intent = new Intent(getActivity(), AnalysisComplexActivity.class);
            } else if(Datas.get(position - 1).getQuestionType().equals("q_100") ||
                    Datas.get(position - 1).getQuestionType().equals("q_200") ||
                    Datas.get(position - 1).getQuestionType().equals("q_300")) {
                intent = new Intent(getActivity(), AnalysisSelectActivity.class);
            }else if (Datas.get(position - 1).getQuestionType().equals("q_400") ||
                    Datas.get(position - 1).getQuestionType().equals("q_500") ||
                    Datas.get(position - 1).getQuestionType().equals("q_511") ||
                    Datas.get(position - 1).getQuestionType().equals("q_512") ||
                    Datas.get(position - 1).getQuestionType().equals("q_541") ||
                    Datas.get(position - 1).getQuestionType().equals("q_542")) {
                intent = new Intent(getActivity(), AnalysisSubjectActivity.class);
            }
            Log.e("ScoreHomeActivity", "Datas.get(i-1).getComplexQuestionCode():" + Datas.get(position - 1).getComplexQuestionCode());
            // unknown question types have no analysis screen
            if (intent == null) {
                return;
            }
            // Every analysis screen receives the same extras; tag is always 1 here, and the
            // subject code is sent as a string.
            intent.putExtra("questionCode", Datas.get(position - 1).getQuestionCode());
            intent.putExtra("subjectCode", flag + "");
            intent.putExtra("complexQuestionCode", Datas.get(position - 1).getComplexQuestionCode());
            intent.putExtra("tag", 1);
            intent.putExtra("studentResult", Datas.get(position - 1).getStudentResult());
            startActivity(intent);
        } else {
            Log.e("ScoreHomeActivity", "垃圾数据进不去");
        }
    }

    /**
     * Draws the question stem of each record in the list it was given, which is this fragment's
     * Datas, so appending records and notifying is enough to show new pages.
     */
    class Myadapter extends BaseAdapter {
        private Context mContext;
        private List<CuotiListBean.Result.Content> mList;

        public Myadapter(Context mContext, List<CuotiListBean.Result.Content> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Row views are recycled, and the holder stored as each view's tag saves repeated
            // findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_wr_list_item, null);
                viewHolder.tv = (TextView) convertView.findViewById(R.id.cuoti_item_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv.setText(
                    mList.get(position).getQuestionStem());
            return convertView;
        }

        public class ViewHolder {
            public TextView tv;
        }
    }

    /**
     * 显示加载进度
     */
    public void showReload() {
        // Shows the loading view and hides the no-network view and the list; the image's drawable
        // must be an AnimationDrawable for the cast and start to work.
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        cuotiListview.setVisibility(View.GONE);
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();//开启动画
    }


    /**
     * 显示没网络
     */
    public void showNoNet() {
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);
        cuotiListview.setVisibility(View.GONE);
    }

    /**
     * Used both for an empty page and for a reply whose result is missing.
     */
    public void showNoMessage() {
        mReload.setVisibility(View.GONE);
        noMessage.setVisibility(View.VISIBLE);
        cuotiListview.setVisibility(View.GONE);
    }

    /**
     * 显示有网络
     */
    public void showContent() {
        // Hides all three state views, including the no-records one, before revealing the list.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);
        noMessage.setVisibility(View.GONE);
        cuotiListview.setVisibility(View.VISIBLE);
    }
}
