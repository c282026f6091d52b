/*
 * Declares the layout and three setup hooks that BaseActivity calls: view, then listener, then
 * data.
 */
package com.evvinor.xdysdk.activity.base;

public abstract interface UiInterface
{
  public abstract int getLayout();

  public abstract void initData();

  public abstract void initListener();

  public abstract void initView();
}
