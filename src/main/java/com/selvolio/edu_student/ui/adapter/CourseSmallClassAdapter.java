/*
 * Renders each small-class course as a row with its cover, name, teacher, a completion percentage,
 * a homework button and a details link. Completion is the share of the course's sessions whose
 * endTime has passed. The homework button is enabled or greyed from isHomeWork, and the details
 * link opens CourseSmallClassDetailsActivity with the row position, the sjson string given to the
 * constructor, and the teacher id. Child views and the homework button's original background are
 * cached in a ViewHolder on each row's tag.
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
import com.selvolio.edu_student.model.entity.CourseSmallClass;
import com.selvolio.edu_student.ui.activity.CourseSmallClassDetailsActivity;
import com.selvolio.edu_student.ui.activity.ExerciseActivity;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.TimeUtil;

import java.util.List;

//小班课课程列表adapter
public class CourseSmallClassAdapter extends MyBaseAdapter {

    private Context context;
    private List<CourseSmallClass> list;
    private ViewHolder holder;
    /**
     * Passed unchanged as the "sjson" extra to the details screen; the adapter itself never reads
     * its contents.
     */
    private String sjson;

    /**
     * Keeps the context for inflation and navigation, and the sjson string for the details extra.
     */
    public CourseSmallClassAdapter(Context context, String sjson) {
        super(context);
        this.context = context;
        this.sjson = sjson;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when nothing is recycled; otherwise the cached holder is
        // reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_course_small_class, null);
            holder = new ViewHolder();
            holder.course_list_small_class_img = (ImageView) convertView.findViewById(R.id.course_list_small_class_img);
            holder.course_teacher_name = (TextView) convertView.findViewById(R.id.course_teacher_name);
            holder.course_steamed_class_name = (TextView) convertView.findViewById(R.id.course_steamed_class_names);
            holder.course_steamed_class_schedule1 = (TextView) convertView.findViewById(R.id.course_steamed_class_schedule1);
            holder.course_small_class_progressbar = (ProgressBar) convertView.findViewById(R.id.course_small_class_progressbar);
            holder.course_details = (TextView) convertView.findViewById(R.id.course_details);
            holder.course_go_work = (TextView) convertView.findViewById(R.id.course_go_work);
            holder.course_go_evaluate = (TextView) convertView.findViewById(R.id.course_go_evaluate);
            // Saves the layout's own background once per inflated row, so it can be restored after
            // a recycled row was painted grey for a course with no homework.
            holder.course_go_work_background = holder.course_go_work.getBackground();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Re-reads the adapter data so that position indexes the current list.
        list = getAdapterData();
        final CourseSmallClass courseSmallClass=list.get(position);

        ImageLoader.getInstance().displayImage(courseSmallClass.cover+"",holder.course_list_small_class_img);
        holder.course_steamed_class_name.setText(courseSmallClass.curriculumName+"");
        holder.course_teacher_name.setText(courseSmallClass.teacherName+"");

        //进度条加载
        int n = 0;
        // Counts the sessions whose endTime, parsed as "yyyy-MM-dd HH:mm:ss", is earlier than now.
        for (int i = 0; i < courseSmallClass.list.size(); i++) {
            if (TimeUtil.getNowMsec() > TimeUtil.getMsec(courseSmallClass.list.get(i).endTime, "yyyy-MM-dd HH:mm:ss")) {
                n += 1;
            }
        }
        // Example: 1 of 4 sessions ended gives 0.25 × 100 = 25. The float cast avoids integer
        // division, and an empty session list yields NaN, which the int cast turns into 0.
        int progren = (int) (n / (float) courseSmallClass.list.size() * 100);
        holder.course_steamed_class_schedule1.setText(progren + "%");
        holder.course_small_class_progressbar.setProgress(progren);



        // Only exactly "100%" (every session ended) can give the evaluated or red states; an
        // orderStatus of "7" selects the grey "已评价" label.
        if ("100%".equals(holder.course_steamed_class_schedule1.getText().toString())) {
            if (courseSmallClass.orderStatus.equals("7")) {
                holder.course_go_evaluate.setText("已评价");
                holder.course_go_evaluate.setBackgroundResource(R.color.all_gray);
            } else {
                holder.course_go_evaluate.setText("去评价");
                holder.course_go_evaluate.setBackgroundResource(R.color.all_red);
            }
        } else {
            holder.course_go_evaluate.setBackgroundResource(R.color.all_gray);
            holder.course_go_evaluate.setText("去评价");
        }

        // The evaluate button is hidden on every row after the styling above, so the styling only
        // sets its text and background.
        holder.course_go_evaluate.setVisibility(View.GONE);

        //去做作业
        if (courseSmallClass.isHomeWork == 0) {
            // isHomeWork 0 paints the button grey and removes any listener a recycled row had, so
            // taps do nothing.
            holder.course_go_work.setBackgroundColor(context.getResources().getColor(R.color.all_gray1));
            holder.course_go_work.setOnClickListener(null);
        } else if (courseSmallClass.isHomeWork == 1) {
            // isHomeWork 1 restores the background saved at inflation and attaches a listener that
            // opens ExerciseActivity. Any value other than 0 or 1 leaves the recycled row's
            // previous background and listener in place.
            holder.course_go_work.setBackgroundDrawable(holder.course_go_work_background);
            holder.course_go_work.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ExerciseActivity.class);
                    // The homework code goes to ExerciseActivity as the "homeWorkCode" extra.
                    intent.putExtra("homeWorkCode", courseSmallClass.homeWork);
                    context.startActivity(intent);
                }
            });
        }

        // A new listener is attached on every bind so that it captures this row's position and
        // item.
        holder.course_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent courseSmallClassDetails=new Intent(context,CourseSmallClassDetailsActivity.class);
                // The position is sent as a String together with sjson, presumably so the details
                // screen can locate this course in that data.
                courseSmallClassDetails.putExtra("position",position+"");
                courseSmallClassDetails.putExtra("sjson",sjson);
                courseSmallClassDetails.putExtra("teacherId",courseSmallClass.teacherId+"");
                context.startActivity(courseSmallClassDetails);
            }
        });



        return convertView;
    }

    public class ViewHolder {
        public ImageView course_list_small_class_img;
        public TextView course_teacher_name;
        public TextView course_steamed_class_name;
        public TextView course_steamed_class_schedule1;
        public ProgressBar course_small_class_progressbar;
        public TextView course_details;
        public TextView course_go_work;
        public TextView course_go_evaluate;
        public android.graphics.drawable.Drawable course_go_work_background;

    }

}
