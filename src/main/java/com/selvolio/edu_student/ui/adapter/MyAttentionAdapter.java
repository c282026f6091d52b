/*
 * Fills list_teachers rows for the followed-teachers list and reports unfollow taps to the owner
 * through a Handler. getMyView reuses or creates a ViewHolder and takes the MyAttention at the
 * position from getAdapterData. It resets and loads the avatar, sets name, grade|subject, score
 * and brief, and wires the cancel view. A tap sends a message with what 2, the row position in
 * arg1 and the teacher's userOpenId in obj, and the handler's owner decides what to do with it.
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
import com.selvolio.edu_student.model.entity.MyAttention;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;
import com.selvolio.edu_student.utils.StringUtil;

import java.util.List;

/**
 * 功能：我的关注
 * */
public class MyAttentionAdapter extends MyBaseAdapter
{
    private ViewHolder holder;
    private List<MyAttention> list;
    private Context context;
    /**
     * Receives the unfollow messages built in the cancel click listener; it must be non-null
     * before any row is tapped.
     */
    private Handler handler;
    public MyAttentionAdapter(Context context, Handler handler)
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
            // Passing the parent with attachToRoot false gives the root layout params from the
            // list without adding it; the list adds the returned row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_teachers, viewGroup, false);
            holder.my_attention_img = (ImageView) convertView.findViewById(R.id.my_attention_img);
            holder.my_attention_name = (TextView) convertView.findViewById(R.id.my_attention_name);
            holder.my_attention_cencal = (TextView) convertView.findViewById(R.id.my_attention_cencal);
            holder.my_attention_info = (TextView) convertView.findViewById(R.id.my_attention_info);
            holder.my_attention_grade = (TextView) convertView.findViewById(R.id.my_attention_grade);
            holder.my_attention_introduce = (TextView) convertView.findViewById(R.id.my_attention_introduce);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        list = getAdapterData();
        final MyAttention myAttention = list.get(position);


        // The tag is the picture string plus "1", for example "null1" for a null pic and "1" for
        // an empty one, so the check below matches for the row just bound.
        holder.my_attention_img.setTag(myAttention.pic + "1");
        // The placeholder is set first so a reused row does not keep showing the previous
        // teacher's avatar until the new one is loaded.
        holder.my_attention_img.setImageResource(R.drawable.default_image_dot);

        // 加载老师头像
        if (holder.my_attention_img.getTag() != null
                && holder.my_attention_img.getTag().equals(myAttention.pic + "1")) {
            if (myAttention.pic == null || myAttention.pic.equals("")) {
                holder.my_attention_img
                        .setBackgroundResource(R.drawable.default_image_wide);
            } else {

                ImageLoader.getInstance().displayImage(myAttention.pic + "",
                        holder.my_attention_img);
            }
        }
        //加载老师名字
        holder.my_attention_name.setText(myAttention.name);
        //加载科目
        holder.my_attention_info.setText(myAttention.gradeName + "|" + myAttention.subjectName);

        //加载分数
        holder.my_attention_grade.setText(myAttention.storeScore + "分");

        //加载个人介绍
        holder.my_attention_introduce.setText(StringUtil.ToDBC(myAttention.brief));

        //取消关注
        holder.my_attention_cencal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // position is captured when the row is bound, so arg1 is the index this row had at
                // its last bind.
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = position;
                msg.obj = myAttention.userOpenId;
                handler.sendMessage(msg);
            }
        });

        return convertView;
    }
    public class ViewHolder{
        public ImageView my_attention_img;
        public TextView my_attention_name;
        public TextView my_attention_info;
        public TextView my_attention_grade;
        public TextView my_attention_cencal;
        public TextView my_attention_introduce;
    }
}
