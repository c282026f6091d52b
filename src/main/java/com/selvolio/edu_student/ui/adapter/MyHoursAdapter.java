/*
 * Fills list_my_hourse rows for the student's lesson-hour packages. getMyView reuses or creates a
 * ViewHolder for six views and takes the MyPackages at the position from getAdapterData. It loads
 * storePic through the shared ImageLoader and writes teacher name, grade-subject-book text,
 * package name, remaining days and remaining hours. Rows here have no click handling.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.MyPackages;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * 功能：课时套餐
 * */
public class MyHoursAdapter extends MyBaseAdapter
{
    /**
     * Holds only the holder of the row being bound; each getMyView call replaces it.
     */
    private ViewHolder holder;
    private List<MyPackages> list;
    private Context context;

    public MyHoursAdapter(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup viewGroup)
    {
        if (convertView == null)
        {
            // A null parent is passed, so the row root is inflated without parent-based layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_my_hourse, null);
            holder = new ViewHolder();
            holder.my_hourse_img = (ImageView) convertView.findViewById(R.id.my_hourse_img);
            holder.my_hourse_name = (TextView) convertView.findViewById(R.id.my_hourse_name);
            holder.my_hourse_info = (TextView) convertView.findViewById(R.id.my_hourse_info);
            holder.my_hourse_teaname = (TextView) convertView.findViewById(R.id.my_hourse_teaname);

            holder.my_hourse_long = (TextView) convertView.findViewById(R.id.my_hourse_long);
            holder.my_hourse_time = (TextView) convertView.findViewById(R.id.my_hourse_time);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        list = getAdapterData();
        // Grade, subject and book type are joined with no separator, and storePic + "" hands a
        // null picture to the loader as the text "null".
        MyPackages myPackages = list.get(position);
        //加载图像
        ImageLoader.getInstance().displayImage(myPackages.storePic + "", holder.my_hourse_img);
        //加载老师名字
        holder.my_hourse_teaname.setText(myPackages.name);
        //加载年级科目教材版本
        holder.my_hourse_info.setText(myPackages.gradeName + myPackages.subjectName+myPackages.bookTypeName);
        //加载套餐名称
        holder.my_hourse_name.setText(myPackages.packageName);
        //加载时间
        holder.my_hourse_time.setText(myPackages.remainDay);
        //加载课时
        holder.my_hourse_long.setText(myPackages.remainTime);
        return convertView;
    }
    public class ViewHolder{
        public ImageView my_hourse_img;
        public TextView my_hourse_name;
        public TextView my_hourse_info;
        public TextView my_hourse_teaname;
        public TextView my_hourse_long;
        public TextView my_hourse_time;
    }
}
