/*
 * Shows 200 generated placeholder titles in a RecyclerView, one TextView per row, with the data
 * built once in the constructor.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.MyViewHolder> {

    private LayoutInflater mInflater;
    private String[] mTitles = null;

    public ScheduleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        // The array is sized and filled once, and getItemCount returns its length, so bound
        // positions 0 to 199 always index inside it. Position 0 shows "测试数据item1".
        mTitles = new String[200];

        for (int i = 0; i < 200; i++) {
            mTitles[i] = "测试数据item" + (i+1);
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false applies the RecyclerView's layout params without attaching,
        // since RecyclerView adds the view itself.
        View view = mInflater.inflate(R.layout.schedule_adapter_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.item_tv.setText(mTitles[position]);
    }

    @Override
    public int getItemCount() {
        return mTitles.length;
    }

    /**
     * Caches the row's TextView once per created holder, so binding needs no lookup.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView item_tv;

        public MyViewHolder(View view) {
            super(view);
            item_tv = (TextView) view.findViewById(R.id.item_tv);
        }
    }

}
