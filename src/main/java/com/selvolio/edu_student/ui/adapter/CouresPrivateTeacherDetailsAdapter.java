/*
 * Shows a list of one-to-one class sessions, colouring each row by where the current time falls
 * relative to the session's start and end, and opening ExerciseActivity from the homework icon.
 * Items are re-read from getAdapterData of MyBaseAdapter on every bind, and rows are recycled
 * through a ViewHolder stored as the view's tag. Start and end strings are parsed with the pattern
 * yyyy-MM-dd HH:mm:ss by TimeUtil.getMsec, and System.currentTimeMillis is read afresh for each
 * comparison.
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
import com.selvolio.edu_student.model.entity.OneAndOneClassList;
import com.selvolio.edu_student.ui.activity.ExerciseActivity;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.TimeUtil;

import java.util.List;

public class CouresPrivateTeacherDetailsAdapter extends MyBaseAdapter {

    private Context context;
    /**
     * Shared field reassigned on every getMyView, so it only refers to the current row's views
     * during that call.
     */
    private ViewHolder holder;
    private List<OneAndOneClassList> list;

    public CouresPrivateTeacherDetailsAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        final int pos=position;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.list_course_small_calss_details,null);
            holder=new ViewHolder();
            holder.course_state= (TextView) convertView.findViewById(R.id.course_state);
            holder.home_work= (ImageView) convertView.findViewById(R.id.home_work);
            holder.course_wave= (TextView) convertView.findViewById(R.id.course_wave);
            holder.course_times= (TextView) convertView.findViewById(R.id.course_times);
            holder.course_linear= (LinearLayout) convertView.findViewById(R.id.course_linear);
            holder.course_start= (ImageView) convertView.findViewById(R.id.course_start);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
            list = getAdapterData();
            final OneAndOneClassList oneAndOneClassList = list.get(pos);
                holder.course_wave.setText(""+oneAndOneClassList.content);
                // Duration in whole minutes, truncated: a session from 10:00:00 to 10:45:30 spans
                // 2,730,000 ms, which divided by 60,000 gives 45.
                long times=(TimeUtil.getMsec(oneAndOneClassList.endTime,"yyyy-MM-dd HH:mm:ss")-TimeUtil.getMsec(oneAndOneClassList.startTime,"yyyy-MM-dd HH:mm:ss"))/(60*1000);
                holder.course_times.setText("时长:"+times+"分钟");
                // A session whose end is still in the future keeps the start icon visible and is
                // coloured by how near its start is; one that has ended goes grey in the else
                // branch.
                if(TimeUtil.getMsec(oneAndOneClassList.endTime,"yyyy-MM-dd HH:mm:ss")>System.currentTimeMillis()){
                    holder.course_start.setVisibility(View.VISIBLE);
                    // True when the start is at most 20 minutes (1,200,000 ms) away or already
                    // past: a start 15 minutes ahead gives 900,000 ms and enters this branch,
                    // while 30 minutes ahead gives 1,800,000 ms and the row turns blue.
                    if((TimeUtil.getMsec(oneAndOneClassList.startTime,"yyyy-MM-dd HH:mm:ss")- System.currentTimeMillis())<=20*60*1000){
                        // Red only while now lies strictly between start and end; a start still
                        // ahead inside the 20-minute window, or exactly equal to now, falls
                        // through to orange.
                        if(TimeUtil.getMsec(oneAndOneClassList.endTime,"yyyy-MM-dd HH:mm:ss")>System.currentTimeMillis() && System.currentTimeMillis()>TimeUtil.getMsec(oneAndOneClassList.startTime,"yyyy-MM-dd HH:mm:ss")){
                            holder.course_linear.setBackgroundResource(R.drawable.course_state_lables_red);
                            holder.course_start.setBackgroundResource(R.drawable.course_start_red);
                            holder.course_wave.setTextColor(context.getResources().getColor(R.color.all_red));
                            holder.course_times.setTextColor(context.getResources().getColor(R.color.all_red));
                            holder.course_state.setText("正在上课");
                            holder.course_state.setBackgroundResource(R.drawable.course_state_lable_red);
                        }else{
                            holder.course_linear.setBackgroundResource(R.drawable.course_state_lables_orange);
                            holder.course_start.setBackgroundResource(R.drawable.course_start_orange);
                            holder.course_wave.setTextColor(context.getResources().getColor(R.color.all_orange));
                            holder.course_times.setTextColor(context.getResources().getColor(R.color.all_orange));
                            holder.course_state.setText("即将开始");
                            holder.course_state.setBackgroundResource(R.drawable.course_state_lable_orange);
                        }
                    }else {
                        holder.course_linear.setBackgroundResource(R.drawable.course_state_lables_blue);
                        holder.course_start.setBackgroundResource(R.drawable.course_start_blue);
                        holder.course_wave.setTextColor(context.getResources().getColor(R.color.all_blue));
                        holder.course_times.setTextColor(context.getResources().getColor(R.color.all_blue));
                        holder.course_state.setText("未开始");
                        holder.course_state.setBackgroundResource(R.drawable.course_state_lable_blue);
                    }
                }else{
                    // This branch hides course_start; the unfinished branch shows it again on a
                    // recycled row.
                    holder.course_linear.setBackgroundResource(R.drawable.course_details_grey);
                    holder.course_start.setVisibility(View.GONE);
                    holder.course_wave.setTextColor(context.getResources().getColor(R.color.details_grey));
                    holder.course_times.setTextColor(context.getResources().getColor(R.color.details_grey));
                    holder.course_state.setVisibility(View.VISIBLE);
                    holder.course_state.setText("已结束");
                    holder.course_state.setBackgroundResource(R.drawable.course_state_lable_grey);
                }
        // A new listener is set on each bind, replacing the one a recycled row carried, and it
        // captures this row's item so a click acts on the session shown.
        holder.home_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is this row's home_work view; the shared holder field may point at another row
                if(oneAndOneClassList.homeWork.equals("")){
                    // An empty homeWork code only greys the pen icon and opens nothing; homeWork
                    // must be non-null for the equals check.
                    v.setBackgroundResource(R.drawable.course_pen_gary);
                }else {
                    v.setBackgroundResource(R.drawable.course_pen_red);
                    Intent intent=new Intent(context,ExerciseActivity.class);
                    // isHomeWork is passed through Integer.parseInt, so a non-numeric value throws
                    // NumberFormatException when the icon is clicked.
                    intent.putExtra("ishomeWork",Integer.parseInt(oneAndOneClassList.isHomeWork));
                    intent.putExtra("homeWorkCode",oneAndOneClassList.homeWork);
                    context.startActivity(intent);
                }
            }
        });
            return convertView;
    }

    /**
     * Child views of one row, cached as the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    public class ViewHolder {
        public TextView course_state;
        public ImageView home_work;
        public TextView course_wave;
        public TextView course_times;
        public LinearLayout course_linear;
        public ImageView course_start;
    }
}
