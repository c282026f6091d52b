/*
 * Turns ViewPager visibility hints into a flag plus onVisible or onInvisible calls, with onVisible
 * running the subclass's lazyLoad.
 */
package com.selvolio.edu_student.ui.base;

import android.support.v4.app.Fragment;

/**
 * 懒加载 Fragment 基类：页面对用户可见时调用 lazyLoad。子类自己记录视图是否已创建，
 * 并在 lazyLoad 中同时检查该标志与 isVisible。
 */
public abstract class MyBaseFragment extends Fragment {

	/** 当前是否对用户可见 */
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before the fragment's view is created, which is why lazyLoad may run
		// with no view yet.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/** 变为可见时加载数据 */
	protected void onVisible() {
		lazyLoad();
	}

	/** 变为不可见 */
	protected void onInvisible() {
	}

	/** 可见且准备好时加载数据 */
	protected abstract void lazyLoad();
}
