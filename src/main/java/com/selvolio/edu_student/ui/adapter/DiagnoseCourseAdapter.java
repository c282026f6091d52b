/*
 * Binds a fixed list of diagnose-report courses to list rows, one row per DiagnoseReports.Course.
 * getView inflates diagnose_course_item only when no recycled view is given, caches the child
 * views in a ViewHodler stored as the view's tag, and then fills in the title, type badge,
 * lecturer, price and divider from the course at that position. The list passed to the constructor
 * is read directly on every call, so later changes to it appear when the list view next redraws.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.DiagnoseReports;

import java.util.List;

/****************
 * 功能：诊断课程列表的适配器
 *****************/
public class DiagnoseCourseAdapter extends BaseAdapter {
    private Context context;
    private List<DiagnoseReports.Course> course;
    /**
     * Holds the holder of the row bound most recently; every getView call overwrites it before
     * use, so it carries no state from one row to the next.
     */
    private ViewHodler viewholder;

    public DiagnoseCourseAdapter(Context context,List<DiagnoseReports.Course> course){
        this.context=context;
        this.course=course;
    }

    @Override
    public int getCount() {
        return course.size();
    }

    @Override
    public Object getItem(int position) {
        return course.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow list order rather than the course.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder as its tag, so the findViewById lookups run
        // once per inflated view.
        if(convertView == null){
            viewholder = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.diagnose_course_item, null);
            viewholder.sale_tv= (TextView) convertView.findViewById(R.id.sale_tv);
            viewholder.img= (ImageView) convertView.findViewById(R.id.img);
            viewholder.curriculumname= (TextView) convertView.findViewById(R.id.curriculumname);
            viewholder.warestype_tv= (TextView) convertView.findViewById(R.id.warestype_tv);
            viewholder.warestype_img= (ImageView) convertView.findViewById(R.id.warestype_img);
            viewholder.name= (TextView) convertView.findViewById(R.id.name);
            viewholder.price= (TextView) convertView.findViewById(R.id.price);
            viewholder.view= convertView.findViewById(R.id.view);
            viewholder.iv= (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(viewholder);
        }else {
            viewholder = (ViewHodler) convertView.getTag();

        }
        viewholder.curriculumname.setText(course.get(position).curriculumName);

        // curriculumType 1 to 4 pick their own badge, and 6 picks the teacher label plus its text.
        // Any other value is left with no badge and no label text.
        viewholder.warestype_img.setBackgroundResource(0);
        // Badge and label are cleared first because a recycled row may still show the previous
        // course's type; without this, a course of type 5 could keep another row's "名师开讲" label.
        viewholder.warestype_tv.setText("");
        if (course.get(position).curriculumType== 1) {
            viewholder.warestype_img.setBackgroundResource(R.drawable.main_course_bg1);
        } else if (course.get(position).curriculumType== 2) {
            viewholder.warestype_img
                    .setBackgroundResource(R.drawable.main_course_bg2);
        } else if (course.get(position).curriculumType== 3) {
            viewholder.warestype_img
                    .setBackgroundResource(R.drawable.main_course_bg3);
        } else if (course.get(position).curriculumType== 4) {
            viewholder.warestype_img
                    .setBackgroundResource(R.drawable.main_course_bg4);
        } else if (course.get(position).curriculumType== 6) {
            viewholder.warestype_img
                    .setBackgroundResource(R.drawable.tea_name_label);
            viewholder.warestype_tv.setText("名师开讲");
        }

        viewholder.name.setText("主讲：" + course.get(position).name);
        // The price is appended after "¥" exactly as stored, with no formatting.
        viewholder.price.setText("¥" + course.get(position).price);

        // The divider is hidden only on the last row. For example, with 3 courses position 2 hides
        // it. Every other row sets it visible again, because a recycled view may have been the
        // last row before.
        if(position ==(course.size()-1)){
            viewholder.view.setVisibility(View.GONE);
        }else{
            viewholder.view.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that rebinding does not repeat findViewById.
     */
    class ViewHodler {
        private TextView sale_tv,curriculumname,price,name,warestype_tv;
        private ImageView img,warestype_img,iv;
        private View view;
    }
}
