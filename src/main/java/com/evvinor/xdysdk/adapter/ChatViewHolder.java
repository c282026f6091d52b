/*
 * Caches a chat row's two text views and the message direction the row was inflated for.
 */
package com.evvinor.xdysdk.adapter;

import android.widget.TextView;

class ChatViewHolder
{
  final ChatListAdapter adapter;
  TextView contentView;
  int direction;
  TextView nameView;

  ChatViewHolder(ChatListAdapter adapter)
  {
    this.adapter = adapter;
  }
}
