/*
 * Checks the read and unread rules of the system-messages screen against the local backend store,
 * and the failures of the HttpUtils command channel. The first test seeds a user and four messages
 * and logs in. It then walks the tab marks, row dots, opening a message, re-creation, and a login
 * the backend no longer knows, which must send to the login screen and leave tabs unmarked. The
 * second test calls the command helpers directly, expecting an immediate refusal and, for a result
 * that never arrives, a timeout of at least 30 seconds.
 */
package com.selvolio.edu_student.messages;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.activity.InstationTwoLevelActivity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.ui.activity.MessageDetailActivity;
import com.selvolio.edu_student.ui.activity.SystemTwoLevelActivity;
import com.selvolio.edu_student.ui.fragment.AgencyFragment;
import com.selvolio.edu_student.utils.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import server.Backend;
import server.Store;

import static com.selvolio.edu_student.questions.MyQuestionsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Read/unread rules of the messages as the screens show them, and the command channel's refusals and poll timeout. */
public class MessageRulesTest extends AppTest {
    /**
     * The openId of the user seeded here, which keeps these messages apart from the seed user's.
     */
    private static final String OPEN_ID = "rules-openid";

    /**
     * Appends one message to the store: group selects the tab it appears under, and an isRead of 0
     * makes it unread. The append locks the store, as the user insert below does, because the
     * store is shared with the backend.
     */
    private static void add(Store store, int id, String openId, int group, int isRead) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("openId", openId);
        m.addProperty("msgType", 1);
        m.addProperty("msgGroup", group);
        m.addProperty("headText", "h" + id);
        m.addProperty("bodyText", "b" + id);
        m.addProperty("footText", "");
        // The last digit of the time comes from the id, so 902 (:02) is newer than 901 (:01).
        m.addProperty("createTime", "2024-06-01 10:00:0" + (id % 10));
        m.addProperty("isRead", isRead);
        m.addProperty("isDel", 0);
        synchronized (store) {
            store.list("messages").add(m);
        }
    }

    /** Whether the tab of the message screen with this title shows the new-message mark. */
    private static boolean marked(AgencyFragment agency, String title) {
        ArrayList<View> found = new ArrayList<>();
        agency.getView().findViewById(R.id.pager_tabstrip).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // The new-message mark is the tab label's left compound drawable, at index 0.
        return ((TextView) found.get(0)).getCompoundDrawables()[0] != null;
    }

    private static int dot(ListView list, int row) {
        // Builds a fresh row view for the adapter row; the dot is VISIBLE only for an unread
        // message.
        return rows(list).getView(row, null, list).findViewById(R.id.new_notice_img).getVisibility();
    }

    @Test
    public void unreadMessagesMarkTheirTabAndRowUntilOpenedAndAStaleLoginIsSentToLogIn() {
        Store store = Backend.get().store;
        JsonObject user = JsonParser.parseString("{\"openId\":\"" + OPEN_ID + "\",\"token\":\"token-rules\","
                + "\"telephone\":\"13900000010\",\"password\":\"\"}").getAsJsonObject();
        synchronized (store) {
            store.list("users").add(user);
        }
        login(user);
        // Group 2 gets one unread and one read message, group 3 one read message, and another user
        // gets an unread group 5 message that must mark nothing.
        add(store, 901, OPEN_ID, 2, 0);
        add(store, 902, OPEN_ID, 2, 1);
        add(store, 903, OPEN_ID, 3, 1);
        add(store, 904, "someone-else", 5, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MessagesTest.entry(main, "系统消息");
        ActivityController<SystemTwoLevelActivity> controller = Robolectric.buildActivity(SystemTwoLevelActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AgencyFragment agency = (AgencyFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl);
        // The title is set once the screen has loaded, so the checks below wait for it.
        waitFor(() -> "系统消息".equals(((TextView) agency.getView().findViewById(R.id.title_tv)).getText().toString()));
        // one unread count a tab, in the tabs' order; another user's unread message counts for no one here
        assertTrue(marked(agency, "购买通知"));
        assertFalse(marked(agency, "退款通知"));
        assertFalse(marked(agency, "其他"));

        // newest first: 902 (read) has no dot, 901 (unread) has one; opening it clears the tab's mark
        ListView list = (ListView) MessagesTest.tab(agency, "msgGroup=2").getView().findViewById(R.id.fragment_listview);
        // Only this user's two group 2 messages are listed.
        waitFor(() -> rows(list).getCount() == 2);
        assertEquals(View.GONE, dot(list, 0));
        assertEquals(View.VISIBLE, dot(list, 1));
        pressRow(list, 2);
        next(controller.get(), MessageDetailActivity.class);
        // Coming back from the detail reloads the counts, and the purchase tab's mark must clear
        // now that 901 has been read.
        controller.pause().resume();
        waitFor(() -> !marked(agency, "购买通知"));

        // turning the phone re-creates the screen with its title and tabs
        controller.recreate();
        AgencyFragment turned = (AgencyFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl);
        waitFor(() -> "系统消息".equals(((TextView) turned.getView().findViewById(R.id.title_tv)).getText().toString()));
        ListView again = (ListView) MessagesTest.tab(turned, "msgGroup=2").getView().findViewById(R.id.fragment_listview);
        waitFor(() -> rows(again).getCount() == 2);

        // the backend no longer knows the login: the letters screen sends to log in on its message
        user.addProperty("token", "stale");
        user.addProperty("openId", "stale");
        InstationTwoLevelActivity letters = Robolectric.buildActivity(InstationTwoLevelActivity.class).setup().get();
        next(letters, LoginActivity.class);
        assertEquals("token过期,请重新登录", ShadowToast.getTextOfLatestToast());

        // nor do the unread counts come: the message screen stays open with its tabs unmarked
        List<Runnable> tasks = new ArrayList<>();
        // Async tasks are queued instead of run, then run by hand and followed by idling the main
        // looper, so their results land before the mark is read. Copying the list first guards
        // against tasks added while running.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        SystemTwoLevelActivity stale = Robolectric.buildActivity(SystemTwoLevelActivity.class, controller.getIntent()).setup().get();
        new ArrayList<>(tasks).forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(marked((AgencyFragment) stale.getSupportFragmentManager().findFragmentById(R.id.fl), "购买通知"));
    }

    @Test
    public void commandRefusalsComeAtOnceAndAMissingResultTimesOut() throws Exception {
        // A description of only a space counts as empty, so the refusal comes at once as an
        // ApiException carrying the backend's message.
        JSONObject empty = new JSONObject().put("solDescription", " ").put("teaOpenId", "t-0002");
        try {
            HttpUtils.postAsyncExecute("rules-ask", "Ask", "token-0001", "a1b2c3d4-0001", empty);
            fail();
        } catch (HttpUtils.ApiException e) {
            assertEquals("请输入问题描述", e.getMessage());
        }
        // the result is cached under the body's tag, so polling another tag never finds one
        long start = System.currentTimeMillis();
        try {
            // The body's tag differs from the polled tag, so no result ever matches and the poll
            // waits out its whole timeout.
            HttpUtils.answerPostAsyncExecute("rules-never", "Ask", "token-0001", "a1b2c3d4-0001",
                    "{\"tag\":\"rules-other\",\"cmd\":\"Ask\",\"token\":\"token-0001\",\"params\":{}}");
            fail();
        } catch (SocketTimeoutException e) {
            // The timeout is at least 30000 ms after the call began.
            assertTrue(System.currentTimeMillis() - start >= 30000);
        }
    }
}
