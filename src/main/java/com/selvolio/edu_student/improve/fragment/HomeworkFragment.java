/*
 * Shows a vertical list of ten generated homework items and logs the time of the item that is
 * tapped; no request is made. onCreate fills mData, and onCreateView inflates the layout and binds
 * an adapter over that list.
 */
package com.selvolio.edu_student.improve.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.adapter.HomeworkAdapter;
import com.selvolio.edu_student.improve.bean.HomeworkBean;

import java.util.ArrayList;
import java.util.List;

public class HomeworkFragment extends Fragment {

    private View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds ten sample beans with times "time:0" to "time:9"; onCreate runs once per
        // instance, so rebuilding the view reuses them without duplicates.
        for (int i = 0; i < 10; i++) {
            HomeworkBean itemBean = new HomeworkBean();
            itemBean.setTime("time:" + i);
            itemBean.setTitle("配平方的方法" + i);
            mData.add(itemBean);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_homework, container, false);
        initview();
        return mView;
    }

    /**
     * Filled in onCreate, before onCreateView, so the adapter sees all ten items as soon as it is
     * bound.
     */
    List<HomeworkBean> mData = new ArrayList<>();

    private void initview() {
        RecyclerView recycle_homework_chinese = (RecyclerView) mView.findViewById(R.id.recycle_homework_chinese);
        HomeworkAdapter adapter = new HomeworkAdapter(mData, getActivity());
        adapter.setOnItemClickListener(new HomeworkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int Position) {
                // Position indexes mData directly; the null check skips the log for a null entry.
                HomeworkBean bean = mData.get(Position);
                if (bean != null) {
                    Log.e("Orwin", "data==" + bean.getTime());
                }

            }
        });
        // Vertical linear layout, one item per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_homework_chinese.setLayoutManager(linearLayoutManager);
        recycle_homework_chinese.setAdapter(adapter);
    }
}
