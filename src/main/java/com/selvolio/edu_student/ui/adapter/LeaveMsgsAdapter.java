/*
 * Row adapter for left messages, built on MyBaseAdapter. getMyView inflates list_details_leavemsgs
 * for new rows, caches one image view and five text views in a ViewHolder kept as the view's tag,
 * and then takes the LeaveMsgs at the requested position from getAdapterData.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.LeaveMsgs;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class LeaveMsgsAdapter extends MyBaseAdapter{
	private List<LeaveMsgs> list;
	/**
	 * Holder of the most recently bound row, overwritten on every call.
	 */
	private ViewHolder holder;
	private Context context;
	public LeaveMsgsAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		int pos = position;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_details_leavemsgs, null);
			holder = new ViewHolder();
			holder.details_leavemsgs_img = (ImageView) convertView.findViewById(R.id.details_leavemsgs_img);
			holder.details_leavemsgs_phone = (TextView) convertView.findViewById(R.id.details_leavemsgs_phone);
			holder.details_leavemsgs_time = (TextView) convertView.findViewById(R.id.details_leavemsgs_time);
			holder.details_leavemsgs_content = (TextView) convertView.findViewById(R.id.details_leavemsgs_content);
			holder.details_leavemsgs_answer = (TextView) convertView.findViewById(R.id.details_leavemsgs_answer);
			holder.details_leavemsgs_times = (TextView) convertView.findViewById(R.id.details_leavemsgs_times);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list is read again on each call instead of being kept from construction; an index
		// past its end makes get throw IndexOutOfBoundsException.
		list = getAdapterData();
		LeaveMsgs msgs = list.get(pos);

		return convertView;
	}
	/**
	 * There is one holder per inflated row, and reused rows get it back through getTag, so
	 * findViewById runs only once per view.
	 */
	public class ViewHolder{
		
		public ImageView details_leavemsgs_img;
		public TextView details_leavemsgs_phone;
		public TextView details_leavemsgs_time;
	    public TextView details_leavemsgs_content;
	    public TextView details_leavemsgs_answer;
	    public TextView details_leavemsgs_times;
	}

}
