/*
 * End-to-end tests of the diagnosis papers against the shared Backend. They cover the catalogue's
 * paging, price sort and filter drawer; buying through an order; taking a bought paper one
 * question type per screen and submitting from the answer card; the report screen; and the
 * server's marking of "MarkingPaper" commands. Tests log in as the seed user, add orders to the
 * backend's "orders" list through order(), and read scores from "paperResults". After each test,
 * forgetPurchasesAndResults removes those orders and every result for papers d1 and d2, so each
 * test starts from the seed data. Answers picked on the question screens build up in
 * MyApplication's maps until the card submits them. The row helpers read a list by joining the
 * text of all TextViews in a row.
 */
package com.selvolio.edu_student.diagnosis;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.orm.db.dao.StageDao;
import com.selvolio.edu_student.ui.activity.AffirmOrdersActivity;
import com.selvolio.edu_student.ui.activity.AnswerCardActivity;
import com.selvolio.edu_student.ui.activity.BuyedDiagnoseActivity;
import com.selvolio.edu_student.ui.activity.DiagnoseClassifyActivity;
import com.selvolio.edu_student.ui.activity.DiagnoseDetailsActivity;
import com.selvolio.edu_student.ui.activity.DiagnosisReportActivity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.ui.activity.SplashActivity;
import com.selvolio.edu_student.ui.activity.SubmitStateActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjClozeActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjDiagnoseActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjMultiSelectActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjReadingCompreActivity;
import com.selvolio.edu_student.ui.activity.YjjDiagnoseActivity.YjjSingleSelectActivity;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class YjjDiagnosisTest extends AppTest {
    private final List<JsonObject> orders = new ArrayList<>();

    @After
    public void forgetPurchasesAndResults() {
        // The store is locked the same way order() locks it while adding, so additions and
        // removals on it don't interleave.
        synchronized (Backend.get().store) {
            for (JsonObject order : orders) {
                Backend.get().store.list("orders").remove(order);
            }
            JsonArray results = Backend.get().store.list("paperResults");
            // The loop walks backwards, so removing index i doesn't shift entries that haven't
            // been checked yet.
            for (int i = results.size() - 1; i >= 0; i--) {
                // matches() compares the whole string, so only results for exactly "d1" and "d2"
                // are removed.
                if (results.get(i).getAsJsonObject().get("paperId").getAsString().matches("d[12]")) {
                    results.remove(i);
                }
            }
        }
    }

    @Test
    public void homeLeadsToTheCatalogueWhichPagesSortsFiltersAndOpensDetails() throws Exception {
        // the start fills the lookup tables the filter drawer reads
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The filter drawer reads the stage table that the splash start fills, so the test waits
        // until that table has rows.
        waitFor(() -> StageDao.getInstance().getAllStage().size() > 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(button(main, "诊断测评"));
        DiagnoseClassifyActivity kinds = next(main, DiagnoseClassifyActivity.class);
        assertEquals("诊断测评", row(kinds.findViewById(R.id.diagnose_classify_listview), 1).trim());
        pressRow(kinds.findViewById(R.id.diagnose_classify_listview), 1);
        YjjDiagnoseActivity catalogue = next(kinds, YjjDiagnoseActivity.class);
        ListView list = catalogue.findViewById(R.id.yjj_diagnose_listview);
        // The first page holds 10 papers. onLoadMore brings the second page, which adds one more,
        // for 11 in all.
        waitFor(() -> rows(list) == 10);
        assertEquals("高考英语综合诊断 高三|英语|人教版 已售：25 ¥30.00 ", row(list, 0));
        catalogue.onLoadMore();
        waitFor(() -> rows(list) == 11);

        // price, first tap ascending
        click(catalogue, R.id.small_class_cost);
        waitFor(() -> rows(list) == 10 && row(list, 0).startsWith("高考数学诊断1 "));
        click(catalogue, R.id.small_class_cost);
        waitFor(() -> row(list, 0).startsWith("高考英语综合诊断 "));

        // filter: 高中, 高三, 数学
        click(catalogue, R.id.small_class_screen);
        frames(catalogue);
        View drawer = catalogue.findViewById(R.id.drawer_seek);
        pressRow(drawer.findViewById(R.id.gridView0), 2);
        pressRow(drawer.findViewById(R.id.gridView1), 2);
        pressRow(drawer.findViewById(R.id.gridView2), 0);
        click(catalogue, R.id.seek_affim);
        // Five papers match the three filter choices. The descending price order from the second
        // tap still applies, so the most expensive one comes first.
        waitFor(() -> rows(list) == 5);
        // still by price, descending
        assertEquals("高考数学诊断10 高三|数学|人教版 已售：33 ¥21.00 ", row(list, 0));
        assertTrue(row(list, 4).startsWith("高考数学诊断2 高三|数学|北师大版"));

        pressRow(list, 1);
        // A paper opened from the catalogue is passed with DiagnoseType "-1".
        Intent details = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(DiagnoseDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("d11", details.getStringExtra("DiagnoseId"));
        assertEquals("-1", details.getStringExtra("DiagnoseType"));
    }

    @Test
    public void aSortTappedWhileMorePapersLoadListsTheSortedFirstPageOnly() {
        YjjDiagnoseActivity catalogue = Robolectric.buildActivity(YjjDiagnoseActivity.class).setup().get();
        ListView list = catalogue.findViewById(R.id.yjj_diagnose_listview);
        waitFor(() -> rows(list) == 10);
        View price = catalogue.findViewById(R.id.small_class_cost);
        // The sort button is checked to be shown and laid out, so the click below is a tap a user
        // could make.
        assertTrue(price.isShown() && price.getWidth() > 0 && price.getHeight() > 0);
        catalogue.onLoadMore();
        // The sort is tapped while the second page's request is still pending. Ten rows sorted
        // ascending mean that late reply was not appended to the sorted list.
        price.performClick(); // before the second page arrives
        waitFor(() -> rows(list) == 10 && row(list, 0).startsWith("高考数学诊断1 "));
    }

    @Test
    public void boughtDiagnosisIsTakenTypeByTypeAndSubmittedFromTheAnswerCard() {
        // the seed user bought this paper earlier (a paid order of type 3)
        login();
        ListView boughtList = boughtList();
        BuyedDiagnoseActivity bought = (BuyedDiagnoseActivity) boughtList.getContext();
        assertEquals("高考英语综合诊断 高三|英语|人教版 待诊断 ", row(boughtList, 0));
        // The bought list has a header, so list position 1 is the first paper, the one row 0
        // described.
        pressRow(boughtList, 1);
        DiagnoseDetailsActivity details = next(bought, DiagnoseDetailsActivity.class);
        waitFor(() -> text(details, R.id.diagnose_details_name).equals("高考英语综合诊断"));
        assertEquals("开始诊断", ((TextView) details.findViewById(R.id.diagnose_details_btn)).getText().toString());
        click(details, R.id.diagnose_details_btn);

        YjjSingleSelectActivity single = next(details, YjjSingleSelectActivity.class);
        // Starting a paper finishes the details screen, so back from the questions doesn't return
        // to it.
        assertTrue(details.isFinishing());
        assertEquals(View.GONE, single.findViewById(R.id.bt_lastPage).getVisibility());
        assertEquals("下一类", ((Button) single.findViewById(R.id.bt_nextPage)).getText().toString());
        ListView singles = single.findViewById(R.id.single_listview_out);
        // pick takes a question row and an option index. Option 1 is key "B", which is stored for
        // the first single-choice question.
        pick(singles, 0, 1);
        pick(singles, 1, 0);
        assertEquals("B", MyApplication.getInstance().map_Single_1.get("d1-s1").get(0).optionKey);
        click(single, R.id.bt_nextPage);

        YjjMultiSelectActivity multi = next(single, YjjMultiSelectActivity.class);
        assertEquals(View.VISIBLE, multi.findViewById(R.id.bt_lastPage).getVisibility());
        ListView multis = multi.findViewById(R.id.multi_listview_out);
        // Picking option 2 and then option 0 on the same question gives the answer "AC", as the
        // stored answers below show.
        pick(multis, 0, 2);
        pick(multis, 0, 0);
        click(multi, R.id.bt_nextPage);

        YjjClozeActivity cloze = next(multi, YjjClozeActivity.class);
        ListView passages = cloze.findViewById(R.id.cloze_listview_out);
        pickComponent(passages, 0, 1);
        pickComponent(passages, 1, 0);
        assertEquals("A", MyApplication.getInstance().map_Cloze_1.get(1).optionKey);
        click(cloze, R.id.bt_nextPage);

        YjjReadingCompreActivity reading = next(cloze, YjjReadingCompreActivity.class);
        assertEquals("生成答题卡", ((Button) reading.findViewById(R.id.bt_nextPage)).getText().toString());
        ListView texts = reading.findViewById(R.id.reading_listview_out);
        pickComponent(texts, 0, 1);
        pickComponent(texts, 1, 0);
        assertEquals("A", MyApplication.getInstance().map_ReadingComprehension_1.get("d1-c5").optionKey);
        click(reading, R.id.bt_nextPage);
        // The last type's next button opens a dialog. Its answer-card button leads to the card.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.bt_answercard));

        AnswerCardActivity card = next(reading, AnswerCardActivity.class);
        assertEquals(1, card.getIntent().getIntExtra("flag", -1));
        click(card, R.id.bt_submit);
        // The looper is advanced 3000 ms so the submit and the step that follows it run.
        advance(3000);
        SubmitStateActivity state = next(card, SubmitStateActivity.class);
        assertTrue(state.getIntent().getBooleanExtra("submitState", false));
        // The answer maps are emptied after a successful submit, so the next paper starts with no
        // answers.
        assertTrue(MyApplication.getInstance().map_Single_1.isEmpty());

        // scored on the server from what the maps held: 3 + 4 + 3 + 3 + 4 of 30
        JsonObject result = storedResult("d1");
        assertEquals(17, result.get("score").getAsInt());
        StringBuilder answers = new StringBuilder();
        for (JsonElement a : result.getAsJsonArray("answers")) {
            answers.append(a.getAsJsonObject().get("selfAnswer").getAsString()).append(',');
        }
        // Each question gives one entry in the paper's order. An empty entry is a question left
        // unanswered, such as the second multiple-choice question here.
        assertEquals("B,A,AC,,B,A,,B,A,", answers.toString());
        // back on the bought list the row offers the report
        assertEquals("高考英语综合诊断 高三|英语|人教版 查看报告 ", row(boughtList, 0));
    }

    @Test
    public void buyingGoesToTheOrderAndOnlyAPaidOrderListsTheDiagnosis() {
        login();
        DiagnoseDetailsActivity details = details("d2", "-1").get();
        assertEquals("高二|数学|单科诊断 已售：6 ¥12.00", text(details, R.id.diagnose_details_info) + " "
                + text(details, R.id.diagnose_details_number) + " " + text(details, R.id.diagnose_details_cost));
        assertEquals("立即购买", text(details, R.id.diagnose_details_btn));
        click(details, R.id.diagnose_details_btn);
        AffirmOrdersActivity confirm = next(details, AffirmOrdersActivity.class);
        assertEquals("1", confirm.getIntent().getStringExtra("OrderType"));
        assertEquals("高考数学诊断1", text(confirm, R.id.order_details_name));

        // unpaid, it is not listed beside the paper bought earlier
        JsonObject order = order("d2", "1");
        ListView list = boughtList();
        assertEquals(1, rows(list));
        order.addProperty("status", "2");
        list = boughtList();
        assertEquals("高考数学诊断1 高二|数学|人教版 待诊断 ", row(list, 1));

        // an account the server doesn't know is sent to log in again
        UserEntity stranger = login();
        // A token and openId the backend doesn't know, saved where the app reads the current user.
        // The bought list then sends the user to LoginActivity.
        stranger.token = "expired";
        stranger.openId = "nobody-0001";
        PreferenceUtils.setObject(RuntimeEnvironment.getApplication(), "USER_ENTITY", "USER_ENTITY", stranger);
        next(Robolectric.buildActivity(BuyedDiagnoseActivity.class).setup().get(), LoginActivity.class);
    }

    @Test
    public void reportShowsTheServersScoreAbilitiesKnowledgeAndCourses() throws Exception {
        UserEntity user = login();
        // Type "1" makes the details button open the report. Before any result exists it only
        // shows the toast below.
        DiagnoseDetailsActivity details = details("d1", "1").get();
        click(details, R.id.diagnose_details_btn);
        waitFor(() -> "还没有诊断报告，请先完成诊断".equals(ShadowToast.getTextOfLatestToast()));

        // These are the same answers the question screens gave, so the report must show the same
        // 17.
        submit(user, "d1", "d1-q1", "B", "d1-q2", "A", "d1-q3", "AC", "d1-c1", "B", "d1-c2", "A", "d1-c4", "B", "d1-c5", "A");
        click(details, R.id.diagnose_details_btn);
        DiagnosisReportActivity report = next(details, DiagnosisReportActivity.class);
        // The looper is advanced 2000 ms so the report's request and rendering finish.
        advance(2000);
        assertEquals("17分", text(report, R.id.diagnose_report_grade));
        ViewGroup abilities = report.findViewById(R.id.layout_mainActivity_circular);
        assertEquals(5, abilities.getChildCount());
        assertEquals("理解能力", ((TextView) abilities.getChildAt(1)).getText().toString());
        ListView knowledge = report.findViewById(R.id.diagnose_subject_listview);
        assertEquals("动词时态", row(knowledge, 0).trim());
        assertEquals("语篇理解", row(knowledge, 3).trim());
        ListView courses = report.findViewById(R.id.diagnose_course_listview);
        assertEquals(1, courses.getAdapter().getCount());
        assertTrue(row(courses, 0).contains("高一英语语法大班课"));
    }

    /** Scoring on the server, through the command the app sends. */
    @Test
    public void markingScoresEachQuestionAgainstTheRightAnswersAndChecksThePurchase() throws Exception {
        UserEntity user = login();
        try {
            // An unbought paper is refused with a message. An unknown paper is refused with errno
            // 404. Both arrive as ApiException.
            submit(user, "d2", "d2-q1", "AC");
            fail("not bought");
        } catch (HttpUtils.ApiException e) {
            assertEquals("未购买该诊断", e.getMessage());
        }
        try {
            submit(user, "nope");
            fail("no such paper");
        } catch (HttpUtils.ApiException e) {
            assertEquals(404, e.errno);
        }
        order("d2", "2");
        // a multiple choice is right only with all its keys, in any order
        submit(user, "d2", "d2-q1", "A");
        assertEquals(0, report(user, "d2").get("score").getAsInt());
        submit(user, "d2", "d2-q1", "CA");
        JsonObject full = report(user, "d2");
        assertEquals(10, full.get("score").getAsInt());
        // With full marks no knowledge point is below 60, so no course is suggested.
        assertEquals(0, full.getAsJsonArray("Course").size());

        // abilities and knowledge points: the share of their points earned
        submit(user, "d1", "d1-q1", "B", "d1-q2", "A", "d1-q3", "AC", "d1-c1", "B", "d1-c2", "A", "d1-c4", "B", "d1-c5", "A");
        JsonObject report = report(user, "d1");
        // Radar holds the ability scores and Columnar the knowledge-point scores, each as the
        // share of its points earned.
        assertEquals("[100,70,50,50,0]", scores(report.getAsJsonArray("Radar")));
        assertEquals("[46,0,100,70]", scores(report.getAsJsonArray("Columnar")));
        assertEquals(30, report.get("totalScore").getAsInt());
        // the courses are those of the knowledge points under 60: 动词时态 and 介词 here
        assertEquals("[高一英语语法大班课]", courses(report));
        // other answers, other weak points: all right but 语篇理解
        submit(user, "d1", "d1-q1", "B", "d1-q2", "B", "d1-q3", "AC", "d1-q4", "BD", "d1-c1", "B", "d1-c2", "B");
        assertEquals("[高一英语阅读视频课]", courses(report(user, "d1")));

        // the list of bought diagnoses tells which ones have a report
        String bought = HttpUtils.get(user.token, user.openId, Constant.getUserDiaglist + "pageNo=1&pageSize=10");
        // Both papers now have a result, and the list marks each with status 1.
        assertEquals("[d1:1, d2:1]", statuses(bought));
    }

    @Test
    public void answerCardWorksBeforeEveryTypeWasOpenedAndKeepsThePapersFlag() {
        login();
        order("d2", "2");
        // a paper starting with multiple choice has no previous page either
        ActivityController<DiagnoseDetailsActivity> multiFirst = details("d2", "0");
        click(multiFirst.get(), R.id.diagnose_details_btn);
        YjjMultiSelectActivity only = next(multiFirst.get(), YjjMultiSelectActivity.class);
        assertEquals(View.GONE, only.findViewById(R.id.bt_lastPage).getVisibility());
        assertEquals("生成答题卡", ((Button) only.findViewById(R.id.bt_nextPage)).getText().toString());

        DiagnoseDetailsActivity details = details("d1", "0").get();
        click(details, R.id.diagnose_details_btn);
        YjjSingleSelectActivity single = next(details, YjjSingleSelectActivity.class);
        pick(single.findViewById(R.id.single_listview_out), 0, 1);
        // The back button on a question screen offers the answer card too, here before the
        // multiple-choice screen was ever opened.
        click(single, R.id.base_btn_back);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.bt_answercard));
        AnswerCardActivity card = next(single, AnswerCardActivity.class);

        // the multiple choice type was never opened; its cell opens it for this paper (flag 1)
        ListView types = card.findViewById(R.id.answerCard_Objective_listview);
        View multiRow = shownRow(types, 1);
        AdapterView<?> cells = multiRow.findViewById(R.id.answer_card_gridview_item);
        // The multiple-choice row has one cell per question of that type, 2 for d1.
        assertEquals(2, cells.getAdapter().getCount());
        pressRow(cells, 0);
        Intent opened = shadowOf(card).getNextStartedActivity();
        assertEquals(YjjMultiSelectActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("flag", -1));
        YjjMultiSelectActivity multi = Robolectric.buildActivity(YjjMultiSelectActivity.class, opened).setup().get();
        click(multi, R.id.bt_lastPage);
        // The previous-page button passes flag 1 on as well, so the paper's flag survives moving
        // between types.
        assertEquals(1, shadowOf(multi).getNextStartedActivity().getIntExtra("flag", -1));

        click(card, R.id.bt_submit);
        advance(3000);
        assertTrue(next(card, SubmitStateActivity.class).getIntent().getBooleanExtra("submitState", false));
        // Only the first single-choice question was answered ("B"), which gives 3 points.
        assertEquals(3, storedResult("d1").get("score").getAsInt());
    }

    @Test
    public void countdownRunsOnAfterTheDetailsCloseAndTimeUpSubmitsFromTheCard() {
        login();
        order("d2", "2");
        ActivityController<DiagnoseDetailsActivity> details = details("d2", "0");
        click(details.get(), R.id.diagnose_details_btn);
        YjjMultiSelectActivity multi = next(details.get(), YjjMultiSelectActivity.class);
        details.pause().stop().destroy();
        // After 2 s the clock is at 19:57: 20:00 less the immediate tick and two more, that is
        // 1197 s. This shows it kept running after the details screen that started it was
        // destroyed.
        advance(2000);
        // started at 20:00 with a tick at once
        assertEquals(19 * 60 + 57, MyApplication.getInstance().minute * 60 + MyApplication.getInstance().second);
        Button clock = multi.findViewById(R.id.base_btn_right);
        assertTrue(clock.getText().toString().startsWith("19:5"));

        pick(multi.findViewById(R.id.multi_listview_out), 0, 0);
        // At time-up the app asks which screen is in front. With the question screen reported in
        // front, reaching 00:00 opens the card.
        foreground(YjjMultiSelectActivity.class);
        // Setting 2 s left makes the 3000 ms advance run past zero.
        MyApplication.getInstance().minute = 0;
        MyApplication.getInstance().second = 2;
        advance(3000);
        assertEquals("00:00", clock.getText().toString());
        AnswerCardActivity card = next(multi, AnswerCardActivity.class);
        foreground(AnswerCardActivity.class);
        // With the card in front, the time-up handling submits it. The result is 0 because only
        // option "A" was picked, which scores nothing, as marking showed.
        advance(1000 + 3000);
        assertTrue(next(card, SubmitStateActivity.class).getIntent().getBooleanExtra("submitState", false));
        assertEquals(0, storedResult("d2").get("score").getAsInt());
    }

    private static ActivityController<DiagnoseDetailsActivity> details(String id, String type) {
        ActivityController<DiagnoseDetailsActivity> details = Robolectric.buildActivity(DiagnoseDetailsActivity.class,
                new Intent().putExtra("DiagnoseId", id).putExtra("DiagnoseType", type)).setup();
        // An empty name means the paper hasn't loaded yet. The wait returns the screen once it
        // has.
        waitFor(() -> text(details.get(), R.id.diagnose_details_name).length() > 0);
        return details;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The bought list, opened from the home screen and loaded. */
    private static ListView boughtList() {
        // Each call builds a new home screen, so the bought list is fetched again and shows the
        // current orders and results.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_me);
        press(button(main, "已购诊断"));
        BuyedDiagnoseActivity bought = next(main, BuyedDiagnoseActivity.class);
        ListView list = bought.findViewById(R.id.buy_diagnose_listview);
        // The adapter is set only once the list has loaded.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Sends "MarkingPaper" as the app does, with pairs of question id and answer. */
    private static void submit(UserEntity user, String paperId, String... answers) throws Exception {
        JSONArray list = new JSONArray();
        // Arguments after paperId are read as id/answer pairs. An odd count throws on the last
        // pair, and none at all sends an empty list.
        for (int i = 0; i < answers.length; i += 2) {
            list.put(new JSONObject().put("id", answers[i]).put("answer", answers[i + 1]));
        }
        JSONObject params = new JSONObject().put("paperId", paperId).put("openId", user.openId).put("list", list);
        // The request id is the current time followed by the first five chars of openId. An openId
        // shorter than five chars throws.
        HttpUtils.postAsyncExecute(System.currentTimeMillis() + user.openId.substring(0, 5), "MarkingPaper", user.token, user.openId, params);
    }

    private static JsonObject report(UserEntity user, String paperId) throws Exception {
        return JsonParser.parseString(HttpUtils.get(user.token, user.openId, Constant.getDiagResult + paperId)).getAsJsonObject();
    }

    private static String scores(JsonArray items) {
        List<Integer> scores = new ArrayList<>();
        for (JsonElement e : items) {
            scores.add(e.getAsJsonObject().get("score").getAsInt());
        }
        // Spaces are removed, so the list [100, 70] compares as "[100,70]".
        return scores.toString().replace(" ", "");
    }

    private static String courses(JsonObject report) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : report.getAsJsonArray("Course")) {
            names.add(e.getAsJsonObject().get("curriculumName").getAsString());
        }
        return names.toString();
    }

    private static String statuses(String page) {
        List<String> statuses = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(page).getAsJsonObject().getAsJsonArray("list")) {
            // Each entry is written as "paperId:status", so two papers give "[d1:1, d2:1]".
            statuses.add(e.getAsJsonObject().get("paperId").getAsString() + ":" + e.getAsJsonObject().get("status").getAsString());
        }
        return statuses.toString();
    }

    private static JsonObject storedResult(String paperId) {
        // The first matching result is returned. If none matches, the AssertionError names the
        // paper.
        for (JsonElement e : Backend.get().store.list("paperResults")) {
            if (e.getAsJsonObject().get("paperId").getAsString().equals(paperId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no result for " + paperId);
    }

    /** What the system reports as the front screen (the question screens and the card ask at time-up). */
    private static void foreground(Class<? extends Activity> screen) {
        // A single fake task is reported, with the given screen on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), screen);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    private static Button button(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case.
        // The first match is taken and cast to Button, so no match throws, and a non-Button match
        // fails the cast.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    /** The item rows of an XListView (without its header and footer). */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // An XListView wraps its adapter in a HeaderViewListAdapter once loaded. Until then this
        // counts 0, which keeps the waits polling.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : 0;
    }

    /** An order of the seed user for the diagnosis, as the orders area keeps it. */
    private JsonObject order(String paperId, String status) {
        JsonObject order = new JsonObject();
        // The openId is fixed to the seed user's, and commodity type "3" marks the order as a
        // diagnosis purchase.
        order.addProperty("openId", "a1b2c3d4-0001");
        order.addProperty("commodityType", "3");
        order.addProperty("commodityId", paperId);
        order.addProperty("status", status);
        synchronized (Backend.get().store) {
            Backend.get().store.list("orders").add(order);
        }
        orders.add(order);
        return order;
    }

    /** The shown rows of a list: each row's text views joined. */
    private static String row(ListView list, int position) {
        // The header wrapper is unwrapped, so position counts papers only, unlike pressRow's list
        // positions.
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        View view = adapter.getView(position, null, list);
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            // A TextView's text is added followed by a space, which is why every expected row
            // string ends in a space. Buttons count as TextViews, so their text is included as
            // well.
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Picks option of question row in a question screen's outer list (options sit in each row's inner list). */
    private static void pick(ListView outer, int row, int option) {
        // The option list exists only in the row laid out on screen, so the row is taken from the
        // list, not built by the adapter.
        View rowView = shownRow(outer, row);
        ListView inner = rowView.findViewById(R.id.questionOption_listview_in);
        pressRow(inner, option);
    }

    /** Picks option of component of the first passage in a cloze or reading screen. */
    private static void pickComponent(ListView outer, int component, int option) {
        // The first passage is always used. component picks a question inside it, and option picks
        // a cell in that question's grid.
        View passage = shownRow(outer, 0);
        ListView components = passage.findViewById(R.id.questionOption_listview_in);
        View componentView = shownRow(components, component);
        pressRow(componentView.findViewById(R.id.questionOption_gridview_in), option);
    }
}
