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

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the my-courses tests: backend calls as the seed user, list rows, started screens. */
abstract class LearningTest extends AppTest {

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

    /** The platform creates the surface of a SurfaceView (Robolectric doesn't by itself). */
    static void surfaceCreated(Activity activity, int id) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(id)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }
}
