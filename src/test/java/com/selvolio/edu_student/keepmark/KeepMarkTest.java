/*
 * Exercises the KeepMark diagnosis screens under Robolectric against the in-process backend. It
 * goes from the bought list to a purchase's paper list, through each kind of question page of the
 * English paper, the answer card and the hand-in, to the single and all-subject reports and the
 * analysis pages. setUp resets the first purchase's paper statuses and drops ungraded records in
 * the shared store, so each test starts with English issued, maths not issued and nothing handed
 * in. Answers are held in MyApplication's maps and in PaperUtil between pages, and several tests
 * fill or read those maps directly. Small helpers open screens and pick options by row.
 */
package com.selvolio.edu_student.keepmark;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.KeepMarkDiagnoseReportSecond;
import com.selvolio.edu_student.model.entity.QuestionOption;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.AnswerCardActivity;
import com.selvolio.edu_student.ui.activity.DiagnoseClassifyActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkAllDiagnoseReportActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkAnalysisObjComplexActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkAnalysisObjNoComplexActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkAnalysisSubComplexActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkAnalysisSubNoComplexActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkClozeActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkCourseListActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkDiagActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkDiagnoseReportActivity_First;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkDiagnoseReportActivity_Second;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkMultiSelectActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkReadingCompreActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSingleSelectActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSubjectiveComplexActivity;
import com.selvolio.edu_student.ui.activity.KeepMarkDignoseActivity.KeepMarkSubjectiveNoComplexActivity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.SubmitStateActivity;
import com.selvolio.edu_student.ui.activity.TakePhoteActivity;
import com.selvolio.edu_student.utils.PaperUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** KeepMark diagnosis: bought list, paper list, taking and handing in a paper, reports, analyses. */
public class KeepMarkTest extends AppTest {

    /**
     * The status values keep their JSON types: the two subject statuses are numbers and the
     * vulnerability status is a string, matching how the assertions later read them with getAsInt
     * and getAsString.
     */
    @Before
    public void setUp() {
        // the first purchase's English paper is issued again and nothing handed in is kept
        JsonObject status = Backend.get().store.find("keepMarkPurchases", "eduGoodsPurchaseRecordsCode", "KM-BUY-1").getAsJsonObject("diagnosisStatus");
        status.addProperty("englishDiagnosisPaperStatus", 1);
        status.addProperty("mathematicsDiagnosisPaperStatus", 0);
        status.addProperty("vulnerabilityPaperStatus", "0");
        // Ungraded records come from earlier hand-ins. Removing them through the iterator avoids a
        // ConcurrentModificationException, and it leaves handInScoresEachKindOfAnswer a single
        // ungraded record, its own.
        Iterator<JsonElement> records = Backend.get().store.list("keepMarkRecords").iterator();
        while (records.hasNext()) {
            if (!records.next().getAsJsonObject().get("graded").getAsBoolean()) {
                records.remove();
            }
        }
        login();
        // Camera and storage permissions are granted up front for the photo steps of the paper.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Reads the text of the TextView with id under root; a missing id throws a
     * NullPointerException and a view of another kind fails the cast.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        // Searches the activity's whole window from the decor view, so title-bar views such as
        // activity_title are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The bought list, loaded. */
    static KeepMarkDiagActivity bought() {
        // Waits for the adapter, since the list is filled only after its request returns.
        KeepMarkDiagActivity bought = Robolectric.buildActivity(KeepMarkDiagActivity.class).setup().get();
        ListView list = bought.findViewById(R.id.online_testind_listview);
        waitFor(() -> list.getAdapter() != null);
        return bought;
    }

    /** The paper list of the purchase at row of the bought list. */
    static KeepMarkCourseListActivity papers(int row) {
        KeepMarkDiagActivity bought = bought();
        pressRow(bought.findViewById(R.id.online_testind_listview), row);
        return next(bought, KeepMarkCourseListActivity.class);
    }

    static ListAdapter rows(KeepMarkCourseListActivity papers) {
        // The paper list carries a header, so its adapter is a HeaderViewListAdapter. The wrapped
        // adapter's positions skip the header, and rows() returns a new object after each reload.
        return ((HeaderViewListAdapter) ((ListView) papers.findViewById(R.id.subject_test_listview)).getAdapter()).getWrappedAdapter();
    }

    /** Taps the paper at index (0 = first row below the list's header). */
    static void tap(KeepMarkCourseListActivity papers, int index) {
        // List positions count the header, so paper index i is list position i + 1; e.g.
        // tap(papers, 2) presses position 3, the English paper.
        pressRow(papers.findViewById(R.id.subject_test_listview), index + 1);
    }

    @Test
    public void boughtListFromDiagnoseKinds() {
        // The first kind in DiagnoseClassifyActivity leads to the bought list.
        DiagnoseClassifyActivity kinds = Robolectric.buildActivity(DiagnoseClassifyActivity.class).setup().get();
        pressRow(kinds.findViewById(R.id.diagnose_classify_listview), 0);
        KeepMarkDiagActivity bought = next(kinds, KeepMarkDiagActivity.class);
        ListView list = bought.findViewById(R.id.online_testind_listview);
        waitFor(() -> list.getAdapter() != null);
        // Three purchases: rows 0 and 2 carry the full-subject title and the maths-only title, and
        // the no-purchase layout stays hidden.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("高三理科全科诊断（第二期）", text(list.getAdapter().getView(0, null, list), R.id.text));
        assertEquals("高三数学单科诊断", text(list.getAdapter().getView(2, null, list), R.id.text));
        assertEquals(View.GONE, bought.findViewById(R.id.layout_no_buy_diagose).getVisibility());
    }

    @Test
    public void paperListOpensAnIssuedPaper() {
        KeepMarkCourseListActivity papers = papers(0);
        assertEquals("高三理科全科诊断（第二期）", text(papers, R.id.activity_title));
        // six subjects and the vulnerability paper; no total report while papers are open
        assertEquals(7, rows(papers).getCount());
        // Maths at index 1 has status 0, so tapping it only gives the toast that the teacher has
        // not issued it.
        tap(papers, 1);
        assertEquals("请等待老师发卷", ShadowToast.getTextOfLatestToast());
        // the teacher issues the maths paper and has graded the weak-area paper; pulling the list down shows it
        JsonObject status = Backend.get().store.find("keepMarkPurchases", "eduGoodsPurchaseRecordsCode", "KM-BUY-1").getAsJsonObject("diagnosisStatus");
        // Edits the stored status in place: maths becomes 1 (issued) and the vulnerability status
        // the string 3 (graded).
        status.addProperty("mathematicsDiagnosisPaperStatus", 1);
        status.addProperty("vulnerabilityPaperStatus", "3");
        // before holds the current wrapped adapter. A reload installs a new one, so the wait
        // compares references rather than counts.
        ListAdapter before = rows(papers);
        // onRefresh is the pull-down callback, and calling it directly reloads the list; advance
        // then moves the clock on so the reload can run.
        papers.onRefresh();
        advance(1000);
        waitFor(() -> rows(papers) != before);
        ListView list = papers.findViewById(R.id.subject_test_listview);
        // Rows are built fresh from the new adapter. The maths row's background is math_normal and
        // its state reads as ready to answer, and row 6, the vulnerability paper, reads as graded.
        View math = rows(papers).getView(1, null, list).findViewById(R.id.relativeLayout);
        assertEquals(R.mipmap.math_normal, shadowOf(math.getBackground()).getCreatedFromResId());
        assertEquals("数学  进入答题", text(math, R.id.subject_test_state));
        assertEquals("英语短板诊断  判卷完毕", text(rows(papers).getView(6, null, list), R.id.subject_test_state));
        // Index 2 is English, issued by setUp, and its first page is the single-choice screen.
        tap(papers, 2);
        KeepMarkSingleSelectActivity first = next(papers, KeepMarkSingleSelectActivity.class);
        assertEquals("试题详情|英语", text(first, R.id.activity_title));
        // Opening the paper fills PaperUtil's initedList with 7 entries and sets MyApplication's
        // paperId to KM-P-3 and minute to 59.
        assertEquals(7, PaperUtil.getInstance().initedList.size());
        assertEquals("KM-P-3", MyApplication.getInstance().paperId);
        assertEquals(59, MyApplication.getInstance().minute);
    }

    /** Picks option of the question at row of a single/multi question list. */
    static void pick(ListView questions, int row, int option) {
        // shownRow gives the laid-out row at row, and option is a position in that question's own
        // option list; e.g. option 1 is the second option, kept as B.
        View question = shownRow(questions, row);
        pressRow(question.findViewById(R.id.questionOption_listview_in), option);
    }

    /** Picks option of the part of the passage at row of a cloze/reading list. */
    static void pick(ListView passages, int row, int part, int option) {
        // Two levels: the passage row holds a list of parts, and each part holds a grid of
        // options. Both rows are taken from what is laid out.
        ListView parts = shownRow(passages, row).findViewById(R.id.questionOption_listview_in);
        pressRow(shownRow(parts, part).findViewById(R.id.questionOption_gridview_in), option);
    }

    /** The English paper of the first purchase, opened at its first step. */
    static KeepMarkSingleSelectActivity englishPaper() {
        // Goes through the bought list and the paper list each time, so the paper is loaded afresh
        // on every call.
        KeepMarkCourseListActivity papers = papers(0);
        tap(papers, 2);
        return next(papers, KeepMarkSingleSelectActivity.class);
    }

    @Test
    public void takingAPaperStepByStep() throws Exception {
        KeepMarkSingleSelectActivity single = englishPaper();
        // Option 1 of question 0 and option 2 of question 1; the answer card check at the end
        // reads the first back as B.
        pick((ListView) single.findViewById(R.id.single_listview_out), 0, 1);
        pick((ListView) single.findViewById(R.id.single_listview_out), 1, 2);
        click(single, R.id.bt_nextPage);
        KeepMarkMultiSelectActivity multi = next(single, KeepMarkMultiSelectActivity.class);
        // Two picks in the same multi-choice question select options 0 and 2 together.
        pick((ListView) multi.findViewById(R.id.multi_listview_out), 0, 0);
        pick((ListView) multi.findViewById(R.id.multi_listview_out), 0, 2);
        click(multi, R.id.bt_nextPage);
        KeepMarkSingleSelectActivity judge = next(multi, KeepMarkSingleSelectActivity.class);
        // The judging step reuses the single-choice screen, and only its type heading tells it
        // apart.
        assertEquals("判断题", text(judge, R.id.itemContent));
        pick((ListView) judge.findViewById(R.id.single_listview_out), 0, 1);
        click(judge, R.id.bt_nextPage);
        KeepMarkClozeActivity cloze = next(judge, KeepMarkClozeActivity.class);
        // Part 0 of cloze passages 0 and 1 is answered, with options 0 and 1.
        pick((ListView) cloze.findViewById(R.id.cloze_listview_out), 0, 0, 0);
        pick((ListView) cloze.findViewById(R.id.cloze_listview_out), 1, 0, 1);
        click(cloze, R.id.bt_nextPage);
        KeepMarkReadingCompreActivity reading = next(cloze, KeepMarkReadingCompreActivity.class);
        // Reading passage 0, part 1, option 1.
        pick((ListView) reading.findViewById(R.id.reading_listview_out), 0, 1, 1);
        click(reading, R.id.bt_nextPage);

        // a photo answer: the camera writes the file, the screen comes back with it and uploads it
        KeepMarkSubjectiveNoComplexActivity writing = next(reading, KeepMarkSubjectiveNoComplexActivity.class);
        // Tapping add image finishes the writing page and starts TakePhoteActivity, and a new
        // writing page comes back after the photo.
        click(writing, R.id.send_answer_add_img);
        assertTrue(writing.isFinishing());
        TakePhoteActivity camera = next(writing, TakePhoteActivity.class);
        click(camera, R.id.take_phote_camera);
        // The capture intent carries the file Uri in MediaStore.EXTRA_OUTPUT. Bytes are written at
        // that path before RESULT_OK is returned, as a camera app would do.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write("photo of the answer sheet".getBytes("UTF-8"));
        }
        // receiveResult hands the result to the camera screen with no data intent, so that screen
        // can only use the output path it chose.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        writing = next(camera, KeepMarkSubjectiveNoComplexActivity.class);
        // The first image slot becoming visible shows the photo was attached.
        assertEquals(View.VISIBLE, writing.findViewById(R.id.send_answer_add_img1).getVisibility());
        click(writing, R.id.bt_nextPage);
        KeepMarkSubjectiveComplexActivity oral = next(writing, KeepMarkSubjectiveComplexActivity.class);
        // Moving on uploads the photo: the net map holds one URL for question T-3-6 under the
        // backend's /test/ path.
        List<String> uploaded = MyApplication.getInstance().map_Image_SubjectiveNoComplex_net.get("T-3-6");
        assertEquals(1, uploaded.size());
        assertTrue(uploaded.get(0).startsWith(Backend.get().address() + "/test/"));

        // The last page's button reads as generate answer card. Tapping it shows a dialog whose
        // card button opens AnswerCardActivity.
        assertEquals("生成答题卡", text(oral, R.id.bt_nextPage));
        click(oral, R.id.bt_nextPage);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.bt_answercard));
        AnswerCardActivity card = next(oral, AnswerCardActivity.class);
        // Five objective and two subjective groups are on the card. The kept single answer T-3-1
        // and reading part C-3-7-1 are both B, each picked as option 1.
        assertEquals(5, ((ListView) card.findViewById(R.id.answerCard_Objective_listview)).getAdapter().getCount());
        assertEquals(2, ((ListView) card.findViewById(R.id.answerCard_Subjective_listview)).getAdapter().getCount());
        assertEquals("B", MyApplication.getInstance().map_Single_1.get("T-3-1").get(0).optionKey);
        assertEquals("B", MyApplication.getInstance().map_ReadingComprehension_1.get("C-3-7-1").optionKey);
    }

    @Test
    public void aQuestionWithAPictureOnARelativePathIsShown() {
        // Walks the stored paper KM-P-3 down to the first question of the first type list of its
        // first question type and edits that question's stem in place.
        JsonObject question = Backend.get().store.find("keepMarkPapers", "paperCode", "KM-P-3").getAsJsonArray("paperSystemQusetionType").get(0)
                .getAsJsonObject().getAsJsonArray("typeList").get(0).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        String stem = question.get("stem").getAsString();
        // The stem gets an img tag with a relative src. The row must still show the numbered stem
        // text before the image, and the finally block puts the original stem back.
        question.addProperty("stem", "Look at the picture <img src=\"pic.png\"> and answer.");
        try {
            View row = shownRow((ListView) englishPaper().findViewById(R.id.single_listview_out), 0);
            assertTrue(text(row, R.id.question_item_stem).startsWith("1、Look at the picture"));
        } finally {
            question.addProperty("stem", stem);
        }
    }

    @Test
    public void answerCardHandsThePaperIn() {
        KeepMarkCourseListActivity papers = papers(0);
        tap(papers, 2);
        KeepMarkSingleSelectActivity single = next(papers, KeepMarkSingleSelectActivity.class);
        pick((ListView) single.findViewById(R.id.single_listview_out), 0, 1);
        // The back button on an answering page asks first, through a dialog that offers the answer
        // card or cancel.
        click(single, R.id.base_btn_back);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("答题卡 取消", text(dialog, R.id.bt_answercard) + " " + text(dialog, R.id.bt_exit));
        press(dialog.findViewById(R.id.bt_answercard));
        AnswerCardActivity card = next(single, AnswerCardActivity.class);
        click(card, R.id.bt_submit);
        // The clock is moved 3000 ahead before the state page is taken.
        advance(3000);
        SubmitStateActivity state = next(card, SubmitStateActivity.class);
        assertEquals("提交成功，等待判卷中...", text(state, R.id.submit_state_text1));
        // The card finishes once the state page is shown.
        assertTrue(card.isFinishing());
        JsonObject status = Backend.get().store.find("keepMarkPurchases", "eduGoodsPurchaseRecordsCode", "KM-BUY-1").getAsJsonObject("diagnosisStatus");
        // The backend sets English to 2 after the hand-in and leaves the vulnerability paper at
        // the string 0.
        assertEquals(2, status.get("englishDiagnosisPaperStatus").getAsInt());
        assertEquals("0", status.get("vulnerabilityPaperStatus").getAsString());
        // the paper list learns of it: English is handed in (not the vulnerability paper)
        ListView list = papers.findViewById(R.id.subject_test_listview);
        // The paper list opened at the start is read again without a reload. Its English row now
        // shows english_submit, and the vulnerability row shows blank_english with the waiting
        // text.
        View english = rows(papers).getView(2, null, list).findViewById(R.id.relativeLayout);
        assertEquals(R.mipmap.english_submit, shadowOf(english.getBackground()).getCreatedFromResId());
        View vulnerability = rows(papers).getView(6, null, list).findViewById(R.id.relativeLayout);
        assertEquals(R.mipmap.blank_english, shadowOf(vulnerability.getBackground()).getCreatedFromResId());
        assertEquals("英语短板诊断  等待老师发卷", text(vulnerability, R.id.subject_test_state));
    }

    @Test
    public void reportsOfAGradedPaperAndOfAllSubjects() {
        KeepMarkCourseListActivity papers = papers(0);
        // Index 0 is a paper already graded, so tapping it opens the first report page.
        tap(papers, 0);
        KeepMarkDiagnoseReportActivity_First first = next(papers, KeepMarkDiagnoseReportActivity_First.class);
        // The clock is moved 3000 ahead so the report can load before it is read.
        advance(3000);
        // 68 is the sum of the two parts shown on the second page: 20 objective plus 48
        // subjective.
        assertEquals("68分", text(first, R.id.diagnose_report_grade));
        assertEquals(6, ((ListView) first.findViewById(R.id.diagnose_report_listview)).getAdapter().getCount());
        assertEquals(5, ((ViewGroup) first.findViewById(R.id.layout_mainActivity_circular)).getChildCount());
        ListView courses = first.findViewById(R.id.diagnose_course_listview);
        waitFor(() -> courses.getAdapter() != null);
        assertEquals(2, courses.getAdapter().getCount());
        pressRow(courses, 0);
        // Tapping course row 0 starts a page with SmallClassId 301, read from the queued intent
        // without opening it.
        assertEquals("301", shadowOf(first).getNextStartedActivity().getStringExtra("SmallClassId"));

        // getBtn_Right is the report's right title button, and it opens the answer sheet page.
        press(first.getBtn_Right());
        KeepMarkDiagnoseReportActivity_Second second = next(first, KeepMarkDiagnoseReportActivity_Second.class);
        // The sheet shows the same 68 as 68.0, while the first page shows 68分.
        assertEquals("68.0", text(second, R.id.tv_score));
        assertEquals("客观部分 20分", text(second, R.id.text_left));
        assertEquals("主观部分 48分", text(second, R.id.text_right));
        assertEquals("总题数：7", text(second, R.id.tv_total_questions));

        // Turning the phone re-creates the screen, with the subjective part shown, and its part.
        shadowOf(Looper.getMainLooper()).idle();
        // objective is the row count of the part shown when the page opens, before any switch.
        int objective = ((ListView) second.findViewById(R.id.diag_report_listview)).getAdapter().getCount();
        // A separate page is built from the same intent, switched with text_right, then recreated
        // as on rotation. After idling, its row count is compared with objective.
        ActivityController<KeepMarkDiagnoseReportActivity_Second> turned =
                Robolectric.buildActivity(KeepMarkDiagnoseReportActivity_Second.class, second.getIntent()).setup();
        click(turned.get(), R.id.text_right);
        turned.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(objective, ((ListView) turned.get().findViewById(R.id.diag_report_listview)).getAdapter().getCount());

        // papers(1) is the second purchase, and its index 0 opens the all-subject report.
        papers = papers(1);
        tap(papers, 0);
        KeepMarkAllDiagnoseReportActivity all = next(papers, KeepMarkAllDiagnoseReportActivity.class);
        assertEquals("理科全科诊断报告", text(all, R.id.activity_title));
        // The all-subject total reads 428.0, and the grid has six subjects.
        assertEquals("428.0", text(all, R.id.all_diagnose_report_grade));
        assertEquals(6, ((GridView) all.findViewById(R.id.all_diagnose_report_gridview)).getAdapter().getCount());
    }

    @Test
    public void analysesOfTheAnswerSheet() {
        KeepMarkCourseListActivity papers = papers(0);
        tap(papers, 0);
        KeepMarkDiagnoseReportActivity_First first = next(papers, KeepMarkDiagnoseReportActivity_First.class);
        press(first.getBtn_Right());
        KeepMarkDiagnoseReportActivity_Second second = next(first, KeepMarkDiagnoseReportActivity_Second.class);

        // Row 0, item 1 of the objective part opens a single-choice analysis. The correct answer
        // is filled in later, hence the wait.
        openAnalysis(second, 0, 1);
        KeepMarkAnalysisObjNoComplexActivity choice = next(second, KeepMarkAnalysisObjNoComplexActivity.class);
        waitFor(() -> text(choice, R.id.answer_correct).length() > 0);
        assertEquals("A", text(choice, R.id.answer_correct));
        assertEquals(4, ((ListView) choice.findViewById(R.id.ana_single_lv)).getAdapter().getCount());

        // Row 1, item 0 is a composite objective question with one part.
        openAnalysis(second, 1, 0);
        KeepMarkAnalysisObjComplexActivity reading = next(second, KeepMarkAnalysisObjComplexActivity.class);
        ListView parts = reading.findViewById(R.id.listView_question_item);
        waitFor(() -> parts.getAdapter() != null);
        assertEquals(1, parts.getAdapter().getCount());

        // text_right switches the sheet to the subjective part, so the same row and item numbers
        // now point at subjective answers.
        click(second, R.id.text_right);
        openAnalysis(second, 0, 0);
        KeepMarkAnalysisSubNoComplexActivity essay = next(second, KeepMarkAnalysisSubNoComplexActivity.class);
        ListView points = essay.findViewById(R.id.listView_answer);
        waitFor(() -> points.getAdapter() != null);
        assertEquals(2, points.getAdapter().getCount());
        assertEquals("20分", text(points.getAdapter().getView(0, null, points), R.id.answer_score));
        assertEquals(View.VISIBLE, essay.findViewById(R.id.ana_subjcet_iv2).getVisibility());

        openAnalysis(second, 1, 1);
        KeepMarkAnalysisSubComplexActivity oral = next(second, KeepMarkAnalysisSubComplexActivity.class);
        ListView oralParts = oral.findViewById(R.id.listView_question_item);
        waitFor(() -> oralParts.getAdapter() != null);
        assertEquals(1, oralParts.getAdapter().getCount());
        assertEquals("语气自然，感情充沛", text(oralParts.getAdapter().getView(0, null, oralParts), R.id.answer));

        // a session the backend no longer knows is sent to log in again
        UserEntity gone = login();
        gone.token = "expired";
        gone.openId = "gone";
        PreferenceUtils.setObject(RuntimeEnvironment.getApplication(), "USER_ENTITY", "USER_ENTITY", gone);
        openAnalysis(second, 0, 0);
        // The analysis page opens, then its request is refused and it starts LoginActivity, and
        // the nested next calls check both steps in turn.
        next(next(second, KeepMarkAnalysisSubNoComplexActivity.class), LoginActivity.class);
    }

    /** Taps the answer at index of the type group at row of the report's shown part. */
    static void openAnalysis(KeepMarkDiagnoseReportActivity_Second second, int row, int index) {
        // Idles first so any part switch has redrawn the list. row picks the type group and index
        // picks the answer in its grid.
        shadowOf(Looper.getMainLooper()).idle();
        ListView groups = second.findViewById(R.id.diag_report_listview);
        View group = shownRow(groups, row);
        pressRow(group.findViewById(R.id.answer_card_gridview_item), index);
    }

    /** The hand-in's client scoring: what PaperUtil sends for each kind of answer, and a refused hand-in. */
    @Test
    public void handInScoresEachKindOfAnswer() {
        KeepMarkSingleSelectActivity single = englishPaper();
        ListView questions = single.findViewById(R.id.single_listview_out);
        pick(questions, 0, 1);
        pick(questions, 1, 2);
        MyApplication app = MyApplication.getInstance();
        // The multi answer goes straight into map_Multi_1, keyed by question id T-3-2 and then by
        // question index 0. Options 2 and 0 are marked selected, and they are sent in key order as
        // AC.
        app.map_Multi_1.put("T-3-2", new HashMap<>());
        // myTypeList.get(1) gives the options of the question that is put under T-3-2.
        List<QuestionOption> options = app.myTypeList.get(1).list.get(0).getQuestionOptions();
        options.get(2).isSelect = true;
        options.get(0).isSelect = true;
        app.map_Multi_1.get("T-3-2").put(0, options);
        // the two cloze passages have blanks at the same positions
        KeepMarkClozeActivity cloze = Robolectric.buildActivity(KeepMarkClozeActivity.class, new Intent().putExtra("num", 4)).setup().get();
        ListView passages = cloze.findViewById(R.id.cloze_listview_out);
        pick(passages, 0, 0, 0);
        pick(passages, 0, 1, 2);
        pick(passages, 1, 0, 1);
        pick(passages, 1, 1, 0);
        // Option 3 of the reading part is set directly and is sent as D under 5.1.1. 5.1.2 has no
        // answer and goes out empty with isRight 0.
        app.map_ReadingComprehension_1.put("C-3-8-1", app.myTypeList.get(4).list.get(0).componentQuestions.get(0).getQuestionOptions().get(3));
        // One uploaded image URL is set for the writing question T-3-6, and it is sent under 6.1
        // as a JSON array.
        app.map_Image_SubjectiveNoComplex_net.put("T-3-6", new ArrayList<>(Arrays.asList("http://images.example/test/1.jpg")));

        // The card is built with the KeepMark diagnosis flag, which chooses this kind of hand-in.
        AnswerCardActivity card = Robolectric.buildActivity(AnswerCardActivity.class, new Intent().putExtra("flag", KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK)).setup().get();
        click(card, R.id.bt_submit);
        advance(3000);
        assertEquals("提交成功，等待判卷中...", text(next(card, SubmitStateActivity.class), R.id.submit_state_text1));
        // setUp removed every ungraded record, so the only ungraded one now is this hand-in; the
        // loop keeps the last one it finds.
        JsonObject record = null;
        for (JsonElement e : Backend.get().store.list("keepMarkRecords")) {
            if (!e.getAsJsonObject().get("graded").getAsBoolean()) {
                record = e.getAsJsonObject();
            }
        }
        // LinkedHashMap keeps the sheet's order, so the string checks both the entries and their
        // order. A missing isRight is written as a dash.
        Map<String, String> sent = new LinkedHashMap<>();
        for (JsonElement e : record.getAsJsonArray("sheet")) {
            JsonObject a = e.getAsJsonObject();
            sent.put(a.get("questionSn").getAsString(), a.get("answerResult").getAsString() + "/" + (a.has("isRight") ? a.get("isRight").getAsString() : "-"));
        }
        // Objective answers carry isRight 1 or 0, and unanswered ones an empty result with 0; e.g.
        // 1.1 = B/1 and 1.2 = C/0. The subjective answers 6.1 and 7.1.x carry their image lists
        // and no isRight.
        assertEquals("{1.1=B/1, 1.2=C/0, 2.1=AC/1, 3.1=/0, 3.2=/0, 4.1.1=A/1, 4.1.2=C/1, 4.2.1=B/1, 4.2.2=A/0, 5.1.1=D/1, 5.1.2=/0, "
                + "6.1=[\"http://images.example/test/1.jpg\"]/-, 7.1.1=[]/-, 7.1.2=[]/-}", sent.toString());
        // The objective total arrives in the record as impersonalityScore 35.
        assertEquals(35, record.get("impersonalityScore").getAsInt());
        // A successful hand-in clears the kept single and reading answers.
        assertTrue(app.map_Single_1.isEmpty() && app.map_ReadingComprehension_1.isEmpty());

        // the same paper again: the backend refuses it and the card shows the failure
        AnswerCardActivity again = Robolectric.buildActivity(AnswerCardActivity.class, new Intent().putExtra("flag", KeepMarkCourseListActivity.FALGTEST_OF_DIAG_KEEPMARK)).setup().get();
        // English is now at status 2, so the backend refuses a second hand-in of the same paper.
        // The card shows the failure page plus the backend's message as a toast.
        click(again, R.id.bt_submit);
        advance(3000);
        assertEquals("提交失败，请返回重试", text(next(again, SubmitStateActivity.class), R.id.submit_state_text1));
        assertEquals("试卷未下发或已提交", ShadowToast.getTextOfLatestToast());
    }

    /** What the reports compute: the backend's shares and sums, the screens' totals, ring and radar. */
    @Test
    public void reportComputations() throws Exception {
        // Reads the backend's single report for subject 1 of the first purchase directly over
        // HTTP.
        JsonObject single = post("diagnosis/getSingleDiagnosisReportByCode",
                "{\"studentCode\":\"a1b2c3d4-0001\",\"subjectCode\":\"1\",\"eduGoodsPurchaseRecordsCode\":\"KM-BUY-1\"}").getAsJsonObject("result");
        assertEquals(48, single.getAsJsonObject("singleDiagnosisRecord").get("diagnosisScore").getAsInt());
        assertEquals(20, single.getAsJsonObject("singleDiagnosisRecord").get("impersonalityScore").getAsInt());
        JsonObject datas = single.getAsJsonObject("diagnosisReportResponseModel").getAsJsonObject("datas");
        // columnar and radar are reduced to the score field of each item, in order.
        assertEquals("[100, 0, 100, 0, 80, 80]", scores(datas.getAsJsonArray("columnar")));
        assertEquals("[100, 80, 0, 80, 100]", scores(datas.getAsJsonArray("radar")));
        JsonObject complex = post("diagnosis/getComplexDiagnosisReport", "{\"complexRecordCode\":\"KM-CR-2\",\"stage\":\"3\"}").getAsJsonObject("result");
        assertEquals(77, complex.getAsJsonObject("complexReportModel").getAsJsonObject("datas").get("记忆能力").getAsInt());
        assertEquals(6, complex.getAsJsonArray("singleDiagnosisRecords").size());
        // The report for KM-CR-1 comes back with code Service.Error in the body rather than as a
        // thrown error.
        assertEquals("Service.Error", post("diagnosis/getComplexDiagnosisReport", "{\"complexRecordCode\":\"KM-CR-1\",\"stage\":\"3\"}").get("code").getAsString());

        // the all-subject report: the total of both parts of every subject, low abilities drawn 10 higher
        String all = "{\"httpCode\":\"200\",\"result\":{\"complexReportModel\":{\"datas\":{\"分析能力\":4,\"应用能力\":50,\"理解能力\":9.5,\"综合能力\":10,\"记忆能力\":73}},"
                + "\"singleDiagnosisRecords\":[{\"subjectCode\":\"2\",\"diagnosisScore\":30.5,\"impersonalityScore\":40},{\"subjectCode\":\"3\",\"diagnosisScore\":20,\"impersonalityScore\":25}]}}";
        // The screen is built from the JSON in its response extra, with the liberal-arts type.
        KeepMarkAllDiagnoseReportActivity allReport = Robolectric.buildActivity(KeepMarkAllDiagnoseReportActivity.class,
                new Intent().putExtra("response", all).putExtra("artsType", "LIBERALARTS")).setup().get();
        // 115.5 = (30.5 + 40) + (20 + 25): each subject's two parts, 70.5 and 45, added together.
        assertEquals("115.5", text(allReport, R.id.all_diagnose_report_grade));
        GridView subjects = allReport.findViewById(R.id.all_diagnose_report_gridview);
        // Subject code 2 is the first grid cell, showing its 70.5.
        assertEquals("数学 ：70.5", text(subjects.getAdapter().getView(0, null, subjects), R.id.name));
        // scores is read from the spider web view by reflection. Abilities below 10 are drawn 10
        // higher, so 4 becomes 14 and 9.5 becomes 19.5, while 10, 50 and 73 stay.
        float[] drawn = ReflectionHelpers.getField(allReport.findViewById(R.id.spiderWeb_mainActivity), "scores");
        assertEquals("[14.0, 50.0, 19.5, 10.0, 73.0]", Arrays.toString(drawn));

        // the answer sheet screen: the ring is the score against the paper's total
        String sheet = "{\"httpCode\":\"200\",\"result\":{\"singleDiagnosisRecordDetails\":{\"subjectCode\":\"2\",\"diagnosisScore\":50.5,\"impersonalityScore\":37,"
                + "\"createTime\":\"1559960000000\",\"userTime\":\"3725000\"},\"SentencePaperDetails\":[]}}";
        KeepMarkDiagnoseReportActivity_Second second = Robolectric.buildActivity(KeepMarkDiagnoseReportActivity_Second.class,
                new Intent().putExtra("diagnoseReportJson", sheet).putExtra("totalScore", 150)).setup().get();
        // 87.5 = 50.5 + 37. userTime 3725000 ms is 3725 s, or 1 h 2 min 5 s. The ring progress is
        // 87.5 / 150 × 100 = 58.3, kept as 58.
        assertEquals("87.5", text(second, R.id.tv_score));
        assertEquals("1时2分5秒", text(second, R.id.tv_examination_duration));
        assertEquals(58, (int) ReflectionHelpers.getField(second.findViewById(R.id.roundProgressBar), "progress"));
        // a paper started at 16:00 Beijing time reads 16:00, not 04:00
        KeepMarkDiagnoseReportActivity_Second afternoon = Robolectric.buildActivity(KeepMarkDiagnoseReportActivity_Second.class,
                new Intent().putExtra("diagnoseReportJson", sheet.replace("1559960000000", "1559980800000")).putExtra("totalScore", 150)).setup().get();
        assertEquals("2019.06.08-16:00", text(afternoon, R.id.tv_examination_time));

        // answers are listed by their numbers, part by part
        List<KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean> answers = new ArrayList<>();
        // Four answers are built with only questionSn set, given out of order.
        for (String sn : new String[]{"1.10", "1.2.1", "1.2", "2.1"}) {
            KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean a = new KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean();
            a.userAnswerDto = new KeepMarkDiagnoseReportSecond.ResultBean.SentencePaperDetailsBean.UserAnswerDtoBean();
            a.userAnswerDto.questionSn = sn;
            answers.add(a);
        }
        // sortList compares numbers part by part: 1.2 comes before 1.10 because 2 < 10, and before
        // 1.2.1 because the shorter prefix comes first.
        PaperUtil.sortList(answers);
        assertEquals("1.2 1.2.1 1.10 2.1", answers.get(0).userAnswerDto.questionSn + " " + answers.get(1).userAnswerDto.questionSn
                + " " + answers.get(2).userAnswerDto.questionSn + " " + answers.get(3).userAnswerDto.questionSn);
    }

    /**
     * Collects each item's score as an int, printed by List.toString as [a, b, ...].
     */
    static String scores(JsonArray items) {
        List<Integer> scores = new ArrayList<>();
        for (JsonElement e : items) {
            scores.add(e.getAsJsonObject().get("score").getAsInt());
        }
        return scores.toString();
    }

    /** A KeepMark teacher-business request straight to the backend. */
    static JsonObject post(String path, String json) throws Exception {
        // The path is appended to the teacher-business prefix on the backend's address.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.get().address() + "/keepMark-teacher-business/" + path).openConnection();
        // Turning on output makes HttpURLConnection send a POST carrying the body written below.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws for an HTTP error status, so the replies parsed here, the
        // Service.Error one included, arrive with a status below 400 and carry their code in the
        // JSON body.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
