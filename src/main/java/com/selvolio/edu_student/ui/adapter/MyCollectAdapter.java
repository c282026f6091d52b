/*
 * Fills list_collect rows for the saved-courses list and passes remove-from-favourites taps to the
 * owning screen through a Handler. getMyView reuses or creates a ViewHolder holding eight views
 * and takes the CollectBean at the position from getAdapterData. It loads the cover behind a
 * placeholder, writes name, price and teacher, picks drawables from the curriculumType and isYjj
 * codes, and sets the cancel listener. A tap sends what 2, with the row position in arg1 and the
 * numeric collect id in arg2.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CollectBean;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * 功能：我的收藏
 * */
public class MyCollectAdapter extends MyBaseAdapter
{
    private ViewHolder holder;
    private List<CollectBean> list;
    private Context context;
    /**
     * Receives the cancel messages, which carry both the list index and the record id of the
     * tapped row.
     */
    private Handler handler;
    public MyCollectAdapter(Context context, Handler handler)
    {
        super(context);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup viewGroup)
    {
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_collect, viewGroup, false);
            holder.my_collect_img = (ImageView) convertView.findViewById(R.id.my_collect_img);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.my_collect_img_name = (TextView) convertView.findViewById(R.id.my_collect_img_name);
            holder.my_collect_type = (TextView) convertView.findViewById(R.id.my_collect_type);
            holder.my_collect_cancel = (TextView) convertView.findViewById(R.id.my_collect_cancel);
            holder.my_collect_cost= (TextView) convertView.findViewById(R.id.my_collect_cost);
            holder.teacher_name = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.sale_tv = (TextView) convertView.findViewById(R.id.sale_tv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        list = getAdapterData();
        final CollectBean collectBean = list.get(position);

        // The tag check that follows matches for the row just bound, so a non-empty cover is
        // requested once below. A null cover gives the tag "null1".
        holder.my_collect_img.setTag(collectBean.cover + "1");
        // Resetting to the placeholder before loading keeps a recycled row from showing the
        // previous course's cover.
        holder.my_collect_img.setImageResource(R.drawable.default_image_dot);

        // 加载图片
        if (holder.my_collect_img.getTag() != null
                && holder.my_collect_img.getTag()
                .equals(collectBean.cover + "1")) {
            // A null or empty cover sets the wide default as the background while the dot
            // placeholder stays as the image. Any other cover goes to the shared ImageLoader.
            if (collectBean.cover == null || collectBean.cover.equals("")) {
                holder.my_collect_img
                        .setBackgroundResource(R.drawable.default_image_wide);
            } else {

                ImageLoader.getInstance().displayImage(collectBean.cover + "",
                        holder.my_collect_img);
            }
        }
        // Appending "" shows a null curriculumName as the text "null" instead of an empty view.
        holder.my_collect_img_name.setText(collectBean.curriculumName+"");
        //加载价格和主讲老师
        holder.my_collect_cost.setText("¥ " + collectBean.price);
        holder.teacher_name.setText("主讲：" +collectBean.name);
        //加载课程类型颜色
        if (collectBean.curriculumType.equals("1"))
        {
            // Codes "1" to "4" each pick the main_course_bg drawable with the same number.
            // curriculumType must be non-null because equals is called on it, and any other value
            // leaves the background the reused view already had.
            holder.my_collect_type.setBackgroundResource(R.drawable.main_course_bg1);
        }
        else if (collectBean.curriculumType.equals("2"))
        {
            holder.my_collect_type.setBackgroundResource(R.drawable.main_course_bg2);
        }
        else if (collectBean.curriculumType.equals("3"))
        {
            holder.my_collect_type.setBackgroundResource(R.drawable.main_course_bg3);
        }
        else if (collectBean.curriculumType.equals("4"))
        {
            holder.my_collect_type.setBackgroundResource(R.drawable.main_course_bg4);
        }
        //加载班型
        if (collectBean.isYjj.equals("1"))
        {
            // isYjj "1" shows main_course_img1 and "2" shows main_course_img. It must be non-null,
            // and any other value keeps the image the reused row already had.
            holder.iv.setImageResource(R.drawable.main_course_img1);
        }
        else if (collectBean.isYjj.equals("2"))
        {
            holder.iv.setImageResource(R.drawable.main_course_img);
        }

        //取消收藏
        holder.my_collect_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // collectBean.id is parsed only when tapped, so a non-numeric id throws
                // NumberFormatException on the click rather than while binding.
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = position;
                msg.arg2 = Integer.parseInt(collectBean.id);
                handler.sendMessage(msg);
            }
        });

        return convertView;
    }
    public class ViewHolder{
        public ImageView my_collect_img;
        public ImageView iv;
        public TextView my_collect_img_name;
        public TextView my_collect_type;
        public TextView my_collect_cost;
        public TextView teacher_name;
        public TextView my_collect_cancel;
        public TextView sale_tv;
    }
}
