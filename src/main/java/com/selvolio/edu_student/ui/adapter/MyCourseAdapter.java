/*
 * Shows enrolled courses from a list given at construction, one mycourse_item row per
 * MyCourseBean. getView inflates a row when none is reused and finds its views through
 * BaseHolder.get. It writes the course name, the teacher, a month-day span from the first
 * session's start to the last session's end, and a type background. The count follows the list's
 * size, while getItem and getItemId return null and 0 for every position.
 */
package com.selvolio.edu_student.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.MyCourseBean;
import com.selvolio.edu_student.ui.base.BaseHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyCourseAdapter extends BaseAdapter {
    private List<MyCourseBean> courses;

    public MyCourseAdapter(List<MyCourseBean> courses) {
        this.courses = courses;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.mycourse_item, null);
            View typeView = convertView.findViewById(R.id.image_type);
            // The layout's own background is saved as the tag once per inflated row, before any
            // type background can replace it on a reused row.
            typeView.setTag(typeView.getBackground());
        }
        TextView courseInfo = BaseHolder.get(convertView, R.id.course_Info);
        ImageView imageType = BaseHolder.get(convertView, R.id.image_type);
        TextView courseData = BaseHolder.get(convertView, R.id.course_data);
        TextView courseTeacher = BaseHolder.get(convertView, R.id.course_teacher);
        MyCourseBean myCourseBean = courses.get(position);
        courseInfo.setText(myCourseBean.curriculumName);
        courseTeacher.setText("主讲老师：" + myCourseBean.teacherName);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        // The session list must hold at least one entry, since index 0 and size-1 are read; with a
        // single session both times come from that same entry.
        String startTime = myCourseBean.list.get(0).startTime;
        String endTime = myCourseBean.list.get(myCourseBean.list.size() - 1).endTime;
        try {
            // Both strings are parsed as yyyy-MM-dd HH:mm:ss and printed again as MM月dd日, so the
            // year and time of day are dropped. If either fails to parse, the stack trace is
            // printed and courseData is not updated on this call.
            long startTimeL = simpleDateFormat.parse(startTime).getTime();
            long endTimeL = simpleDateFormat.parse(endTime).getTime();
            String start = format.format(new Date(startTimeL));
            String end = format.format(new Date(endTimeL));


            courseData.setText("时间：" + start + "-" + end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Types 3, 4 and 5 set a background; other values restore the layout's original background.
        switch (myCourseBean.curriculumType) {
            case 3:
                imageType.setBackgroundResource(R.drawable.main_course_bg3);
                break;
            case 4:
                imageType.setBackgroundResource(R.drawable.main_course_bg4);
                break;
            case 5:
                imageType.setBackgroundResource(R.drawable.tea_name_label);
                break;
            default:
                imageType.setBackgroundDrawable((Drawable) imageType.getTag());
                break;
        }
        return convertView;
    }
}
