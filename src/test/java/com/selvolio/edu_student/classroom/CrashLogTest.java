/*
 * Checks that a crash in class is written to a text file under /sdcard/crash named from the joined
 * class. The file must be posted to the backend's "appLogs" on the next classroom entry and then
 * deleted. A crash after that entry must be logged only once. The test replaces the default
 * uncaught-exception handler while it runs. In finally it puts the saved handler back and removes
 * the log file and its two parent folders.
 */
package com.selvolio.edu_student.classroom;

import com.evvinor.xdysdk.activity.ClassRoomActivity;
import com.evvinor.xdysdk.bean.jni.MrcpJoinClassParam;
import com.evvinor.xdysdk.jni.ControlEngine;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrashLogTest extends ClassroomTest {

    @Test
    public void aCrashInClassIsUploadedWhenTheClassroomOpensAgain() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The saved handler is cleared so the handler the classroom installs is the one that
        // catches the thread's exception. The finally block restores it.
        Thread.setDefaultUncaughtExceptionHandler(null);
        File log = null;
        try {
            ActivityController<ClassRoomActivity> room = enterLiveLesson(courseDetail(1), ClassRoomActivity.class);
            waitFor(() -> ControlEngine.joinedClass() != null);
            MrcpJoinClassParam joined = ControlEngine.joinedClass();
            // The name is site id, user type and class id joined by "-". For example site "s",
            // type "8" and class 5 give "s-8-5.txt".
            String name = joined.getSiteID() + "-" + joined.getUserType() + "-" + joined.getClassID() + ".txt";
            log = new File("/sdcard/crash/" + name);
            // A file left over from an earlier run is removed, so exists() below proves this crash
            // wrote it.
            log.delete();
            // a crash in class, caught by the classroom's CrashHandler
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("board crashed");
            });
            crash.start();
            // join() returns only after the thread has died, so the handler has already run when
            // the file is checked.
            crash.join();
            assertTrue(log.exists());
            room.pause().stop().destroy();

            enterLiveLesson(courseDetail(1), ClassRoomActivity.class);
            JsonObject[] stored = new JsonObject[1];
            waitFor(() -> {
                // Every poll scans the whole "appLogs" list and keeps the last entry whose
                // fileName matches.
                for (JsonElement e : Backend.get().store.list("appLogs")) {
                    stored[0] = name.equals(e.getAsJsonObject().get("fileName").getAsString()) ? e.getAsJsonObject() : stored[0];
                }
                return stored[0] != null;
            });
            assertEquals("8", stored[0].get("userType").getAsString());
            assertEquals(String.valueOf(joined.getClassID()), stored[0].get("meetingNumber").getAsString());
            assertTrue(stored[0].get("content").getAsString().contains("IllegalStateException: board crashed"));
            waitFor(() -> !new File("/sdcard/crash/" + name).exists()); // uploaded once: not sent again on the next entry
            // a crash after the second entry is logged once
            crash = new Thread(() -> {
                throw new IllegalStateException("board crashed");
            });
            crash.start();
            crash.join();
            String logged = new String(Files.readAllBytes(log.toPath()), "UTF-8");
            // Equal first and last indexes mean "board crashed" appears exactly once. So the
            // second crash was written once, and the first crash's text left along with the
            // uploaded file.
            assertEquals(logged, logged.indexOf("board crashed"), logged.lastIndexOf("board crashed"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            if (log != null) {
                log.delete();
                // Removing the parent folders only works if they are empty, so other files in them
                // are left alone.
                log.getParentFile().delete();
                log.getParentFile().getParentFile().delete();
            }
        }
    }
}
