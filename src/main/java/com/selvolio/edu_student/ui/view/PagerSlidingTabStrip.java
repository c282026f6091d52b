/*
 * Horizontal tab bar tied to a ViewPager. Tabs added with addTab sit in one inner LinearLayout,
 * and a click on tab i asks the pager for page i. The PageListener registered in setViewPager
 * keeps currentPosition and currentPositionOffset in step with the pager. onDraw uses both values
 * to draw a grey underline across all tabs and a coloured indicator that slides between the
 * current and the next tab during a swipe. Tabs can be added before or after setViewPager; clicks
 * do nothing until a pager is set.
 */
package com.selvolio.edu_student.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * ViewPager 的导航条：标签由 addTab 加入，点击标签切换页面，滑动页面时底部指示线跟随移动。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private LinearLayout tabsContainer;
	private ViewPager pager;

	/**
	 * Page index and swipe fraction toward the next page, as last reported by the pager; onDraw
	 * reads both.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	/**
	 * Last position passed to scrollTo, used to skip repeated scrolls to the same place.
	 */
	private int lastScrollX = 0;

	private Paint rectPaint;
	private int indicatorColor = Color.parseColor("#3A9BF6");
	private int underlineColor = Color.parseColor("#E5E5E5");
	private int indicatorHeight;
	private int underlineHeight;
	private int scrollOffset;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		// Makes sure onDraw runs, because the underline and the indicator are drawn there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (2 * density);
		// The underline is at least 1 px: density 1.5 gives 0.75, which is raised to 1; density 3
		// gives 1.5, which the cast makes 1.
		underlineHeight = (int) Math.max(1, density / 2);
		// Distance from the left edge at which scrollToChild places the tab it scrolls to.
		scrollOffset = (int) (52 * density);

		rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		rectPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 绑定 ViewPager，跟随其页面切换
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Starts from the pager's current page, so the right tab is selected before any page event
		// arrives.
		currentPosition = pager.getCurrentItem();
		pager.addOnPageChangeListener(new PageListener());
		updateTabSelection();
		invalidate();
	}

	/**
	 * 加入一个标签，点击后切换到对应页面
	 */
	public void addTab(View tab) {
		// Tabs are only appended, so the child index taken here is also the page index for this
		// tab.
		final int position = tabsContainer.getChildCount();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pager != null) {
					pager.setCurrentItem(position);
				}
			}
		});
		// Width 0 with weight 1 splits the strip's width equally among all tabs.
		tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f));
		updateTabSelection();
	}

	private void updateTabSelection() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabsContainer.getChildAt(i).setSelected(i == currentPosition);
		}
	}

	private void scrollToChild(int position, int offset) {
		if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		// Scrolls so that the tab, shifted by the swipe offset, lands scrollOffset px from the
		// left edge; the first tab with no offset is scrolled to its own left edge instead.
		// Example: a tab at left 400 with offset 50 and scrollOffset 104 gives scrollX 346.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = tabsContainer.getChildCount();
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// 底线
		rectPaint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// 指示线：当前标签与下一个标签之间按滑动比例插值
		if (currentPosition >= tabCount) {
			return;
		}
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Linear blend toward the next tab: with offset 0.25, current tab left 0 and next tab left
		// 200, the line starts at 50. The last tab has no next tab, so the line keeps that tab's
		// own bounds.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft()
					+ (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight()
					+ (1f - currentPositionOffset) * lineRight;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// The offset is passed in pixels, as the swipe fraction times the width of the current
			// tab.
			if (position < tabsContainer.getChildCount()) {
				scrollToChild(position, (int) (positionOffset
						* tabsContainer.getChildAt(position).getWidth()));
			}
			invalidate();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Realigns to the settled page once a swipe ends. pager is set here because this
				// listener is only registered in setViewPager.
				scrollToChild(pager.getCurrentItem(), 0);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// The offset is cleared so the indicator jumps to the selected tab until the next
			// onPageScrolled.
			currentPosition = position;
			currentPositionOffset = 0f;
			updateTabSelection();
			invalidate();
		}
	}
}
