/*
 * RecyclerView adapter for exam entries. Each row gets a subject background chosen from the
 * entry's subject code, and a time span built from its start and end timestamps. Row clicks go to
 * the listener given to setOnItemClickListener. That listener is handed to each holder when the
 * holder is created, so holders made before the setter was called keep the listener that was
 * current then, which may be null.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.ExamListBodyBean;
import com.selvolio.edu_student.improve.utils.Utils;

import java.util.List;

/*
*获取真题试卷Adapter
*
* */
public class ExaminationListAdapter extends RecyclerView.Adapter<ExaminationListAdapter.ExaminationListViewHolder>{

    List<ExamListBodyBean.ExamResult> lists;
    Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Only holders created after this call receive the new listener. Setting it before the list is
     * first laid out reaches every row.
     */
    public void setOnItemClickListener(OnItemClickListener OnItemClickListener) {
        mOnItemClickListener = OnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ExaminationListAdapter(List<ExamListBodyBean.ExamResult> lists, Context mContext) {
        this.lists = lists;
        this.mContext = mContext;
    }

    @Override
    public ExaminationListAdapter.ExaminationListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_real_examination_record, parent, false);
        ExaminationListViewHolder holder = new ExaminationListViewHolder(view, mOnItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExaminationListAdapter.ExaminationListViewHolder holder, int position) {
        // Codes "1" to "9" each choose one of nine drawables. Any other code changes nothing, so
        // the row keeps the background it was inflated or last bound with. A switch on a null
        // String throws, so the subject code must be non-null.
        switch (lists.get(position).getSubjectCode()){
            case "1":
                holder.background_color.setBackgroundResource(R.drawable.chinese2);
                break;
            case "2":
                holder.background_color.setBackgroundResource(R.drawable.math2);
                break;
            case "3":
                holder.background_color.setBackgroundResource(R.drawable.english2);
                break;
            case "4":
                holder.background_color.setBackgroundResource(R.drawable.physics2);
                break;
            case "5":
                holder.background_color.setBackgroundResource(R.drawable.chemistry2);
                break;
            case "6":
                holder.background_color.setBackgroundResource(R.drawable.biology2);
                break;
            case "7":
                holder.background_color.setBackgroundResource(R.drawable.history2);
                break;
            case "8":
                holder.background_color.setBackgroundResource(R.drawable.geography2);
                break;
            case "9":
                holder.background_color.setBackgroundResource(R.drawable.politics2);
                break;
                default:
                    break;
        }
        // Both timestamps are parsed with Long.parseLong, so they must be decimal integer strings,
        // or a NumberFormatException is thrown. Each value is formatted by
        // Utils.getStringDateDuring, and the two results are joined with "-".
        holder.tv_time.setText(Utils.getStringDateDuring(Long.valueOf(Long.parseLong(lists.get(position).getStartDate())))+"-"+Utils.getStringDateDuring(Long.valueOf(Long.parseLong(lists.get(position).getEndDate()))));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class ExaminationListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        TextView tv_type;
        RelativeLayout background_color;
        TextView tv_time;

        private OnItemClickListener mListener;

        public ExaminationListViewHolder(View itemView,OnItemClickListener mListener) {
            super(itemView);
            this.mListener = mListener;

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            background_color = itemView.findViewById(R.id.ll_background_color);

            // The whole row is the click target, not only its text fields.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder created without a listener still binds, and clicks on it are ignored.
            if (mListener != null) {
                // getPosition gives the holder's position in the current layout at click time, not
                // the position it was bound at.
                mListener.onItemClick(v, getPosition());
            }
        }
    }
}
