package com.selvolio.edu_student;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the replacement backend runs in-process (started before any of the
 * app's classes read the `server` setting), and helpers drive the main looper while the app's
 * background requests run.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {
    /**
     * Robolectric makes one sandbox (class loader) per configuration, e.g. per graphics mode. The
     * backend (and the Gson its state is made of) is loaded once, outside them, so every sandbox
     * talks to the same backend: a second one would take over the `server` setting while the
     * first sandbox's Constant.IP still names the first.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("server").doNotAcquirePackage("com.google.gson").build();
        }
    }

    static {
        Backend.start();
    }

    /** Stores the seed user 13800000001 as the logged-in user (see login(stored)) and returns it. */
    public static UserEntity login() {
        return login(Backend.get().store.find("users", "telephone", "13800000001"));
    }

    /**
     * Stores a user of the backend as the logged-in user, as a log in does (its token and openId
     * are the backend's, its telephone and MD5 password kept for the auto-login at start), and
     * returns it.
     */
    public static UserEntity login(com.google.gson.JsonObject stored) {
        Application app = RuntimeEnvironment.getApplication();
        UserEntity user = JsonUtil.getEntityFromJson(stored.toString(), UserEntity.class);
        PreferenceUtils.setObject(app, "USER_ENTITY", "USER_ENTITY", user);
        PreferenceUtils.setPrefString(app, "USER_ACCOUNT", stored.get("telephone").getAsString());
        PreferenceUtils.setPrefString(app, "USER_PASSWORD", stored.get("password").getAsString());
        PreferenceUtils.setPrefBoolean(app, Constant.FIRST_LOGIN_FLAG, false);
        return user;
    }

    /** Runs the main looper until condition holds, or fails after 15 seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the app's clock run on by the given milliseconds. */
    public static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The activity that from started next, waiting for it; it is then built and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        final org.robolectric.shadows.ShadowActivity shadow = shadowOf(from);
        waitFor(() -> (started[0] = shadow.getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getName() + " but started " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        press(view);
    }

    /**
     * Draws the window frame by frame for a second, as a device's screen does (Robolectric draws
     * none): what slides in as it is drawn, such as a filter drawer, is then in place.
     */
    public static void frames(Activity activity) {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            advance(16);
            window.draw(canvas);
        }
    }

    /** Taps a view as a user does: it must be shown and have a size on the screen. */
    public static void press(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            fail("can't press " + view.getResources().getResourceEntryName(view.getId()) + ": shown " + view.isShown() + ", size " + view.getWidth() + "x" + view.getHeight());
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view that list shows on the screen for row position (an adapter position: an XListView's
     * header counts), dragged into view as a user does if it is not on the screen; null if none.
     */
    public static View shownRow(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        AbsListView dragged = (AbsListView) list;
        int direction;
        while ((direction = position < list.getFirstVisiblePosition() ? -1 : position > list.getLastVisiblePosition() ? 1 : 0) != 0 && dragged.canScrollList(direction)) {
            dragged.scrollListBy(direction * (list.getHeight() / 2 + 1));
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps row position of list as a user does: the list and the row must be shown and have a size. */
    public static void pressRow(AdapterView<?> list, int position) {
        View row = shownRow(list, position);
        if (!list.isShown() || list.getWidth() == 0 || list.getHeight() == 0 || row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            String name = list.getId() == View.NO_ID ? list.getClass().getSimpleName() : list.getResources().getResourceEntryName(list.getId());
            fail("can't press row " + position + " of " + name + ": shown " + list.isShown() + ", size " + list.getWidth() + "x" + list.getHeight()
                    + (row == null ? ", row not on the screen" : ", row size " + row.getWidth() + "x" + row.getHeight()));
        }
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
