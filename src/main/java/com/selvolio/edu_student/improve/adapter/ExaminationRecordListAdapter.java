/*
 * Shows a list of exam records in a RecyclerView, one item_examination_record row per RecordResult
 * in the list passed in. onBindViewHolder reads each record's stage, subject code, final flag and
 * start and end dates. It colors the row by stage, builds a title from a stage numeral and a
 * subject name, and writes a status and a date range. The view holder handles taps on its row and
 * forwards them, with the holder's position, to the listener it was given when created. addData
 * appends to the caller's own list and triggers a full rebind.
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
import com.selvolio.edu_student.improve.bean.ExamRecordListBodyBean;
import com.selvolio.edu_student.improve.utils.Utils;

import java.util.List;

public class ExaminationRecordListAdapter extends RecyclerView.Adapter<ExaminationRecordListAdapter.ExaminationRecordViewHolder>{

    /**
     * The caller's list is held by reference, not copied, so addData and the caller change the
     * same list; getItemCount reads its size, so it must not be null.
     */
    List<ExamRecordListBodyBean.RecordResult> lists;
    Context mContext;

    private OnItemClickListener mOnItemClickListener;

    //单击事件监听器
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * onCreateViewHolder hands the current listener to each new holder, so holders created before
     * this call keep the old, possibly null, listener; set it before the list is shown.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public ExaminationRecordListAdapter(List<ExamRecordListBodyBean.RecordResult> lists, Context mContext){
        this.lists=lists;
        this.mContext=mContext;
    }

    /**
     * Scratch value shared by all binds: the stage switch writes it and the title switch reads it
     * within the same onBindViewHolder call, so it only holds the numeral of the row bound most
     * recently.
     */
    public String stage;

    @Override
    public ExaminationRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent for its layout params but not attached, because
        // RecyclerView attaches rows itself.
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_examination_record,parent,false);
        ExaminationRecordViewHolder holder=new ExaminationRecordViewHolder(view,mOnItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ExaminationRecordViewHolder holder, final int position) {
        //显示颜色
        switch(lists.get(position).getStage()){
            // Stages 1 to 15 get a Chinese numeral and a row color. Colors cycle through the six
            // stage colors: 7 to 12 repeat 1 to 6, 13 uses the sixth color, and 14 and 15 take the
            // first and second. For example, stage "8" gives second_stage and 八. The switch throws
            // NullPointerException if getStage() returns null.
            case "1":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.first_stage));
                stage="一";
                break;
            case "2":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.second_stage));
                stage="二";
                break;
            case "3":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.third_stage));
                stage="三";
                break;
            case "4":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.fourth_stage));
                stage="四";

                break;
            case "5":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.five_stage));
                stage="五";
                break;
            case "6":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.sixth_stage));
                stage="六";
                break;
            case "7":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.first_stage));
                stage="七";
                break;
            case "8":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.second_stage));
                stage="八";
                break;
            case "9":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.third_stage));
                stage="九";
                break;
            case "10":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.fourth_stage));
                stage="十";
                break;
            case "11":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.five_stage));
                stage="十一";
                break;
            case "12":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.sixth_stage));
                stage="十二";
                break;
            case "13":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.sixth_stage));
                stage="十三";
                break;
            case "14":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.first_stage));
                stage="十四";
                break;
            case "15":
                holder.background_color.setBackgroundColor(mContext.getResources().getColor(R.color.second_stage));
                stage="十五";
                break;
            // Any other stage string, such as "16", goes into the title as it is, and this branch
            // sets no background color.
            default:
                stage=lists.get(position).getStage();
                break;
        }
        //设置标题
        switch (lists.get(position).getSubjectCode()){

            // Subject codes 1 to 9 pick the subject word, and the title reads 第, the numeral, 阶段,
            // the subject and 考试. For example, stage "2" with subject "3" gives 第二阶段英语考试. Other
            // codes leave tv_title's text unchanged.
            case "1":
                holder.tv_title.setText("第"+stage+"阶段语文考试");
                break;
            case "2":
                holder.tv_title.setText("第"+stage+"阶段数学考试");
                break;
            case "3":
                holder.tv_title.setText("第"+stage+"阶段英语考试");
                break;
            case "4":
                holder.tv_title.setText("第"+stage+"阶段物理考试");
                break;
            case "5":
                holder.tv_title.setText("第"+stage+"阶段化学考试");
                break;
            case "6":
                holder.tv_title.setText("第"+stage+"阶段生物考试");
                break;
            case "7":
                holder.tv_title.setText("第"+stage+"阶段历史考试");
                break;
            case "8":
                holder.tv_title.setText("第"+stage+"阶段地理考试");
                break;
            case "9":
                holder.tv_title.setText("第"+stage+"阶段政治考试");
                break;
        }
        //考试状态

        holder.tv_status.setText((Integer.parseInt(lists.get(position).getIsFinal()))>0?"已批卷":"未批卷");

        // Start and end dates arrive as numeric strings; each is parsed to a long, formatted by
        // Utils.getStringDateDuring and joined with "-". A null or non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        holder.tv_time.setText(Utils.getStringDateDuring(Long.valueOf(Long.parseLong(lists.get(position).getStartDate())))+"-"+Utils.getStringDateDuring(Long.valueOf(Long.parseLong(lists.get(position).getEndDate()))));

}

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Appends in place to the list held since construction, then calls notifyDataSetChanged, which
     * rebinds every row rather than only the new ones; an empty list still triggers the rebind.
     */
    public void addData(List<ExamRecordListBodyBean.RecordResult> list){
        lists.addAll(list);
        notifyDataSetChanged();
    }
    //自定义ViewHolder
    class ExaminationRecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title;
        TextView tv_type;
        TextView tv_time;
        TextView tv_status;
        RelativeLayout background_color;

        private OnItemClickListener mListener;

        public ExaminationRecordViewHolder(View itemView,OnItemClickListener mListener) {
            super(itemView);
            this.mListener=mListener;
            tv_title= (TextView) itemView.findViewById(R.id.tv_title);
            tv_type= (TextView) itemView.findViewById(R.id.tv_type);
            tv_time= (TextView) itemView.findViewById(R.id.tv_time);
            tv_status= (TextView) itemView.findViewById(R.id.tv_status);
            background_color= (RelativeLayout) itemView.findViewById(R.id.ll_background_color);
            // The holder itself is the row's click handler, so binding never creates a new
            // listener object.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Taps do nothing when no listener was passed in; getPosition is read at click time,
            // so it gives the row's current position rather than the one it was bound at.
            if (mListener != null) {
                //getPosition为ViewHolder在RecyclerView中的位置
                mListener.onItemClick(v, getPosition());
            }

        }
    }
}
