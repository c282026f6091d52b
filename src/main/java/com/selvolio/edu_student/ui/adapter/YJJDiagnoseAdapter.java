/*
 * Binds diagnosis rows from DiagnosisList items: getMyView inflates list_yjj_diagnose for new
 * rows, stores its image and four text views in a ViewHodler set as the row tag, and for each
 * position loads the cover through ImageLoader and writes the paper name, a grade, subject and
 * book-type line, the sold count and the price.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.DiagnosisList;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * 一键诊断adapter
 *
 */

public class YJJDiagnoseAdapter extends MyBaseAdapter {
	/**
	 * Reassigned per call; it holds the holder of the row being bound only.
	 */
	private ViewHodler viewholder;
	private List<DiagnosisList> list;
	private Context context;
	private int category;

	public YJJDiagnoseAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getMyView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewholder = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_yjj_diagnose, null);

			viewholder.yjj_diagnose_img = (ImageView) convertView
					.findViewById(R.id.yjj_diagnose_img);
			viewholder.yjj_diagnose_name = (TextView) convertView
					.findViewById(R.id.yjj_diagnose_name);
			viewholder.yjj_diagnose_info = (TextView) convertView
					.findViewById(R.id.yjj_diagnose_info);
			viewholder.yjj_diagnose_number = (TextView) convertView
					.findViewById(R.id.yjj_diagnose_number);
			viewholder.yjj_diagnose_cost = (TextView) convertView
					.findViewById(R.id.yjj_diagnose_cost);

			convertView.setTag(viewholder);
		} else {
			// Recycled rows read their holder back from the tag, skipping the lookups.
			viewholder = (ViewHodler) convertView.getTag();
		}
		list = getAdapterData();
		DiagnosisList diagnosis = list.get(position);
		ImageLoader.getInstance().displayImage("" + diagnosis.cover,
				viewholder.yjj_diagnose_img);
		viewholder.yjj_diagnose_name.setText(diagnosis.paperName);
		// Values A, B and C give "A|B|C"; a null part shows as "null".
		viewholder.yjj_diagnose_info
				.setText(diagnosis.gradeName + "|" + diagnosis.subjectName
						+ "|" + diagnosis.bookTypeName);
		// A count of 35 shows as "已售：35", the number sold.
		viewholder.yjj_diagnose_number.setText("已售：" + diagnosis.count);
		// The price gets the "¥" prefix, so 9 becomes "¥9".
		viewholder.yjj_diagnose_cost.setText("¥" + diagnosis.price);
		return convertView;
	}

	class ViewHodler {
		private ImageView yjj_diagnose_img;
		private TextView yjj_diagnose_name;
		private TextView yjj_diagnose_info;

		private TextView yjj_diagnose_number;

		private TextView yjj_diagnose_cost;

	}

}
