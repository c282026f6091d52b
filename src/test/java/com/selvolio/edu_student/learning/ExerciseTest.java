/*
 * Drives the exercise screen under Robolectric as a logged-in student. It starts ExerciseActivity
 * with a homework code, waits for the first question's four options, picks answers and follows the
 * hand-in to the result grid and on to one question's analysis. Three cases are checked: a scored
 * hand-in with one wrong answer, a hand-in with two questions left unanswered, and an unknown
 * homework code whose buttons must leave the screen open.
 */
package com.selvolio.edu_student.learning;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.activity.ExerciseActivity;
import com.selvolio.edu_student.ui.activity.HandSubmitActivity;
import com.selvolio.edu_student.ui.activity.MoldAnalysisActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ExerciseTest extends LearningTest {

    @Test
    public void handedInHomeworkIsScoredAndEachQuestionExplained() {
        login();
        // As the course lists start it: the homework flag as an int and the homework's code.
        Intent intent = new Intent().putExtra("ishomeWork", 1).putExtra("homeWorkCode", "HW1011");
        ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        final ListView options = (ListView) exercise.findViewById(R.id.exercise_options);
        // The options arrive after setup returns, so the test polls until the first question's
        // four rows are in the adapter before reading any text.
        waitFor(() -> options.getAdapter().getCount() == 4);
        assertEquals("课后作业", text(exercise, R.id.activity_title));
        assertEquals("1/3  单选题", text(exercise, R.id.exercise_progress));
        assertEquals("A、(0,−3)", text(row(options, 0), android.R.id.text1));

        pressRow(options, 0);      // A: right
        click(exercise, R.id.exercise_next);
        // Pressing row 0 on the second question records A, which the analysis screen later reports
        // as wrong, with B as the right answer.
        pressRow(options, 0);      // A: wrong, B is
        click(exercise, R.id.exercise_next);
        assertEquals("3/3  多选题", text(exercise, R.id.exercise_progress));
        // Pressing C before A still counts as right: the server scores letters in any order, as
        // "CA" shows in LearningRulesTest.
        pressRow(options, 2);      // C, then A: "AC", right
        pressRow(options, 0);
        // On the last question the next button's label turns into the hand-in label, so the same
        // click submits the answers.
        assertEquals("交卷", ((Button) exercise.findViewById(R.id.exercise_next)).getText().toString());
        click(exercise, R.id.exercise_next);

        HandSubmitActivity result = next(exercise, HandSubmitActivity.class);
        assertEquals("3道", text(result, R.id.textView_total_stem));
        // Of the three answers, only the second is wrong, so one wrong question out of three.
        assertEquals("1道", text(result, R.id.textView_wrong_stem));
        GridView grid = (GridView) result.findViewById(R.id.gridView_hand_analy);
        // Grid row 1 is the second question, which is why the analysis title reads 2/3.
        pressRow(grid, 1);

        MoldAnalysisActivity analysis = next(result, MoldAnalysisActivity.class);
        assertEquals("解析（2/3）", text(analysis, R.id.activity_title));
        assertEquals("回答错误", text(analysis, R.id.mold_result));
        assertEquals("正确答案：B", text(analysis, R.id.mold_right_answer));
        assertEquals("你的答案：A", text(analysis, R.id.mold_user_answer));
    }

    @Test
    public void questionsLeftUnansweredAreShownNeitherRightNorWrong() {
        login();
        Intent intent = new Intent().putExtra("ishomeWork", 1).putExtra("homeWorkCode", "HW1011");
        ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        final ListView options = (ListView) exercise.findViewById(R.id.exercise_options);
        waitFor(() -> options.getAdapter().getCount() == 4);
        pressRow(options, 0);      // A: right; the other two are left unanswered
        // The first two clicks move to questions 2 and 3, and the third, pressed on the last
        // question, hands in with two answers empty.
        click(exercise, R.id.exercise_next);
        click(exercise, R.id.exercise_next);
        click(exercise, R.id.exercise_next);

        HandSubmitActivity result = next(exercise, HandSubmitActivity.class);
        GridView grid = (GridView) result.findViewById(R.id.gridView_hand_analy);
        // The tv_hasAccount colour is the one an unanswered cell keeps: the answered first cell
        // must differ from it, while the empty third cell shows it.
        int neutral = result.getResources().getColor(R.color.tv_hasAccount);
        assertFalse(neutral == ((TextView) shownRow(grid, 0).findViewById(R.id.textView_options)).getCurrentTextColor());
        assertEquals(neutral, ((TextView) shownRow(grid, 2).findViewById(R.id.textView_options)).getCurrentTextColor());
    }

    @Test
    public void aHomeworkThatIsGoneLeavesItsButtonsHarmless() {
        login();
        Intent intent = new Intent().putExtra("ishomeWork", 1).putExtra("homeWorkCode", "HW9999");
        ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, intent).setup().get();
        // Once the not-found toast is up, no question was loaded.
        waitFor(() -> "作业不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(exercise, R.id.exercise_next);
        click(exercise, R.id.exercise_last);
        // Neither press may close the screen when there are no questions to move through or hand
        // in.
        assertFalse(exercise.isFinishing());
    }
}
