package com.selvolio.edu_student.catalogue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.activity.CouresPrivateTeacherDetailsActivity;
import com.selvolio.edu_student.ui.activity.CourseSmallClassDetailsActivity;
import com.selvolio.edu_student.ui.activity.CourseVideoClassDetailsActivity;
import com.selvolio.edu_student.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.selvolio.edu_student.catalogue.Lists.data;
import static com.selvolio.edu_student.catalogue.Lists.row;
import static com.selvolio.edu_student.catalogue.Lists.rows;
import static com.selvolio.edu_student.catalogue.Lists.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 1, the course tab: the courses the student bought, by type, and each one's lessons.
 */
public class CourseTabTest extends AppTest {
    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    /** Presses the button with id in row i of list. */
    private static void press(ListView list, int i, int id) {
        data(list).getView(i, null, list).findViewById(id).performClick();
    }

    @Test
    public void boughtCoursesByTypeWithTheirLessons() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("main_tag", MainActivity.TAB_COURSE)).setup().get();
        waitFor(() -> list(main, R.id.small_class_listview) != null && rows(list(main, R.id.small_class_listview)) == 1);
        assertTrue(row(list(main, R.id.small_class_listview), 0).contains("初二数学函数小班课"));
        press(list(main, R.id.small_class_listview), 0, R.id.course_details);
        assertEquals(3, rows(list(next(main, CourseSmallClassDetailsActivity.class), R.id.course_small_class_details)));

        ViewGroup pages = (ViewGroup) main.findViewById(R.id.main_course_tabs);
        pages.getChildAt(1).performClick();
        waitFor(() -> list(main, R.id.list_video_class) != null && rows(list(main, R.id.list_video_class)) == 1);
        press(list(main, R.id.list_video_class), 0, R.id.course_details);
        assertEquals(2, rows(list(next(main, CourseVideoClassDetailsActivity.class), R.id.course_video_class_details)));

        pages.getChildAt(2).performClick();
        waitFor(() -> list(main, R.id.one_and_one_listview) != null && rows(list(main, R.id.one_and_one_listview)) == 1);
        tap(list(main, R.id.one_and_one_listview), 0);
        assertEquals(2, rows(list(next(main, CouresPrivateTeacherDetailsActivity.class), R.id.details_particulars_listview)));
    }
}
