/*
 * Robolectric tests that drive the improve plan's screens against the in-process Backend and check
 * what each tap leads to: the activity started next, toasts, and the answer sheets the backend
 * stores. setUp logs in and stores a student profile, so every test starts from the same user,
 * profile and timer state. Screens share state through MyApplication's fields (typeList,
 * detailNewBodyBean, detailBodyBean) and Constant's static collections such as questionLine, so
 * opening ExaminationDetailActivity must come before any page is resolved from the question line.
 * Helpers turn started intents into built activities, wait for a subject tab's list to load, and
 * post straight to backend paths with the user's openId. Tests that swap a backend route register
 * the area's routes again in a finally block, so later steps and tests see the normal handlers.
 */
package com.selvolio.edu_student.improve;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.AnalysisComplexActivity;
import com.selvolio.edu_student.improve.activity.AnalysisSelectActivity;
import com.selvolio.edu_student.improve.activity.AnalysisSubjectActivity;
import com.selvolio.edu_student.improve.activity.AnswerCardActivity;
import com.selvolio.edu_student.improve.activity.CompletionActivity;
import com.selvolio.edu_student.improve.activity.ComprehensionActivity;
import com.selvolio.edu_student.improve.activity.DiagnoseReportActivity;
import com.selvolio.edu_student.improve.activity.ExaminationActivity;
import com.selvolio.edu_student.improve.activity.ExaminationArtComplexActivity;
import com.selvolio.edu_student.improve.activity.ExaminationCompletionActivity;
import com.selvolio.edu_student.improve.activity.ExaminationDetailActivity;
import com.selvolio.edu_student.improve.activity.ExaminationalCalculateActivity;
import com.selvolio.edu_student.improve.activity.ExaminationRecordActivity;
import com.selvolio.edu_student.improve.activity.ExaminationSubjectiveActivity;
import com.selvolio.edu_student.improve.activity.HomeWorkReportActivity;
import com.selvolio.edu_student.improve.activity.HomeworkActivity;
import com.selvolio.edu_student.improve.activity.OverSingleSelectActivity;
import com.selvolio.edu_student.improve.activity.OvercomeDiffActivity;
import com.selvolio.edu_student.improve.activity.TakePhotoAnswerActivity;
import com.selvolio.edu_student.improve.activity.WrongRecordsActivity;
import com.selvolio.edu_student.improve.bean.ExaminationDetailBodyBean;
import com.selvolio.edu_student.improve.bean.ExaminationNewDetailBodyBean;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.bean.StudentStatus;
import com.selvolio.edu_student.improve.fragment.ExaminationRecordFragment;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import server.Backend;
import server.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The improve plan's exams, records and reports, homework, wrong questions and difficulties. */
public class ImproveExamTest extends AppTest {
    /**
     * The logged-in user from setUp; post reads its openId header, so no helper that posts can run
     * before setUp has filled it.
     */
    private UserEntity user;

    @Before
    public void setUp() {
        // Logging in comes first, since the profile and every backend call below belong to this
        // user.
        user = login();
        // the student profile as the plan's entry stores it (science, Beijing, year 2018)
        ImProveBean profile = new ImProveBean();
        ImProveBean.Result result = new ImProveBean.Result();
        result.setArtType("1");
        result.setTeachAreaCode("110000");
        result.setAccessionYear("2018");
        result.setProvince("北京");
        StudentStatus status = new StudentStatus();
        status.setTargetType(1);
        status.setStudentType(1);
        result.setStudentStatus(status);
        profile.setResult(result);
        // The same Constant.ENTIY_IM value serves as both the preference name and the key,
        // matching how the plan's entry stores the profile.
        PreferenceUtils.setObject(RuntimeEnvironment.getApplication(), Constant.ENTIY_IM, Constant.ENTIY_IM, profile);
        // Camera and storage permissions are granted up front, so the photo pages' permission
        // checks pass and no test stops at a prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MyApplication is one instance shared by all tests, so its timer fields are set back to
        // these starting values before each test.
        MyApplication.getInstance().remaining_Time = -1;
        MyApplication.getInstance().test_startTime = 0;
    }

    /**
     * One paper end to end: two single-choice questions (one right, one wrong) and a photo answer,
     * handed in through the answer card and read back from the stored sheet.
     */
    @Test
    public void examWithPhotoAnswerIsSubmittedAndScored() throws Exception {
        ExaminationActivity exams = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        RecyclerView list = exams.findViewById(R.id.recycle_examination_list);
        waitFor(() -> list.getAdapter() != null);
        // The seeded backend lists two papers; row 0 is the math exam whose code IP-EXAM-2-01 is
        // checked on the sheet below.
        assertEquals(2, list.getAdapter().getItemCount());
        clickRow(list, 0);
        ExaminationDetailActivity single = open(exams, ExaminationDetailActivity.class);
        assertEquals("试题详情|高考数学", ((TextView) single.findViewById(R.id.activity_title)).getText().toString());
        // choose takes 0-based question and option indices, so option 1 is B.
        choose(single.findViewById(R.id.listView_out), 0, 1);   // B: right
        choose(single.findViewById(R.id.listView_out), 1, 0);   // A: wrong
        click(single, R.id.bt_nextPage);
        ExaminationSubjectiveActivity subjective = open(single, ExaminationSubjectiveActivity.class);
        // The subjective page holds the paper's last question, so its right-hand button reads
        // 生成答题卡 rather than moving to a next question.
        assertEquals("生成答题卡", subjective.getBtn_Right_next().getText().toString());

        // a photo answer: the album gives a picture, the question page gets it back and uploads it
        click(subjective, R.id.send_answer_add_img);
        TakePhotoAnswerActivity photo = next(subjective, TakePhotoAnswerActivity.class);
        // The album button starts the picker; receiveResult below answers it as if the picker had
        // returned the file.
        click(photo, R.id.take_phote_album);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.jpg");
        // An 8×8 RGB JPEG written with ImageIO gives the page a real, decodable image file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // The result goes back to the request the album button started, with RESULT_OK and the
        // picture's file Uri as its data.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        subjective = next(photo, ExaminationSubjectiveActivity.class);
        click(subjective, R.id.bt_nextPage);
        // Tapping 下一题 with a photo not yet uploaded shows a dialog; its bt_answercard button
        // starts the upload.
        Dialog upload = ShadowDialog.getLatestDialog();
        List<Runnable> uploading = new ArrayList<>();
        // The paused AsyncTask executor now only collects tasks, so the upload waits in the list
        // while 下一题 is tapped a second time; running the list afterwards lets it finish.
        ShadowPausedAsyncTask.overrideExecutor(uploading::add);   // 下一题 is tapped while the photo uploads
        press(upload.findViewById(R.id.bt_answercard));
        click(subjective, R.id.bt_nextPage);
        uploading.forEach(Runnable::run);
        List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> typeList = MyApplication.getInstance().typeList;
        // Type 1 of this paper is the photo question; its uploadUrl is only set once the upload
        // has gone through.
        waitFor(() -> typeList.get(1).getList().get(0).getUploadUrl() != null);
        AnswerCardActivity card = open(subjective, AnswerCardActivity.class);
        // Three questions give three answer-sheet entries, one each.
        assertEquals(3, card.answerSheetQuestionDtoList.size());

        // The count before the tap lets the wait below tell when this hand-in's sheet has been
        // stored, which is then the last one.
        int before = sheets().size();
        click(card, R.id.bt_nextPage);
        // Moves the paused clock on 2000 ms, so work the tap posted with a delay gets to run.
        advance(2000);
        waitFor(() -> sheets().size() > before);
        JsonObject sheet = sheets().get(sheets().size() - 1).getAsJsonObject();
        assertEquals("IP-EXAM-2-01", sheet.get("paperCode").getAsString());
        // Only question 1 was answered right, so the whole objective score of 40 comes from it.
        assertEquals(40.0, sheet.get("impersonalityScore").getAsDouble(), 0);
        JsonArray answers = sheet.getAsJsonArray("answers");
        // isRight codes: 1 for the right choice, 2 for the wrong one, and 4 is the code the sheet
        // carries for the photo answer.
        assertEquals("1", answers.get(0).getAsJsonObject().get("isRight").getAsString());
        assertEquals("2", answers.get(1).getAsJsonObject().get("isRight").getAsString());
        assertEquals("4", answers.get(2).getAsJsonObject().get("isRight").getAsString());
        // The photo answer is sent as its uploaded address, which holds the backend's /test/
        // upload path.
        assertTrue(answers.get(2).getAsJsonObject().get("answerResult").getAsString().contains("/test/"));
        waitFor(() -> card.isFinishing());
        // Once the hand-in succeeds the card closes and the paper kept on MyApplication is
        // cleared.
        assertNull(MyApplication.getInstance().detailNewBodyBean);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the page shows the photo from its Uri
    public void fillInPhotoAnswersReachThePaperThoughThePageCloses() throws Exception {
        ExaminationActivity exams = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        RecyclerView list = exams.findViewById(R.id.recycle_examination_list);
        waitFor(() -> list.getAdapter() != null);
        clickRow(list, 0);
        open(exams, ExaminationDetailActivity.class);
        List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> typeList = MyApplication.getInstance().typeList;
        // The fill-in screens get a minimal older-style detail bean, holding only subject code 2
        // and a total time of 60.
        MyApplication.getInstance().detailBodyBean = new Gson().fromJson("{\"result\":{\"subjectCode\":\"2\",\"totalTime\":60}}", ExaminationDetailBodyBean.class);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        // question 2 on each fill-in page: back from the camera with a photo, then 下一题
        for (Class<? extends Activity> screen : java.util.Arrays.asList(CompletionActivity.class, ExaminationCompletionActivity.class)) {
            // Clearing uploadUrl and both static photo lists on each pass makes the wait below
            // prove that this screen uploaded, not the previous one.
            typeList.get(1).getList().get(0).setUploadUrl(null);
            Constant.completion_list_img.clear();
            Constant.completionphotos.clear();
            // Entry 1 of the question line now names this screen's action, so the page's intent
            // resolves to it.
            Constant.questionLine.put(1, "improve.activity." + screen.getSimpleName());
            Intent page = new Intent(Constant.questionLine.get(1)).setPackage(exams.getPackageName());
            ActivityController<? extends Activity> fillIn = Robolectric.buildActivity(screen, page).setup();
            // newIntent hands the open page the photo the way the camera page returns it: the on
            // and fileName extras plus the file Uri.
            fillIn.newIntent(new Intent(page).putExtra("on", "img1").putExtra("fileName", picture.getPath()).setData(Uri.fromFile(picture)));
            click(fillIn.get(), R.id.bt_nextPage);
            // The page closes right after 下一题, while the upload goes on and still sets the
            // question's address.
            assertTrue(fillIn.get().isFinishing());
            waitFor(() -> typeList.get(1).getList().get(0).getUploadUrl() != null);
            assertTrue(typeList.get(1).getList().get(0).getUploadUrl().contains("/test/"));
        }
        // the answer-card button opens the paper's answer card
        for (Class<? extends Activity> screen : java.util.Arrays.asList(CompletionActivity.class, ComprehensionActivity.class, ExaminationalCalculateActivity.class)) {
            // Each screen is built without an intent; iv_jump has to start AnswerCardActivity by
            // its class.
            Activity again = Robolectric.buildActivity(screen).setup().get();
            click(again, R.id.iv_jump);
            assertEquals(AnswerCardActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aDifficultyWhoseConfirmationFailsSaysSoAndIsSentAgain() throws Exception {
        // These answers leave knowledge point K-2-1-1 among the difficulties, which the round
        // below confirms.
        submit("A", "C", "x=2");
        // Tag 2 is the last of the three rounds, the one whose submit confirms the point overcome.
        Intent last = new Intent().putExtra("knowledgeCode", "K-2-1-1").putExtra("subjectCode", "2").putExtra("tag", 2);
        OverSingleSelectActivity round = Robolectric.buildActivity(OverSingleSelectActivity.class, last).setup().get();
        ListView questions = round.findViewById(R.id.listView_out);
        waitFor(() -> questions.getAdapter() != null);
        // The stored practice questions are kept in round order, two per round, so entries 4 and 5
        // belong to tag 2.
        JsonArray practice = Backend.get().store.list("improvePractice");   // the last round's two questions, answered right
        for (int i = 0; i < 2; i++) {
            // Subtracting 'A' turns the answer key into an option index: "C" gives 2.
            choose(questions, i, practice.get(4 + i).getAsJsonObject().get("answer").getAsString().charAt(0) - 'A');
        }
        String overcome = "/keepMark-student-business/app/overcome/";
        try {
            // A bare 503 must show the network-failure toast and leave the round open.
            Backend.get().on(overcome + "confirmOvercome", request -> Reply.status(503));   // no network
            click(round, R.id.bt_nextPage);
            waitFor(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
            // A backend error reply shows its own message text as the toast.
            Backend.get().on(overcome + "confirmOvercome", request -> Reply.error(request, "500", "保存失败"));
            click(round, R.id.bt_nextPage);
            waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
            // A reply asking the user to log in again starts LoginActivity, and the round stays
            // open instead of finishing.
            Backend.get().on(overcome + "confirmOvercome", Reply::relogin);
            click(round, R.id.bt_nextPage);
            next(round, LoginActivity.class);
            assertFalse(round.isFinishing());

            // a round whose questions failed to load: 提交 has nothing to check
            Backend.get().on(overcome + "fetchTwoQuestion", request -> Reply.status(503));
            // With fetchTwoQuestion failing the page has no questions, so 提交 starts nothing.
            OverSingleSelectActivity unloaded = Robolectric.buildActivity(OverSingleSelectActivity.class, last).setup().get();
            click(unloaded, R.id.bt_nextPage);
            assertNull(shadowOf(unloaded).getNextStartedActivity());
        } finally {   // the area's own paths again
            // ImproveExamRoutes.register is reached by reflection and setAccessible, then called
            // statically on the shared Backend to put back the area's normal handlers even when an
            // assertion above fails.
            java.lang.reflect.Method routes = Class.forName("server.ImproveExamRoutes").getDeclaredMethod("register", Backend.class);
            routes.setAccessible(true);
            routes.invoke(null, Backend.get());
        }
        // The same round page submits again, now against the normal routes, and finishes with the
        // success toast.
        click(round, R.id.bt_nextPage);   // sent again, now recorded
        waitFor(round::isFinishing);
        assertEquals("恭喜这个知识点被攻克了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoAnswerThatFailsToUploadIsAskedForAgain() throws Exception {
        ExaminationActivity exams = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        RecyclerView list = exams.findViewById(R.id.recycle_examination_list);
        waitFor(() -> list.getAdapter() != null);
        clickRow(list, 0);
        open(exams, ExaminationDetailActivity.class);
        // question 2's page, then back on it with the photo the camera page kept
        Intent page = new Intent(Constant.questionLine.get(1)).putExtra("num", 1).setPackage(exams.getPackageName());
        // The page is built once bare and then again with the photo extras, as when the user comes
        // back from the camera.
        Robolectric.buildActivity(ExaminationSubjectiveActivity.class, page).setup();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        page.putExtra("on", "img1").putExtra("fileName", picture.getPath()).setData(Uri.fromFile(picture));
        ExaminationSubjectiveActivity subjective = Robolectric.buildActivity(ExaminationSubjectiveActivity.class, page).setup().get();
        click(subjective, R.id.bt_nextPage);
        String server = System.getProperty("server");
        // The server property is pointed at a loopback port with nothing listening, so the upload
        // cannot connect; the old value comes back in finally.
        System.setProperty("server", "http://127.0.0.1:1");   // no network while the photo uploads
        try {
            press(ShadowDialog.getLatestDialog().findViewById(R.id.bt_answercard));
            waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传失败"));
        } finally {
            System.setProperty("server", server);
        }
        // The photo is still not uploaded, so 下一题 asks again through the dialog instead of opening
        // another page.
        click(subjective, R.id.bt_nextPage);   // not sent: 下一题 asks to upload it again
        assertNull(shadowOf(subjective).getNextStartedActivity());
        press(ShadowDialog.getLatestDialog().findViewById(R.id.bt_answercard));
        List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> typeList = MyApplication.getInstance().typeList;
        waitFor(() -> typeList.get(1).getList().get(0).getUploadUrl() != null);
    }

    @Test
    public void anArtPhotoRetakenAfterItsUploadIsAskedForAgain() throws Exception {
        ExaminationActivity exams = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        RecyclerView list = exams.findViewById(R.id.recycle_examination_list);
        waitFor(() -> list.getAdapter() != null);
        // Row 1 is the paper holding every question type, so its types include q_605.
        clickRow(list, 1);   // the paper with every question type
        open(exams, ExaminationDetailActivity.class);
        List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> typeList = MyApplication.getInstance().typeList;
        int num = 0;
        // Finds the index of the first q_605 type; the loop would run past the list if the paper
        // had none.
        while (!typeList.get(num).getLogicType().equals("q_605")) {
            num++;
        }
        // A final copy, so the wait lambdas below can read the index.
        final int art = num;
        // the art question's page, then back on it with a photo, uploaded when 下一题 asks
        Intent page = new Intent(Constant.questionLine.get(art)).putExtra("num", art).setPackage(exams.getPackageName());
        Robolectric.buildActivity(ExaminationArtComplexActivity.class, page).setup();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        page.putExtra("on", "img1").putExtra("fileName", picture.getPath()).setData(Uri.fromFile(picture));
        ExaminationArtComplexActivity photographed = Robolectric.buildActivity(ExaminationArtComplexActivity.class, page).setup().get();
        click(photographed, R.id.bt_nextPage);
        Dialog asked = ShadowDialog.getLatestDialog();
        press(asked.findViewById(R.id.bt_answercard));
        waitFor(() -> typeList.get(art).getList().get(0).getUploadUrl() != null);

        // the photo retaken: 下一题 asks to upload it too
        ExaminationArtComplexActivity retaken = Robolectric.buildActivity(ExaminationArtComplexActivity.class, page).setup().get();
        click(retaken, R.id.bt_nextPage);
        assertNull(shadowOf(retaken).getNextStartedActivity());
        // A new dialog must appear for the retake rather than the first photo's upload counting
        // for it.
        assertNotSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recordOpensReportAndAnalysis() throws Exception {
        // Two sheets: one with no third answer, and one whose third answer is a photo path
        // awaiting marking.
        submit("B", "A", null);
        submit("B", "A", "[\"/test/answer.jpg\"]");   // a photo answer no one has marked yet
        ExaminationRecordActivity records = Robolectric.buildActivity(ExaminationRecordActivity.class).setup().get();
        // Tab 1 of the course pager is 数学; tabList waits until its rows have loaded.
        RecyclerView list = tabList(records, R.id.course_viewpager, 1, R.id.recycle_examination_record_chinese);   // 数学
        // Row 0 is the unmarked photo sheet; a sheet not yet marked opens no report, as the next
        // assertion shows.
        assertEquals("未批卷", ((TextView) row(list, 0).findViewById(R.id.tv_status)).getText().toString());
        clickRow(list, 0);
        assertNull(shadowOf(records).getNextStartedActivity());
        assertEquals("第一阶段数学考试", ((TextView) row(list, 1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已批卷", ((TextView) row(list, 1).findViewById(R.id.tv_status)).getText().toString());

        // the seed's record, marked by a teacher, shows its subjective score
        clickRow(list, list.getAdapter().getItemCount() - 1);
        DiagnoseReportActivity marked = next(records, DiagnoseReportActivity.class);
        waitFor(() -> "主观部分  20分".equals(text(marked, R.id.text_right)));

        clickRow(list, 1);
        DiagnoseReportActivity report = next(records, DiagnoseReportActivity.class);
        // The report is filled after its data loads, so the wait is on the question count.
        waitFor(() -> "总题数：3".equals(text(report, R.id.tv_total_questions)));
        assertEquals("总分：100", text(report, R.id.tv_score));
        assertEquals("客观部分  40分", text(report, R.id.text_left));
        AdapterView<?> singles = report.findViewById(R.id.gv_type);
        // Cell 1 of the type grid is the single-choice question whose right answer is C.
        pressRow(singles, 1);
        AnalysisSelectActivity analysis = next(report, AnalysisSelectActivity.class);
        waitFor(() -> "正确答案：C".equals(text(analysis, R.id.tv_right)));
        // it reads the question, then its options, the answer and the analysis
        int[] order = {R.id.ana_single_stem, R.id.ana_single_lv, R.id.tv_right, R.id.ana_single_tv};
        for (int i = 1; i < order.length; i++) {
            assertTrue(analysis.findViewById(order[i - 1]).getTop() < analysis.findViewById(order[i]).getTop());
        }

        // the stage record list builds its rows on the same row layout
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExaminationRecordFragment()).commitNow();
        RecyclerView stages = host.findViewById(R.id.recycle_examination_record_chinese);
        assertEquals("第0阶段语文考试", ((TextView) row(stages, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void homeworkIsHandedInAndItsReportOpens() throws Exception {
        // the homework paper as today's study hands it to the answer card (type 0, its task)
        ExaminationNewDetailBodyBean paper = new Gson().fromJson(post("examination/fetchPaperDetail?requestId=t", "{\"paperCode\":\"IP-HW-2-01\"}"), ExaminationNewDetailBodyBean.class);
        paper.setType(0);
        paper.setPaperCode("IP-HW-2-01");
        paper.setTaskRecordCode("HT-2-01");
        MyApplication.getInstance().detailNewBodyBean = paper;
        List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> typeList = paper.getResult().getPaperSystemQusetionType().get(0).getTypeList();
        MyApplication.getInstance().typeList = typeList;
        // Options are marked by setting isSelect, as the option screens do: B for type 0 is right,
        // A alone for the AD question is wrong.
        typeList.get(0).getList().get(0).getQuestionOptions().get(1).isSelect = true;   // B: right
        typeList.get(1).getList().get(0).getQuestionOptions().get(0).isSelect = true;   // A of AD: wrong
        AnswerCardActivity card = Robolectric.buildActivity(AnswerCardActivity.class).setup().get();
        click(card, R.id.bt_nextPage);
        advance(2000);
        waitFor(card::isFinishing);

        HomeworkActivity homework = Robolectric.buildActivity(HomeworkActivity.class).setup().get();
        // Tab 1 of the homework pager is 数学.
        RecyclerView list = tabList(homework, R.id.homework_viewpager, 1, R.id.recycle_real_homework);   // 数学
        assertEquals("函数的性质", ((TextView) row(list, 0).findViewById(R.id.tv_homework_knowledge)).getText().toString());
        // The last row is today's study homework; its knowledge, teacher and grade fields are
        // checked joined by spaces.
        View today = row(list, list.getAdapter().getItemCount() - 1);   // today's study's homework, with its course's teacher
        assertEquals("函数专题 李老师 小班课", ((TextView) today.findViewById(R.id.tv_homework_knowledge)).getText() + " "
                + ((TextView) today.findViewById(R.id.tv_information_teacher)).getText() + " " + ((TextView) today.findViewById(R.id.tv_homework_grade)).getText());
        // Row 1 is not done yet, so tapping it starts no report.
        clickRow(list, 1);   // not done yet: no report
        assertNull(shadowOf(homework).getNextStartedActivity());
        clickRow(list, 0);
        HomeWorkReportActivity report = next(homework, HomeWorkReportActivity.class);
        // The report fills after loading; the wait is on the objective score text.
        waitFor(() -> "客观部分  50分".equals(text(report, R.id.text_left)));
        pressRow(report.findViewById(R.id.gv_types), 0);
        AnalysisSelectActivity analysis = next(report, AnalysisSelectActivity.class);
        waitFor(() -> "正确答案：AD".equals(text(analysis, R.id.tv_right)));

        // today's homework is worth 10: its total shows whole
        JsonObject done = new Gson().fromJson(post("daily/submitHomeworkAnswersheet?requestId=t",
                "{\"paperCode\":\"hw-sx-01\",\"taskRecordCode\":\"tr0001\",\"needMark\":\"0\",\"answerSheetQuestionDtos\":[{\"diagnosisQuestionCode\":\"q-sx-5\",\"answerResult\":\"C\"}]}"), JsonObject.class);
        Intent ten = new Intent().putExtra("subjectCode", "2").putExtra("diagnosisRecordCode", "tr0001")
                .putExtra("diagnosisRecordResultCode", done.getAsJsonObject("result").get("resultCode").getAsString());
        HomeWorkReportActivity small = Robolectric.buildActivity(HomeWorkReportActivity.class, ten).setup().get();
        // A total of 10 must show as "10", with no decimal part.
        waitFor(() -> "总分：10".equals(text(small, R.id.tv_score)));
        pressRow(small.findViewById(R.id.gv_type), 0);   // its option "x<0" reads as written
        AnalysisSelectActivity options = next(small, AnalysisSelectActivity.class);
        ListView shown = options.findViewById(R.id.ana_single_lv);
        waitFor(() -> shown.getAdapter() != null);
        // Option 2 is C, and its text keeps the "<" as written.
        assertEquals("C、x<0", ((TextView) shownRow(shown, 2).findViewById(R.id.answer_name)).getText().toString());
    }

    @Test
    public void wrongQuestionsOpenTheirAnalyses() throws Exception {
        submit("B", "A", null);
        WrongRecordsActivity wrong = Robolectric.buildActivity(WrongRecordsActivity.class).setup().get();
        ListView objective = tabList(wrong, R.id.course_viewpager, 1, R.id.cuoti_listview);   // 数学
        // Row 0 of the wrong-question list is a header, so the first question is at position 1.
        View first = objective.getAdapter().getView(1, null, objective);   // row 0 is the list's header
        assertEquals("函数 f(x)=x² 是", ((TextView) first.findViewById(R.id.cuoti_item_tv)).getText().toString());
        pressRow(objective, 1);
        AnalysisSelectActivity select = next(wrong, AnalysisSelectActivity.class);
        waitFor(() -> "正确答案：C".equals(text(select, R.id.tv_right)));

        // Walks up from the list until reaching the view that also holds the subjective toggle.
        View fragment = (View) objective.getParent();
        while (fragment.findViewById(R.id.cuoti_subjective) == null) {
            fragment = (View) fragment.getParent();
        }
        press(fragment.findViewById(R.id.cuoti_subjective));
        // Waits for the switched list to be visible and loaded with more than two rows.
        waitFor(() -> objective.getVisibility() == View.VISIBLE && objective.getAdapter().getCount() > 2);
        pressRow(objective, 1);
        AnalysisSubjectActivity subject = next(wrong, AnalysisSubjectActivity.class);
        // The subjective analysis shows the typed answer "x=2" given when the sheet was handed in.
        waitFor(() -> "x=2".equals(text(subject, R.id.ana_subjcet_tv)));
    }

    @Test
    public void difficultyIsOvercomeInThreeRounds() throws Exception {
        submit("A", "C", "x=2");
        OvercomeDiffActivity overcome = Robolectric.buildActivity(OvercomeDiffActivity.class).setup().get();
        // Tab 1 is 数学; group 0 is the 函数 chapter with its first child point.
        ExpandableListView points = tabList(overcome, R.id.course_viewpager, 1, R.id.sample_activity_list);   // 数学
        assertEquals("函数", points.getExpandableListAdapter().getGroup(0));
        assertEquals("函数的单调性", points.getExpandableListAdapter().getChild(0, 0));
        points.expandGroup(0);
        // A layout pass after expanding puts the child row on screen, so flat position 1 is child
        // 0 of group 0.
        layout(overcome);
        pressRow(points, 1);
        OverSingleSelectActivity round = next(overcome, OverSingleSelectActivity.class);
        // Three rounds with tag 0 to 2; each round is a new OverSingleSelectActivity, except after
        // the last, when the page finishes.
        for (int tag = 0; tag < 3; tag++) {
            OverSingleSelectActivity page = round;
            ListView questions = page.findViewById(R.id.listView_out);
            waitFor(() -> questions.getAdapter() != null);
            // the right keys of the round's two questions, as the server gave them
            JsonArray two = Backend.get().store.list("improvePractice");
            for (int i = 0; i < 2; i++) {
                // Round tag's questions are entries tag*2 and tag*2+1; for tag 1 that is entries 2
                // and 3.
                String answer = two.get(tag * 2 + i).getAsJsonObject().get("answer").getAsString();
                choose(questions, i, answer.charAt(0) - 'A');
            }
            click(page, R.id.bt_nextPage);
            if (tag < 2) {
                round = next(page, OverSingleSelectActivity.class);
            } else {
                waitFor(page::isFinishing);
            }
        }
        JsonObject done = Backend.get().store.find("improveOvercome", "knowledgeCode", "K-2-1-1");
        // A positive overcomeTimes on the stored record, and the point's absence from the
        // difficulty list, show that it was overcome.
        assertTrue(done.get("overcomeTimes").getAsInt() > 0);
        assertFalse(post("overcome/listDifficulties?requestId=t", "{\"subjectCode\":\"2\",\"bookTypeCode\":\"RJ\"}").contains("K-2-1-1"));
    }

    @Test
    public void difficultyTabsLoadTheirSubjectAgainAfterARotation() throws Exception {
        submit("A", "C", "x=2");
        ActivityController<OvercomeDiffActivity> overcome = Robolectric.buildActivity(OvercomeDiffActivity.class).setup();
        tabList(overcome.get(), R.id.course_viewpager, 1, R.id.sample_activity_list);
        // recreate stands for a rotation; the tab list must load its subject again on the new
        // activity.
        overcome.recreate();
        ExpandableListView points = tabList(overcome.get(), R.id.course_viewpager, 1, R.id.sample_activity_list);   // 数学
        assertEquals("函数", points.getExpandableListAdapter().getGroup(0));
    }

    @Test
    public void everyQuestionTypeOpensItsScreenAndTheCardHandsInOneAnswerEach() throws Exception {
        ExaminationActivity exams = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        RecyclerView list = exams.findViewById(R.id.recycle_examination_list);
        waitFor(() -> list.getAdapter() != null);
        clickRow(list, 1);   // the paper with every question type
        open(exams, ExaminationDetailActivity.class);
        List<ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean> typeList = MyApplication.getInstance().typeList;
        // The question line has one entry per question type plus one more, which the card intent
        // below reads at index typeList.size().
        assertEquals(typeList.size() + 1, Constant.questionLine.size());
        for (int i = 0; i < typeList.size(); i++) {
            String logicType = typeList.get(i).getLogicType();
            // The screen each logic type must resolve to; any type not named falls to the
            // subjective screen.
            String screen = logicType.equals("q_100") ? "ExaminationDetailActivity" : logicType.equals("q_200") ? "ExaminationMultiSelectActivity"
                    : logicType.equals("q_602") ? "ExaminationClozeTestActivity" : logicType.equals("q_605") ? "ExaminationArtComplexActivity"
                    : logicType.equals("q_607") ? "ExaminationMulComplexActivity" : logicType.matches("q_(400|541|601|604|606|641|642)") ? "ExaminationMulCompletionActivity"
                    : "ExaminationSubjectiveActivity";
            Intent page = new Intent(Constant.questionLine.get(i)).putExtra("num", i).setPackage(exams.getPackageName());
            // Resolving the action through the package manager checks the manifest's mapping, not
            // only the string in the question line.
            ActivityInfo info = exams.getPackageManager().resolveActivity(page, 0).activityInfo;
            assertEquals(logicType, "com.selvolio.edu_student.improve.activity." + screen, info.name);
            // Each resolved screen is built with its page intent and must show this paper's title.
            Activity shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(info.name), page).setup().get();
            assertEquals("试题详情|高考语文", text(shown, R.id.activity_title));
        }
        // answers as the option screens mark them: q_100 and q_200 right, q_602 one part right, q_607 none
        typeList.get(0).getList().get(0).getQuestionOptions().get(0).isSelect = true;
        typeList.get(1).getList().get(0).getQuestionOptions().get(0).isSelect = true;
        typeList.get(1).getList().get(0).getQuestionOptions().get(2).isSelect = true;
        for (ExaminationNewDetailBodyBean.ResultBean.PaperSystemQusetionTypeBean.TypeListBean type : typeList) {
            if (type.getLogicType().equals("q_602")) {
                type.getList().get(0).getComponentQuestions().get(0).getQuestionOptions().get(0).isSelect = true;
                type.getList().get(0).getComponentQuestions().get(1).getQuestionOptions().get(1).isSelect = true;
            }
        }
        Intent last = new Intent(Constant.questionLine.get(typeList.size())).setPackage(exams.getPackageName());
        AnswerCardActivity card = Robolectric.buildActivity(AnswerCardActivity.class, last).setup().get();
        // 15 questions plus two parts for each of 8 composite questions gives 15 + 16 = 31
        // entries.
        assertEquals(15 + 8 * 2, card.answerSheetQuestionDtoList.size());   // 15 questions, 8 composite ones of 2 parts
        // the card's grid of the q_601 question opens the screen the question line opens
        LinearLayout subjective = card.findViewById(R.id.answer_card_sb_ll);
        // Finds the TextView titled 现代文阅读 and presses the first cell of the grid that comes right
        // after it.
        for (int i = 0; i < subjective.getChildCount(); i++) {
            if (subjective.getChildAt(i) instanceof TextView && "现代文阅读".equals(((TextView) subjective.getChildAt(i)).getText().toString())) {
                pressRow((AdapterView<?>) subjective.getChildAt(i + 1), 0);
                break;
            }
        }
        assertEquals("com.selvolio.edu_student.improve.activity.ExaminationMulCompletionActivity", shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        int before = sheets().size();
        click(card, R.id.bt_nextPage);
        advance(2000);
        waitFor(() -> sheets().size() > before);
        JsonObject sheet = sheets().get(sheets().size() - 1).getAsJsonObject();
        // Objective score 6 + 6 + 3 = 15: the two right questions and the one right part.
        assertEquals(6 + 6 + 3, sheet.get("impersonalityScore").getAsDouble(), 0);
        // Counts answers by isRight code; a code outside 0 to 4 would throw here.
        int[] marks = new int[5];
        for (JsonElement a : sheet.getAsJsonArray("answers")) {
            marks[a.getAsJsonObject().get("isRight").getAsInt()]++;
        }
        assertEquals(3, marks[1]);                 // q_100, q_200, one part of q_602
        // The other 28 of the 31 entries are wrong or blank, code 2.
        assertEquals(31 - 3, marks[2]);            // blank photo answers and wrong options

        // the next paper's question line has only its own pages
        clickRow(list, 0);
        open(exams, ExaminationDetailActivity.class);
        assertEquals(3, Constant.questionLine.size());
    }

    @Test
    public void countdownStartsAtThePaperTimeAndHandsInWhenItRunsOut() throws Exception {
        ExaminationActivity exams = Robolectric.buildActivity(ExaminationActivity.class).setup().get();
        RecyclerView list = exams.findViewById(R.id.recycle_examination_list);
        waitFor(() -> list.getAdapter() != null);
        clickRow(list, 0);
        ExaminationDetailActivity single = open(exams, ExaminationDetailActivity.class);
        // The paper's time shows as 01:00:00 and after one second of clock as 00:59:59.
        assertEquals("01:00:00", single.getTv_Right().getText().toString());
        advance(1000);
        assertEquals("00:59:59", single.getTv_Right().getText().toString());
        int before = sheets().size();
        // Setting the countdown to 2000 ms leaves two seconds, which the next advance uses up.
        single.getTv_Right().setCountDownTimes(2000);   // the last two seconds of the hour
        advance(2000);
        AnswerCardActivity card = next(single, AnswerCardActivity.class);   // close=1: hands in by itself
        advance(100);
        waitFor(() -> sheets().size() > before);
        waitFor(card::isFinishing);

        // a page with no time set (a difficulty round) never runs out
        Intent round = new Intent().putExtra("knowledgeCode", "K-2-1-1").putExtra("subjectCode", "2").putExtra("tag", 0);
        OverSingleSelectActivity page = Robolectric.buildActivity(OverSingleSelectActivity.class, round).setup().get();
        advance(5000);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aCardWhoseHandInFailsStaysWithItsAnswers() throws Exception {
        ExaminationNewDetailBodyBean paper = new Gson().fromJson(post("examination/fetchPaperDetail?requestId=t", "{\"paperCode\":\"IP-HW-2-01\"}"), ExaminationNewDetailBodyBean.class);
        paper.setType(0);
        paper.setPaperCode("IP-HW-2-01");
        paper.setTaskRecordCode("HT-2-01");
        MyApplication.getInstance().detailNewBodyBean = paper;
        MyApplication.getInstance().typeList = paper.getResult().getPaperSystemQusetionType().get(0).getTypeList();
        AnswerCardActivity card = Robolectric.buildActivity(AnswerCardActivity.class).setup().get();
        // The homework hand-in path answers 503 for this test only; the finally block puts back
        // the normal routes.
        Backend.get().on("/keepMark-student-business/app/daily/submitHomeworkAnswersheet", request -> Reply.status(503));
        try {
            click(card, R.id.bt_nextPage);
            advance(2000);
            // Waits for either outcome, so the test does not hang when the card finishes.
            waitFor(() -> card.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
            assertFalse(card.isFinishing());
            assertEquals("提交答题卡失败，请重试", ShadowToast.getTextOfLatestToast());
            // The paper stays on MyApplication, so the answers can be handed in again.
            assertSame(paper, MyApplication.getInstance().detailNewBodyBean);
        } finally {   // the area's own paths again
            java.lang.reflect.Method routes = Class.forName("server.ImproveExamRoutes").getDeclaredMethod("register", Backend.class);
            routes.setAccessible(true);
            routes.invoke(null, Backend.get());
        }
    }

    @Test
    public void aTypedAnswerWithABracketShowsBesideEveryPartsAnswer() {
        // The typed answer contains square brackets; it must show exactly as given.
        Intent reading = new Intent().putExtra("tag", 2).putExtra("questionCode", "Q-1-01-16").putExtra("subjectCode", "1")
                .putExtra("studentResult", "见第[2]段");
        AnalysisComplexActivity analysis = Robolectric.buildActivity(AnalysisComplexActivity.class, reading).setup().get();
        assertEquals("见第[2]段", text(analysis, R.id.my_answer));
        // The analysis must still fill in, beginning with the parts' answers.
        waitFor(() -> text(analysis, R.id.ana_subjcet_tv).startsWith("略 略"));
    }

    // ---- helpers ----

    /** The question screen a page started by its improve.activity.<Class> action (or by class). */
    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        // A one-element array lets the wait lambda hand back the intent it found.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The started intent must carry the app's package, as the question line's action intents
        // do.
        assertEquals(from.getPackageName(), started[0].getPackage());
        // Resolving the intent by its action checks that it reaches the expected screen, which is
        // then built with that same intent.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started[0], 0).activityInfo;
        assertEquals(expected.getName(), info.name);
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Taps option k of question i of a page's question list. */
    private static void choose(ListView questions, int i, int k) {
        // The question row holds its own option list, listView_in; option k is pressed there.
        View row = shownRow(questions, i);
        ListView options = row.findViewById(R.id.listView_in);
        pressRow(options, k);
    }

    private static View row(RecyclerView list, int position) {
        // Measured 1080 wide with unbounded height, so every row is laid out;
        // findViewHolderForAdapterPosition gives null, and this line throws, for a row that is
        // not.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView list, int position) {
        press(row(list, position));
        // Idling the main looper runs what the click posted, so the started activity or toast can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows tab position of a subject pager and answers its list once the rows are loaded. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V tabList(FragmentActivity activity, int pagerId, int position, int listId) {
        ((ViewPager) activity.findViewById(pagerId)).setCurrentItem(position, false);
        // A one-element array lets the wait lambda hand back the list it found.
        View[] found = new View[1];
        waitFor(() -> {
            // Each try lays out the screen again, so the tab's list can become shown.
            layout(activity);
            // The pager's fragments carry FragmentPagerAdapter's tag, "android:switcher:" plus the
            // pager id and position.
            Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
            View list = found[0] = tab == null || tab.getView() == null ? null : tab.getView().findViewById(listId);
            // A tab not yet created, a view not yet built, or a list not shown all mean keep
            // waiting.
            if (list == null || !list.isShown()) {
                return false;
            }
            // A ListView's header and footer rows do not count as loaded rows.
            return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() > 0
                    : ((ListView) list).getAdapter().getCount() > ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount();
        });
        return (V) found[0];
    }

    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // A full 1080×1920 layout gives views real positions, which the top-to-bottom order check
        // relies on.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonArray sheets() {
        // Every answer sheet the backend has stored, oldest first; tests read the newest as the
        // last element.
        return Backend.get().store.list("improveSheets");
    }

    /** Posts to an app/… path as the logged-in user and answers the body. */
    private String post(String path, String json) throws Exception {
        // The path is joined under the app base; the openId header makes the call run as the
        // logged-in user.
        okhttp3.Request request = new okhttp3.Request.Builder().url(Backend.get().address() + "/keepMark-student-business/app/" + path)
                .header("openId", user.openId).post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The call is synchronous, so the body is complete when this returns.
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Hands in the math exam's answers (Q1, Q2 option keys, Q3 text) as the answer card would. */
    private void submit(String a1, String a2, String a3) throws Exception {
        JsonArray dtos = new JsonArray();
        // Question codes of the math exam; the first two take option keys, the third a text or a
        // photo path.
        String[] ids = {"Q-2-01-1", "Q-2-01-2", "Q-2-01-3"};
        String[] given = {a1, a2, a3};
        for (int i = 0; i < 3; i++) {
            JsonObject dto = new JsonObject();
            dto.addProperty("diagnosisQuestionCode", ids[i]);
            // A null answer is stored as JSON null, as for a question left blank.
            dto.addProperty("answerResult", given[i]);
            // Question numbers 1.1 and 1.2 for the choices and 2.1 for the third question.
            dto.addProperty("questionSn", (i < 2 ? "1." + (i + 1) : "2.1"));
            dtos.add(dto);
        }
        JsonObject body = new JsonObject();
        body.addProperty("paperCode", "IP-EXAM-2-01");
        body.addProperty("examinationDuation", "00:10:00");
        body.add("answerSheetQuestionDtos", dtos);
        post("examination/submitStageSingleSubjectAnswer?requestId=t", body.toString());
    }

    @Test
    public void examRecordTabsLoadTheirSubjectAgainAfterARotation() throws Exception {
        submit("B", "A", null);
        ActivityController<ExaminationRecordActivity> records = Robolectric.buildActivity(ExaminationRecordActivity.class).setup();
        tabList(records.get(), R.id.course_viewpager, 1, R.id.recycle_examination_record_chinese);
        records.recreate();
        RecyclerView list = tabList(records.get(), R.id.course_viewpager, 1, R.id.recycle_examination_record_chinese);   // 数学
        // The newly handed-in sheet is row 0, with the exam's title.
        assertEquals("第一阶段数学考试", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
    }
}
