/*
 * Shows one entry of the already-fetched textbook directory, chosen by the "code" index passed in
 * the intent together with the whole GKJiaoCaiThiBean. onCreate reads both extras first. initView
 * then sets the title, adds one text row per paper of that entry, and wires the adapter to the
 * shared Datas list. Only after that does initData copy the entry's child items into Datas and
 * refresh. The order matters because initData calls notifyDataSetChanged on the adapter that
 * initView creates.
 */
package com.selvolio.edu_student.improve.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.GKJiaoCaiThiBean;
import com.selvolio.edu_student.improve.bean.Papers;
import com.selvolio.edu_student.improve.utils.TextViewUtilNew;
import com.selvolio.edu_student.ui.view.Listview;

import java.util.ArrayList;
import java.util.List;

/**
 * 高考辅导目录详情
 *
 */

public class GkDetailActivity extends ISBaseActivity {

    private LinearLayout gk_ll;
    private GKJiaoCaiThiBean bean;
    /**
     * This is the same list instance the adapter holds, so filling it and then notifying is enough
     * to show the items.
     */
    private List<GKJiaoCaiThiBean.GKData> Datas = new ArrayList<>();
    private Myadapter1 adapter;
    /**
     * Index into the bean's top-level data list; it is -1 when the intent carries no "code".
     */
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_gk_detail);
        code = getIntent().getIntExtra("code", -1);
        bean =(GKJiaoCaiThiBean) getIntent().getSerializableExtra("bean");
        initView();
        Log.e("GkDetailActivity","请求返回数据code:"+code);
        initData( code);
    }

    private void initData(int code) {
        // Appends the child items of entry code without clearing Datas first; this holds because
        // it runs once, from onCreate.
        Datas.addAll( bean.getResult().getData().get(code).getChildren().getItems());
        Log.e("GkDetailActivity","请求返回数据Datas:"+bean.getResult().getData().get(code).getName());
        adapter.notifyDataSetChanged();
    }


    private void initView() {
        setTitle(bean.getResult().getData().get(code).getName());
        getBtn_Left().setOnClickListener(this);
        gk_ll = (LinearLayout) findViewById(R.id.gk_ll);
        // Papers are rendered as plain text rows in gk_ll only when the list is non-null and
        // non-empty; for three papers, three TextViews are appended in list order.
        if (bean.getResult().getData().get(code).getChildren().getPapers()!=null&&
                bean.getResult().getData().get(code).getChildren().getPapers().size()>0){
            for (int i = 0;i<bean.getResult().getData().get(code).getChildren().getPapers().size();i++){
                TextView tv  ;
                // A paper with a null name still gets a row, labelled "测试卷".
                if (bean.getResult().getData().get(code).getChildren().getPapers().get(i).getPaperName()!=null){
                    tv =  initTextView(bean.getResult().getData().get(code).getChildren().getPapers().get(i).getPaperName());
                }else {
                    tv =  initTextView("测试卷");
                }
                gk_ll.addView(tv);
            }
        }
        Listview listview = (Listview) findViewById(R.id.gkdt_lv);
        adapter = new  Myadapter1(this, Datas);
        listview.setAdapter(adapter);
    }
    /**
     * Builds a 12sp text row in the im_single color that fills the width; margins are in pixels,
     * 30 on the left and 2 on each other side.
     */
    private TextView initTextView(String str) {
        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(getResources().getColor(R.color.im_single));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(30, 2, 2, 2);
        tv.setLayoutParams(lp);
        tv.setText(str);
        return tv;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and its listener is registered in initView; other view
        // ids fall through.
        switch (v.getId()){
            case R.id.base_btn_back:
                finish();
                break;
        }
    }


    /**
     * Binds each child item to a row of gk_dt_item, reading straight from the list it was given.
     */
    class Myadapter1 extends BaseAdapter {

        private Context mContext;
        private List<GKJiaoCaiThiBean.GKData> mList;

        public Myadapter1(Context context, List<GKJiaoCaiThiBean.GKData> list) {
            mContext = context;
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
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
            // Rows are recycled: a new view has its four child views looked up once and stored as
            // its tag, and a reused view gets them back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.gk_dt_item, null);
                holder.tv = (TextView) view.findViewById(R.id.gk_dt_color_tv);
                holder.content = (TextView) view.findViewById(R.id.gk_dt_item_tv);
                holder.iv = (ImageView) view.findViewById(R.id.gk_dt_item_iv);
                holder.bt = (Button) view.findViewById(R.id.gk_dt_item_bt);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tv.setText(mList.get(i).getName());
            // The content text is handed, with the target view, to a new TextViewUtilNew that is
            // started on every bind.
            new TextViewUtilNew(holder.content,mList.get(i).getContent()).start();
            // Visibility is set in both branches so a recycled row never keeps the icon or button
            // of the item it showed before; the video icon appears only for a non-null video id
            // and the button only for a non-null paper id.
            if (mList.get(i).getVideoid()!=null){
                holder.iv.setVisibility(View.VISIBLE);
            } else {
                holder.iv.setVisibility(View.GONE);
            }
            if (mList.get(i).getPaperid()!=null){
                holder.bt.setVisibility(View.VISIBLE);
            } else {
                holder.bt.setVisibility(View.GONE);
            }
            return view;
        }

        public class ViewHolder {
            public TextView tv,content;
            public ImageView iv;
            public Button bt;

        }
    }
}
