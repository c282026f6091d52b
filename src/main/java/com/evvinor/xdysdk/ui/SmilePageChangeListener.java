/*
 * Keeps SmileLayout's dot indicator in step with its smiley pager: whenever a page is selected,
 * its dotGroup is moved to the same position.
 */
package com.evvinor.xdysdk.ui;

import android.support.v4.view.ViewPager;

/**
 * Moves the selected dot with the smiley page.
 */
class SmilePageChangeListener implements ViewPager.OnPageChangeListener
{
	final SmileLayout layout;

	SmilePageChangeListener(SmileLayout smilelayout)
	{
		layout = smilelayout;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// The page index goes to the dots unchanged, so there must be one dot per page.
		layout.dotGroup.setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}
}
