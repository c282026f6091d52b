/*
 * Exercises the live-class, famous-lecture, video-course and private-teacher list screens. It
 * covers filtering through drawer and pop-up grids, sorting by price, popularity and time, paging
 * through the load-more footer, and the Intent that a row tap starts. lookupTables fills the local
 * stage and course-stage tables from the backend's replies, and the two filtering tests call it
 * before using the grids. pick scans a grid's cells by their joined text and presses the first
 * match. The sort checks wait either on row text or on the adapter object being replaced, each
 * showing that a new reply has been applied.
 */
package com.selvolio.edu_student.catalogue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.CourseAndStage;
import com.selvolio.edu_student.model.entity.SeekStage;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.orm.db.dao.CourseAndStageDao;
import com.selvolio.edu_student.orm.db.dao.StageDao;
import com.selvolio.edu_student.ui.activity.PrivateTeacherActivity;
import com.selvolio.edu_student.ui.activity.SmallClassActivity;
import com.selvolio.edu_student.ui.activity.SmallClassDetailsActivity;
import com.selvolio.edu_student.ui.activity.TeacherShopActivity;
import com.selvolio.edu_student.ui.activity.VideoClassActivity;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static com.selvolio.edu_student.catalogue.Lists.data;
import static com.selvolio.edu_student.catalogue.Lists.loadMore;
import static com.selvolio.edu_student.catalogue.Lists.photo;
import static com.selvolio.edu_student.catalogue.Lists.row;
import static com.selvolio.edu_student.catalogue.Lists.rows;
import static com.selvolio.edu_student.catalogue.Lists.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the course and teacher lists, filtered, sorted and paged. */
public class CourseListTest extends AppTest {

    /** The lookup tables the drawers read, stored as SplashActivity stores them. */
    static void lookupTables() throws Exception {
        // HttpUtils.get returns the reply text directly. ParserUtils turns it into entities, which
        // are inserted one at a time through the DAO singleton.
        for (SeekStage stage : ParserUtils.getSeekStage(HttpUtils.get(Constant.getAllStage))) {
            StageDao.getInstance().insertStage(stage);
        }
        for (CourseAndStage course : ParserUtils.getSeekCourseAndStage(HttpUtils.get(Constant.getAllCourseAndStage))) {
            CourseAndStageDao.getInstance().insertCourseAndStage(course);
        }
    }

    /** Taps the cell of a drawer grid that shows text. */
    static void pick(android.view.View grid, String text) {
        GridView cells = (GridView) grid;
        // Cells are checked in adapter order, so if two cells contain the text, the first one
        // wins. row renders each cell fresh from the adapter, so cells off screen are found too.
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            if (row(cells, i).contains(text)) {
                // The adapter position goes to pressRow unchanged, since a GridView has no header
                // rows to offset, unlike Lists.tap.
                pressRow(cells, i);
                return;
            }
        }
        // An absent text fails the test here instead of silently leaving the filter unchanged.
        throw new AssertionError("no " + text);
    }

    @Test
    public void liveCoursesAreTheLiveClassesAndFilterByStageGradeSubject() throws Exception {
        lookupTables();
        // Category 1 selects the live classes.
        SmallClassActivity live = Robolectric.buildActivity(SmallClassActivity.class, new Intent().putExtra("category", 1)).setup().get();
        XListView list = (XListView) live.findViewById(R.id.small_class_listview);
        // The small and the big class; no video course, one-to-one or famous lecture.
        waitFor(() -> rows(list) == 2);
        assertTrue(row(list, 0).contains("初二数学函数小班课"));
        assertTrue(row(list, 1).contains("高一英语语法大班课"));

        // The drawer: 初中 -> 初二 -> 数学, then confirm.
        click(live, R.id.small_class_screen);
        // frames runs before the grids are searched, so the opened drawer's grids are laid out and
        // filled.
        frames(live);
        pick(live.findViewById(R.id.gridView0), "初中");
        pick(live.findViewById(R.id.gridView1), "初二");
        pick(live.findViewById(R.id.gridView2), "数学");
        click(live, R.id.seek_affim);
        // Confirming sends the filtered request, and only course 101 matches 初中, 初二 and 数学.
        waitFor(() -> rows(list) == 1);
        assertTrue(row(list, 0).contains("初二数学函数小班课"));

        tap(list, 0);
        Intent details = shadowOf(live).getNextStartedActivity();
        assertEquals(SmallClassDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("SmallClassId"));
    }

    @Test
    public void famousLecturesLoadTheNextPage() {
        // Category 2 lists the famous lectures, ten to a page as the first wait expects.
        SmallClassActivity famous = Robolectric.buildActivity(SmallClassActivity.class, new Intent().putExtra("category", 2)).setup().get();
        XListView list = (XListView) famous.findViewById(R.id.small_class_listview);
        waitFor(() -> rows(list) == 10);
        // The footer tap asks for page two, which adds one lecture, making eleven in all.
        loadMore(list);
        waitFor(() -> rows(list) > 10);
        assertEquals(11, rows(list));
        // A set of the joined row texts shows that page two brought a new lecture rather than a
        // repeat of page one: eleven rows must give eleven distinct strings.
        Set<Object> courses = new HashSet<>();
        for (int i = 0; i < rows(list); i++) {
            courses.add(row(list, i));
        }
        assertEquals(11, courses.size());
    }

    @Test
    public void videoCoursesAndTeachersSort() {
        VideoClassActivity video = Robolectric.buildActivity(VideoClassActivity.class).setup().get();
        XListView videos = (XListView) video.findViewById(R.id.video_class_listview);
        waitFor(() -> rows(videos) == 3);
        click(video, R.id.video_class_cost);
        // Cheapest first: 39, 49, 59 (the newest first before).
        waitFor(() -> row(videos, 2).contains("初三物理力学视频课"));
        assertTrue(row(videos, 0).contains("高一英语阅读视频课"));
        // 人气 after that ascending price: the most popular first (200, 120, 70).
        Adapter byPrice = data(videos);
        click(video, R.id.video_class_popularity);
        waitFor(() -> data(videos) != byPrice);
        assertTrue(row(videos, 0).contains("高一英语阅读视频课"));
        assertTrue(row(videos, 2).contains("初三物理力学视频课"));
        // 最新 after an ascending price: the newest first (Feb 15, 10, 1).
        VideoClassActivity again = Robolectric.buildActivity(VideoClassActivity.class).setup().get();
        XListView newest = (XListView) again.findViewById(R.id.video_class_listview);
        waitFor(() -> rows(newest) == 3);
        click(again, R.id.video_class_cost);
        waitFor(() -> row(newest, 2).contains("初三物理力学视频课"));
        // As with the popularity sort, the adapter's identity marks the arrival of the new reply.
        Adapter cheapest = data(newest);
        click(again, R.id.sort_time);
        waitFor(() -> data(newest) != cheapest);
        assertTrue(row(newest, 0).contains("高一英语阅读视频课"));
        // Newest first ends with 初二数学几何视频课, while price ascending ended with 初三物理力学视频课, so this
        // row check tells the two orders apart.
        assertTrue(row(newest, 2).contains("初二数学几何视频课"));

        PrivateTeacherActivity teachers = Robolectric.buildActivity(PrivateTeacherActivity.class).setup().get();
        XListView list = (XListView) teachers.findViewById(R.id.private_teacher_listview);
        // The five private teachers load first, and sorting by popularity then puts 张华 first.
        waitFor(() -> rows(list) == 5);
        click(teachers, R.id.private_teacher_popularity);
        waitFor(() -> row(list, 0).contains("张华"));
        // The photo arrives after the rows, so it has a wait of its own.
        waitFor(() -> photo(list, 0, R.id.list_main_img));
        tap(list, 0);
        Intent shop = shadowOf(teachers).getNextStartedActivity();
        assertEquals(TeacherShopActivity.class.getName(), shop.getComponent().getClassName());
        // The Intent carries the teacher's openId, t-0002 for 张华.
        assertEquals("t-0002", shop.getStringExtra("teacherOpenId"));
    }

    @Test
    public void videoCoursesFilteredThenAFilterLeftUnconfirmed() throws Exception {
        lookupTables();
        VideoClassActivity video = Robolectric.buildActivity(VideoClassActivity.class).setup().get();
        XListView videos = (XListView) video.findViewById(R.id.video_class_listview);
        waitFor(() -> rows(videos) == 3);

        // The pop-up: 初二 -> 数学 (its first book, 人教版), then confirm.
        click(video, R.id.video_class_screen);
        // This filter is a PopupWindow, not a drawer, so its views are found through the latest
        // popup's content view rather than the activity.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(pop.findViewById(R.id.gridView1), "初二");
        pick(pop.findViewById(R.id.gridView2), "数学");
        // Picking the subject fills the book grid. Waiting for it lets the confirm use its first
        // book.
        waitFor(() -> rows((GridView) pop.findViewById(R.id.gridView3)) > 0);
        // press is used rather than click because the confirm button lies in the popup, outside
        // the activity's views.
        press(pop.findViewById(R.id.seek_affim));
        waitFor(() -> rows(videos) == 1);
        assertTrue(row(videos, 0).contains("初二数学几何视频课"));

        // Opened again and closed without confirming: the list and a tap on it are as before.
        click(video, R.id.video_class_screen);
        // Dismissing without confirming must keep the filtered list, so row 0 still opens course
        // 104.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        tap(videos, 0);
        assertEquals("104", shadowOf(video).getNextStartedActivity().getStringExtra("SmallClassId"));
    }
}
