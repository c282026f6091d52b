/*
 * Renders each Q&A entry as a timeline row showing the answerer's picture, the creation time split
 * into two text views, the subject, the description, and a red year badge. getMyView inflates the
 * row layout once, caches its child views in a ViewHolder stored as the view's tag, and then
 * rebinds every view from the item at position in getAdapterData(). The year badge is decided by
 * comparing the current item with the one at position-1, so the order of the adapter data decides
 * where badges appear.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseAnswerList;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.ui.view.DashedLineView;
import com.selvolio.edu_student.utils.TimeUtil;

import java.util.List;

//课程答疑列表adapter
public class CourseAnswerAdapter extends MyBaseAdapter {

    private Context context;
    private List<CourseAnswerList> list;
    /**
     * Points at the holder of whichever row getMyView bound most recently, because it is
     * reassigned on every call.
     */
    private ViewHolder holder;

    /**
     * Keeps the context for inflating rows and for resource lookups inside getMyView.
     */
    public CourseAnswerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_course_answer, null);
            holder = new ViewHolder();
            holder.course_answer_img= (ImageView) convertView.findViewById(R.id.course_answer_img);
            holder.course_answer_data= (TextView) convertView.findViewById(R.id.course_answer_data);
            holder.course_answer_time= (TextView) convertView.findViewById(R.id.course_answer_time);
            holder.course_answer_times= (TextView) convertView.findViewById(R.id.course_answer_times);
            holder.course_answer_subject= (TextView) convertView.findViewById(R.id.course_answer_subject);
            holder.course_answer_content= (TextView) convertView.findViewById(R.id.course_answer_content);
            holder.course_answer_details= (TextView) convertView.findViewById(R.id.course_answer_details);
            holder.line_down= (LinearLayout) convertView.findViewById(R.id.line_down);
            holder.line_up= (DashedLineView) convertView.findViewById(R.id.line_up);

            // Storing the holder as the tag lets later passes for this recycled view skip every
            // findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The list is re-read on every call, so rows always reflect the adapter's current data.
        list=getAdapterData();
        final CourseAnswerList courseAnswer=list.get(position);

        holder.course_answer_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //加载答疑人的头像
        ImageLoader.getInstance().displayImage(""+courseAnswer.solPicture,holder.course_answer_img);
        // Appending "" hands setText a String; a null result from TimeUtil would show as the text
        // "null".
        holder.course_answer_times.setText(TimeUtil.paserTime(courseAnswer.createTime)+"");
        holder.course_answer_time.setText(TimeUtil.splitTimeMoon(courseAnswer.createTime)+"");

        //判断年份是否显示
        if (0==position){
            // The first row has no row above it, so its year badge is always shown.
            holder.course_answer_data.setBackgroundResource(R.drawable.cyclo_red);
            holder.course_answer_data.setTextColor(context.getResources().getColor(R.color.all_white));
            holder.course_answer_data.setText(TimeUtil.splitTimeYear(list.get(position).createTime)+"");
        }else {
            // Example: if rows 0 and 1 have createTime values in the same year, row 1 takes this
            // branch and hides its badge; if row 2 is from an earlier year, row 2 shows a badge
            // again.
            if (TimeUtil.splitTimeYear(list.get(position).createTime).equals(TimeUtil.splitTimeYear(list.get(position-1).createTime))){
                // Making both the background and the text transparent hides the badge without
                // clearing its text or changing visibility, so a recycled row's old year stays in
                // place but cannot be seen.
                holder.course_answer_data.setBackgroundResource(R.color.transparen);
                holder.course_answer_data.setTextColor(context.getResources().getColor(R.color.transparen));
            }else {
                // The year differs from the previous row, so this row gets the red badge with
                // white text, just like row 0.
                holder.course_answer_data.setBackgroundResource(R.drawable.cyclo_red);
                holder.course_answer_data.setTextColor(context.getResources().getColor(R.color.all_white));
                holder.course_answer_data.setText(TimeUtil.splitTimeYear(list.get(position).createTime)+"");
            }
        }
        holder.course_answer_subject.setText(courseAnswer.solSubject+"");
        holder.course_answer_content.setText(courseAnswer.solDescription+"");


        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that rebinding only sets values.
     */
    public class ViewHolder {
        public ImageView course_answer_img;
        public TextView course_answer_topic;
        public TextView course_answer_time;
        public TextView course_answer_times;
        public TextView course_answer_subject;
        public TextView course_answer_content;
        public LinearLayout line_down;
        public TextView course_answer_data;
        public DashedLineView line_up;
        public TextView course_answer_details;


    }

}
