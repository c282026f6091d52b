package com.selvolio.edu_student.catalogue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.SmallClassDetails;
import com.selvolio.edu_student.ui.activity.AffirmOrdersActivity;
import com.selvolio.edu_student.ui.activity.EvaluateDetailsActivity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.SmallClassDetailsActivity;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Backend;

import static com.selvolio.edu_student.catalogue.Lists.row;
import static com.selvolio.edu_student.catalogue.Lists.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: a course's details with its lessons, description and evaluations; popularity; buy. */
public class CourseDetailsTest extends AppTest {

    static SmallClassDetailsActivity details(String id, int category) {
        return Robolectric.buildActivity(SmallClassDetailsActivity.class,
                new Intent().putExtra("SmallClassId", id).putExtra("details_tag", "small").putExtra("category", category)).setup().get();
    }

    private static int popularity(String id) {
        return Backend.get().store.find("wares", "id", id).get("popularity").getAsInt();
    }

    @Test
    public void tabsShowLessonsDescriptionEvaluationsAndBuyOpensTheOrder() {
        login();
        int seen = popularity("101");
        SmallClassDetailsActivity details = details("101", 1);
        waitFor(() -> details.findViewById(R.id.details_evaluate_listView) != null
                && rows((ListView) details.findViewById(R.id.details_evaluate_listView)) == 3);
        ListView lessons = (ListView) details.findViewById(R.id.catalogue_listview);
        assertEquals(3, rows(lessons));
        assertEquals("初二数学函数小班课", ((TextView) details.findViewById(R.id.curriculumname)).getText().toString());
        assertTrue(row((XListView) details.findViewById(R.id.details_evaluate_listView), 0).contains("老师很耐心"));
        waitFor(() -> popularity("101") == seen + 1);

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
    public void loggedOutBuyAsksToLogIn() {
        PreferenceUtils.setPrefBoolean(org.robolectric.RuntimeEnvironment.getApplication(), Constant.FIRST_LOGIN_FLAG, true);
        SmallClassDetailsActivity details = details("102", 1);
        waitFor(() -> details.findViewById(R.id.catalogue_listview) != null);
        click(details, R.id.details_buy);
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allEvaluationsListed() {
        EvaluateDetailsActivity evaluations = Robolectric.buildActivity(EvaluateDetailsActivity.class).setup().get();
        XListView list = (XListView) evaluations.findViewById(R.id.evaluate_details_listview);
        waitFor(() -> rows(list) == 4);
        assertTrue(row(list, 0).contains("老师很耐心"));
    }
}
