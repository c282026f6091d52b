/*
 * Helpers that take the logged-in student from a course to its live classroom, plus checks shared
 * by the classroom tests. courseDetail fetches the user's courses of one curriculumType over HTTP
 * and opens CourseDetailActivity with the first of them. enterLiveLesson takes that screen, taps
 * the row marked "进行中", and builds whichever classroom activity the tap started.
 * sharedVideosPlayFromTheTeachersPosition drives ControlEngine media calls and watches the
 * MediaPlayer instances that get created. newestStream reads RtmpStream's handle map, which other
 * tests use to tell new streams from old ones.
 */
package com.selvolio.edu_student.classroom;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvinor.xdysdk.jni.ControlEngine;
import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.MyCourseBean;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.CourseDetailActivity;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.JsonUtil;

import org.linphone.RtmpStream;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the classroom tests: a course's live lesson entered from its course detail screen. */
abstract class ClassroomTest extends AppTest {

    /** The course detail screen of the seed user's course of that type, as "我的课程" opens it. */
    static CourseDetailActivity courseDetail(int curriculumType) throws Exception {
        UserEntity user = login();
        // The query is Constant.GET_MYCOURSE with "curriculumType=" appended, so the type picks
        // which kind of course is fetched.
        String result = HttpUtils.get(user.token, user.openId, Constant.GET_MYCOURSE + "curriculumType=" + curriculumType);
        List<MyCourseBean> courses = JsonUtil.parseJsonToList(result, new TypeToken<List<MyCourseBean>>() {
        }.getType());
        // The first course is used. An empty reply throws IndexOutOfBoundsException here instead
        // of failing an assertion.
        Intent intent = new Intent().putExtra("MyCourse", courses.get(0));
        return Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
    }

    /** Taps the lesson that is on now ("进行中"); the classroom screen it opens, set up. */
    static <T extends Activity> ActivityController<T> enterLiveLesson(CourseDetailActivity detail, Class<T> classroom) {
        ListView lessons = (ListView) detail.findViewById(R.id.listview);
        for (int i = 0; i < lessons.getAdapter().getCount(); i++) {
            // getView with no convertView builds a detached row that is used only to read its
            // state. The tap below goes through the row laid out in the list.
            View row = lessons.getAdapter().getView(i, null, lessons);
            if (row.findViewById(R.id.linear_in).isEnabled() && "进行中".equals(((TextView) row.findViewById(R.id.text_isdone)).getText().toString())) {
                press(shownRow(lessons, i).findViewById(R.id.linear_in));
                // A lambda can't assign a local variable, so a one-element array carries the
                // started intent out of the wait.
                final Intent[] started = new Intent[1];
                waitFor(() -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null);
                // The assertion fails if the row opened a different classroom than the one the
                // test asked for.
                assertEquals(classroom.getName(), started[0].getComponent().getClassName());
                return Robolectric.buildActivity(classroom, started[0]).setup();
            }
        }
        // Reached when no row is both enabled and marked "进行中".
        throw new AssertionError("no lesson on now");
    }

    /** The teacher shares a video 30 s in, pauses it and plays it on, then shares another 20 s in: each plays from there. */
    static void sharedVideosPlayFromTheTeachersPosition(Activity room) {
        String first = Backend.get().address() + "/media/lesson.mp4", second = Backend.get().address() + "/media/lesson2.mp4";
        for (String video : new String[]{first, second}) {
            // Each URL is registered with a 600000 ms duration and no preparation delay, so
            // ShadowMediaPlayer can prepare it as soon as it is asked.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(room, Uri.parse(video)), new ShadowMediaPlayer.MediaInfo(600000, 0));
        }
        List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // Every MediaPlayer created is recorded. The last one in the list is taken as the player
        // for the latest share.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The position is given in seconds as text, so "30" must put the player at 30000 ms or
        // later.
        ControlEngine.shareMedia(5, first, "30");
        // Advancing the looper lets the posted prepare and start run before the player is checked.
        advance(100);
        MediaPlayer media = players.get(players.size() - 1);
        assertTrue(media.isPlaying());
        assertTrue(String.valueOf(media.getCurrentPosition()), media.getCurrentPosition() >= 30000);
        // A pause followed by play from "40" only checks that these calls don't break the next
        // share. The position after the second share is what gets asserted.
        ControlEngine.playMedia(5, first, false, "");
        ControlEngine.playMedia(5, first, true, "40");
        ControlEngine.shareMedia(6, second, "20");
        advance(100);
        media = players.get(players.size() - 1);
        assertTrue(media.isPlaying());
        assertTrue(String.valueOf(media.getCurrentPosition()), media.getCurrentPosition() >= 20000);
    }

    /** The stand-in player's newest stream handle (0: none yet); handles only grow. */
    static long newestStream() {
        // The result is 0 while no stream exists, and otherwise the highest key. Because handles
        // only grow, a later value above an earlier one means a new stream was opened.
        return RtmpStream.streams().isEmpty() ? 0 : Collections.max(RtmpStream.streams().keySet());
    }
}
