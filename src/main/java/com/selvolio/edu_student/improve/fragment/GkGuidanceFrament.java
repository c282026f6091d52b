/*
 * Shows a grid of textbook entries for one subject, fetched from a server each time the view is
 * built, and opens a directory screen for the entry the user taps. The subject code arrives
 * through the constructor as flag, and the book type code is picked from lastBody by matching
 * subject codes; both are kept in saved state so a recreated fragment can rebuild the request.
 * onCreateView binds the views and attaches an adapter that shares the Datas list, then
 * onActivityCreated reads the stored user, shows the loading view and posts the request. The
 * response callback fills Datas and switches among the loading, content, no-message and no-network
 * views, or sends the user to the login screen.
 */
package com.selvolio.edu_student.improve.fragment;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.demievil.library.RefreshLayout;
import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.GkDirectoryActivity;
import com.selvolio.edu_student.improve.bean.DiffBookTypeBean;
import com.selvolio.edu_student.improve.bean.GKJiaoCaiBean;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the two-argument constructor; when the system recreates the fragment
 * it calls the no-argument one, so flag and bookTypeCode come back from saved state in onCreate
 * while lastBody stays null.
 */
@SuppressLint("ValidFragment")
public class GkGuidanceFrament extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View mView;


    private TextView cuotiObjective;
    private TextView cuotiSubjective;
    private int flag;
    private RefreshLayout mRefreshLayout;
    private int total;
    private int funycount;
    private View noMessage;
    private ProgressBar progressBar;
    private TextView textMore;
    private View footerLayout;
    /**
     * The list is shared by reference with Myadapter, so filling it and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private List<GKJiaoCaiBean.GKData> Datas=new ArrayList<>();
    private Myadapter adapter;
    private GridView gkGridview;
    private View mAllNoNet;

    /**
     * 加载动画
     */
    private ImageView mIvAnimation;
    private View mReload;
    private ImageView mAfreshLoad;
    private ImProveBean status;
    private String bookTypeCode;
    /**
     * Per-subject book type entries, read only in onActivityCreated to find the bookTypeCode whose
     * subjectCode equals flag.
     */
    public List<DiffBookTypeBean.lastTetail> lastBody;

    public GkGuidanceFrament() {
    }

    /**
     * position is stored as the numeric subject code that is sent as subjectCode and compared with
     * each entry's subjectCode.
     */
    public GkGuidanceFrament(int position, List<DiffBookTypeBean.lastTetail> lastBody) {
        flag = position;
        this.lastBody = lastBody;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means first creation, so the constructor values stand; after recreation
        // the saved values win, and flag falls back to its current value if its key is absent.
        if (savedInstanceState != null) {
            flag = savedInstanceState.getInt("flag", flag);
            bookTypeCode = savedInstanceState.getString("bookTypeCode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("flag", flag);
        outState.putString("bookTypeCode", bookTypeCode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears entries left from an earlier view of the same instance, so the response's addAll
        // does not append a second copy.
        Datas.clear();
        status = PreferenceUtils.getObject(getActivity(), Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);
        if (lastBody != null) {
            // The loop does not break, so when several entries share the subject the last one
            // wins: with flag 2 and subject codes "1" then "2", bookTypeCode comes from the second
            // entry. Each subjectCode must parse as an integer or Integer.valueOf throws, and with
            // no match bookTypeCode keeps its restored or null value.
            for (int i = 0; i < lastBody.size(); i++) {
                if (flag == Integer.valueOf(lastBody.get(i).getSubjectCode())) {
                    bookTypeCode = lastBody.get(i).getBookTypeCode();
                }
            }
        }
        // initData dereferences userEntity for the token and openId, so a stored user must exist
        // by this point.
        userEntity = PreferenceUtils.getObject(getActivity(), "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        Log.e("DifChineseListFragment", "flag: " + flag + "  bookTypeCode：" + bookTypeCode);
        // Runs after onCreateView, so every view that showReload touches is already bound.
        showReload();
        initData();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_gk_guidance, container, false);
        initView();
        return mView;
    }

    private int currentPage = 1;

    private UserEntity userEntity;

    private void initData() {
        // The JSON body carries the fixed grade code, flag as a string subject code, the book type
        // code and the session token; the openId travels in a header instead.
        Map map = new HashMap<>();
        map.put("gradeCode", "33");
        map.put("subjectCode", "" + flag);
        map.put("bookTypeCode", bookTypeCode);
        map.put("token", userEntity.token);
        // The tag(this) in this chain lets onDestroyView cancel the pending call by the same tag.
        OkHttpUtils
                .postString()
                .url(Constant.GAOKAOJC)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId", userEntity.openId)
                .content(new Gson().toJson(map))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("WrongRecordsFrament", "请求返回数据错误");
                        showNoNet();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("GkGuidanceFrament", "请求返回数据response:" + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // Only "Success" leads to parsing the full bean; a null result or an
                            // empty data list both end in the no-message view.
                            if ("Success".equals(code)) {
                                GKJiaoCaiBean bean = JsonUtil.getEntityFromJson(response, GKJiaoCaiBean.class);
                                if (bean.getResult() != null) {

                                    if (bean.getResult().getData().size() > 0) {
                                        showContent();
                                        Log.e("GkGuidanceFrament", "请求返回数据" + bean.getResult().getData().get(0).getName());
                                        // Appends rather than replaces, and relies on the clear in
                                        // onActivityCreated to start from an empty list.
                                        Datas.addAll(bean.getResult().getData());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        showNoMessage();
                                    }
                                } else {
                                    showNoMessage();
                                }
                            }else if ("600002".equals(code)) {
                                if (getActivity() == null) {
                                    return;
                                }
                                showContent();
                                Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent1);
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
        gkGridview = (GridView) mView.findViewById(R.id.gk_gridview);
        // The adapter keeps the same Datas reference, so Datas must stay the same list object, or
        // later additions would not reach the grid.
        adapter = new Myadapter(getActivity(), Datas);
        gkGridview.setAdapter(adapter);
        registerListener();
    }


    public void registerListener() {
        gkGridview.setOnItemClickListener(this);
    }


    @Override
    public void onDestroyView() {
        // Cancels the request tagged in initData before the view is torn down.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.afresh_load:
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes Datas directly because Myadapter's getItem returns no data; the tapped
        // entry's code is passed to GkDirectoryActivity as the "code" extra.
        Log.e("ScoreHomeActivity", position + "成功返回" + Datas.get(position).getCode());
        Intent intent = new Intent(getActivity(), GkDirectoryActivity.class);
        intent.putExtra("code", Datas.get(position).getCode());
        startActivity(intent);
    }

    /**
     * Grid adapter over the fragment's list; getItem and getItemId return null and 0, so callers
     * read the list by position.
     */
    class Myadapter extends BaseAdapter {

        private Context mContext;
        private List<GKJiaoCaiBean.GKData> mList;

        public Myadapter(Context context, List<GKJiaoCaiBean.GKData> mList) {
            mContext = context;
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
            ViewHolder viewHolder;
            // A recycled convertView already carries its ViewHolder as tag, so the TextView lookup
            // happens only once per inflated cell.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_gk_grid_item, null);
                viewHolder.tv = (TextView) convertView.findViewById(R.id.zhangjie);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv.setText(mList.get(position).getName());
            return convertView;
        }

        public class ViewHolder {
            public TextView tv;

        }
    }


    /**
     * 显示加载界面
     */
    public void showReload() {

        // Shows the loading view and hides the no-network view and the grid before the request
        // runs.
        mReload.setVisibility(View.VISIBLE);
        mAllNoNet.setVisibility(View.GONE);
        gkGridview.setVisibility(View.GONE);

        // The cast requires animation_waiting to be a frame-animation drawable; with any other
        // drawable type the cast throws.
        mIvAnimation.setImageResource(R.drawable.animation_waiting);
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation.getDrawable();
        animationDrawable.start();
    }

    /**
     * 显示无网络
     */
    public void showNoNet() {
        // Hides the loading view and shows the no-network view, keeping the grid hidden.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.VISIBLE);

        gkGridview.setVisibility(View.GONE);
    }

    /**
     * 显示无消息
     */
    public void showNoMessage() {
        // Hides the loading view and shows the no-message view, keeping the grid hidden.
        mReload.setVisibility(View.GONE);
        noMessage.setVisibility(View.VISIBLE);

        gkGridview.setVisibility(View.GONE);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        // Hides the loading and no-network views and shows the grid that Datas feeds.
        mReload.setVisibility(View.GONE);
        mAllNoNet.setVisibility(View.GONE);

        gkGridview.setVisibility(View.VISIBLE);
    }
}
