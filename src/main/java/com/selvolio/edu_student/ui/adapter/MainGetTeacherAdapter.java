/*
 * Fills up to four rows of list_main with teacher entries from MainGetTeacherBean. getMyView
 * reuses views through a tagged ViewHolder and loads the teacher's photo through Universal Image
 * Loader after showing a placeholder. It also builds two styled texts: an introduction whose
 * leading label is tinted gray, and a score whose trailing "分" is drawn smaller. The teacher list
 * given to the constructor is used directly for both the count and the rows.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.MainGetTeacherBean;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * Shows at most four teachers from the list given to the constructor.
 */
public class MainGetTeacherAdapter extends MyBaseAdapter {
    private ViewHolder holder;
    private Context context;
    /**
     * The list reference is stored as given; getCount and getMyView both read from it.
     */
    private List<MainGetTeacherBean.MainGetTeacherResult.MainTeacher> teacher;
    public MainGetTeacherAdapter(Context context, List<MainGetTeacherBean.MainGetTeacherResult.MainTeacher> teacher) {
        super(context);
        this.context = context;
        this.teacher=teacher;
    }

    @Override
    public int getCount() {
        // The count is capped at 4 and never exceeds the list size.
        return Math.min(4, teacher.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_main, null);
            holder = new ViewHolder();
            holder.list_main_img =  (ImageView) convertView
                    .findViewById(R.id.list_main_img);
            holder.teacher_name =  (TextView) convertView
                    .findViewById(R.id.teacher_name);
            holder.main_teacher_info =  (TextView) convertView
                    .findViewById(R.id.main_teacher_info);
            holder.main_teacher_grade =  (TextView) convertView
                    .findViewById(R.id.main_teacher_grade);
            holder.main_teacher_introduce =  (TextView) convertView
                    .findViewById(R.id.main_teacher_introduce);
            holder.view =  convertView
                    .findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // position runs from 0 to at most 3 because of the capped count.
        MainGetTeacherBean.MainGetTeacherResult.MainTeacher mainTeacher = teacher.get(position);
        // The tag is the photo string plus "1" (a null photo gives "null1"), and the placeholder
        // is set before loading so a recycled row does not keep another teacher's picture.
        holder.list_main_img.setTag(mainTeacher.storePic + "1");
        holder.list_main_img.setImageResource(R.drawable.default_image_dot);
        if (holder.list_main_img.getTag() != null
                && holder.list_main_img.getTag().equals(mainTeacher.storePic + "1")) {
            // A null or empty photo falls back to the wide default background. Otherwise, line
            // feeds and carriage returns are removed before the string is handed to ImageLoader.
            if (mainTeacher.storePic == null || mainTeacher.storePic.equals("")) {
                holder.list_main_img.setBackgroundResource(R.drawable.default_image_wide);
            } else {
                ImageLoader.getInstance().displayImage(
                        (mainTeacher.storePic + "")
                                .replace("\n", "").replace("\r", "")
                        , holder.list_main_img);
            }
        }
        holder.teacher_name.setText(mainTeacher.name);
        // Grade and subject are joined by "|"; for example, gradeName "G" and subject "S" give
        // "G|S".
        holder.main_teacher_info.setText(mainTeacher.gradeName +"|"+mainTeacher.subject);
        SpannableString s = new SpannableString("个人介绍：" + mainTeacher.brief);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.gray_2));
        // Characters 0 to 3, the label "个人介绍", take the gray_2 color, while the colon at index 4
        // and the brief after it keep the view's own color.
        s.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.main_teacher_introduce.setText(s);
        Spannable span = new SpannableString(mainTeacher.storeScore + "分");// 字体设置
        // The span starts at storeScore.length(), which is exactly the appended "分". For a score
        // of "4.8" it covers index 3 to 4, so only that character is drawn at 9 dip, with true
        // meaning the size is in dip units.
        span.setSpan(new AbsoluteSizeSpan(9, true), mainTeacher.storeScore.length(), mainTeacher.storeScore.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.main_teacher_grade.setText(span);
        // Only position 3, the fourth and last possible row, hides the divider, so with fewer than
        // four teachers every row keeps it.
        if(position ==3){
            holder.view.setVisibility(View.GONE);
        }else{
            holder.view.setVisibility(View.VISIBLE);
        }
        return convertView;
   }

    public class ViewHolder{
        public ImageView list_main_img;
        public TextView teacher_name;
        public TextView main_teacher_info;
        public TextView main_teacher_grade;
        public TextView main_teacher_introduce;
        private View view;
    }
}
