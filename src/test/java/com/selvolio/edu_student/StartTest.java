/*
 * Checks the start flow in Robolectric: a first SplashActivity run fills four lookup tables from
 * the backend and shows the guide, whose last page leads to MainActivity, and after a login a new
 * splash goes straight there. MainActivity sends protected taps to LoginActivity until a user is
 * stored, then shows a nameless user's telephone and opens the invite-code screen.
 */
package com.selvolio.edu_student;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvolio.edu_student.orm.db.dao.ClassDao;
import com.selvolio.edu_student.orm.db.dao.CourseAndStageDao;
import com.selvolio.edu_student.orm.db.dao.StageDao;
import com.selvolio.edu_student.orm.db.dao.SubjectDao;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.ui.activity.MyInviteCodeActivity;
import com.selvolio.edu_student.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstOpenShowsGuideAndLaterOpenReachesMainWithLookupTables() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The tables are filled by the app's background requests, so the main looper is run until
        // all four hold rows.
        waitFor(() -> CourseAndStageDao.getInstance().getAllCourseAndStage().size() > 0
                && StageDao.getInstance().getAllStage().size() > 0
                && ClassDao.getInstance().getAllClass().size() > 0
                && SubjectDao.getInstance().getAllSubject().size() > 0);
        assertEquals(3, StageDao.getInstance().getAllStage().size());
        // Three seconds on the app's clock let the splash's delayed step run; on a first open it
        // shows the guide pager and starts no activity.
        advance(3000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.vp).getVisibility());
        assertTrue(shadowNextIsNone(splash));

        // The last guide page (its dot) shows the button that leads on; the next start skips the guide.
        press(((ViewGroup) splash.findViewById(R.id.ll)).getChildAt(3));
        click(splash, R.id.tv);
        next(splash, MainActivity.class);
        // login() stores the seed user and clears the first-login flag, so the second splash skips
        // the guide.
        login();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(3000);
        next(again, MainActivity.class);
    }

    @Test
    public void mainAsksForLogInUntilAUserIsStoredAndNamesAUserWithoutANameByPhone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_user_name);
        next(main, LoginActivity.class);
        click(main, R.id.main_tab_me);
        press(entry(main, "我的邀请码"));
        next(main, LoginActivity.class);

        // The deep copy keeps the backend's stored user intact while its name is removed for this
        // login.
        JsonObject nameless = Backend.get().store.find("users", "telephone", "13800000001").deepCopy();
        nameless.remove("name");
        login(nameless);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a name the header falls back to the user's telephone.
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.main_user_name)).getText().toString());
        click(again, R.id.main_tab_me);
        press(entry(again, "我的邀请码"));
        next(again, MyInviteCodeActivity.class);
    }

    /** The button of the "me" tab that bears label. */
    private static View entry(MainActivity main, String label) {
        // Each child of the me page must be a Button, or the cast fails; no matching label throws
        // with that label.
        ViewGroup entries = (ViewGroup) main.findViewById(R.id.main_page_me);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (label.equals(((Button) entries.getChildAt(i)).getText().toString())) {
                return entries.getChildAt(i);
            }
        }
        throw new AssertionError(label);
    }

    private static boolean shadowNextIsNone(SplashActivity splash) {
        return org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() == null;
    }
}
