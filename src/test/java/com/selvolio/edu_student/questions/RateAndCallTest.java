/*
 * Robolectric tests of rating an answered question and of a teacher's voice call. rate opens
 * AnswerEvaluateActivity for one question id, sets the three bars to 5, 4 and 5, enters the text
 * and presses send. It returns the screen so callers can check its toasts and whether it finished.
 * The call tests feed an incoming call from t-0002 into EMChatManager.getInstance() and follow
 * VoiceCallActivity2, and for an answered call AnsweringPhonesActivity, to the end of the call.
 */
package com.selvolio.edu_student.questions;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.activity.AnswerDetailsActivity;
import com.selvolio.edu_student.ui.activity.AnswerEvaluateActivity;
import com.selvolio.edu_student.ui.activity.AnsweringPhonesActivity;
import com.selvolio.edu_student.ui.activity.VoiceCallActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RateAndCallTest extends AppTest {

    private static AnswerEvaluateActivity rate(String solId, String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerEvaluateActivity.class).putExtra("AnswerId", solId);
        AnswerEvaluateActivity evaluate = Robolectric.buildActivity(AnswerEvaluateActivity.class, intent).setup().get();
        ((RatingBar) evaluate.findViewById(R.id.ratingBar1)).setRating(5);
        ((RatingBar) evaluate.findViewById(R.id.ratingBar2)).setRating(4);
        ((RatingBar) evaluate.findViewById(R.id.ratingBar3)).setRating(5);
        ((EditText) evaluate.findViewById(R.id.send_evaluate_input)).setText(content);
        // The click is the only send. The server's answer comes later, so callers wait on toasts
        // or on finishing.
        click(evaluate, R.id.send_evaluate);
        return evaluate;
    }

    @Test
    public void rateAnAnsweredQuestionOnce() {
        login();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailsActivity.class).putExtra("oId", "1");
        AnswerDetailsActivity details = Robolectric.buildActivity(AnswerDetailsActivity.class, open).setup().get();
        TextView evaluateButton = (TextView) details.findViewById(R.id.answer_details_evaluate);
        // The answered part of the details appears only after the question loads; evaluating is
        // tried only then.
        waitFor(() -> details.findViewById(R.id.answer_finsh_linear2).getVisibility() == View.VISIBLE);
        click(details, R.id.answer_details_evaluate);
        // The evaluate button passes the shown question's id on as AnswerId.
        assertEquals("1", next(details, AnswerEvaluateActivity.class).getIntent().getStringExtra("AnswerId"));

        AnswerEvaluateActivity empty = rate("1", "");
        // An empty text is refused on the screen itself: the toast is there right after the click,
        // with no wait.
        assertEquals("评价内容不能为空~", ShadowToast.getTextOfLatestToast());

        AnswerEvaluateActivity evaluate = rate("1", "讲得很清楚");
        waitFor(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The details screen, left open behind the rating screen, now shows 已评价 on its button.
        assertEquals("已评价", evaluateButton.getText().toString());
        JsonObject question = Backend.get().store.find("questions", "id", "1");
        assertEquals(1, question.get("appraiseStatus").getAsInt());
        // ratingBar2 is the only bar set to 4, so enlighten at 4.0 shows that bar is stored as
        // enlighten.
        assertEquals(4.0, question.getAsJsonObject("appraisal").get("enlighten").getAsDouble(), 0);

        // a second rating and a rating of an unanswered question are refused by the server
        AnswerEvaluateActivity again = rate("1", "再评一次");
        waitFor(() -> "已评价过了".equals(ShadowToast.getTextOfLatestToast()));
        rate("3", "还没解答");
        waitFor(() -> "老师还未解答".equals(ShadowToast.getTextOfLatestToast()));
        // Only a successful rating finishes its screen; the empty one and the refused second one
        // stay open.
        assertTrue(!again.isFinishing() && !empty.isFinishing());
    }

    @Test
    public void teacherCallShowsTheQuestionImagesUntilHangUp() {
        login();
        ((MyApplication) RuntimeEnvironment.getApplication()).hxSDKHelper.setHXId("stu0001");
        // The chat id and chat login for stu0001 come before the call. The callbacks are empty
        // because only the later call is checked.
        EMChatManager.getInstance().login("stu0001", "em0001", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        EMChatManager.getInstance().incomingCall("t-0002");
        // Running the main looper lets the incoming call be handled. The call screen is started
        // from the application, not from an activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoiceCallActivity2.class.getName(), ringing.getComponent().getClassName());
        VoiceCallActivity2 call = Robolectric.buildActivity(VoiceCallActivity2.class, ringing).setup().get();
        assertEquals("来电", ((TextView) call.findViewById(R.id.voice_call_state)).getText().toString());

        click(call, R.id.voice_call_answer);
        assertEquals("通话中", ((TextView) call.findViewById(R.id.voice_call_state)).getText().toString());
        // The images button appears once the question's images are ready for the call.
        waitFor(() -> call.findViewById(R.id.voice_call_images).getVisibility() == View.VISIBLE);
        advance(65000);
        click(call, R.id.voice_call_images);
        Intent images = shadowOf(call).getNextStartedActivity();
        assertEquals(AnsweringPhonesActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(2, images.getStringArrayListExtra("SHOW_URL").size());
        // The call's duration goes along as mm:ss, so 65 s shows as 01:05.
        assertTrue(images.getStringExtra("chronometer").matches("\\d\\d:\\d\\d"));
        Chronometer timer = (Chronometer) call.findViewById(R.id.voice_call_time);
        long elapsed = SystemClock.elapsedRealtime() - timer.getBase();
        // The timer's base is set when the call is answered, before the 65 s advance, so its
        // elapsed time lies in [65000, 66000) ms.
        assertTrue(elapsed >= 65000 && elapsed < 66000);
        AnsweringPhonesActivity phones = Robolectric.buildActivity(AnsweringPhonesActivity.class, images).setup().get();

        // Hanging up finishes both the call screen and the images screen started from it.
        click(call, R.id.voice_call_hangup);
        assertTrue(call.isFinishing());
        assertTrue(phones.isFinishing());
    }

    @Test
    public void theBackKeyOnARingingCallDeclinesItAndClosesTheCallScreens() {
        login();
        EMChatManager.getInstance().incomingCall("t-0002");
        // The ringing screen is built directly with incoming-call extras, without the looper step
        // of the test above.
        Intent ringing = new Intent(RuntimeEnvironment.getApplication(), VoiceCallActivity2.class)
                .putExtra("username", "t-0002").putExtra("isComingCall", true);
        VoiceCallActivity2 call = Robolectric.buildActivity(VoiceCallActivity2.class, ringing).setup().get();
        call.onBackPressed();
        assertTrue(call.isFinishing());
        // A declined call leaves no entry in MyApplication.callRecords, and the chat manager's
        // caller field is cleared.
        assertTrue(MyApplication.callRecords.isEmpty());
        assertNull(ReflectionHelpers.getField(EMChatManager.getInstance(), "caller"));
    }
}
