package com.selvolio.edu_student.learning;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.CourseDetailActivity;
import com.selvolio.edu_student.ui.activity.FakeVideoActivity;
import com.selvolio.edu_student.ui.activity.FakeVideoRollActivity;
import com.selvolio.edu_student.ui.fragment.FakeVideoFragment;
import com.selvolio.edu_student.ui.view.VideoDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PseudoLiveTest extends LearningTest {

    /** The famous-teacher lesson on now, as its row opens it, but begun `seconds` ago. */
    static Intent lessonBegun(long seconds) {
        CourseDetailActivity detail = courseDetail(6);
        ListView lessons = (ListView) detail.findViewById(R.id.listview);
        assertEquals("(上课中)", text(row(lessons, 1), R.id.text_status));
        press(shown(lessons, 1).findViewById(R.id.content));
        Intent intent = started(detail);
        assertEquals(FakeVideoActivity.class.getName(), intent.getComponent().getClassName());
        String begun = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - seconds * 1000));
        return intent.putExtra("startTime", begun);
    }

    static String video(String name) {
        return Backend.get().address() + "/video/" + name;
    }

    @Test
    public void theClassPlaysWhereTheLessonIsAndTheStudentChatsWithTheTeacher() {
        UserEntity user = login();
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.accid, user.imToken));
        String first = video("M601-2-1.mp4");
        final FakeVideoActivity live = Robolectric.buildActivity(FakeVideoActivity.class, lessonBegun(600)).setup().get();

        // Ten minutes in: the section's first video, from 10:00.
        final MediaPlayer player = ReflectionHelpers.getField(live, "mediaPlayer");
        // The player thread starts, then seeks: wait for both.
        waitFor(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED && player.getCurrentPosition() >= 600000);
        assertEquals(DataSource.toDataSource(first), shadowOf(player).getDataSource());
        assertTrue(player.getCurrentPosition() <= 602000);

        // Chat with the teacher's IM account, from the teacher's shop.
        final Fragment chat = live.getSupportFragmentManager().findFragmentById(R.id.fake_video_content);
        assertTrue(chat instanceof FakeVideoFragment);
        waitFor(() -> "t-0001".equals(ReflectionHelpers.getField(chat, "accid")));
        ((EditText) live.findViewById(R.id.fake_video_inpupt)).setText("老师好");
        click(live, R.id.fake_video_send);
        List<IMMessage> sent = NIMClient.sentMessages();
        assertEquals("t-0001", sent.get(sent.size() - 1).getSessionId());
        assertEquals("老师好", sent.get(sent.size() - 1).getContent());
        NIMClient.receive("t-0001", "同学好，请看第二题");
        NIMClient.receive("someone-else", "不是老师");
        advance(0);
        ListView messages = (ListView) live.findViewById(R.id.fake_viedo_listview);
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("老师好", text(row(messages, 0), R.id.tv_right));
        assertEquals("同学好，请看第二题", text(row(messages, 1), R.id.tv_left));

        FakeVideoRollActivity roll = Robolectric.buildActivity(FakeVideoRollActivity.class).setup().get();
        assertEquals(5, ((ListView) roll.findViewById(R.id.fake_video_roll_listview)).getAdapter().getCount());
    }

    @Test
    public void backFromAnotherAppTheSecondVideoGoesOnWhereTheLessonIs() {
        login();
        // 30 minutes in: the second video, after 15 minutes of the first and a 10-minute break, from 5:00
        ActivityController<FakeVideoActivity> live = Robolectric.buildActivity(FakeVideoActivity.class, lessonBegun(1800)).setup();
        final MediaPlayer player = ReflectionHelpers.getField(live.get(), "mediaPlayer");
        waitFor(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED && player.getCurrentPosition() >= 300000);
        assertEquals(DataSource.toDataSource(video("M601-2-2.mp4")), shadowOf(player).getDataSource());

        // away in another app and back, the player set to 0 so that only a new seek moves it
        live.pause();
        player.seekTo(0);
        waitFor(() -> player.getCurrentPosition() == 0);
        live.resume();
        waitFor(() -> player.getCurrentPosition() >= 300000);
        assertTrue(player.getCurrentPosition() <= 302000);
        live.pause().stop().destroy();
    }

    @Test
    public void backTwiceInABreakTheNextVideoPlaysWithoutTheBreakDialog() throws Exception {
        login();
        // the break after the section's first video, 3 seconds of it left
        ActivityController<FakeVideoActivity> live = Robolectric.buildActivity(FakeVideoActivity.class, lessonBegun(1497)).setup();
        started(live.get());
        // back from the practice, away and back again; the ticks wait for the screen past the break's end
        live.pause().resume().pause().resume();
        Thread.sleep(4000);
        final MediaPlayer player = ReflectionHelpers.getField(live.get(), "mediaPlayer");
        waitFor(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
        assertFalse("the break's dialog over the video", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        live.pause().stop().destroy();
    }

    @Test
    public void backFromAnotherAppTheLastVideoEndsOnceIntoItsPractice() throws Exception {
        login();
        // 10 seconds before the end of the section's last video
        ActivityController<FakeVideoActivity> live = Robolectric.buildActivity(FakeVideoActivity.class, lessonBegun(2390)).setup();
        final MediaPlayer player = ReflectionHelpers.getField(live.get(), "mediaPlayer");
        waitFor(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED && player.getCurrentPosition() >= 890000);
        // away and back: the video opened again where the lesson is, its progress then polled twice
        live.pause();
        player.seekTo(0);
        waitFor(() -> player.getCurrentPosition() == 0);
        live.resume();
        waitFor(() -> player.getCurrentPosition() >= 890000);

        // the video's end; its progress polls wait for the screen together
        advance(11000);
        Thread.sleep(1500);
        started(live.get());
        assertEquals("p-1003", MyApplication.getInstance().paperId);
        assertNull(shadowOf(live.get()).getNextStartedActivity());
        live.pause().stop().destroy();
    }

    @Test
    public void closedInTheLastBreakTheLessonLeavesNothingOnTheScreen() throws Exception {
        login();
        // the break after the section's last video, 3 seconds of it left
        ActivityController<FakeVideoActivity> live = Robolectric.buildActivity(FakeVideoActivity.class, lessonBegun(2997)).setup();
        started(live.get());
        // back from the practice the break's dialog shows; then the lesson is closed
        live.pause().resume();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VideoDialog && ShadowDialog.getLatestDialog().isShowing());
        live.pause().stop().destroy();
        assertFalse("the break's dialog left open", ShadowDialog.getLatestDialog().isShowing());
        // past the break's end
        Thread.sleep(4000);
        advance(1000);
        assertNotEquals("直播已经结束", ShadowToast.getTextOfLatestToast());
    }
}
