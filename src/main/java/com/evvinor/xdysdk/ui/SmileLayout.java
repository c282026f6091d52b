/*
 * Builds an emoji panel that types into a given EditText. bindEditText loads the smile list,
 * inflates the panel layout into this view, and connects a ViewPager of grid pages to a DotGroup
 * indicator. The pager adapter and the item and page listeners read this class's package-private
 * fields, so bindEditText must run before pages show or items are clicked.
 */
package com.evvinor.xdysdk.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evvinor.xdysdk.R;
import com.evvinor.xdysdk.utils.common.SmileList;

import java.util.List;

/**
 * <p>
 * Title:SmileLayout
 * </p>
 * <p>
 * Description:表情布局
 * </p>
 * 
 */
public class SmileLayout extends RelativeLayout {
	int pageHeight = 200;
	int rows = 3;
	int columns = 6;
	EditText editText;
	private ViewPager viewPager;

	List smiles;
	int smileCount;
	int pageCount;// 大约页数

	DotGroup dotGroup;
	AdapterView.OnItemClickListener itemClickListener = new SmileItemClickListener(this);
	PagerAdapter pagerAdapter = new SmilePagerAdapter(this);

	public SmileLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SmileLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmileLayout(Context context) {
		super(context);
	}

	public void bindEditText(EditText et) {
		smiles = SmileList.getSmiles();
		smileCount = smiles.size();
		// Uses integer division plus one: 40 smiles with 3 rows of 6 gives 40/18+1 = 3 pages.
		pageCount = smileCount / (rows * columns) + 1;
		editText = et;
		// 空点击监听，使表情面板自己消费点击事件
		setOnClickListener(new EmptyClickListener(this));

		LayoutInflater lif = LayoutInflater.from(getContext());
		lif.inflate(R.layout.cpnt_emotionl, this);

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		dotGroup = (DotGroup) findViewById(R.id.dotGroup);

		viewPager.setId("vp".hashCode());
		viewPager.setAdapter(pagerAdapter);

		// Keeps up to pageCount pages on each side alive, so swiping back does not recreate them.
		viewPager.setOffscreenPageLimit(pageCount);
		dotGroup.setupDefault(pageCount);
		viewPager.setOnPageChangeListener(new SmilePageChangeListener(this));
	}
}
