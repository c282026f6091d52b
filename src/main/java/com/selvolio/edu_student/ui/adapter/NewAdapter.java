package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.Msg;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists in-app notices. The title comes from the message group, and the body joins the message's
 * head, body and foot text.
 */
public class NewAdapter extends BaseAdapter {
    private Context context;
    private List<Msg> list;
    private int msgGroupId;


    public NewAdapter(Context context) {
        this.context = context;
        list = new ArrayList<Msg>();
    }


    /**
     * Keeps the caller's list itself rather than a copy and does not call notifyDataSetChanged, so
     * the caller must refresh. A null list would fail in getCount.
     */
    public void setList(List<Msg> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.activity_intation_item, null);
            holder.new_notice_img = (ImageView) convertView.findViewById(R.id.new_notice_img);
            holder.notice_title = (TextView) convertView.findViewById(R.id.notice_title);
            holder.notice_content = (TextView) convertView.findViewById(R.id.notice_content);
            holder.notice_time = (TextView) convertView.findViewById(R.id.notice_time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The field only holds the group of the row bound most recently; each call overwrites it.
        msgGroupId = list.get(position).getMsgGroup();
        // createTime arrives as a string and is converted to a long before formatting.
        String date = TimeUtil.getDateCN_new(TimeUtil.getStringToLong(list.get(position).getCreateTime()));
        switch (msgGroupId) {
            // 1.上课提醒  2.购买通知   3.退款通知 4.审核消息  5.其他 6.标题取自消息本身
            case 1:
                holder.notice_title.setText("上课提醒");
                holder.notice_content.setText(list.get(position).getHeadText() + list.get(position).getBodyText() + list.get(position).getFootText());
                holder.notice_time.setText(date);
                break;
            case 2:
                holder.notice_title.setText("购买通知");
                holder.notice_content.setText(list.get(position).getHeadText() + list.get(position).getBodyText() + list.get(position).getFootText());
                holder.notice_time.setText(date);
                break;
            case 3:
                holder.notice_title.setText("退款通知");
                holder.notice_content.setText(list.get(position).getHeadText() + list.get(position).getBodyText() + list.get(position).getFootText());
                holder.notice_time.setText(date);
                break;
            case 4:
                holder.notice_title.setText("审核消息");
                holder.notice_content.setText(list.get(position).getHeadText() + list.get(position).getBodyText() + list.get(position).getFootText());
                holder.notice_time.setText(date);
                break;
            case 5:
                holder.notice_title.setText("其他");
                holder.notice_content.setText(list.get(position).getHeadText() + list.get(position).getBodyText() + list.get(position).getFootText());
                holder.notice_time.setText(date);
                break;
            // Group 6 takes its title from the head text, so the body shows only body and foot
            // text.
            case 6:
                holder.notice_title.setText(list.get(position).getHeadText());
                holder.notice_content.setText(list.get(position).getBodyText() + list.get(position).getFootText());
                LogUtil.e("InstationAdapter", "" + list.get(position).getHeadText());
                holder.notice_time.setText(date);
                break;

            // An unknown group puts its number into the title so it is visible; only the title is
            // set here.
            default:
                holder.notice_title.setText("getMsggroup获取不对:" + msgGroupId);
                break;
        }
        // A value of 1 means read: the new-message dot is hidden and the text uses the same grey
        // with alpha 0xb3 instead of 0xff. A value of 0 shows the dot; any other value changes
        // nothing.
        int isRead = list.get(position).getIsRead();

        if (isRead == 1) {
            holder.new_notice_img.setVisibility(View.GONE);
            holder.notice_title.setTextColor(0xb34D4D4D);
            holder.notice_content.setTextColor(0xb34D4D4D);
        } else if (isRead == 0) {
            holder.new_notice_img.setVisibility(View.VISIBLE);
            holder.notice_title.setTextColor(0xff4D4D4D);
            holder.notice_content.setTextColor(0xff4D4D4D);
        }
        return convertView;
    }

    /**
     * Created once per inflated row and stored as the view's tag, so recycled rows skip
     * findViewById.
     */
    class Holder {
        ImageView new_notice_img;
        TextView notice_title;
        TextView notice_content;
        TextView notice_time;

    }
}
