/*
 * Fills one row per answer package on the teacher detail screen: getMyView inflates
 * teacher_answer_item only when no recycled view arrives, keeps its four child views in a
 * ViewHolder stored as the row tag, and binds them from the PackagesByOpenId at that position in
 * getAdapterData().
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
import com.selvolio.edu_student.model.entity.PackagesByOpenId;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * 老师详情页
 * 答疑老师
 * 答疑包适配器
 *
 */
public class TeacherPackageAdapter extends MyBaseAdapter {
    private Context context;
    /**
     * Reassigned on every getMyView call, so it only refers to the row being bound at that moment.
     */
    private ViewHolder holder;
    private List<PackagesByOpenId> list;

    public TeacherPackageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        final int pos = position;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.teacher_answer_item, null);
            holder = new ViewHolder();

            holder.answer_package_img = (ImageView)convertView.findViewById(R.id.answer_package_img);
            holder.answer_package_name = (TextView)convertView.findViewById(R.id.answer_package_name);
            holder.answer_package_info = (TextView)convertView.findViewById(R.id.answer_package_info);
            holder.answer_package_cost = (TextView)convertView.findViewById(R.id.answer_package_cost);

            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder set as tag at inflation, so findViewById runs once
            // per row view.
            holder = (ViewHolder) convertView.getTag();
        }

        list = getAdapterData();
        // position must lie within the list from getAdapterData(), else List.get throws
        // IndexOutOfBoundsException.
        final PackagesByOpenId vc = list.get(pos);

        // The "" prefix passes a null storePic to the loader as the string "null" rather than as
        // null.
        ImageLoader.getInstance().displayImage(""+vc.storePic,holder.answer_package_img);
        // gradeName "初一" and subjectName "数学" give "初一数学答疑时长包".
        holder.answer_package_name.setText(""+vc.gradeName+vc.subjectName+"答疑时长包");
        holder.answer_package_info.setText(""+vc.gradeName+" "+vc.bookTypeName);
        // A price of 2 shows as "¥2/分钟".
        holder.answer_package_cost.setText("¥"+vc.price+"/分钟");

        return convertView;
    }

    public class ViewHolder {
        public ImageView answer_package_img;
        public TextView answer_package_name;
        public TextView answer_package_info;
        public TextView answer_package_cost;

    }
}
