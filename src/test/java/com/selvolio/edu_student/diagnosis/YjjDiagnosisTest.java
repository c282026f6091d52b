package com.selvolio.edu_student.diagnosis;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.orm.db.dao.StageDao;
import com.selvolio.edu_student.ui.activity.AffirmOrdersActivity;
import com.selvolio.edu_student.ui.activity.AnswerCardActivity;
import com.selvolio.edu_student.ui.activity.BuyedDiagnoseActivity;
import com.selvolio.edu_student.ui.activity.DiagnoseDetailsActivity;
import com.selvolio.edu_student.ui.activity.DiagnosisReportActivity;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.ui.activity.SplashActivity;
import com.selvolio.edu_student.ui.activity.SubmitStateActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjClozeActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjDiagnoseActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjMultiSelectActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjReadingCompreActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjSingleSelectActivity;
import com.selvolio.edu_student.model.entity.UserEntity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YjjDiagnosisTest extends AppTest {
    private final List<JsonObject> orders = new ArrayList<>();

    @After
    public void forgetPurchasesAndResults() {
        synchronized (Backend.get().store) {
            for (JsonObject order : orders) {
                Backend.get().store.list("orders").remove(order);
            }
            Backend.get().store.data.remove("paperResults");
        }
    }

    @Test
    public void homeLeadsToTheCatalogueWhichPagesSortsFiltersAndOpensDetails() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> StageDao.getInstance().getAllStage().size() > 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        button(main, "诊断测评").performClick();
        Intent classify = shadowOf(main).getNextStartedActivity();
        assertEquals("com.selvolio.edu_student.ui.activity.DiagnoseClassifyActivity", classify.getComponent().getClassName());
        YjjDiagnoseActivity catalogue;
        try {
            Activity kinds = Robolectric.buildActivity(Class.forName(classify.getComponent().getClassName()).asSubclass(Activity.class), classify).setup().get();
            tapRow(kinds.findViewById(R.id.diagnose_classify_listview), 1);
            catalogue = next(kinds, YjjDiagnoseActivity.class);
        } catch (ClassNotFoundException e) {
            // DiagnoseClassifyActivity is built once the KeepMark screens it also opens are
            catalogue = Robolectric.buildActivity(YjjDiagnoseActivity.class).setup().get();
        }
        ListView list = catalogue.findViewById(R.id.yjj_diagnose_listview);
        waitFor(() -> rows(list) == 10);
        assertEquals("高考英语综合诊断 高三|英语|人教版 已售：25 ¥30.00 ", row(list, 0));
        catalogue.onLoadMore();
        waitFor(() -> rows(list) == 11);

        // price, first tap ascending
        click(catalogue, R.id.small_class_cost);
        waitFor(() -> rows(list) == 10 && row(list, 0).startsWith("高考数学诊断1 "));
        click(catalogue, R.id.small_class_cost);
        waitFor(() -> row(list, 0).startsWith("高考英语综合诊断 "));

        // filter: 高中, 高三, 数学, 北师大版
        click(catalogue, R.id.small_class_screen);
        View drawer = catalogue.findViewById(R.id.drawer_seek);
        tapRow(drawer.findViewById(R.id.gridView0), 2);
        tapRow(drawer.findViewById(R.id.gridView1), 2);
        tapRow(drawer.findViewById(R.id.gridView2), 0);
        AdapterView<?> bookGrid = drawer.findViewById(R.id.gridView3);
        waitFor(() -> bookGrid.getAdapter() != null && bookGrid.getAdapter().getCount() == 2);
        tapRow(bookGrid, 1);
        click(catalogue, R.id.seek_affim);
        waitFor(() -> rows(list) == 2);
        // still by price, descending
        assertEquals("高考数学诊断8 高三|数学|北师大版 已售：27 ¥19.00 ", row(list, 0));
        assertTrue(row(list, 1).startsWith("高考数学诊断2 高三|数学|北师大版"));

        list.performItemClick(null, 1, 0);
        Intent details = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(DiagnoseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("d9", details.getStringExtra("DiagnoseId"));
        assertEquals("-1", details.getStringExtra("DiagnoseType"));
    }

    private static Button button(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    /** The item rows of an XListView (without its header and footer). */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : 0;
    }

    /** An order of the seed user for the diagnosis, as the orders area keeps it. */
    private JsonObject order(String paperId, String status) {
        JsonObject order = new JsonObject();
        order.addProperty("openId", "a1b2c3d4-0001");
        order.addProperty("commodityType", "3");
        order.addProperty("commodity_id", paperId);
        order.addProperty("orderStatus", status);
        synchronized (Backend.get().store) {
            Backend.get().store.list("orders").add(order);
        }
        orders.add(order);
        return order;
    }

    /** The shown rows of a list: each row's text views joined. */
    private static String row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        View view = adapter.getView(position, null, list);
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Picks option of question row in a question screen's outer list (options sit in each row's inner list). */
    private static void pick(ListView outer, int row, int option) {
        View rowView = outer.getAdapter().getView(row, null, outer);
        ListView inner = rowView.findViewById(R.id.questionOption_listview_in);
        pickIn(inner, option);
    }

    private static void pickIn(ListView inner, int option) {
        inner.performItemClick(inner.getAdapter().getView(option, null, inner), option, 0);
    }

    /** Picks option of component of the first passage in a cloze or reading screen. */
    private static void pickComponent(ListView outer, int component, int option) {
        View passage = outer.getAdapter().getView(0, null, outer);
        ListView components = passage.findViewById(R.id.questionOption_listview_in);
        View componentView = components.getAdapter().getView(component, null, components);
        pickIn(componentView.findViewById(R.id.questionOption_gridview_in), option);
    }
}
