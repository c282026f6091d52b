/*
 * Fills a grid with string tags using item_gv_subject and highlights one selected position.
 * mSelected starts at 0, so the first tag is highlighted until setSelected changes it.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvolio.edu_student.R;

import java.util.List;

/**=================
 * 描述：标签的gridview
 =================*/
public class GridView_MarkAdapter extends BaseAdapter {

	//填充数据的list
	private List<String> dataList;
	//上下文
	private Context mContext;
	//当前选中的位置
	private int mSelected = 0;

	public GridView_MarkAdapter(Context context, List<String> mlist) {
		this.mContext = context;
		this.dataList = mlist;
	}
	@Override
	public int getCount() {
		// A null list yields zero cells instead of throwing.
		int listSize=0;
		if(null!=dataList){
			listSize=dataList.size();
		}
		return listSize;

	}
	@Override
	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * 设置选中的position
	 */
	public void setSelected(int position) {
		// Only stores the index; cell backgrounds change when the grid calls getView again, for
		// example after notifyDataSetChanged.
		mSelected = position;
	}

	@Override
	public View getView(int possition, View contentView, ViewGroup arg2) {
		Holder holder=null;
		if(null== contentView){
			holder=new Holder();
			contentView=View.inflate(mContext, R.layout.item_gv_subject,null);
			//名字
			holder.tv_markName=(TextView)contentView.findViewById(R.id.tv_markName);
			contentView.setTag(holder);
		}else{
			holder=(Holder)contentView.getTag();
		}
		holder.tv_markName.setText(dataList.get(possition));
		// Both branches set a background, so a recycled cell never keeps the highlight of the
		// position it showed before.
		if (mSelected == possition) {
			contentView.setBackgroundResource(R.drawable.btn_mark_p);

		} else {
			contentView.setBackgroundResource(R.drawable.mark_clicked);
		}
		return contentView;
	}
	class  Holder{
		//标签姓名
		private TextView tv_markName;
	}
}
