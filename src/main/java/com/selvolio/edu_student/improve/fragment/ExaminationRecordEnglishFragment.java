/*
 * Fetches exam records from the server in onCreate using a request body of fixed values, then
 * shows them in a ListView ten at a time, with a "load more" footer row. mDatas holds every record
 * from the response, and mData holds the records already handed to the adapter, so the size of
 * mData is where the next page starts. The request may finish before or after onCreateView, so
 * both the response callback and initview set the adapter on the list. onScroll records the last
 * visible position, and onScrollStateChanged uses it to call loadMoreData two seconds after
 * scrolling stops on the footer.
 */
package com.selvolio.edu_student.improve.fragment;

import com.selvolio.edu_student.improve.utils.Constant;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExamRecordListBean;
import com.selvolio.edu_student.improve.bean.ExamRecordListBodyBean;
import com.selvolio.edu_student.utils.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 测试考试记录的界面（英语）
 */
public class ExaminationRecordEnglishFragment extends Fragment implements AbsListView.OnScrollListener  {
    private View mView;
    /**
     * Every record from the server response, in response order; loadMoreData reads its pages from
     * this list.
     */
    List<ExamRecordListBodyBean.RecordResult> mDatas=new ArrayList<>();
    /**
     * Records already given to the adapter; its size is the start index of the next page.
     */
    List<ExamRecordListBodyBean.RecordResult> mData=new ArrayList<>();
    /**
     * Null until a non-empty response arrives, which is why onScrollStateChanged checks it first.
     */
    public ExaminationListRecordAdapter mAdapter ;
    private ListView mListView;
    /**
     * Footer row, counted as one extra position after the data rows in the paging checks.
     */
    private View loadMoreView;
    private int visibleLastIndex = 0;   //最后的可视项索引
    private int visibleItemCount;       // 当前窗口可见项总数
    /**
     * Bound to the looper of the thread that constructs the fragment; used only to delay paging by
     * two seconds.
     */
    private Handler handler = new Handler();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Duncan", "09.22"+"hahahaha");
        // The request starts before any view exists, so the response callback has to cope with
        // mListView still being null.
        initData();
    }

    private void initData() {

        // The body is serialized with Gson and sent as the JSON content of the POST.
        ExamRecordListBean bodyBean=new ExamRecordListBean();
        bodyBean.setToken("asdf");
        bodyBean.setCode("00000000-0000-0000-0000-000000000000");
        bodyBean.setSubjectCode("6");
        bodyBean.setStageYear("2016");
        OkHttpUtils
                .postString()
                .url(Constant.EXAMINATION_RECORD_LIST)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(bodyBean))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("Duncan", "请求返回数据错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("Duncan", "2016.09.22"+response.toString());
                        ExamRecordListBodyBean examrecordlist= JsonUtil.getEntityFromJson(response, ExamRecordListBodyBean.class);
                        // A null or empty result leaves mAdapter null, so scroll paging never
                        // starts.
                        if(examrecordlist.getResult()!=null&&examrecordlist.getResult().size()>0){
                            Log.e("Duncan", "09.22.15.44"+examrecordlist.toString());
                            Log.e("Duncan", "09.22.16.05"+examrecordlist.getResult().get(0).getEndDate());
                            mDatas.addAll(examrecordlist.getResult());
                            // initializeAdapter takes at most the first ten records from mDatas.
                            initializeAdapter();
                            // Null when the response comes before onCreateView; initview then
                            // attaches the adapter instead.
                            if (mListView != null) {
                                mListView.setAdapter(mAdapter);
                            }
                        }

                    }
                });

    }





    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_examinationlist_record, container, false);
        loadMoreView = getActivity().getLayoutInflater().inflate( R.layout.paging_loadmore, null );
        initview();
        return mView;
    }


    private void initview() {
        mListView = (ListView) mView.findViewById(R.id.lv_examinationlist);
        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        mListView.addFooterView(loadMoreView);
        // mAdapter may still be null here if the response has not arrived yet.
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener( this );
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mAdapter == null) {
                return;
            }
            // Example: with 10 adapter rows, itemsLastIndex is 9 and the footer sits at 10, so
            // paging fires only when scrolling goes idle with position 10 as the last visible one.
            int itemsLastIndex = mAdapter.getCount()-1;    //数据集最后一项的索引
            int lastIndex = itemsLastIndex + 1;             //加上底部的loadMoreView项
            if( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && visibleLastIndex == lastIndex ){
                // After two seconds, loadMoreData appends the next page; addData already notifies,
                // so the second notify only refreshes again.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        loadMoreData();
                        mAdapter.notifyDataSetChanged();
                    }
                }, 2000);
            }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Example: firstVisibleItem 5 with 6 visible items gives a last visible index of 10.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

        //数据全部加载完，将“加载更多”隐藏起来
        if(totalItemCount==mDatas.size()+1){
            mListView.removeFooterView(loadMoreView);
            Toast.makeText( getActivity() , "数据全部加载完!" , Toast.LENGTH_LONG ).show();
        }
    }


    /**
     * Copies up to the next ten records from mDatas, starting at mData.size(). Example: with 23
     * records and 20 shown, indexes 20 to 22 are added and the footer is removed at 23. With
     * exactly 20 records and 20 shown, the footer is removed at once and an empty list is
     * appended.
     */
    private void loadMoreData(){
        List<ExamRecordListBodyBean.RecordResult> demos=new ArrayList<>();
            for (int i=mData.size();i<mData.size()+10;i++){
                if(i>=mDatas.size()){
                    mListView.removeFooterView(loadMoreView);
                    break;
                }else{
                    demos.add(mDatas.get(i));
                }
            }
        // The adapter appends to its own copy first, then mData grows by the same records, so the
        // two stay the same length.
        mAdapter.addData(demos);
        mData.addAll(demos);
    }


    private void initializeAdapter(){
        // First page: with only 4 records, all 4 are taken.
        for (int i=0;i<10&&i<mDatas.size();i++){
            mData.add(mDatas.get(i));
        }
        // The adapter gets a copy of mData, so addData grows the adapter's list separately from
        // mData.
        mAdapter = new ExaminationListRecordAdapter(getActivity(), new ArrayList<>(mData));
    }

    /**
     * Each row shows the record's diagnosis paper code in the tv_title view of
     * item_examination_record.
     */
    class ExaminationListRecordAdapter extends BaseAdapter{
        private LayoutInflater listContainer;
        private Context context;
        private List<ExamRecordListBodyBean.RecordResult> mList;


        public ExaminationListRecordAdapter(Context context, List<ExamRecordListBodyBean.RecordResult> list) {
            listContainer = LayoutInflater.from(context);
            this.context = context;
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder ;
            // 利用ViewHolder类作为缓存装置，将其置入View中利于快速重用
            if(convertView==null ){
                viewHolder=new ViewHolder();
                convertView=listContainer.inflate(R.layout.item_examination_record, null);
                viewHolder.iv_item=(TextView)convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            }
            else{
                viewHolder=(ViewHolder)convertView.getTag();
            }
            // Set on every bind, because a reused view keeps whatever state it had before.
            viewHolder.iv_item.setVisibility(View.VISIBLE);
            viewHolder.iv_item.setText(mList.get(position).getDiagnosisPaperCode());



            return convertView;
        }

        public final class ViewHolder {
            public TextView iv_item;
        }

        /**
         * Appends to the adapter's list and redraws at once.
         */
        public void addData(List<ExamRecordListBodyBean.RecordResult> list){
            mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }








}
