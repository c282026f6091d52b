/*
 * Binds each DiagnoseClassify from getAdapterData to a list_diagnose_classify row, looking up the
 * two views only when a row is first inflated and reusing them through the tag afterwards.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.DiagnoseClassify;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * Grid or list of diagnosis categories. Each row shows an image and the category's name.
 */
public class DiagnoseClassifyAdapter extends MyBaseAdapter {

	private Context context;
	/**
	 * holder is reassigned on each call and only refers to the row being bound.
	 */
	private ViewHolder holder;
	private List<DiagnoseClassify> list;

	public DiagnoseClassifyAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_diagnose_classify, null);
			holder = new ViewHolder();
			holder.diagnose_classify_img = (ImageView) convertView.findViewById(R.id.diagnose_classify_img);
			holder.diagnose_classify_name = (TextView) convertView.findViewById(R.id.diagnose_classify_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The data is fetched from getAdapterData on each binding, and position must index into
		// it.
		list = getAdapterData();
		DiagnoseClassify dsiagnoseClassify = list.get(position);
		
		// img is a drawable resource id applied as the background, not an image URL, and name is
		// passed to setText as it is.
		holder.diagnose_classify_img.setBackgroundResource(dsiagnoseClassify.img);
		holder.diagnose_classify_name.setText(dsiagnoseClassify.name);

		return convertView;
	}

	public class ViewHolder {
		public ImageView diagnose_classify_img;
		public TextView diagnose_classify_name;
	}

}
