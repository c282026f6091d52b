/*
 * Builds a StateReceiver and an IntentFilter for connectivity, headset plug, system dialog close,
 * and screen on, off and unlock broadcasts. It registers them on the given context; StateReceiver
 * forwards each broadcast to the StateListener set here.
 */
package com.evvinor.xdysdk.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 注册相关action广播接听
 * 屏幕亮起解锁
 * 屏幕关闭
 * wifi关闭打开
 * 耳机的关闭与插入
 */

public class NetworkStateMonitor {

  private Context context;
  private StateReceiver receiver;
  private IntentFilter filter;



  public NetworkStateMonitor(Context context) {
    this.context = context;
    receiver = new StateReceiver(this);
    filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    filter.addAction(Intent.ACTION_HEADSET_PLUG);
    filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

// 屏幕事件
    filter.addAction(Intent.ACTION_SCREEN_ON);
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    filter.addAction(Intent.ACTION_USER_PRESENT);
  }
  /**
   * StateReceiver reads this without a null check, so setListener must come before register.
   */
  StateListener listener;
  
  public void register() {
    if (receiver != null) {
      context.registerReceiver(receiver, filter);
    }
  }

public void setListener(StateListener listener){
    this.listener = listener;
}

  /**
   * Must follow register, because unregistering a receiver that is not registered throws
   * IllegalArgumentException.
   */
  public void unregister() {
    if (receiver != null) {
      context.unregisterReceiver(receiver);
    }
  }
}
