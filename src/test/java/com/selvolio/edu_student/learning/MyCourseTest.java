/*
 * Checks the student's my-courses path against the local backend. It runs from the course tab of
 * the main screen to the my-courses list, then to the course detail with its lesson states, a
 * finished lesson's homework paper and recording, a recording that fails to load, and the rating
 * of a finished one-to-one course. Screens are built with Robolectric, pressed through the AppTest
 * helpers, and checked by their row texts, started intents, application fields and the backend
 * store. Seeded data a test changes is put back in finally blocks.
 */
package com.selvolio.edu_student.learning;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.MyCourseBean;
import com.selvolio.edu_student.model.entity.VideoEntity;
import com.selvolio.edu_student.ui.activity.CourseDetailActivity;
import com.selvolio.edu_student.ui.activity.EvaluateActivity;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.ui.activity.MyCourseActivity;
import com.selvolio.edu_student.ui.activity.VideoPlayActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjSingleSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;

public class MyCourseTest extends LearningTest {

    @Test
    public void myCoursesShowTheScheduleWhoseHomeworkOpensThePaper() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("main_tag", MainActivity.TAB_COURSE)).setup().get();
        LinearLayout page = (LinearLayout) main.findViewById(R.id.main_page_course);
        // The my-courses button is found by its label among the page's children rather than by a
        // fixed position; every match is pressed.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof Button && "我的课程".equals(((Button) page.getChildAt(i)).getText().toString())) {
                press(page.getChildAt(i));
            }
        }
        MyCourseActivity host = next(main, MyCourseActivity.class);
        View shown = null;
        // The host holds several fragments; the one with its user-visible hint set is the tab on
        // screen, and the last such one wins.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            shown = f.getUserVisibleHint() ? f.getView() : shown;
        }
        final ListView list = (ListView) shown.findViewById(R.id.order_all_listview);
        // With a header and a footer row, the single course sits at position 1.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // header, one course, footer
        View course = row(list, 1);
        assertEquals("初一数学提高小班", text(course, R.id.course_Info));
        assertEquals("主讲老师：张老师", text(course, R.id.course_teacher));

        pressRow(list, 1);
        CourseDetailActivity detail = next(host, CourseDetailActivity.class);
        // One student of 20; the second lesson is on now.
        assertEquals("1", text(detail, R.id.calendar_course_person_num));
        // The second lesson (index 1) is the one on now, so the header shows its start time, read
        // back from the backend through myCourse.
        assertEquals("该节课开始时间： " + myCourse(3).list.get(1).startTime, text(detail, R.id.calendar_course_time));
        ListView lessons = (ListView) detail.findViewById(R.id.listview);
        assertEquals("第一节 有理数", text(row(lessons, 0), R.id.text_title));
        assertEquals("已完成", text(row(lessons, 0), R.id.text_isdone));
        assertEquals("进行中", text(row(lessons, 1), R.id.text_isdone));
        assertEquals("未开始", text(row(lessons, 2), R.id.text_isdone));

        // The finished lesson's homework: the paper loads and its first question screen opens.
        press(shown(lessons, 0).findViewById(R.id.practice_tv));
        // The homework press loads the paper before starting the question screen; started waits
        // for that intent.
        Intent question = started(detail);
        assertEquals(YjjSingleSelectActivity.class.getName(), question.getComponent().getClassName());
        // num 1 opens the paper at its first question.
        assertEquals(1, question.getIntExtra("num", 0));
        // The paper id, lesson id and title are handed to the question screens through the
        // application object, not the intent.
        assertEquals("p-1001", MyApplication.getInstance().paperId);
        assertEquals("11", MyApplication.getInstance().waresSlaveId);
        assertEquals("课后作业", MyApplication.getInstance().paperTitle);
    }

    @Test
    public void aCourseOfElevenLessonsNumbersThemAll() {
        MyCourseBean course = myCourse(3);
        // Repeating the last lesson pads the list to eleven entries, so the tenth and eleventh
        // rows check numbering past nine.
        while (course.list.size() < 11) {
            course.list.add(course.list.get(course.list.size() - 1));
        }
        // Built from the changed bean directly, since courseDetail would fetch the course from the
        // backend again.
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, new Intent().putExtra("MyCourse", course)).setup().get();
        ListView lessons = (ListView) detail.findViewById(R.id.listview);
        assertEquals("第十节 " + course.list.get(9).content, text(row(lessons, 9), R.id.text_title));
        assertEquals("第十一节 " + course.list.get(10).content, text(row(lessons, 10), R.id.text_title));
    }

    @Test
    public void aFinishedLessonPlaysItsRecording() {
        CourseDetailActivity detail = courseDetail(3);
        ListView lessons = (ListView) detail.findViewById(R.id.listview);
        // The finished lesson's row area opens its recording rather than its homework.
        press(shown(lessons, 0).findViewById(R.id.linear_in));
        Intent intent = started(detail);
        VideoEntity video = (VideoEntity) intent.getSerializableExtra("VIDEO_ENTIVY");
        // The recording's address is the backend's video path for this lesson.
        assertEquals(Backend.get().address() + "/video/8101-11.mp4", video.url);

        final VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("初一数学提高小班", ((TextView) play.findViewById(R.id.tv_video_name)).getText().toString());
        // Robolectric does not create the surface itself, and the player prepares only after
        // surfaceCreated.
        surfaceCreated(play, R.id.mSurfaceView);
        waitFor(() -> play.findViewById(R.id.play).isEnabled());
        advance(5000);
        // After 5 s the label reads elapsed over total; the 60:00 total comes from the movie
        // header length that decodeLengths supplies to the shadow player.
        assertEquals("00:05/60:00", ((TextView) play.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void aRecordingThatCannotBeLoadedSaysSo() {
        VideoEntity video = new VideoEntity();
        video.url = "http://127.0.0.1:9/video/8101-11.mp4"; // nothing listens there
        video.videoName = "初一数学提高小班";
        final VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("VIDEO_ENTIVY", video).putExtra("look_time", "none")).setup().get();
        surfaceCreated(play, R.id.mSurfaceView);
        // The failed load shows its toast and hides the progress bar, so the screen is not left
        // spinning.
        waitFor(() -> "视频加载失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, play.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void aFinishedOneToOneCourseIsRatedOnItsOrder() {
        // The one-to-one's lesson to come is over for this test: the course is finished.
        withLessonAt("103", 1, -120, -60, () -> {
            login();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("main_tag", MainActivity.TAB_COURSE)).setup().get();
            // The third course tab (index 2) holds the one-to-one list.
            press(((ViewGroup) main.findViewById(R.id.main_course_tabs)).getChildAt(2));
            final ListView list = (ListView) main.findViewById(R.id.one_and_one_listview);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // header, one course, footer
            View course = shown(list, 1);
            // With every lesson moved into the past, the schedule reads complete and the rating
            // button is offered.
            assertEquals("100%", text(course, R.id.course_oneandone_schedule1));
            press(course.findViewById(R.id.course_go_evaluate));
            EvaluateActivity evaluate = next(main, EvaluateActivity.class);
            ((EditText) evaluate.findViewById(R.id.send_evaluate_input)).setText("讲得很清楚");
            // Sending posts the rating to the backend; the screen finishes once the reply comes,
            // so the store is read only after that.
            click(evaluate, R.id.send_evaluate);
            waitFor(evaluate::isFinishing);
            JsonObject order = Backend.get().store.find("orders", "orderNumber", "SW0003");
            try {
                // Status 7 with the text marks the order as rated.
                assertEquals("7", order.get("status").getAsString());
                assertEquals("讲得很清楚", order.get("appraiseContent").getAsString());
            } finally {
                // Setting status 2 again leaves the order unrated for other tests.
                order.addProperty("status", "2");
            }
        });
    }
}
