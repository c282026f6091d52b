/*
 * Feeds a list of ChatInfo messages to a list view, using one of two row layouts depending on
 * whether a message is outgoing (MESSAGE_TO) or incoming (MESSAGE_FROM). Each row's holder
 * remembers the direction it was inflated for, so a recycled row is rebound only for a message of
 * the same direction and a fresh row is inflated otherwise. Message text goes through
 * ExpressionParser before display, and the shown name comes from the message's sender, not from
 * the adapter.
 */
package com.evvinor.xdysdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvinor.xdysdk.R;
import com.evvinor.xdysdk.bean.jni.ChatInfo;
import com.evvinor.xdysdk.utils.ExpressionParser;
import com.evvinor.xdysdk.utils.LogUtils;

import java.util.List;

public class ChatListAdapter extends BaseAdapter
{
  private Context context;
  private String name;
  /**
   * Raw list whose items must be ChatInfo, since getView casts each item without a check.
   */
  private List messages;

  public ChatListAdapter(List messages, Context context, String name)
  {
    this.messages = messages;
    this.context = context;
    this.name = name;
  }

  public int getCount()
  {
    return this.messages.size();
  }

  public Object getItem(int position)
  {
    return this.messages.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    ChatInfo chatInfo = (ChatInfo)this.messages.get(position);
    ChatViewHolder holder;
    // A recycled view is reused only when it was built for the same message direction
    if ((convertView != null) && (((ChatViewHolder)convertView.getTag()).direction == chatInfo.getDirction()))
    {
      holder = (ChatViewHolder)convertView.getTag();
    }
    else
    {
      // Both layouts use different view ids, so the holder is filled with whichever pair matches
      // the new row's layout.
      holder = new ChatViewHolder(this);
      if (chatInfo.getDirction() == ChatInfo.MESSAGE_TO)
      {
        LogUtils.debug("test", "listview-chatTo");
        holder.direction = ChatInfo.MESSAGE_TO;
        convertView = View.inflate(this.context, R.layout.chat_to_item, null);
        holder.contentView = (TextView)convertView.findViewById(R.id.chatadapter_tv_studentchatcontent);
        holder.nameView = (TextView)convertView.findViewById(R.id.chatadapter_tv_studentname);
      }
      else if (chatInfo.getDirction() == ChatInfo.MESSAGE_FROM)
      {
        LogUtils.debug("test", "listview-chatFrom");
        holder.direction = ChatInfo.MESSAGE_FROM;
        convertView = View.inflate(this.context, R.layout.chat_from_item, null);
        holder.contentView = (TextView)convertView.findViewById(R.id.chatadapter_tv_teacherchatcontent);
        holder.nameView = (TextView)convertView.findViewById(R.id.chatadapter_tv_teachername);
      }
      // Storing the holder on the row lets the direction check above read it back when this row is
      // recycled.
      convertView.setTag(holder);
    }
    // Text is parsed again on every bind, reuse included, because the holder caches only the views
    // and not their content.
    holder.contentView.setText(ExpressionParser.parseExpressions(chatInfo.getMessage(), this.context));
    holder.nameView.setText(chatInfo.getFromName());
    return convertView;
  }
}
