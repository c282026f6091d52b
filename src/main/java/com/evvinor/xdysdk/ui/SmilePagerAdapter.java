package com.evvinor.xdysdk.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evvinor.xdysdk.R;
import com.evvinor.xdysdk.adapter.SmileAdapter;
import com.evvinor.xdysdk.bean.chat.Smile;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title:SmilePagerAdapter
 * </p>
 * <p>
 * Description:表情分页
 * </p>
 * 
 */
class SmilePagerAdapter extends PagerAdapter
{

	final SmileLayout layout;

	SmilePagerAdapter(SmileLayout smilelayout)
	{
		super();
		layout = smilelayout;
	}

	public View createPage(ViewGroup viewgroup, int index)
	{
		List<Smile> list = new ArrayList<Smile>();
		// Page index holds smiles 17*index through 17*(index+1)-1, which is 17 smiles, leaving the
		// last cell for delete. For example, page 1 covers 17..33.
		for (int i = (layout.rows * layout.columns - 1) * index; i < (layout.rows * layout.columns - 1) * (index + 1) && i < layout.smileCount; i++)
		{
			list.add((Smile) layout.smiles.get(i));
		}
		// Every page ends with the delete key, including pages with no smiles.
		list.add(new Smile(R.drawable.icon_delete_normal, "cancel"));

		GridView gridview = new GridView(layout.getContext());
		gridview.setNumColumns(layout.columns);
		gridview.setAdapter(new SmileAdapter(layout.getContext(), list));
		gridview.setOnItemClickListener(layout.itemClickListener);
		// The width is MATCH_PARENT, and the height is pageHeight pixels.
		viewgroup.addView(gridview, ViewGroup.LayoutParams.MATCH_PARENT, layout.pageHeight);

		return gridview;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return layout.pageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		return createPage(container, position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		// The page object is the GridView itself, as returned by createPage.
		return arg0 == arg1;
	}
}
