/*
 * Binds rows of the teacher shop detail list: getMyView inflates list_video_class for new rows,
 * caches its child views in a ViewHolder kept as the row tag, and reuses that holder for recycled
 * rows. It then reads the TeacherShopVideoClass at the row's position from getAdapterData() and
 * writes its curriculum name and price.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.TeacherShopVideoClass;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * 老师店铺详情
 * 列表适配器
 *
 */
public class TeacherShopVideoClassAdapter extends MyBaseAdapter {
    private Context context;
    private ViewHolder holder;
    private List<TeacherShopVideoClass> list;

    public TeacherShopVideoClassAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        final int pos = position;
        if (convertView == null) {
            // Passing null as parent means the layout_ attributes on the XML root are not applied
            // to the row.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_video_class, null);
            holder = new ViewHolder();

            holder.video_class_mv = (ImageView)convertView.findViewById(R.id.video_class_mv);
            holder.video_class_name = (TextView)convertView.findViewById(R.id.video_class_name);
            holder.video_class_number = (TextView)convertView.findViewById(R.id.video_class_number);
            holder.video_class_cost = (TextView)convertView.findViewById(R.id.video_class_cost);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        list = getAdapterData();
        // The list is fetched again on each call, so changes to the adapter data appear at the
        // next bind.
        final TeacherShopVideoClass vc = list.get(pos);

        // A null curriculumName appears as the text "null" because of the "" prefix.
        holder.video_class_name.setText(""+vc.curriculumName);
        // A price of 30 shows as "¥30".
        holder.video_class_cost.setText("¥"+vc.price);

        return convertView;
    }

    public class ViewHolder {
        public ImageView video_class_mv;
        public TextView video_class_name;
        public TextView video_class_number;
        public TextView video_class_cost;

    }
}
