/*
 * Lists HomeworkBean items in a RecyclerView using item_homework rows, showing each item's title
 * and time. Each holder handles taps on its whole row and passes them, with the holder's current
 * position, to the listener given when the holder was created.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.HomeworkBean;

import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.HomeworkViewHolder> {

    List<HomeworkBean> lists;
    Context mContext;

    private OnItemClickListener mOnItemClickListener;

    //单击事件监听器
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * onCreateViewHolder hands the current listener to each new holder, and holders never read it
     * again, so call this before rows are created.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The caller's list is kept by reference, not copied, and must not be null because
     * getItemCount reads its size.
     */
    public HomeworkAdapter(List<HomeworkBean> lists, Context mContext) {
        this.lists = lists;
        this.mContext = mContext;
    }

    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_homework, parent, false);
        HomeworkViewHolder holder = new HomeworkViewHolder(view, mOnItemClickListener);
        return holder;
    }

    /**
     * Only the knowledge and time views are written; the grade and teacher views keep the text
     * from the layout.
     */
    @Override
    public void onBindViewHolder(HomeworkViewHolder holder, int position) {
        //设置作业名称
        holder.tv_homework_knowledge.setText(lists.get(position).getTitle());
        //设置作业日期
        holder.tv_information_time.setText(lists.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    //自定义ViewHolder
    class HomeworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_homework_grade;
        TextView tv_homework_knowledge;
        TextView tv_information_teacher;
        TextView tv_information_time;

        private OnItemClickListener mListener;

        public HomeworkViewHolder(View itemView, OnItemClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            tv_homework_grade = (TextView) itemView.findViewById(R.id.tv_homework_grade);
            tv_homework_knowledge = (TextView) itemView.findViewById(R.id.tv_homework_knowledge);
            tv_information_teacher = (TextView) itemView.findViewById(R.id.tv_information_teacher);
            tv_information_time = (TextView) itemView.findViewById(R.id.tv_information_time);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps do nothing; getPosition is read at click time.
            if (mListener != null) {
                //getPosition为ViewHolder在RecyclerView中的位置
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
