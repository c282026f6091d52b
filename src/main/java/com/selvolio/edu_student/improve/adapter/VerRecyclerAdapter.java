/*
 * Binds a list of homework course entries to RecyclerView rows: class type label, numbered subject
 * and course name. Each row has two tappable areas, homework and video, which report to
 * OnItemClickLitener with the tag "zuoye" or "shipin" and the row position read at tap time. The
 * listener must be set with setOnItemClickLitener before any tap, because the click handlers call
 * it without checking for null.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.TodayHomeWorkBean;

import java.util.List;

public class VerRecyclerAdapter extends RecyclerView.Adapter<VerRecyclerAdapter.MyViewHolder> {
    Context mContext;

    //定义接口
    public interface OnItemClickLitener {
        /**
         * tag tells which area was tapped; this adapter always passes an empty tagValue.
         */
        void onItemClick(View view, int position, String tag, String tagValue);

        void onItemLongClick(View view, int position, String tag);
    }

    /**
     * Stays null until setOnItemClickLitener is called.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Rows are read directly by position, so changes to this list need a notify call before the
     * view matches them.
     */
    List<TodayHomeWorkBean.HomeWorkBean> lists;

    public VerRecyclerAdapter(List<TodayHomeWorkBean.HomeWorkBean> lists, Context context) {
        this.lists = lists;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView applies its layout params and
        // adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ver_recycler, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // courseType is parsed as an integer, so a non-numeric value throws NumberFormatException
        // during binding. Values other than 0, 1 and 2 clear class_type.
        switch (Integer.valueOf(lists.get(position).courseType)) {
            case 0:
                holder.class_type.setText("小班");
                break;
            case 1:
                holder.class_type.setText("大班");
                break;
            case 2:
                holder.class_type.setText("一对一课程");
                break;
            default:
                holder.class_type.setText("");
                break;
        }
        holder.homework_subject.setText(position+1+lists.get(position).subjectCode);
        holder.lesson_name.setText(lists.get(position).courseName);
        // The listener is replaced on every bind. It reads the holder's position when tapped
        // rather than capturing the bind-time position, so the reported index follows the holder.
        holder.item_ver_recycler_zuoye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getPosition();
                mOnItemClickLitener.onItemClick(holder.item_ver_recycler_zuoye, pos,"zuoye","");
            }
        });

        // Same pattern as the homework area, reporting the "shipin" tag.
        holder.item_ver_recycler_shipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getPosition();
                mOnItemClickLitener.onItemClick(holder.item_ver_recycler_shipin, pos,"shipin","");

            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView title;
        ImageView item_today_study_duigou_iv;
        View lineleft;
        View lineright;
        LinearLayout item_ver_recycler_zuoye;
        LinearLayout item_ver_recycler_shipin;

        TextView class_type;
        TextView lesson_name;
        TextView homework_subject;

        /**
         * Views are looked up once per created holder, so binding does no id lookups. Only the
         * fields assigned here are usable during binding.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            item_today_study_duigou_iv = (ImageView) itemView.findViewById(R.id.item_today_study_duigou_iv);
            item_ver_recycler_zuoye = (LinearLayout) itemView.findViewById(R.id.item_ver_recycler_zuoye);
            item_ver_recycler_shipin = (LinearLayout) itemView.findViewById(R.id.item_ver_recycler_shipin);

            class_type = (TextView) itemView.findViewById(R.id.class_type);
            lesson_name = (TextView) itemView.findViewById(R.id.lesson_name);
            homework_subject = (TextView) itemView.findViewById(R.id.homework_subject);
        }
    }
}
