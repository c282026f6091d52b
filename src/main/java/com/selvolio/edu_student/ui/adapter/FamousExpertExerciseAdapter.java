/*
 * Shows exercise rows for FamousExpertExerciseActivity in one of two modes fixed at construction:
 * tag 0 treats the list as ModuleInfo videos, and tag 1 treats it as CourseDetailInCalendar sales
 * entries. Each row shows a title and an action button whose text and background follow the mode
 * and the homework state. A click on the row calls back into the activity's getReport or
 * getPractice. The list is stored raw, so the caller must pass elements of the type that matches
 * tag, or reading a row throws ClassCastException.
 */
package com.selvolio.edu_student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseDetailInCalendar;
import com.selvolio.edu_student.model.entity.ModuleInfo;
import com.selvolio.edu_student.ui.activity.FamousExpertExerciseActivity;

import java.util.List;

public class FamousExpertExerciseAdapter extends BaseAdapter {
    private int tag = 0;//标记
    /**
     * getView sets this to 1 for a report row and 2 for a practice row, so it holds the value of
     * the last row bound, not a per-row state.
     */
    private int flag = 0;//查看报告或者去练习
    private  List mData;
    private List<CourseDetailInCalendar.SalesBean> salesList;
    private List<ModuleInfo.ModuleSection.Video> videoList;
    private FamousExpertExerciseActivity famousExpertExerciseActivity;

    public FamousExpertExerciseAdapter(FamousExpertExerciseActivity famousExpertExerciseActivity, List data, int tag) {
        this.famousExpertExerciseActivity = famousExpertExerciseActivity;
        mData = data;
        // Only tag 0 or 1 assigns a typed list. With any other tag both lists stay null, and
        // getView binds nothing while getCount still reports mData.size().
        if (tag == 0) {
            this.videoList = mData;
        } else if (tag == 1) {
            this.salesList = mData;
        }
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Shared holder, replaced on every getView call.
     */
    private ViewHolder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.famous_expert_exercise_item, null);
            holder.course_title = (TextView) convertView.findViewById(R.id.course_title);
            holder.course_right_tv = (TextView) convertView.findViewById(R.id.course_right_tv);
            holder.course_right_button = (LinearLayout) convertView.findViewById(R.id.course_right_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 复用的条目可能被隐藏过按钮
        holder.course_right_tv.setVisibility(View.VISIBLE);
        if (tag == 0) {
            flag = 1;
            // Video rows always offer the report button.
            holder.course_title.setText(videoList.get(position).papersName);
            holder.course_right_tv.setText("查看报告");
            holder.course_right_tv.setBackgroundResource(R.drawable.see_report);
        } else if (tag == 1) {
            holder.course_title.setText(salesList.get(position).content);//设置内容
            if (salesList.get(position).isHomeWork == 2) {//已经提交了这个作业
                flag = 1;
                holder.course_right_tv.setText("查看报告");
                holder.course_right_tv.setBackgroundResource(R.drawable.see_report);
            } else if (salesList.get(position).isHomeWork == 1) {//有作业没有提交
                flag = 2;
                holder.course_right_tv.setText("去练习");
                holder.course_right_tv.setBackgroundResource(R.drawable.go_practice_bg);
            } else if (salesList.get(position).isHomeWork == 0) {//无作业
                holder.course_right_tv.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on each bind so that it captures this row's position. Video
        // rows send papersId, and sales rows send homeWork, plus slaveId for practice. Sales rows
        // with isHomeWork 0, or any value other than 1 or 2, do nothing when clicked.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == 0) {
                    famousExpertExerciseActivity.getReport(videoList.get(position).papersId);
                } else if (tag == 1) {
                    if (salesList.get(position).isHomeWork == 2) {
                        famousExpertExerciseActivity.getReport(salesList.get(position).homeWork);
                    } else if (salesList.get(position).isHomeWork == 1) {
                        famousExpertExerciseActivity.getPractice(salesList.get(position).homeWork, salesList.get(position).slaveId);
                    }
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private LinearLayout course_right_button;//查看作业报告
        private TextView course_title;//课程名称
        private TextView course_right_tv;//查看报告，类型按钮
    }
}
