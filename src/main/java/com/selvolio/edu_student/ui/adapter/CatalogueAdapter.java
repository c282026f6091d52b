/*
 * Renders the lessons of a class as catalogue rows. Each SmallClassDetailsList entry from the
 * adapter's data supplies content text, a time range and a numeric classStatus. The status picks
 * the label text and colour and a left and right icon, while the time range is built through
 * TimeUtil from the entry's start and end strings. Child views are cached in a ViewHolder kept in
 * each row's tag.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.SmallClassDetailsList;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.TimeUtil;

import java.util.List;

public class CatalogueAdapter extends MyBaseAdapter{

    /**
     * Refreshed from getAdapterData on every bind rather than set by a caller.
     */
    private List<SmallClassDetailsList> slaves;
    /**
     * Holds whichever row's holder was bound last; getMyView reassigns it before any use.
     */
    private ViewHolder holder;
    private Context context;

    public CatalogueAdapter(Context context) {
        super(context);
        this.context = context;
    }


    public class ViewHolder{
        public TextView video_class_details_catalogue_content,video_class_details_catalogue_time,video_class_details_catalogue_time_status;
        public ImageView video_class_details_catalogue_img,video_class_details_catalogue_img_right;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {

        // pos is a plain copy of position and is only read during this bind.
        final int pos = position;

        if (convertView == null) {
            // Inflation and the five lookups happen only for a fresh row; recycled rows reuse the
            // holder from their tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_details_catalogue,null);
            holder = new ViewHolder();
            holder.video_class_details_catalogue_img = (ImageView)convertView.findViewById(R.id.video_class_details_catalogue_img);
            holder.video_class_details_catalogue_img_right = (ImageView)convertView.findViewById(R.id.video_class_details_catalogue_img_right);
            holder.video_class_details_catalogue_content = (TextView)convertView.findViewById(R.id.video_class_details_catalogue_content);
            holder.video_class_details_catalogue_time = (TextView)convertView.findViewById(R.id.video_class_details_catalogue_time);
            holder.video_class_details_catalogue_time_status = (TextView)convertView.findViewById(R.id.video_class_details_catalogue_time_status);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        slaves = getAdapterData();
        SmallClassDetailsList smallClassDetailsList=slaves.get(pos);

        // Three trailing spaces follow the content, so content X displays as "X   ".
        holder.video_class_details_catalogue_content.setText(smallClassDetailsList.content+"   ");

        // Both strings go through TimeUtil.getStringToLong. The start then becomes a date via
        // getDateCN and the end an hour and minute via getHourAndMin, and every case below joins
        // them as start-end.
        String startDate = TimeUtil.getDateCN(TimeUtil.getStringToLong(smallClassDetailsList.startTime));
        String endTime = TimeUtil.getHourAndMin(TimeUtil.getStringToLong(smallClassDetailsList.endTime));

        // Statuses 0 and 1 draw the same: 上课中 in red with the class_status_2 icons. 2 is orange, 3
        // blue, and 4 grey (details_grey). The time text is the same grey in every case.
        switch (smallClassDetailsList.classStatus){
            // Status 0 repeats status 1 line for line, so an edit to either branch must be copied
            // to the other to keep them alike.
            case 0:
                holder.video_class_details_catalogue_time_status.setText("（上课中）");
                holder.video_class_details_catalogue_time_status.setTextColor(context.getResources().getColor(R.color.all_red));
                // Each case writes the time range and its grey itself rather than once before the
                // switch, so only the listed statuses show a range.
                holder.video_class_details_catalogue_time.setText(startDate+"-"+endTime);
                holder.video_class_details_catalogue_time.setTextColor(context.getResources().getColor(R.color.all_A2A2A2));
                holder.video_class_details_catalogue_img.setImageResource(R.drawable.class_status_2);
                holder.video_class_details_catalogue_img_right.setImageResource(R.drawable.class_status_22);
                break;
            case 1:
                holder.video_class_details_catalogue_time_status.setText("（上课中）");
                holder.video_class_details_catalogue_time_status.setTextColor(context.getResources().getColor(R.color.all_red));
                holder.video_class_details_catalogue_time.setText(startDate+"-"+endTime);
                holder.video_class_details_catalogue_time.setTextColor(context.getResources().getColor(R.color.all_A2A2A2));
                holder.video_class_details_catalogue_img.setImageResource(R.drawable.class_status_2);
                holder.video_class_details_catalogue_img_right.setImageResource(R.drawable.class_status_22);
                break;
            // Each status pairs a left icon with a right one whose name repeats its digit, for
            // example class_status_3 with class_status_33 here.
            case 2:
                holder.video_class_details_catalogue_time_status.setText("（待上课）");
                holder.video_class_details_catalogue_time_status.setTextColor(context.getResources().getColor(R.color.all_oringe));
                holder.video_class_details_catalogue_time.setText(startDate+"-"+endTime);
                holder.video_class_details_catalogue_time.setTextColor(context.getResources().getColor(R.color.all_A2A2A2));
                holder.video_class_details_catalogue_img.setImageResource(R.drawable.class_status_3);
                holder.video_class_details_catalogue_img_right.setImageResource(R.drawable.class_status_33);
                break;
            case 3:
                holder.video_class_details_catalogue_time_status.setText("（未开始）");
                holder.video_class_details_catalogue_time_status.setTextColor(context.getResources().getColor(R.color.all_blues));
                holder.video_class_details_catalogue_time.setText(startDate+"-"+endTime);
                holder.video_class_details_catalogue_time.setTextColor(context.getResources().getColor(R.color.all_A2A2A2));
                holder.video_class_details_catalogue_img.setImageResource(R.drawable.class_status_4);
                holder.video_class_details_catalogue_img_right.setImageResource(R.drawable.class_status_44);
                break;
            // Finished lessons use the class_status_1 pair, so the icon digits do not follow the
            // status numbers.
            case 4:
                holder.video_class_details_catalogue_time_status.setText("（已结束）");
                holder.video_class_details_catalogue_time_status.setTextColor(context.getResources().getColor(R.color.details_grey));
                holder.video_class_details_catalogue_time.setText(startDate+"-"+endTime);
                holder.video_class_details_catalogue_time.setTextColor(context.getResources().getColor(R.color.all_A2A2A2));
                holder.video_class_details_catalogue_img.setImageResource(R.drawable.class_status_1);
                holder.video_class_details_catalogue_img_right.setImageResource(R.drawable.class_status_11);
                break;
            // Status 99 sets the label, its colour and the time range but neither icon, so both
            // image views keep their previous drawables.
            case 99:
                holder.video_class_details_catalogue_time_status.setText("没有开始或者结束时间");
                holder.video_class_details_catalogue_time_status.setTextColor(context.getResources().getColor(R.color.details_grey));
                holder.video_class_details_catalogue_time.setText(startDate+"-"+endTime);
                holder.video_class_details_catalogue_time.setTextColor(context.getResources().getColor(R.color.all_A2A2A2));
                break;
            // Any other status changes nothing in the row.
            default:
                break;
        }

        return convertView;
    }
}
