/*
 * Renders each one-on-one course as a row with its cover, name, teacher, a completion percentage
 * and an evaluate button. Completion is the share of the course's sessions whose endTime is
 * already earlier than now. The resulting percentage text controls both how the evaluate button
 * looks and whether a tap on it opens EvaluateActivity. Child views are cached in a ViewHolder on
 * each row's tag, and the shared holder field is copied into a local variable before the click
 * listener captures it.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.OneAndOneClass;
import com.selvolio.edu_student.ui.activity.EvaluateActivity;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.TimeUtil;

import java.util.List;

//1对1课程列表adapter
public class CourseOneAndOneAdapter extends MyBaseAdapter {
    private Context context;
    private List<OneAndOneClass> list;
    private ViewHolder holder;

    /**
     * Keeps the context for inflation, color resources and starting EvaluateActivity.
     */
    public CourseOneAndOneAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup parent) {
        // Inflates and looks up views only when there is no recycled row; otherwise the cached
        // holder is taken from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_course_oneandone, null);
            holder = new ViewHolder();
            holder.course_list_oneandone_img = (ImageView) convertView.findViewById(R.id.course_list_oneandone_img);
            holder.course_oneandone_names = (TextView) convertView.findViewById(R.id.course_oneandone_names);
            holder.course_oneandone_teacher = (TextView) convertView.findViewById(R.id.course_oneandone_teacher);
            holder.course_oneandone_schedule1 = (TextView) convertView.findViewById(R.id.course_oneandone_schedule1);
            holder.course_oneandone_progressbar = (ProgressBar) convertView.findViewById(R.id.course_oneandone_progressbar);
            holder.course_details = (TextView) convertView.findViewById(R.id.course_details);
            holder.course_go_evaluate = (TextView) convertView.findViewById(R.id.course_go_evaluate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Re-reads the adapter data on every call, so position indexes the current list.
        list = getAdapterData();
        final OneAndOneClass oneAndOneClass = list.get(position);

        // Concatenating "" turns a null cover into the string "null" before it is handed to
        // ImageLoader.
        ImageLoader.getInstance().displayImage(oneAndOneClass.cover + "", holder.course_list_oneandone_img);
        holder.course_oneandone_names.setText(oneAndOneClass.curriculumName);
        holder.course_oneandone_teacher.setText(oneAndOneClass.teacherName);


        // n counts the sessions that have already ended; each endTime is parsed with the pattern
        // "yyyy-MM-dd HH:mm:ss".
        int n = 0;
        for (int i = 0; i < oneAndOneClass.list.size(); i++) {
            if (TimeUtil.getNowMsec() > TimeUtil.getMsec(oneAndOneClass.list.get(i).endTime, "yyyy-MM-dd HH:mm:ss")) {
                n += 1;
            }
        }
        // The float cast avoids integer division. Example: 3 of 4 sessions ended gives 0.75 × 100
        // = 75; 2 of 3 gives 66.67, which the cast truncates to 66. An empty session list gives
        // 0/0f = NaN, and casting NaN to int gives 0.
        int progrem = (int) (n / (float) oneAndOneClass.list.size() * 100);
        holder.course_oneandone_schedule1.setText(progrem + "%");
        holder.course_oneandone_progressbar.setProgress(progrem);

        // The displayed text is compared, so only exactly 100 (every session ended) enables the
        // evaluation states.
        if ("100%".equals(holder.course_oneandone_schedule1.getText().toString())) {
            // When every session has ended, an orderStatus of "7" gives the grey "已评价" label and
            // any other value gives the red "去评价" label.
            if (oneAndOneClass.orderStatus.equals("7")) {
                holder.course_go_evaluate.setText("已评价");
                holder.course_go_evaluate.setBackgroundResource(R.color.all_gray);
            } else {
                holder.course_go_evaluate.setText("去评价");
                holder.course_go_evaluate.setBackgroundResource(R.color.all_red);
            }
        } else {
            // The grey "去评价" label marks a course whose sessions have not all ended.
            holder.course_go_evaluate.setText("去评价");
            holder.course_go_evaluate.setBackgroundResource(R.color.all_gray);
        }


        //去评价
        final ViewHolder rowHolder = holder;
        // rowHolder pins this row's holder, because the holder field will point at other rows by
        // the time the user taps.
        holder.course_go_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the styling conditions, so a tap opens the evaluation screen only on a
                // red "去评价" button and does nothing otherwise.
                if ("100%".equals(rowHolder.course_oneandone_schedule1.getText().toString())) {
                    if (!oneAndOneClass.orderStatus.equals("7")) {
                        //评价页面的跳转
                        Intent evaluate=new Intent(context,EvaluateActivity.class);
                        // The order id is passed as a String extra named "oId".
                        evaluate.putExtra("oId",oneAndOneClass.id+"");
                        context.startActivity(evaluate);

                    }
                }
            }
        });


        return convertView;
    }

    /**
     * Caches the child views of one inflated row.
     */
    public class ViewHolder {
        public ImageView course_list_oneandone_img;
        public TextView course_oneandone_names;
        public TextView course_oneandone_teacher;
        public TextView course_oneandone_schedule1;
        public ProgressBar course_oneandone_progressbar;
        public TextView course_details;
        public TextView course_go_evaluate;
        public TextView course_oneandone_command;

    }

}
