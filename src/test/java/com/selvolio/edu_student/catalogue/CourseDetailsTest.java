/*
 * Drives the course detail screen, the rating screen and the all-evaluations screen under
 * Robolectric against the in-process Backend. Each test reads the Backend's store to get its
 * expected values and counts. details() builds a SmallClassDetailsActivity from the three extras
 * it reads. Each test then waits until the asynchronous replies fill the lists, and only then
 * asserts on row texts or on the next started Intent. The store is shared by all tests, so the
 * rating test deletes the order and evaluation it adds, and the evaluation counts come from the
 * store rather than being fixed.
 */
package com.selvolio.edu_student.catalogue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.SmallClassDetails;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.AffirmOrdersActivity;
import com.selvolio.edu_student.ui.activity.EvaluateActivity;
import com.selvolio.edu_student.ui.activity.EvaluateDetailsActivity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.SmallClassDetailsActivity;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.stream.StreamSupport;

import server.Backend;

import static com.selvolio.edu_student.catalogue.Lists.data;
import static com.selvolio.edu_student.catalogue.Lists.row;
import static com.selvolio.edu_student.catalogue.Lists.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: a course's details with its lessons, description and evaluations; popularity; buy. */
public class CourseDetailsTest extends AppTest {

    /**
     * Robolectric's setup runs the lifecycle up to a resumed, visible activity. details_tag is
     * always "small" here, and category is 1 or 2 as the callers below pass it, matching the
     * live-class and famous-lecture lists.
     */
    static SmallClassDetailsActivity details(String id, int category) {
        return Robolectric.buildActivity(SmallClassDetailsActivity.class,
                new Intent().putExtra("SmallClassId", id).putExtra("details_tag", "small").putExtra("category", category)).setup().get();
    }

    /**
     * Reads the ware's popularity straight from the backend store rather than through the app, so
     * a test can compare it before and after the screen opens.
     */
    private static int popularity(String id) {
        return Backend.get().store.find("wares", "id", id).get("popularity").getAsInt();
    }

    @Test
    public void tabsShowLessonsDescriptionEvaluationsAndBuyOpensTheOrder() {
        login();
        // Captured before the screen exists, since opening the details is expected to raise
        // popularity by exactly one.
        int seen = popularity("101");
        SmallClassDetailsActivity details = details("101", 1);
        // The evaluation list is filled by a reply, so this waits for the view and for the three
        // seeded evaluations before anything is asserted.
        waitFor(() -> details.findViewById(R.id.details_evaluate_listView) != null
                && rows((ListView) details.findViewById(R.id.details_evaluate_listView)) == 3);
        ListView lessons = (ListView) details.findViewById(R.id.catalogue_listview);
        assertEquals(3, rows(lessons));
        // Each lesson's state by its times: two in 2017, one in 2030.
        assertTrue(row(lessons, 1).contains("（已结束）"));
        // The ended state reads on the white row: darker than the time's grey (#A2A2A2).
        assertTrue(Color.red(((TextView) data(lessons).getView(1, null, lessons).findViewById(R.id.video_class_details_catalogue_time_status)).getCurrentTextColor()) < 0xA2);
        assertTrue(row(lessons, 2).contains("（未开始）"));
        assertEquals("初二数学函数小班课", ((TextView) details.findViewById(R.id.curriculumname)).getText().toString());
        // row joins every TextView text of the row with '|', so one contains check covers the
        // evaluation text and its helpful count together.
        String evaluation = row((XListView) details.findViewById(R.id.details_evaluate_listView), 0);
        assertTrue(evaluation.contains("老师很耐心") && evaluation.contains("有用(8)"));
        // Popularity is raised separately from the lists' replies, so it gets its own wait instead
        // of being assumed once the rows are shown.
        waitFor(() -> popularity("101") == seen + 1);

        // Buying while logged in goes straight to order confirmation. The Intent carries OrderType
        // "0", the category the screen was opened with, and the course object, whose id and price
        // are those loaded for course 101.
        click(details, R.id.details_buy);
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(AffirmOrdersActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("0", order.getStringExtra("OrderType"));
        assertEquals(1, order.getIntExtra("category", 0));
        SmallClassDetails course = (SmallClassDetails) order.getSerializableExtra("SmallClassDetails");
        assertEquals("101", course.id);
        assertEquals("199", course.price);
    }

    @Test
    public void aRatingOfABoughtCourseIsOneOfItsEvaluations() throws Exception {
        // The logged-in user's token and openId sign an order request sent directly through
        // HttpUtils, without the UI.
        UserEntity user = login();
        // The free famous lecture 201 bought (a free order is paid at once), then rated.
        JSONObject goods = new JSONObject().put("commodityType", "1").put("commodity_id", "201");
        // The reply's transnum is the order number. The order's store id is looked up by that
        // number, because EvaluateActivity takes the order id in its oId extra.
        String number = new JSONObject(HttpUtils.postAsyncExecute("t201", "CreateOrder", user.token, user.openId, goods)).getString("transnum");
        EvaluateActivity rate = Robolectric.buildActivity(EvaluateActivity.class,
                new Intent().putExtra("oId", Backend.get().store.find("orders", "orderNumber", number).get("id").getAsString())).setup().get();
        ((TextView) rate.findViewById(R.id.send_evaluate_input)).setText("名家讲得生动");
        click(rate, R.id.send_evaluate);
        // Waiting for the rating screen to finish lets the send's reply arrive before the detail
        // screen is opened.
        waitFor(rate::isFinishing);

        // Category 2 matches the famous lecture. Its evaluation list must hold exactly the one new
        // rating.
        SmallClassDetailsActivity details = details("201", 2);
        waitFor(() -> details.findViewById(R.id.details_evaluate_listView) != null
                && rows((ListView) details.findViewById(R.id.details_evaluate_listView)) == 1);
        String evaluation = row((XListView) details.findViewById(R.id.details_evaluate_listView), 0);
        // A fresh rating shows the typed text, the name 王小明 and 有用(0).
        assertTrue(evaluation.contains("名家讲得生动") && evaluation.contains("王小明") && evaluation.contains("有用(0)"));
        // The backend is shared by the tests: the order and its evaluation go again.
        Backend.get().store.list("evaluations").remove(Backend.get().store.find("evaluations", "curriculumId", "201"));
        // Both records are found by keys kept from this test, the course id and the order number,
        // so only what this test added is removed.
        Backend.get().store.list("orders").remove(Backend.get().store.find("orders", "orderNumber", number));
    }

    @Test
    public void loggedOutBuyAsksToLogIn() {
        // Setting FIRST_LOGIN_FLAG to true is how this test leaves no user logged in before the
        // screen opens.
        PreferenceUtils.setPrefBoolean(org.robolectric.RuntimeEnvironment.getApplication(), Constant.FIRST_LOGIN_FLAG, true);
        SmallClassDetailsActivity details = details("102", 1);
        waitFor(() -> details.findViewById(R.id.catalogue_listview) != null);
        // Without a login the buy must start LoginActivity, not AffirmOrdersActivity.
        click(details, R.id.details_buy);
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allEvaluationsListedAndFilteredByTab() {
        // Built with no extras and no login, the screen lists every evaluation in the store, as
        // the count below expects.
        EvaluateDetailsActivity evaluations = Robolectric.buildActivity(EvaluateDetailsActivity.class).setup().get();
        XListView list = (XListView) evaluations.findViewById(R.id.evaluate_details_listview);
        // The newest first: ratings made by other tests (the backend is shared) before the seed's four.
        int all = Backend.get().store.list("evaluations").size();
        waitFor(() -> rows(list) == all);
        // With the newest first, the seed's four come last, and the first of them, 老师很耐心, sits at
        // all - 4. For example, with one extra rating all is 5 and that row is index 1.
        assertTrue(row(list, all - 4).contains("老师很耐心"));

        // Each tab lists its type from page 1: 中评 the seed's one 中 (appraiseType 2), 差评 the 差 ones.
        click(evaluations, R.id.evaluate_details_centre);
        waitFor(() -> rows(list) == 1);
        assertTrue(row(list, 0).contains("练习有点多"));
        click(evaluations, R.id.evaluate_details_bad);
        // The 差评 count is the number of stored evaluations whose appraiseType is "3", so ratings
        // of that type added by other tests are counted as well.
        long bad = StreamSupport.stream(Backend.get().store.list("evaluations").spliterator(), false)
                .filter(e -> e.getAsJsonObject().get("appraiseType").getAsString().equals("3")).count();
        waitFor(() -> rows(list) == bad);
    }
}
