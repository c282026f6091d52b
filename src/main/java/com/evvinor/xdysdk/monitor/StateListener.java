/*
 * Events StateReceiver reports: wifi, headset, screen, unlock and home key.
 */
package com.evvinor.xdysdk.monitor;

 public interface StateListener {
     void wifiNetOn();
     void wifiNetOFF();
     void screenOn();
     void earphoneOn();
     void earphoneOff();
     void screenOff();
     void userPresent();
     void onHomePressed();
}
