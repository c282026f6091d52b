/*
 * Binds teacher rows from getAdapterData(), read again at every bind. Each row shows a photo, the
 * name, stage|subject, the score with a smaller 分 suffix, and an introduction whose prefix is
 * grey. Photos load through the Universal Image Loader singleton, and the divider is hidden under
 * the last row. Child views are cached in a holder stored as the row view's tag.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.PrivateTeacher;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class PrivateTeacherAdapter extends MyBaseAdapter {
    private Context context;
    private List<PrivateTeacher> list;
    private ViewHolder holder;

    public PrivateTeacherAdapter(Context context){
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int i, View view,ViewGroup viewGroup){
        final int position = i;
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.list_main, null);
            holder = new ViewHolder();
            holder.list_main_img = (ImageView) view.findViewById(R.id.list_main_img);//老师头像
            holder.teacher_name = (TextView) view.findViewById(R.id.teacher_name);//老师名字
            holder.main_teacher_info = (TextView) view.findViewById(R.id.main_teacher_info);//老师科目
            holder.main_teacher_grade = (TextView) view.findViewById(R.id.main_teacher_grade);//老师评分
            holder.main_teacher_introduce = (TextView) view.findViewById(R.id.main_teacher_introduce);//老师介绍
            holder.view = view.findViewById(R.id.view);//分隔线

            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        list = getAdapterData();
        PrivateTeacher mainTeacher = list.get(position);

        holder.list_main_img.setTag(mainTeacher.teachPic + "1");
        // The placeholder is shown first so a recycled row does not keep the previous teacher's
        // photo while the new one loads.
        holder.list_main_img.setImageResource(R.drawable.default_image_dot);
        if (holder.list_main_img.getTag() != null && holder.list_main_img.getTag().equals(mainTeacher.teachPic + "1")) {
            // A null or empty photo URL sets the wide default as the background, on top of the dot
            // placeholder already set as the image.
            if (mainTeacher.teachPic == null || mainTeacher.teachPic.equals("")) {
                holder.list_main_img.setBackgroundResource(R.drawable.default_image_wide);
            } else {
                // Newline and carriage-return characters are stripped from the URL before loading.
                ImageLoader.getInstance().displayImage(mainTeacher.teachPic.replace("\n", "").replace("\r", ""), holder.list_main_img);
            }
        }

        holder.teacher_name.setText(mainTeacher.name);//老师名字
        holder.main_teacher_info.setText(mainTeacher.stageName+"|"+mainTeacher.subjectName+"");//老师科目名称

        //老师分数
        SpannableString spannableString_money = new SpannableString(mainTeacher.storeScore+"分");
        // The span covers only the 分 character: for a storeScore of "4.8" the text is "4.8分", and
        // indices 3 to 4 are set to 9dp, since true means the size is in dip. storeScore must be
        // non-null because its length() is read.
        spannableString_money.setSpan(new AbsoluteSizeSpan(9, true),
                mainTeacher.storeScore.length(), mainTeacher.storeScore.length()+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.main_teacher_grade.setText(spannableString_money);//老师评分

        // A null introduction leaves just the prefix.
        SpannableString spannableString = new SpannableString(mainTeacher.introduction!=null?"个人介绍："+mainTeacher.introduction:"个人介绍：");//老师简介
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.gray_2));
        // Indices 0 to 4 cover the four characters 个人介绍, so the colon at index 4 keeps the default
        // colour.
        spannableString.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.main_teacher_introduce.setText(spannableString);


        // The divider is shown again for every non-last row, because a recycled last row would
        // otherwise keep it hidden.
        if (position == list.size()-1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public class ViewHolder {
        public ImageView list_main_img;
        public TextView
                teacher_name,//老师名字
                main_teacher_info,//老师科目
                main_teacher_grade,//老师评分
                main_teacher_introduce;//老师简介
        /**
         * The divider line under each row.
         */
        private View view;


    }
}
