/*
 * Adapter for a session list in the one-on-one course details screen. It inflates the row layout
 * once per new row, caches three text views in a ViewHolder on the row's tag, and fetches the
 * SmallClass at position from the adapter's data on each call. The views are not set from that
 * item.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.SmallClass;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

//1对1课程详情adapter
public class CourseOneAndOneDetailsAdapter extends MyBaseAdapter {
    private Context context;
    private List<SmallClass> list;
    private ViewHolder holder;




    /**
     * Keeps the context, which is used for inflating rows.
     */
    public CourseOneAndOneDetailsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is supplied; otherwise the holder is taken from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_course_small_calss_details, null);
            holder = new ViewHolder();
            holder.course_state= (TextView) convertView.findViewById(R.id.course_state);
            holder.course_wave= (TextView) convertView.findViewById(R.id.course_wave);
            holder.course_times= (TextView) convertView.findViewById(R.id.course_times);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item at position is read from the current adapter data.
        list=getAdapterData();
        SmallClass sc=list.get(position);




        return convertView;
    }

    /**
     * Holds the child views of one row.
     */
    public class ViewHolder {
        public TextView course_state;
        public TextView course_wave;
        public ImageView cousre_go_book;
        public TextView course_times;


    }

}
