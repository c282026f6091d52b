/*
 * Fetches the textbook directory for a node code and lists its top-level entries; tapping one
 * opens GkDetailActivity with an index and the whole parsed bean. onCreate builds the list and its
 * adapter first, then reads the stored user, and only then posts the request, so the callback
 * always finds an adapter to notify. The response is parsed into the bean field, which the network
 * callback and the click handler share. Its entries are appended to Datas, the list the adapter
 * reads. A "600002" reply sends the user to LoginActivity instead.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.improve.bean.GKJiaoCaiThiBean;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.XListView;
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
 * 高考辅导目录
 *
 */

public class GkDirectoryActivity extends ISBaseActivity {

    /**
     * Backing list handed to the adapter by reference; the response callback appends to it.
     */
    private List<GKJiaoCaiThiBean.GKBData> Datas = new ArrayList<>();
    private Myadapter1 adapter;
    private UserEntity userEntity;
    /**
     * Set only on a "Success" reply and passed whole to the detail screen on click.
     */
    private GKJiaoCaiThiBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_gk_directroy);
        initView();
        String code = getIntent().getStringExtra("code");
        // The stored user supplies both the token in the body and the openId header of the
        // request.
        userEntity = PreferenceUtils.getObject(this, "USER_ENTITY", "USER_ENTITY", UserEntity.class);
        showReload();
        initData(code);
    }

    private void initData(String code) {
        // The body is a JSON object with nodeCode and token, serialised with Gson.
        Map<String, Object> p = new HashMap<>();
        p.put("nodeCode",code);
        p.put("token",userEntity.token);
        Log.e("GkDirectoryActivity", "nodeCode:"+code);
        // Posted as UTF-8 JSON to Constant.GAOKAOJC_SEC and tagged with this activity, so
        // OkHttpUtils can find the request by that tag.
        OkHttpUtils
                .postString()
                .url(Constant.GAOKAOJC_SEC)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .addHeader("openId",userEntity.openId)
                .content(new Gson().toJson(p))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure shows the no-network state and adds nothing to the
                        // list.
                        Log.e("WrongRecordsFrament", "请求返回数据错误");
                        showNoNet();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("GkDirectoryActivity", "请求返回数据response:" + response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            // The top-level "code" string decides the outcome; getString throws
                            // JSONException when it is missing, which lands in the catch below.
                            String responseCode = jsonObject.getString("code");

                            if ("Success".equals(responseCode)) {
                                bean = JsonUtil.getEntityFromJson(response, GKJiaoCaiThiBean.class);
                                // Both a null result and an empty data list show the no-content
                                // state; for a reply with three entries, all three are appended
                                // and the list refreshed.
                                if (bean.getResult() != null) {
                                    if (bean.getResult().getData().size() > 0) {
                                        showContent();
                                        Log.e("GkDirectoryActivity","请求返回数据"+ bean.getResult().getData().get(0).getName());
                                            // Appending without clearing holds because initData
                                            // runs once, from onCreate.
                                            Datas.addAll(bean.getResult().getData());
                                            adapter.notifyDataSetChanged();
                                    } else {
                                        showNoContent();
                                    }
                                } else {
                                    showNoContent();
                                }
                            } else if ("600002".equals(responseCode)) {
                                showContent();
                                Intent intent1 = new Intent(GkDirectoryActivity.this, LoginActivity.class);
                                startActivity(intent1);
                                CustomToast.showToast(GkDirectoryActivity.this, "账号异常", 3000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Text that cannot be parsed as JSON is handled the same way as a
                            // network failure.
                            showNoNet();
                        }
                    }
                });
    }

    private void initView() {
        setTitle("一周教材");
        getBtn_Left().setOnClickListener(this);
        XListView listView = (XListView) findViewById(R.id.gk_dr_listview);
        adapter = new Myadapter1(this, Datas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GkDirectoryActivity.this,GkDetailActivity.class);
                // The tapped position minus one is sent as the index into the bean's data list, so
                // a click reported at position 1 opens entry 0.
                intent.putExtra("code",position-1);
                intent.putExtra("bean",bean);
                Log.e("GkDirectoryActivity","完成跳转点击");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_btn_back:
                finish();
                break;
        }
    }

    /**
     * Renders each entry's name into one row of gk_dr_item.
     */
    class Myadapter1 extends BaseAdapter {

        private Context mContext;
        private List<GKJiaoCaiThiBean.GKBData> list;

        public Myadapter1(Context context, List<GKJiaoCaiThiBean.GKBData> list) {
            mContext = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // New views store their holder as the tag, and recycled views reuse it.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.gk_dr_item, null);
                holder.tv = (TextView) view.findViewById(R.id.goal_item_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv.setText(list.get(i).getName());
            return view;
        }

        public class ViewHolder {
            public TextView tv;

        }
    }
}
