/*
 * Drives the message screens under Robolectric against the in-process Backend, checking what the
 * lists show and what the backend's "messages" store records. Each test logs in, opens
 * MainActivity and uses entry to press a labelled button on the message tab. It then follows the
 * started activity with next. tab finds the list fragment of one message group once its view
 * exists. message reads a record back from the store, so that reads and deletes are checked on the
 * server's side as well as on screen.
 */
package com.selvolio.edu_student.messages;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.Msg;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.InstationTwoLevelActivity;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.ui.activity.MessageDetailActivity;
import com.selvolio.edu_student.ui.activity.SystemTwoLevelActivity;
import com.selvolio.edu_student.ui.fragment.AgencyFragment;
import com.selvolio.edu_student.ui.fragment.DefaultFragment;
import com.selvolio.edu_student.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static com.selvolio.edu_student.questions.MyQuestionsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MessagesTest extends AppTest {

    /** Clicks the button of MainActivity's message tab that has the label. */
    static void entry(MainActivity main, String label) {
        // The tab is shown first so that main_page_message is filled; every child is cast to
        // Button, so a child of any other type would throw here.
        main.showTab(MainActivity.TAB_MESSAGE);
        ViewGroup page = (ViewGroup) main.findViewById(R.id.main_page_message);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (label.equals(((Button) page.getChildAt(i)).getText().toString())) {
                // There is no break, so every child whose text equals the label is pressed.
                press(page.getChildAt(i));
            }
        }
    }

    /** The message list of the tab whose list URL ends with group, once it is shown. */
    static DefaultFragment tab(AgencyFragment agency, String group) {
        // A one-element array lets the lambda store what it finds, since a captured local must be
        // effectively final.
        final DefaultFragment[] tab = new DefaultFragment[1];
        waitFor(() -> {
            for (Fragment f : agency.getChildFragmentManager().getFragments()) {
                // Fragments without a view are passed over until a later poll; each
                // DefaultFragment must carry a "key" argument or this throws, and if several match
                // the last one wins.
                if (f instanceof DefaultFragment && f.getView() != null && f.getArguments().getString("key").endsWith(group)) {
                    tab[0] = (DefaultFragment) f;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    private static JsonObject message(int id) {
        // The store keeps ids as text, so the int is turned into a string before the lookup.
        return Backend.get().store.find("messages", "id", String.valueOf(id));
    }

    @Test
    public void systemMessagesPageMarkReadOpenAndDelete() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        entry(main, "系统消息");
        SystemTwoLevelActivity system = next(main, SystemTwoLevelActivity.class);
        AgencyFragment agency = (AgencyFragment) system.getSupportFragmentManager().findFragmentById(R.id.fl);
        // Waiting for the title makes sure the AgencyFragment has its view before tab searches its
        // child fragments.
        waitFor(() -> "系统消息".equals(((TextView) agency.getView().findViewById(R.id.title_tv)).getText().toString()));
        DefaultFragment tab = tab(agency, "msgGroup=2");
        ListView list = (ListView) tab.getView().findViewById(R.id.fragment_listview);
        // The first load brings 10 rows; onLoadMore is called directly, and the group holds 12, so
        // the second page adds 2.
        waitFor(() -> rows(list).getCount() == 10);
        tab.onLoadMore();
        waitFor(() -> rows(list).getCount() == 12);

        // the newest message is unread; opening it marks it read
        Msg newest = (Msg) rows(list).getItem(0);
        assertEquals(0, message(newest.getId()).get("isRead").getAsInt());
        // List positions run one ahead of rows(): position 1 is rows item 0, the newest message
        // whose body the detail screen must show.
        pressRow(list, 1);
        MessageDetailActivity detail = next(system, MessageDetailActivity.class);
        assertEquals(newest.getBodyText(), ((TextView) detail.findViewById(R.id.message_detail_body)).getText().toString());
        waitFor(() -> message(newest.getId()).get("isRead").getAsInt() == 1);

        // a long press deletes after the confirmation
        Msg second = (Msg) rows(list).getItem(1);
        // Position 2 is rows item 1, the message kept as second; no row view is passed to the
        // listener.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        press(confirm.findViewById(R.id.ok));
        // The store is checked first, then the list: 12 rows less the deleted one leave 11.
        waitFor(() -> message(second.getId()).get("isDel").getAsInt() == 1);
        // the row goes once the server's reply is in
        waitFor(() -> rows(list).getCount() == 11);
    }

    @Test
    public void aDeleteTheServerRefusesKeepsTheMessage() {
        UserEntity user = login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        entry(main, "系统消息");
        SystemTwoLevelActivity system = next(main, SystemTwoLevelActivity.class);
        AgencyFragment agency = (AgencyFragment) system.getSupportFragmentManager().findFragmentById(R.id.fl);
        ListView list = (ListView) tab(agency, "msgGroup=2").getView().findViewById(R.id.fragment_listview);
        waitFor(() -> rows(list).getCount() > 1);
        // The count is taken before the delete so it can be compared after the refused request.
        int count = rows(list).getCount();
        Msg first = (Msg) rows(list).getItem(0);

        // the session has run out meanwhile: the server refuses the delete
        user.token = "stale";
        user.openId = "stale";
        // The altered user is written back under the USER_ENTITY keys, so the delete that follows
        // is made with the stale token and openId.
        PreferenceUtils.setObject(RuntimeEnvironment.getApplication(), "USER_ENTITY", "USER_ENTITY", user);
        // Position 1 with its shown row is rows item 0, the message kept as first.
        list.getOnItemLongClickListener().onItemLongClick(list, shownRow(list, 1), 1, 0);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // Only the failure toast is awaited; the list count and the store's isDel are then checked
        // to be unchanged.
        waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count, rows(list).getCount());
        assertEquals(0, message(first.getId()).get("isDel").getAsInt());
    }

    @Test
    public void inStationLettersList() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        entry(main, "站内信");
        InstationTwoLevelActivity letters = next(main, InstationTwoLevelActivity.class);
        ListView list = (ListView) letters.findViewById(R.id.intation_listview);
        // Two letters are listed, and the first one's heading is checked.
        waitFor(() -> rows(list).getCount() == 2);
        assertEquals("答疑时长赠送", ((Msg) rows(list).getItem(0)).getHeadText());
        assertNotNull(letters.findViewById(R.id.message_content));
        assertEquals(View.VISIBLE, letters.findViewById(R.id.message_content).getVisibility());
    }
}
