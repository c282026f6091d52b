package com.selvolio.edu_student.messages;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.selvolio.edu_student.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    @Test
    public void aPushIsShownAsANotification() {
        Context app = RuntimeEnvironment.getApplication();
        JPushInterface.deliver(app, "上课提醒", "《高一数学第3讲》今晚19:00开课。");
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("《高一数学第3讲》今晚19:00开课。", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
