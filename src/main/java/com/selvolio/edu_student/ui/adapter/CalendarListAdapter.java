/*
 * Lists calendar courses from a list given at construction. Each row gets a cover, name,
 * course-type label, a 课程体系 or 自定义 badge, enrolled count over capacity, a progress bar and a line
 * about the lesson time. It extends BaseAdapter directly and fetches each child view through
 * BaseHolder.get on every bind instead of using a ViewHolder class. The time line compares the
 * current clock with a window from the first sale's startTime to the last sale's endTime, both
 * parsed as yyyy-MM-dd HH:mm:ss.
 */
package com.selvolio.edu_student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseDetailInCalendar;
import com.selvolio.edu_student.ui.base.BaseHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CalendarListAdapter extends BaseAdapter{

    private List<CourseDetailInCalendar> courseDetailInCalendars;


    public CalendarListAdapter(List<CourseDetailInCalendar> courseDetailInCalendarInners) {
        // The caller's list is kept, not copied, so getCount reflects later changes to it.
        this.courseDetailInCalendars = courseDetailInCalendarInners;

    }



    @Override
    public int getCount() {
        return courseDetailInCalendars.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; getView reads the list by position directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView==null){
            // Only a missing view is inflated; new and recycled views alike then go through
            // BaseHolder.get.
            convertView = View.inflate(parent.getContext(), R.layout.calendar_listview_item, null);
        }

        ImageView img= BaseHolder.get(convertView,R.id.img);
        TextView curriculumname =BaseHolder.get(convertView,R.id.curriculumname);
        TextView calendarcoursetype =BaseHolder.get(convertView,R.id.calendar_course_type);
        TextView calendarcoursetime=BaseHolder.get(convertView,R.id.calendar_course_time);
        TextView calendarcoursepersonnum =BaseHolder.get(convertView,R.id.calendar_course_person_num);
        TextView calendarcoursepersomaxnnum=BaseHolder.get(convertView,R.id.calendar_course_person_maxnum);
        ProgressBar myprogress =BaseHolder.get(convertView,R.id.my_progress);
        TextView textIsYjj= BaseHolder.get (convertView,R.id.text_isYjj);

        CourseDetailInCalendar courseDetailInCalendar=courseDetailInCalendars.get(position);

        String isYjj=courseDetailInCalendar.isYjj;
        // Only isYjj "2" gets the 课程体系 badge; any other value shows 自定义.
        if (isYjj.equals("2")){
            textIsYjj.setText("课程体系");
            textIsYjj.setBackgroundResource(R.mipmap.is_yjj_famous);
        }else{
            textIsYjj.setText("自定义");
            textIsYjj.setBackgroundResource(R.mipmap.is_yjj_diy);
        }


        // Must contain '%': "45%" yields progress 45 in the setProgress call below.
        String progress=courseDetailInCalendar.progress;
        String cover;
        String curriculumName;
        int maxOrder;
        int maxNumber;
        int curriculumType;
        // maxOrder is shown as the count and maxNumber as the capacity, so 12 and 20 read "12" and
        // "/20".
        maxOrder=courseDetailInCalendar.maxOrder;
        maxNumber=courseDetailInCalendar.maxNumber;
        curriculumType=courseDetailInCalendar.curriculumType;
        cover=courseDetailInCalendar.cover;
        curriculumName=courseDetailInCalendar.curriculumName;
        ImageLoader.getInstance().displayImage(cover,img);
        curriculumname.setText(curriculumName);
        // progress is a percentage string; the text before the last '%' is the value
        myprogress.setProgress(Integer.valueOf(progress.substring(0,progress.lastIndexOf('%'))));
        calendarcoursepersomaxnnum.setText("/"+maxNumber);
        calendarcoursepersonnum.setText(maxOrder+"");
        long curTime = System.currentTimeMillis();
        // sales needs at least one entry; with several, the window starts at the first entry's
        // startTime and ends at the last entry's endTime.
        String startTime=courseDetailInCalendar.sales.get(0).startTime;
        String endTime=courseDetailInCalendar.sales.get(courseDetailInCalendar.sales.size()-1).endTime;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            long startTimeL = simpleDateFormat.parse(startTime).getTime();
            long endTimeL = simpleDateFormat.parse(endTime).getTime();
            // After the window the text is 该堂课已结束, before it the window's start time is shown, and
            // inside it the entry's own startTimeIng is shown.
            if (curTime>endTimeL){
                calendarcoursetime.setText("该堂课已结束");
            }else if(curTime<startTimeL){
                calendarcoursetime.setText("该堂课开始时间： "+startTime);
            }else{
                calendarcoursetime.setText("该节课开始时间： "+courseDetailInCalendar.startTimeIng);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only types 1, 3, 4 and 6 set a label; any other value leaves the text as it was.
        switch (curriculumType){
            case 1:
                calendarcoursetype.setText("一对一直播");
                break;
            case 3:
                calendarcoursetype.setText("小班直播课");
                break;
            case 4:
                calendarcoursetype.setText("大班直播课");
                break;
            case 6:
                calendarcoursetype.setText("名家开讲");
                break;
            default:
                break;
        }
        return convertView;
    }
}
