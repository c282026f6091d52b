package com.evvinor.xdysdk.activity.base;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity
  implements UiInterface
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(1);
    int i = getLayout();
    setContentView(i);
    initView();
    initListener();
    initData();
  }
}
