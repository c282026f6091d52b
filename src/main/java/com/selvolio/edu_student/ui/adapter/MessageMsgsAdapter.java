/*
 * Builds the rows of a system-message list from the list_message_msgs layout. getMyView inflates a
 * row only when no reusable view is passed in. It looks up the icon, time, type and content views
 * once, keeps them in a ViewHolder stored as the row's tag, and on later calls takes the holder
 * back from that tag. The row's MessageMsgs is read from getAdapterData at the given position.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.MessageMsgs;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * 功能：系统信息
 * */
public class MessageMsgsAdapter extends MyBaseAdapter
{
    /**
     * Reassigned on every getMyView call, so it only refers to the holder of the row being bound
     * right now.
     */
    private ViewHolder holder;
    private List<MessageMsgs> list;
    private Context context;

    public MessageMsgsAdapter(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup viewGroup)
    {
        if (convertView == null)
        {
            // A null parent is passed, so the layout's root gets no parent-based layout params
            // from this inflate.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_message_msgs, null);
            holder = new ViewHolder();
            holder.message_icon = (ImageView) convertView.findViewById(R.id.message_icon);
            holder.message_msgs_time = (TextView) convertView.findViewById(R.id.message_msgs_time);
            holder.message_msgs_type = (TextView) convertView.findViewById(R.id.message_msgs_type);
            holder.message_msgs_content = (TextView) convertView.findViewById(R.id.message_msgs_content);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        list = getAdapterData();
        MessageMsgs messageMsgs = list.get(position);


        return convertView;
    }
    public class ViewHolder{
        public ImageView message_icon;
        public TextView message_msgs_type;
        public TextView message_msgs_content;
        public TextView message_msgs_time;
    }
}
