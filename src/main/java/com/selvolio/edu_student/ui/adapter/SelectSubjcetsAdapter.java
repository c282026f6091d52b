/*
 * Shows each StuSubject's name in a row of the list_subjects layout, with no selection state. The
 * holder cached in each row's tag saves the view lookup when the list recycles a row.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.StuSubject;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class SelectSubjcetsAdapter extends MyBaseAdapter {
	private ViewHolder holder;
	private List<StuSubject> list;
	private Context context;

	public SelectSubjcetsAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_subjects, null);
			holder = new ViewHolder();
			holder.select_subjects_name = (TextView) convertView.findViewById(R.id.select_subjects_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The base adapter's data is cast unchecked; if it holds items of another type, the
		// assignment below fails with a ClassCastException.
		list = (List<StuSubject>) this.getAdapterData();
		final StuSubject mLS = list.get(position);
		// The empty-string prefix turns a null name into the text null.
		holder.select_subjects_name.setText("" + mLS.name);
		return convertView;
	}

	public class ViewHolder {
		public TextView select_subjects_name;
	}
}
