package com.selvolio.edu_student.learning;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.model.entity.MyCourseBean;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.CourseDetailActivity;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.JsonUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the my-courses tests: backend calls as the seed user, list rows, started screens. */
public abstract class LearningTest extends AppTest {

    @Before
    public void playerReadsLengths() {
        decodeLengths();
    }

    /**
     * Robolectric's player learns the length of what it plays as a device's decoder does: from the
     * movie header (mvhd: time scale, duration) of the file at the address; none when it can't be had.
     */
    public static void decodeLengths() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try (InputStream in = new URL(ReflectionHelpers.<String>getField(source, "dataSource")).openStream()) {
                byte[] mp4 = in.readAllBytes();
                int movie = new String(mp4, StandardCharsets.ISO_8859_1).indexOf("mvhd");
                ByteBuffer header = ByteBuffer.wrap(mp4);
                return new ShadowMediaPlayer.MediaInfo((int) (header.getInt(movie + 20) * 1000L / header.getInt(movie + 16)), 0);
            } catch (Exception e) {
                return null;
            }
        });
    }

    /** The backend's body for url, as the seed user (or with an unknown token); post is a JSON body or null. */
    static JsonObject call(String url, boolean known, String post) {
        UserEntity user = login();
        Request.Builder request = new Request.Builder().url(url)
                .header("token", known ? user.token : "nobody").header("openId", known ? user.openId : "nobody");
        if (post != null) {
            request.post(RequestBody.create(MediaType.parse("application/json"), post));
        }
        try {
            return JsonParser.parseString(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The seed user's first course of a type, as the my-courses list gets it. */
    static MyCourseBean myCourse(int curriculumType) {
        String result = call(Constant.GET_MYCOURSE + "curriculumType=" + curriculumType, true, null).get("result").toString();
        List<MyCourseBean> courses = JsonUtil.parseJsonToList(result, new TypeToken<List<MyCourseBean>>() {
        }.getType());
        return courses.get(0);
    }

    /** The course detail screen of that course, as a row of the my-courses list opens it. */
    static CourseDetailActivity courseDetail(int curriculumType) {
        Intent intent = new Intent().putExtra("MyCourse", myCourse(curriculumType));
        return Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
    }

    static View row(android.widget.AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Row position of list as the screen shows it, to press. */
    static View shown(android.widget.AbsListView list, int position) {
        advance(0);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The next screen activity starts, waiting for it; not built. */
    static Intent started(Activity activity) {
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    /**
     * Runs job with lesson i of the bought course waresId (the seed's "wares") on from `from` to
     * `to` minutes from now, then puts its seeded times back.
     */
    public static void withLessonAt(String waresId, int i, int from, int to, Runnable job) {
        JsonObject lesson = Backend.get().store.find("wares", "id", waresId).getAsJsonArray("slaves").get(i).getAsJsonObject();
        JsonObject seeded = lesson.deepCopy();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        lesson.addProperty("startTime", format.format(new Date(System.currentTimeMillis() + from * 60000L)));
        lesson.addProperty("endTime", format.format(new Date(System.currentTimeMillis() + to * 60000L)));
        try {
            job.run();
        } finally {
            lesson.add("startTime", seeded.get("startTime"));
            lesson.add("endTime", seeded.get("endTime"));
        }
    }

    /** The platform creates the surface of a SurfaceView (Robolectric doesn't by itself). */
    public static void surfaceCreated(Activity activity, int id) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(id)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }
}
