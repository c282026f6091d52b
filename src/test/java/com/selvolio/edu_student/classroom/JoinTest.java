/*
 * Joins a course of curriculumType 1 in ClassRoomActivity and a small class of curriculumType 3 in
 * MoreClassRoomActivity. It checks the join parameters, the teacher's RTMP URL and the visible
 * views. It also checks that a classmate's stream isn't opened again after going home and back,
 * and that leaving closes every stream that was opened. A ColorDrawable background on a video view
 * is taken as the sign that its stream is drawing.
 */
package com.selvolio.edu_student.classroom;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import com.evvinor.xdysdk.R;
import com.evvinor.xdysdk.activity.ClassRoomActivity;
import com.evvinor.xdysdk.activity.MoreClassRoomActivity;
import com.evvinor.xdysdk.bean.jni.MrcpJoinClassParam;
import com.evvinor.xdysdk.jni.ControlEngine;

import org.junit.Test;
import org.linphone.RtmpStream;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class JoinTest extends ClassroomTest {

    @Test
    public void aLiveLessonJoinsItsClassAndPlaysTheTeacherFromTheCheckedStreamHost() throws Exception {
        ActivityController<ClassRoomActivity> oneToOne = enterLiveLesson(courseDetail(1), ClassRoomActivity.class);
        final ClassRoomActivity room = oneToOne.get();
        // The wait ends once a frame has been drawn on the teacher view, which happens only after
        // the join and the stream are in place.
        waitFor(() -> room.findViewById(R.id.teacher_surfaceView).getBackground() instanceof ColorDrawable);
        MrcpJoinClassParam joined = ControlEngine.joinedClass();
        assertEquals("13800000001", joined.getUserName());
        assertEquals("127.0.0.1:8080", joined.getPortal()); // the meeting check's mcu
        String teacher = RtmpStream.streams().get(newestStream()).url;
        assertTrue(teacher, teacher.startsWith("rtmp://127.0.0.1:1935/live/" + joined.getClassID() + "/mp4:" + joined.getClassID() + "_1_"));
        assertEquals(View.GONE, room.findViewById(R.id.xdy_teacher_img).getVisibility());
        assertTrue(room.findViewById(R.id.chat_editText).isEnabled());
        oneToOne.pause().stop().destroy();

        // a small class (several students on video) opens the multi-user classroom
        long before = newestStream();
        ActivityController<MoreClassRoomActivity> small = enterLiveLesson(courseDetail(3), MoreClassRoomActivity.class);
        final MoreClassRoomActivity more = small.get();
        waitFor(() -> more.findViewById(R.id.xdymore_teacher_surfaceView).getBackground() instanceof ColorDrawable);
        assertEquals(View.GONE, more.findViewById(R.id.xdymore_img_teavideo).getVisibility());
        // A different class id shows the small class joined its own class, not the previous one.
        assertTrue(ControlEngine.joinedClass().getClassID() != joined.getClassID());
        // a classmate's video in the first student window; home and back: no stream started again
        ControlEngine.classmateVideo(3, 2);
        waitFor(() -> more.findViewById(R.id.xdymore_video1_surfaceview).getBackground() instanceof ColorDrawable);
        // This handle is read after the classmate's stream has opened. An unchanged newest handle
        // after pause, stop, restart and resume means nothing was reopened.
        long opened = newestStream();
        small.pause().stop();
        small.restart().resume();
        assertEquals(opened, newestStream());
        sharedVideosPlayFromTheTeachersPosition(more);
        // a chat line that begins with a system emoji: taken out whole
        EditText input = (EditText) more.findViewById(R.id.xdymore_chat_editText);
        input.append("\uD83D\uDE00");
        // The emoji is two UTF-16 chars. An empty field shows both were removed, not one half of
        // the pair.
        assertEquals("", input.getText().toString());
        // leaving closes the teacher's and the classmate's streams
        small.pause().stop().destroy();
        // Handles only grow, so any handle above the value captured before the small class opened
        // is a stream that leaving didn't close.
        for (long handle : RtmpStream.streams().keySet()) {
            assertTrue("left open: " + RtmpStream.streams().get(handle).url, handle <= before);
        }
    }
}
