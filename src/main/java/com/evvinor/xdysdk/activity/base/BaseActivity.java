/*
 * Subclasses get a fixed startup order: the title bar is removed, the getLayout layout is set,
 * then views, listeners and data are initialised in that order.
 */
package com.evvinor.xdysdk.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class BaseActivity extends Activity
  implements UiInterface
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Android only accepts window features before content is added, so this call must stay ahead
    // of setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(getLayout());
    initView();
    initListener();
    initData();
  }
}
