package com.selvolio.edu_student.catalogue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.learning.LearningTest;
import com.selvolio.edu_student.ui.activity.CouresPrivateTeacherDetailsActivity;
import com.selvolio.edu_student.ui.activity.CourseSmallClassDetailsActivity;
import com.selvolio.edu_student.ui.activity.CourseVideoClassDetailsActivity;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.ui.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.selvolio.edu_student.catalogue.Lists.data;
import static com.selvolio.edu_student.catalogue.Lists.row;
import static com.selvolio.edu_student.catalogue.Lists.rows;
import static com.selvolio.edu_student.catalogue.Lists.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 1, the course tab: the courses the student bought, by type, and each one's lessons, entered
 * as the screen shows them.
 */
public class CourseTabTest extends AppTest {
    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    /** Row i of list as the screen shows it. */
    private static View shown(ListView list, int i) {
        advance(0);
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Presses the button with id in row i of list. */
    private static void press(ListView list, int i, int id) {
        press(shown(list, i).findViewById(id));
    }

    /** Taps the lesson on now (row i) of a detail screen: its join is asked for, and the screen goes on without a word. */
    private static void enterLive(ListView lessons, int i) {
        int toasts = ShadowToast.shownToastCount();
        tap(lessons, i);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void boughtCoursesByTypeWithTheirLessons() {
        // The small class's second lesson and the one-to-one's second are on now.
        LearningTest.withLessonAt("101", 1, -10, 50, () -> LearningTest.withLessonAt("103", 1, -10, 50, CourseTabTest::lessons));
    }

    private static void lessons() {
        login();
        LearningTest.decodeLengths();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("main_tag", MainActivity.TAB_COURSE)).setup().get();
        waitFor(() -> list(main, R.id.small_class_listview) != null && rows(list(main, R.id.small_class_listview)) == 1);
        assertTrue(row(list(main, R.id.small_class_listview), 0).contains("初二数学函数小班课"));
        press(list(main, R.id.small_class_listview), 0, R.id.course_details);
        ListView smallLessons = list(next(main, CourseSmallClassDetailsActivity.class), R.id.course_small_class_details);
        assertEquals(3, rows(smallLessons));
        enterLive(smallLessons, 1);

        ViewGroup pages = (ViewGroup) main.findViewById(R.id.main_course_tabs);
        press(pages.getChildAt(1));
        waitFor(() -> list(main, R.id.list_video_class) != null && rows(list(main, R.id.list_video_class)) == 1);
        press(list(main, R.id.list_video_class), 0, R.id.course_details);
        CourseVideoClassDetailsActivity videos = next(main, CourseVideoClassDetailsActivity.class);
        assertEquals(2, rows(list(videos, R.id.course_video_class_details)));
        // A video lesson plays, 30 minutes long.
        press(list(videos, R.id.course_video_class_details), 0, R.id.course_linear);
        VideoPlayActivity play = next(videos, VideoPlayActivity.class);
        LearningTest.surfaceCreated(play, R.id.mSurfaceView);
        waitFor(() -> play.findViewById(R.id.play).isEnabled());
        advance(5000);
        assertEquals("00:05/30:00", ((TextView) play.findViewById(R.id.tv_time)).getText().toString());

        press(pages.getChildAt(2));
        waitFor(() -> list(main, R.id.one_and_one_listview) != null && rows(list(main, R.id.one_and_one_listview)) == 1);
        tap(list(main, R.id.one_and_one_listview), 0);
        ListView privateLessons = list(next(main, CouresPrivateTeacherDetailsActivity.class), R.id.details_particulars_listview);
        assertEquals(2, rows(privateLessons));
        // The ended lesson's row says so, also in a row recycled from the lesson on now.
        View recycled = data(privateLessons).getView(1, null, privateLessons);
        assertEquals("已结束", ((TextView) data(privateLessons).getView(0, recycled, privateLessons).findViewById(R.id.course_state)).getText().toString());
        // Its white word stands on the grey label, not on the row's pale grey.
        assertNotNull(data(privateLessons).getView(0, null, privateLessons).findViewById(R.id.course_state).getBackground());
        enterLive(privateLessons, 1);
    }
}
