/*
 * Ignores every click and only keeps the SmileLayout it was built for.
 */
package com.evvinor.xdysdk.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
	final SmileLayout layout;

	EmptyClickListener(SmileLayout smilelayout)
	{
		layout = smilelayout;
	}

	@Override
	public void onClick(View arg0)
	{
	}
}
