/*
 * Follows a famous-teacher course's homework list: a handed-in lesson opens its practice report
 * and answer analysis, while an undone one opens its paper for that lesson. A second test builds
 * the report screen from a ready JSON body, takes it through to destroyed, and then runs the clock
 * past its animated count.
 */
package com.selvolio.edu_student.learning;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.activity.CourseDetailActivity;
import com.selvolio.edu_student.ui.activity.FamousExpertExerciseActivity;
import com.selvolio.edu_student.ui.activity.PracticeAnalysActivity;
import com.selvolio.edu_student.ui.activity.PracticeReportActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjSingleSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PracticeReportTest extends LearningTest {

    @Test
    public void aHandedInHomeworkShowsItsReportAndAnUndoneOneItsPaper() {
        // In the type 6 course, the first lesson has already ended.
        CourseDetailActivity detail = courseDetail(6);
        ListView lessons = (ListView) detail.findViewById(R.id.listview);
        assertEquals("(已结束)", text(row(lessons, 0), R.id.text_status));
        press(shown(lessons, 0).findViewById(R.id.content));
        FamousExpertExerciseActivity homework = next(detail, FamousExpertExerciseActivity.class);
        final ListView list = (ListView) homework.findViewById(R.id.famous_expert_exercise_listview);
        // A header, three lessons and a footer make five rows, so lesson n is at position n.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5); // header, three lessons, footer
        assertEquals("查看报告", text(row(list, 1), R.id.course_right_tv));
        assertEquals("去练习", text(row(list, 2), R.id.course_right_tv));

        // The handed-in homework of the first lesson: one of three right.
        press(shown(list, 1));
        PracticeReportActivity report = next(homework, PracticeReportActivity.class);
        // The report's percentage counts up over time; 2 s lets it reach its final value, where
        // one right answer of three shows as 33.
        advance(2000);
        assertEquals("33 %", text(report, R.id.progress));
        GridView grid = (GridView) report.findViewById(R.id.expand_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        // The second answer cell opens the analysis of that question, whose correct answer is A.
        press(shown(grid, 1));
        PracticeAnalysActivity analysis = next(report, PracticeAnalysActivity.class);
        assertEquals("A", text(analysis, R.id.answer_correct));
        // the question reads before its options, and they before the answer
        assertTrue(analysis.findViewById(R.id.question_stem).getTop() < analysis.findViewById(R.id.listView_question).getTop()
                && analysis.findViewById(R.id.listView_question).getTop() < analysis.findViewById(R.id.answer_correct).getTop());
        assertEquals("函数初步 课后作业", text(analysis, R.id.activity_title));

        // The second lesson's homework is still to do: its paper opens, for that lesson.
        press(shown(list, 2));
        // The undone homework starts the question screen, flagged as coming from this list, with
        // the second lesson's paper and lesson ids in the application.
        Intent question = started(homework);
        assertEquals(YjjSingleSelectActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(FamousExpertExerciseActivity.FALGTEST_OF_FAMOUS_EXPERT, question.getIntExtra("flag", 0));
        assertEquals("p-1003", MyApplication.getInstance().paperId);
        assertEquals("22", MyApplication.getInstance().waresSlaveId);
    }

    @Test
    public void aReportLeftAtOnceStopsItsCount() {
        Intent intent = new Intent().putExtra("practiceReport",
                "{\"code\":200,\"result\":{\"accuracy\":\"33\",\"paperName\":\"函数初步 课后作业\",\"bigQusetions\":[]}}");
        // The screen is taken through pause, stop and destroy before any tick of its count runs;
        // there is no assertion, so any failure comes from the ticks in the next step.
        Robolectric.buildActivity(PracticeReportActivity.class, intent).setup().pause().stop().destroy();
        advance(2000); // the count would now run on the unbound views
    }
}
