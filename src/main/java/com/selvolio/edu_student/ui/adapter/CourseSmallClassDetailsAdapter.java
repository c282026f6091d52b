/*
 * Renders each session of a small-class course as a row with its content, its length in minutes,
 * and a state label. The label is chosen by comparing the session's start and end times with the
 * current clock: ended, in progress, starting within 20 minutes, or not yet started. Each state
 * applies one color scheme to the container, the start icon, both text views and the label. A
 * listener on the homework icon opens ExerciseActivity when the session has a non-empty homework
 * code. Child views are cached in a ViewHolder on each row's tag.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseSmallClassList;
import com.selvolio.edu_student.ui.activity.ExerciseActivity;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.TimeUtil;

import java.util.List;

//小班课课程详情adapter
public class CourseSmallClassDetailsAdapter extends MyBaseAdapter {
    private Context context;
    private List<CourseSmallClassList> list;
    private ViewHolder holder;

    /**
     * Keeps the context for inflation, color lookups and starting ExerciseActivity.
     */
    public CourseSmallClassDetailsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is supplied; otherwise the holder is taken from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_course_small_calss_details, null);
            holder = new ViewHolder();
            holder.course_state = (TextView) convertView.findViewById(R.id.course_state);
            holder.home_work = (ImageView) convertView.findViewById(R.id.home_work);
            holder.course_wave = (TextView) convertView.findViewById(R.id.course_wave);
            holder.course_times = (TextView) convertView.findViewById(R.id.course_times);
            holder.course_linear = (LinearLayout) convertView.findViewById(R.id.course_linear);
            holder.course_start = (ImageView) convertView.findViewById(R.id.course_start);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Re-reads the adapter data so that position indexes the current list.
        list=getAdapterData();
        final CourseSmallClassList courseSmallClassList = list.get(position);
        //课程名称
        holder.course_wave.setText(courseSmallClassList.content + "");
        //持续时间
        long time = TimeUtil.getMsec(courseSmallClassList.endTime, "yyyy-MM-dd HH:mm:ss") - TimeUtil.getMsec(courseSmallClassList.startTime, "yyyy-MM-dd HH:mm:ss");
        // Milliseconds divided by 60000 gives whole minutes, truncated. Example: 09:00:00 to
        // 09:45:30 is 2,730,000 ms, which shows as 45 minutes.
        long durecondTime = time / 60000;
        holder.course_times.setText(durecondTime + "分钟");

        // A session whose end time is later than now has not ended; an end time equal to or before
        // now falls to the grey branch.
        if (TimeUtil.getMsec(courseSmallClassList.endTime, "yyyy-MM-dd HH:mm:ss") > System.currentTimeMillis()) {
            //课程未结束
            //20分钟内开始或正在上课
            if ((TimeUtil.getMsec(courseSmallClassList.startTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis()) <= (1000 * 60 * 20)) {
                //正在上课
                if (TimeUtil.getMsec(courseSmallClassList.endTime, "yyyy-MM-dd HH:mm:ss") > System.currentTimeMillis() && System.currentTimeMillis() > TimeUtil.getMsec(courseSmallClassList.startTime, "yyyy-MM-dd HH:mm:ss")) {
                    // Red branch: the start is at most 20 minutes away or already past, and now
                    // lies strictly between start and end.
                    holder.course_linear.setBackgroundResource(R.drawable.course_state_lables_red);
                    holder.course_start.setBackgroundResource(R.drawable.course_start_red);
                    holder.course_wave.setTextColor(context.getResources().getColor(R.color.all_red));
                    holder.course_times.setTextColor(context.getResources().getColor(R.color.all_red));
                    holder.course_state.setText("正在上课");
                    holder.course_state.setBackgroundResource(R.drawable.course_state_lable_red);
                } else {
                    // Orange branch: the start is still 0 to 20 minutes ahead. Example: a start 15
                    // minutes away gives 900,000 ≤ 1,200,000, so the row shows "即将开始".
                    holder.course_linear.setBackgroundResource(R.drawable.course_state_lables_orange);
                    holder.course_start.setBackgroundResource(R.drawable.course_start_orange);
                    holder.course_wave.setTextColor(context.getResources().getColor(R.color.all_orange));
                    holder.course_times.setTextColor(context.getResources().getColor(R.color.all_orange));
                    holder.course_state.setText("即将开始");
                    holder.course_state.setBackgroundResource(R.drawable.course_state_lable_orange);
                }

            } else {
                //未开始
                holder.course_linear.setBackgroundResource(R.drawable.course_state_lables_blue);
                // Blue branch: the start is more than 20 minutes ahead.
                holder.course_start.setBackgroundResource(R.drawable.course_start_blue);
                holder.course_wave.setTextColor(context.getResources().getColor(R.color.all_blue));
                holder.course_times.setTextColor(context.getResources().getColor(R.color.all_blue));
                holder.course_state.setText("未开始");
                holder.course_state.setBackgroundResource(R.drawable.course_state_lable_blue);
            }
        } else {
            //已结束
            holder.course_linear.setBackgroundResource(R.drawable.course_details_grey);
            // Grey branch: the end time is at or before now, so the row shows "已结束".
            holder.course_start.setBackgroundResource(R.drawable.course_start_grey);
            holder.course_wave.setTextColor(context.getResources().getColor(R.color.details_grey));
            holder.course_times.setTextColor(context.getResources().getColor(R.color.details_grey));
            holder.course_state.setText("已结束");
            holder.course_state.setBackgroundResource(R.drawable.course_state_lable_grey);
        }


        // rowHolder pins this row's holder for the listener, because the holder field is
        // reassigned each time another row is bound.
        final ViewHolder rowHolder = holder;
        // The pen icon's background is changed only when it is tapped, so a recycled row keeps
        // whatever background its last tap set.
        holder.home_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty homework code only greys the pen; a non-empty code turns it red and
                // opens ExerciseActivity.
                if (courseSmallClassList.homeWork.equals("")) {
                    rowHolder.home_work.setBackgroundResource(R.drawable.course_pen_gary);
                } else {
                    rowHolder.home_work.setBackgroundResource(R.drawable.course_pen_red);
                    Intent intent = new Intent(context, ExerciseActivity.class);
                    // Passes both the isHomeWork value and the homework code to ExerciseActivity.
                    intent.putExtra("ishomeWork", courseSmallClassList.isHomeWork);
                    intent.putExtra("homeWorkCode", courseSmallClassList.homeWork);
                    context.startActivity(intent);
                }
                }
        });


        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that rebinding only sets values.
     */
    public class ViewHolder {
        public TextView course_state;
        public TextView course_wave;
        public ImageView home_work;
        public LinearLayout course_linear;
        public ImageView course_start;
        public TextView course_times;


    }

}
