package com.selvolio.edu_student;

import android.view.View;

import com.selvolio.edu_student.orm.db.dao.ClassDao;
import com.selvolio.edu_student.orm.db.dao.CourseAndStageDao;
import com.selvolio.edu_student.orm.db.dao.StageDao;
import com.selvolio.edu_student.orm.db.dao.SubjectDao;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstOpenShowsGuideAndLaterOpenReachesMainWithLookupTables() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> CourseAndStageDao.getInstance().getAllCourseAndStage().size() > 0
                && StageDao.getInstance().getAllStage().size() > 0
                && ClassDao.getInstance().getAllClass().size() > 0
                && SubjectDao.getInstance().getAllSubject().size() > 0);
        assertEquals(3, StageDao.getInstance().getAllStage().size());
        advance(3000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.vp).getVisibility());
        assertTrue(shadowNextIsNone(splash));

        // The last guide page's button leads on; the next start skips the guide.
        click(splash, R.id.tv);
        next(splash, MainActivity.class);
        login();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(3000);
        next(again, MainActivity.class);
    }

    private static boolean shadowNextIsNone(SplashActivity splash) {
        return org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() == null;
    }
}
