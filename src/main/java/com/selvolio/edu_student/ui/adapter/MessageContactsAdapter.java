/*
 * Row adapter for message contacts, built on MyBaseAdapter. getMyView inflates
 * list_message_contacts for new rows, keeps the icon and name views in a ViewHolder set as the
 * view's tag, and picks the MessageMsgs at the requested position from getAdapterData.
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

public class MessageContactsAdapter extends MyBaseAdapter{
	private List<MessageMsgs> list;
	/**
	 * Holder of the most recently bound row, replaced on every call.
	 */
	private ViewHolder holder;
	private Context context;
	public MessageContactsAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		int pos = position;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_message_contacts, null);
			holder = new ViewHolder();
			holder.messgae_contacts_icon = (ImageView) convertView.findViewById(R.id.messgae_contacts_icon);
			holder.messgae_contacts_name = (TextView) convertView.findViewById(R.id.messgae_contacts_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The data is read again on every call; a position outside the list makes get throw
		// IndexOutOfBoundsException.
		list = getAdapterData();
		MessageMsgs msgs = list.get(pos);

		return convertView;
	}
	public class ViewHolder{
		
		public ImageView messgae_contacts_icon;
		public TextView messgae_contacts_name;
		
	}

}
