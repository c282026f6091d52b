/*
 * Checks that the classroom watches connectivity. After a CONNECTIVITY_ACTION broadcast with Wi-Fi
 * connected it stays open. After the same broadcast with Wi-Fi disconnected it shows a toast and
 * finishes. wifi() sets the Wi-Fi NetworkInfo on the shadow ConnectivityManager before each
 * broadcast, so the classroom's receiver reads the new state. The 100 ms advance lets the receiver
 * and finish() run.
 */
package com.selvolio.edu_student.classroom;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvinor.xdysdk.activity.ClassRoomActivity;
import com.evvinor.xdysdk.jni.ControlEngine;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkWatchTest extends ClassroomTest {

    @Test
    public void losingWifiClosesTheClassroomWithAWarning() throws Exception {
        final ClassRoomActivity room = enterLiveLesson(courseDetail(1), ClassRoomActivity.class).get();
        waitFor(() -> ControlEngine.joinedClass() != null);
        ConnectivityManager connectivity = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);

        wifi(connectivity, NetworkInfo.DetailedState.CONNECTED);
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(100);
        assertFalse(room.isFinishing());

        wifi(connectivity, NetworkInfo.DetailedState.DISCONNECTED);
        room.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        advance(100);
        assertEquals("网络已断开，请在网络正常情况下重新进入课堂", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
    }

    private static void wifi(ConnectivityManager connectivity, NetworkInfo.DetailedState state) {
        // The arguments are detailed state, type, subtype 0, available, and connected. Connected
        // is true only for CONNECTED, so DISCONNECTED reports a network that is available but not
        // connected.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(state,
                ConnectivityManager.TYPE_WIFI, 0, true, state == NetworkInfo.DetailedState.CONNECTED));
    }
}
