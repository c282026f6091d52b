/*
 * Shows one row per examination record, with the record's number as its title, on a randomly
 * coloured background. The colour is drawn again on every bind, so a row that scrolls out and
 * back, or is rebound after a data change, gets a new colour. Clicks reach the listener that was
 * set when each holder was created, as in the other list adapters.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExaminationRecordBean;

import java.util.List;
import java.util.Random;

public class ExaminationRecordAdapter extends RecyclerView.Adapter<ExaminationRecordAdapter.ExaminationRecordViewHolder>{

    List<ExaminationRecordBean> lists;
    Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Holders hold their own copy of the listener, so only holders created after this call see the
     * new value.
     */
    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        mOnItemClickListener = OnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ExaminationRecordAdapter(List<ExaminationRecordBean> lists, Context mContext) {
        this.lists = lists;
        this.mContext = mContext;
    }

    @Override
    public ExaminationRecordAdapter.ExaminationRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_examination_record, parent, false);
        ExaminationRecordViewHolder holder = new ExaminationRecordViewHolder(view, mOnItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExaminationRecordAdapter.ExaminationRecordViewHolder holder, int position) {
        holder.tv_title.setText(lists.get(position).getNumber());

        //随机生成背景颜色
        Random random = new Random();
        // nextInt(208) returns 0 to 207, and adding 20 gives 20 to 227 for each channel. A draw of
        // 0 becomes 20 and 207 becomes 227, so the colour is never pure black or white.
        int r = random.nextInt(208) + 20;
        int g = random.nextInt(208) + 20;
        int b = random.nextInt(208) + 20;
        // Color.rgb builds a fully opaque colour from the three channels.
        int color = Color.rgb(r, g, b);

        holder.background_color.setBackgroundColor(color);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class ExaminationRecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        TextView tv_type;
        RelativeLayout background_color;
        TextView tv_time;

        private OnItemClickListener mListener;

        public ExaminationRecordViewHolder(View itemView,OnItemClickListener mListener) {
            super(itemView);
            this.mListener = mListener;

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            background_color = itemView.findViewById(R.id.ll_background_color);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getPosition reports the holder's position in the current layout when the click
                // happens.
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
