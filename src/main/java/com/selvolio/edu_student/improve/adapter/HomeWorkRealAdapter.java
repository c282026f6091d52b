/*
 * Shows real homework items in a RecyclerView, one item_real_homework row per
 * HomeworkDetailResult. Each holder records the layout's default background and text colors when
 * it is created. onBindViewHolder restores those defaults first, then applies the status icon,
 * background, colors and reviewer text, so styling from one item does not carry into a recycled
 * row. Course type codes are shown as Chinese labels, the creation time is parsed from a numeric
 * string, and taps on a row go through its holder to the listener supplied when the holder was
 * created.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.HomeworkRealBodyBean;
import com.selvolio.edu_student.improve.utils.Utils;

import java.util.List;

public class HomeWorkRealAdapter extends RecyclerView.Adapter<HomeWorkRealAdapter.HomeworkViewHolder> {

    List<HomeworkRealBodyBean.HomeworkDetailResult> mlists;
    Context mContext;

    /**
     * The listener is handed to each holder in onCreateViewHolder and never read again, so set it
     * before rows are created.
     */
    private OnItemClickListener mOnItemClickListener;

    //单击事件监听器
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The caller's list is kept by reference; getItemCount and binding read it directly.
     */
    public HomeWorkRealAdapter(List<HomeworkRealBodyBean.HomeworkDetailResult> lists, Context mContext) {
        mlists = lists;
        this.mContext = mContext;
    }

    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_real_homework, parent, false);
        HomeworkViewHolder holder = new HomeworkViewHolder(view, mOnItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeworkViewHolder holder, int position) {
        //设置作业名称
        holder.tv_homework_knowledge.setText(mlists.get(position).getTaskName());
        //设置作业日期
        holder.tv_information_time.setText("上课时间：" + Utils.getStringDates(Long.valueOf(Long.parseLong(mlists.get(position).getCreateTime()))));

        //设置老师名字
        holder.tv_information_teacher.setText(mlists.get(position).getTeacherName());
        // The raw course type code is written first; the course-type switch later overwrites it
        // for BIGCLASS, SMALLCLASS, ONE2ONE and SHORT, so any other code is shown as it is.
        holder.tv_homework_grade.setText(mlists.get(position).getCourseType());
        //设置作业状态
        holder.rl_item_bg.setBackgroundDrawable(holder.defaultItemBg);
        // Together with the background reset just before, the text colors go back to the
        // ColorStateLists captured in the constructor; without this, a row last bound as NOTDONE
        // would stay gray or keep the unfinished background.
        holder.tv_homework_grade.setTextColor(holder.defaultGradeColors);
        holder.tv_homework_knowledge.setTextColor(holder.defaultKnowledgeColors);
        // For example, SUBMIT keeps the default background and colors, shows the finished icon and
        // 待批改. NOTDONE grays both texts to rgb(88, 87, 86) and clears the response. Statuses
        // outside these four set no icon or response text. A null status or course type throws
        // NullPointerException in these switches.
        switch (mlists.get(position).getTaskStatus()) {
            case "NOTDONE":
                holder.iv_homework_status.setImageResource(R.drawable.homework_unfinished);
                holder.rl_item_bg.setBackgroundResource(R.drawable.item_unfinished_bg);
                holder.tv_homework_grade.setTextColor(Color.rgb(88, 87, 86));
                holder.tv_homework_knowledge.setTextColor(Color.rgb(88, 87, 86));
                holder.tv_teacher_response.setText("");
                break;
            case "SUBMIT":
                holder.iv_homework_status.setImageResource(R.drawable.homework_finished);
                holder.tv_teacher_response.setText("待批改");
                break;
            case "GRADED":
                holder.iv_homework_status.setImageResource(R.drawable.homework_finished);
                holder.tv_teacher_response.setText("已批改");
                break;
            case "OVERDUE":
                holder.iv_homework_status.setImageResource(R.drawable.homework_overdue);
                holder.rl_item_bg.setBackgroundResource(R.drawable.item_overdue_bg);
                holder.tv_teacher_response.setText("");
                break;
        }
        //设置课程类型
        switch (mlists.get(position).getCourseType()) {
            case "BIGCLASS":
                holder.tv_homework_grade.setText("大班课");
                break;
            case "SMALLCLASS":
                holder.tv_homework_grade.setText("小班课");
                break;
            case "ONE2ONE":
                holder.tv_homework_grade.setText("1对1");

                break;
            case "SHORT":
                holder.tv_homework_grade.setText("短板课");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mlists.size();
    }

    //自定义ViewHolder
    class HomeworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_homework_grade;
        TextView tv_homework_knowledge;
        TextView tv_information_teacher;
        TextView tv_information_time;
        ImageView iv_homework_status;
        TextView tv_teacher_response;
        RelativeLayout rl_item_bg;
        Drawable defaultItemBg;
        ColorStateList defaultGradeColors;
        ColorStateList defaultKnowledgeColors;

        private OnItemClickListener mListener;

        public HomeworkViewHolder(View itemView, OnItemClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            tv_homework_grade = (TextView) itemView.findViewById(R.id.tv_homework_grade);
            tv_homework_knowledge = (TextView) itemView.findViewById(R.id.tv_homework_knowledge);
            tv_information_teacher = (TextView) itemView.findViewById(R.id.tv_information_teacher);
            tv_information_time = (TextView) itemView.findViewById(R.id.tv_information_time);
            iv_homework_status = (ImageView) itemView.findViewById(R.id.iv_homework_status);
            tv_teacher_response = (TextView) itemView.findViewById(R.id.tv_teacher_response);
            rl_item_bg = (RelativeLayout) itemView.findViewById(R.id.rl_item_bg);
            // These defaults are read once from the freshly inflated layout, before any bind has
            // changed the views, so onBindViewHolder can restore them on every later bind.
            defaultItemBg = rl_item_bg.getBackground();
            defaultGradeColors = tv_homework_grade.getTextColors();
            defaultKnowledgeColors = tv_homework_knowledge.getTextColors();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored when no listener was passed in; the position is read at click time,
            // so it reflects the row's current position.
            if (mListener != null) {
                //getPosition为ViewHolder在RecyclerView中的位置
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
