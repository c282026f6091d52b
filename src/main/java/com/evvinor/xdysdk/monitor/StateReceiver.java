/*
 * Turns each broadcast from the NetworkStateMonitor filter into StateListener calls. One broadcast
 * can produce several calls, since the wifi and headset checks run whatever the action.
 */
package com.evvinor.xdysdk.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

 class StateReceiver extends BroadcastReceiver {
    final NetworkStateMonitor monitor;
    StateReceiver(NetworkStateMonitor monitor) {
        this.monitor = monitor;
    }
        @Override
        public void onReceive(Context context, Intent intent) {


          String action = intent.getAction();

            // home方法事件
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
              // System dialogs close for several reasons; only homekey reaches the listener.
              String reason = intent.getStringExtra("reason");
              if (TextUtils.equals(reason, "homekey")) {
                 monitor.listener.onHomePressed();
              } else if (TextUtils.equals(reason, "recentapps")) {
                TextUtils.equals(reason, "recentapps");
              }
            }

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // 监听wifi变化
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Runs for every received action, so screen and headset broadcasts also report the
            // current wifi state to the listener.
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);     //获取wifi信息
            boolean isNetworkConnected = info.isConnected();             //NetworkInfo.isConnected()判断当前网络是否已经连接
            if (isNetworkConnected) {
              monitor.listener.wifiNetOn();
            } else {
              monitor.listener.wifiNetOFF();
            }


            // Any broadcast carrying a state extra is read as a headset plug: 0 means unplugged
            // and 1 means plugged. Other values call nothing.
            if (intent.hasExtra("state")) {
              if (intent.getIntExtra("state", 0) == 0) {
                monitor.listener.earphoneOff();
              } else if (intent.getIntExtra("state", 0) == 1) {
                monitor.listener.earphoneOn();
              }
            }


            // Screen events are checked last, after the wifi and headset calls for the same
            // broadcast.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {  //开屏
              monitor.listener.screenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {  //锁屏
              monitor.listener.screenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {  // 解锁
              monitor.listener.userPresent();
            }

        }
    }
