/*
 * Binds album rows on the shop detail screen from VideoClass items: getMyView inflates
 * list_video_class for new rows, caches the image and three text views in a ViewHolder held as the
 * row tag, then writes the item's name, popularity and price and hands its cover value to the
 * shared ImageLoader.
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
import com.selvolio.edu_student.model.entity.VideoClass;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

/**
 * 店铺详情专辑适配器
 *
 */
public class VideoClassAdapter extends MyBaseAdapter {
    private Context context;
    /**
     * Reassigned on every call, so it refers only to the row in progress.
     */
    private ViewHolder holder;
    private List<VideoClass> list;

    public VideoClassAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        final int pos = position;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_video_class, null);
            holder = new ViewHolder();

            holder.video_class_mv = (ImageView)convertView.findViewById(R.id.video_class_mv);
            holder.video_class_name = (TextView)convertView.findViewById(R.id.video_class_name);
            holder.video_class_number = (TextView)convertView.findViewById(R.id.video_class_number);
            holder.video_class_cost = (TextView)convertView.findViewById(R.id.video_class_cost);

            convertView.setTag(holder);
        } else {
            // Recycled rows take their holder from the tag instead of calling findViewById again.
            holder = (ViewHolder) convertView.getTag();
        }

        list = getAdapterData();
        final VideoClass vc = list.get(pos);

        // The curriculum name is passed through StringUtil.ToDBC before it is shown.
        holder.video_class_name.setText(""+StringUtil.ToDBC(vc.curriculumName));
        // popularity goes into the number field, so 150 displays as "150".
        holder.video_class_number.setText(""+vc.popularity);
        holder.video_class_cost.setText("¥"+vc.price);

        // The image is requested after the text is set, on the same cached view; a null cover is
        // passed as the string "null".
        ImageLoader.getInstance().displayImage(""+vc.cover,holder.video_class_mv);

        return convertView;
    }

    public class ViewHolder {
        public ImageView video_class_mv;
        public TextView video_class_name;
        public TextView video_class_number;
        public TextView video_class_cost;

    }
}
