package com.evvinor.xdysdk.utils;

import android.content.Context;

/**
 * Values taken from the device for the classroom. The time string names the student's own stream:
 * it goes into mrcp_open_video and into the publish URL ({meeting}_{channel}_{time}.f4v).
 */
public class DeviceUtils {

    /** The device clock in milliseconds, as text, e.g. "1700000000000". */
    public static String getNowTime(Context context) {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Same value as getNowTime; MoreClassRoomActivity names it this way. */
    public static String getCurrentTime(Context context) {
        return getNowTime(context);
    }
}
