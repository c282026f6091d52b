package com.selvolio.edu_student.learning;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.VideoEntity;
import com.selvolio.edu_student.ui.activity.CourseDetailActivity;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.ui.activity.MyCourseActivity;
import com.selvolio.edu_student.ui.activity.VideoPlayActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjSingleSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.Backend;

import static org.junit.Assert.assertEquals;

public class MyCourseTest extends LearningTest {

    @Test
    public void myCoursesShowTheScheduleWhoseHomeworkOpensThePaper() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout page = (LinearLayout) main.findViewById(R.id.main_page_course);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof Button && "我的课程".equals(((Button) page.getChildAt(i)).getText().toString())) {
                page.getChildAt(i).performClick();
            }
        }
        MyCourseActivity host = next(main, MyCourseActivity.class);
        View shown = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            shown = f.getUserVisibleHint() ? f.getView() : shown;
        }
        final ListView list = (ListView) shown.findViewById(R.id.order_all_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // header, one course, footer
        View course = row(list, 1);
        assertEquals("初一数学提高小班", text(course, R.id.course_Info));
        assertEquals("主讲老师：张老师", text(course, R.id.course_teacher));

        list.performItemClick(course, 1, 0);
        CourseDetailActivity detail = next(host, CourseDetailActivity.class);
        ListView lessons = (ListView) detail.findViewById(R.id.listview);
        assertEquals("第一节 有理数", text(row(lessons, 0), R.id.text_title));
        assertEquals("已完成", text(row(lessons, 0), R.id.text_isdone));
        assertEquals("进行中", text(row(lessons, 1), R.id.text_isdone));
        assertEquals("未开始", text(row(lessons, 2), R.id.text_isdone));

        // The finished lesson's homework: the paper loads and its first question screen opens.
        row(lessons, 0).findViewById(R.id.practice_tv).performClick();
        Intent question = started(detail);
        assertEquals(YjjSingleSelectActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(1, question.getIntExtra("num", 0));
        assertEquals("p-1001", MyApplication.getInstance().paperId);
        assertEquals("11", MyApplication.getInstance().waresSlaveId);
        assertEquals("课后作业", MyApplication.getInstance().paperTitle);
    }

    @Test
    public void aFinishedLessonPlaysItsRecording() {
        CourseDetailActivity detail = courseDetail(3);
        ListView lessons = (ListView) detail.findViewById(R.id.listview);
        row(lessons, 0).findViewById(R.id.linear_in).performClick();
        Intent intent = started(detail);
        VideoEntity video = (VideoEntity) intent.getSerializableExtra("VIDEO_ENTIVY");
        assertEquals(Backend.get().address() + "/video/8101-11.mp4", video.url);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.url), new ShadowMediaPlayer.MediaInfo(120000, 0));
        final VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("初一数学提高小班", ((TextView) play.findViewById(R.id.tv_video_name)).getText().toString());
        surfaceCreated(play, R.id.mSurfaceView);
        waitFor(() -> play.findViewById(R.id.play).isEnabled());
        advance(5000);
        assertEquals("00:05/02:00", ((TextView) play.findViewById(R.id.tv_time)).getText().toString());
    }
}
