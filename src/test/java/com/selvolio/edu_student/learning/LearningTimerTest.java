/*
 * Drives the timers of the learning screens under Robolectric's clock against the local backend.
 * The paper countdown is kept in the application's minute and second fields; the break follows a
 * pseudo-live section's video; a trial video has a time limit; and the submit-state screen closes
 * itself. Each test starts its screen through the LearningTest helpers and moves the scheduler
 * with advance. It then reads the outcome from shared application state, the started intent, the
 * shadowed media player, or the latest toast and dialog.
 */
package com.selvolio.edu_student.learning;

import android.content.Intent;
import android.media.MediaPlayer;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.VideoEntity;
import com.selvolio.edu_student.ui.activity.CourseDetailActivity;
import com.selvolio.edu_student.ui.activity.FakeVideoActivity;
import com.selvolio.edu_student.ui.activity.SubmitStateActivity;
import com.selvolio.edu_student.ui.activity.VideoPlayActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjSingleSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LearningTimerTest extends LearningTest {

    @Test
    public void thePaperCountsDownFromItsTimeAndStopsAtZero() {
        CourseDetailActivity detail = courseDetail(3);
        // Loading the paper by its id is what starts the countdown and the question screen;
        // started waits for that screen's intent, so the timer has begun by the next line.
        detail.getDataAndInit("p-1001");
        started(detail);
        // 20 minutes, the first second counted at once.
        MyApplication app = MyApplication.getInstance();
        // A 20-minute paper reads 19:59 at once because the first tick runs on start; one more
        // second of the clock gives 19:58.
        assertEquals(19, app.minute);
        assertEquals(59, app.second);
        advance(1000);
        assertEquals(19, app.minute);
        assertEquals(58, app.second);
        // Setting the shared fields directly jumps to the last second; three more seconds of ticks
        // must leave 0:00, not go below it or wrap back to 59.
        app.minute = 0;
        app.second = 1;
        advance(3000);
        assertEquals(0, app.minute);
        assertEquals(0, app.second);
    }

    @Test
    public void joinedInABreakThePracticeHasTheBreakLeftThenTheNextVideoPlays() {
        login();
        // The section's second video, the one expected to play once the break is over.
        String next = PseudoLiveTest.video("M601-2-2.mp4");
        // The section's first video lasts 15 minutes, then a 10-minute break: 3 seconds of it left.
        ActivityController<FakeVideoActivity> controller = Robolectric.buildActivity(FakeVideoActivity.class, PseudoLiveTest.lessonBegun(1497)).setup();
        // 1497 s is 24 min 57 s; the 15-minute video plus the 10-minute break is 1500 s, so 3 s of
        // break remain, and the practice question screen opens at once.
        Intent question = started(controller.get());
        assertEquals(YjjSingleSelectActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(FakeVideoActivity.FALGTEST_OF_FAKEVIDIEO, question.getIntExtra("flag", 0));
        assertEquals("p-1003", MyApplication.getInstance().paperId);
        assertEquals(0, MyApplication.getInstance().minute);
        // The break's remainder is 1 or 2 s, since a tick may already have run before this read.
        assertTrue(MyApplication.getInstance().second >= 1 && MyApplication.getInstance().second <= 2);

        // Back from the practice: the break's dialog until it ends, then the next video from its start.
        controller.pause().resume();
        // Resuming after the practice shows the break dialog while the break lasts.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        final MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        // The player switching to the next video and reaching STARTED marks the break's end; only
        // then are the dialog and position checked.
        waitFor(() -> DataSource.toDataSource(next).equals(shadowOf(player).getDataSource())
                && shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Under 2000 ms means the next video started from its beginning, not from a seek into it.
        assertTrue(player.getCurrentPosition() < 2000);
    }

    @Test
    public void aTrialEndsAfterItsMinutesAndASubmitStateClosesItself() {
        VideoEntity video = new VideoEntity();
        video.url = PseudoLiveTest.video("8102-21.mp4");
        video.videoName = "函数初步";
        // A look_time of "1" makes this a trial; the assertions below show it ends between 59 and
        // 62 seconds of play.
        Intent intent = new Intent().putExtra("VIDEO_ENTIVY", video).putExtra("look_time", "1");
        final VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // The player only prepares once the surface exists, and the enabled play button marks that
        // it has.
        surfaceCreated(play, R.id.mSurfaceView);
        waitFor(() -> play.findViewById(R.id.play).isEnabled());
        advance(59000);
        assertFalse(play.isFinishing());
        advance(3000);
        assertTrue(play.isFinishing());
        assertEquals("试看结束！", ShadowToast.getTextOfLatestToast());

        // A successful submit state closes itself between 1400 and 1600 ms.
        SubmitStateActivity success = Robolectric.buildActivity(SubmitStateActivity.class, new Intent().putExtra("submitState", true)).setup().get();
        advance(1400);
        assertFalse(success.isFinishing());
        advance(200);
        assertTrue(success.isFinishing());
        // A failed one is still open after 2000 ms and shows its failure text.
        SubmitStateActivity failure = Robolectric.buildActivity(SubmitStateActivity.class, new Intent().putExtra("submitState", false)).setup().get();
        advance(2000);
        assertFalse(failure.isFinishing());
        assertEquals("提交失败，请返回重试", text(failure, R.id.submit_state_text1));
    }
}
