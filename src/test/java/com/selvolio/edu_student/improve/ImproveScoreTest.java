/*
 * Drives the score-improvement plan screens end to end under Robolectric against the in-process
 * test backend. Each test logs in, enters the plan from the main screen through startPlan or
 * openPlan, and walks its tabs and pages by tapping views. It then checks texts, toasts, started
 * activities and the records the backend stored. Helpers find views by text, read grid cells and
 * check that a screen is sent to log in. Tests that change backend data or routes put them back in
 * finally blocks, so later tests see the original data.
 */
package com.selvolio.edu_student.improve;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.selvolio.edu_student.MyApplication;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.activity.CustomServiceActivity;
import com.selvolio.edu_student.improve.activity.DetailResponseActivity;
import com.selvolio.edu_student.improve.activity.GkDetailActivity;
import com.selvolio.edu_student.improve.activity.GkDirectoryActivity;
import com.selvolio.edu_student.improve.activity.GkGuidanceActivity;
import com.selvolio.edu_student.improve.activity.GoalActivity;
import com.selvolio.edu_student.improve.activity.GoalDetailRecordsActivity;
import com.selvolio.edu_student.improve.activity.ImFakeVideoActivity;
import com.selvolio.edu_student.improve.activity.InitiateAnsweringActivity;
import com.selvolio.edu_student.improve.activity.LiveCourseActivity;
import com.selvolio.edu_student.improve.activity.ResponseRecordActivity;
import com.selvolio.edu_student.improve.activity.TakePhotoAnswerActivity;
import com.selvolio.edu_student.improve.activity.TodayStudyActivity;
import com.selvolio.edu_student.improve.activity.VideoSingleSelectActivity;
import com.selvolio.edu_student.improve.activity.ImproveFeedbackActivity;
import com.selvolio.edu_student.improve.activity.ImproveMailManagerActivity;
import com.selvolio.edu_student.improve.activity.ImproveMyZingXingActivity;
import com.selvolio.edu_student.improve.activity.ImproveScoreHomeActivity;
import com.selvolio.edu_student.improve.activity.ImproveScoreSettingActivity;
import com.selvolio.edu_student.improve.bean.ImProveBean;
import com.selvolio.edu_student.improve.utils.Constant;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.utils.JsonUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.Backend;
import server.Reply;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * login, press, click, next, waitFor, pressRow and advance are inherited from AppTest and used as
 * plain calls throughout.
 */
public class ImproveScoreTest extends AppTest {

    /** The view with this text under root, or null. */
    static View withText(View root, String text) {
        // Depth-first preorder search: a view matches only when it is a TextView whose whole text
        // equals text exactly, so a text that merely contains the label is not found.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Children are tried in index order and the first hit in any subtree wins, so with
        // duplicate texts the earliest one in layout order is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when neither root nor any of its descendants matches.
        return null;
    }

    /** Taps the plan's entry on the main screen. */
    static ImproveScoreHomeActivity startPlan() {
        // setup() runs the main screen through create, start and resume, so its views exist before
        // the entry is looked up by its label.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(withText(main.getWindow().getDecorView(), "提分计划"));
        // Returns the plan's home screen without waiting for any tab; the outsider test relies on
        // this to watch the screen finish by itself.
        return next(main, ImproveScoreHomeActivity.class);
    }

    /** Opens the plan from the main screen and waits for its home tab. */
    static ImproveScoreHomeActivity openPlan() {
        final ImproveScoreHomeActivity home = startPlan();
        // The home fragment is added under the tag homeFrg and gets its view later. Both the
        // fragment and its view must exist before tests call findViewById on it, because checking
        // only the fragment could leave a null view.
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("homeFrg") != null
                && home.getSupportFragmentManager().findFragmentByTag("homeFrg").getView() != null);
        return home;
    }

    @Test
    public void planEntryStoresProfileAndShowsHomeTabsAndMePages() {
        login();
        ImproveScoreHomeActivity home = openPlan();
        // The profile fetched on entry is cached in preferences with Constant.ENTIY_IM as both
        // file and key, so reading it back shows the entry stored it.
        ImProveBean profile = PreferenceUtils.getObject(home, Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class);
        assertEquals("1", profile.getResult().getArtType());
        assertEquals("VIP-2027-01", profile.getResult().getClassCode());
        final View homeView = home.getSupportFragmentManager().findFragmentByTag("homeFrg").getView();
        // The countdown is filled in after a request, so the test waits for non-empty text;
        // parseInt then fails the test if the text is not a plain integer, and the value may not
        // be negative.
        waitFor(() -> ((TextView) homeView.findViewById(R.id.countdown_tv)).getText().length() > 0);
        assertTrue(Integer.parseInt(((TextView) homeView.findViewById(R.id.countdown_tv)).getText().toString()) >= 0);

        // Switching to the me tab adds the fragment tagged meFrg, whose view is read right away.
        click(home, R.id.main_title_me);
        View me = home.getSupportFragmentManager().findFragmentByTag("meFrg").getView();
        assertEquals("王小明", ((TextView) me.findViewById(R.id.textView5)).getText().toString());
        assertEquals("13800000001", ((TextView) me.findViewById(R.id.textView4)).getText().toString());
        // rows and pages are parallel arrays: tapping rows[i] must start pages[i], and opened[i]
        // keeps that activity for the tap checks below.
        int[] rows = {R.id.express_rl, R.id.feedback_rl, R.id.setting_rl, R.id.custum_service_rl, R.id.iv};
        Class<?>[] pages = {ImproveMailManagerActivity.class, ImproveFeedbackActivity.class, ImproveScoreSettingActivity.class,
                CustomServiceActivity.class, ImproveMyZingXingActivity.class};
        Activity[] opened = new Activity[rows.length];
        for (int i = 0; i < rows.length; i++) {
            press(me.findViewById(rows[i]));
            // The raw Class cast lets the wildcard array element pass to next's typed parameter.
            opened[i] = next(home, (Class) pages[i]);
        }

        // each page shows its rows, button and share icons, and a tap gives the code's toast
        int[][] taps = {{0, R.id.rl_firstmonth}, {0, R.id.rl_lastmonth}, {1, R.id.tv_content}, {2, R.id.rl_delete_session},
                {3, R.id.bt_dial}, {4, R.id.iv_wechat}, {4, R.id.iv_chatfriends}, {4, R.id.iv_qqchat}};
        String[] toasts = {"查询上旬的信息", "查询下旬的信息", "发送反馈意见", "开始清除缓存...", "拨打电话了", "分享微信好友", "分享微信朋友圈", "分享qq好友"};
        // Each taps entry is {index into opened, view id} and pairs with toasts at the same index;
        // e.g. taps[3] = {2, rl_delete_session} taps the settings page opened[2] and expects
        // toasts[3].
        for (int i = 0; i < taps.length; i++) {
            click(opened[taps[i][0]], taps[i][1]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // The toggle must be visible and lie fully inside its parent, or the touch below could
        // land outside it.
        View toggle = opened[2].findViewById(R.id.togglebutton);
        assertTrue(toggle.isShown() && toggle.getBottom() <= ((View) toggle.getParent()).getHeight());
        // A down then an up at x = width − 1, y = 1 lands just inside the toggle's right edge.
        // They are sent as raw touch events through dispatchTouchEvent, both with time 0, so the
        // toggle handles a touch rather than a performClick.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, toggle.getWidth() - 1, 1, 0));
        }
        assertEquals("开关开启", ShadowToast.getTextOfLatestToast());
        // The share page repeats the account's name and phone, and both views must also have been
        // laid out with a height.
        TextView name = opened[4].findViewById(R.id.tv_account_name), phone = opened[4].findViewById(R.id.tv_account);
        assertEquals("王小明 13800000001", name.getText() + " " + phone.getText());
        assertTrue(name.getHeight() > 0 && phone.getHeight() > 0);

        // the plan's title bar shows a back arrow, which closes the page
        ImageView back = opened[4].findViewById(R.id.base_btn_back);
        // getCreatedFromResId tells which drawable resource the back button's image was built
        // from.
        assertEquals(R.drawable.back_arrow, shadowOf(back.getDrawable()).getCreatedFromResId());
        press(back);
        assertTrue(opened[4].isFinishing());
    }

    @Test
    public void scheduleTabShowsTheWeekPickedWithItsLessonsAndDates() throws Exception {
        login();
        ImproveScoreHomeActivity home = openPlan();
        // The msgs tab holds the timetable, added as schFrg.
        click(home, R.id.main_title_msgs);
        final View schedule = home.getSupportFragmentManager().findFragmentByTag("schFrg").getView();
        final GridView morning = (GridView) schedule.findViewById(R.id.test_grid);
        // The first grid gets its adapter only once the first timetable reply arrives.
        waitFor(() -> morning.getAdapter() != null);
        // Tapping the week selector opens a popup window, and its list is taken from the latest
        // popup the application shadow recorded.
        press(schedule.findViewById(R.id.schedule_rl));
        ListView weeks = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_pop);
        // Row 2 is the third week. The wait keys on the second day header showing that week's
        // Monday and date, which changes only after the new timetable loads.
        pressRow(weeks, 2);
        waitFor(() -> "周一\n11-16".equals(((TextView) schedule.findViewById(R.id.but2)).getText().toString()));
        assertEquals("第三周", ((TextView) schedule.findViewById(R.id.schedule_sp)).getText().toString());
        // The first grid has 28 cells and the second 42. Positions 0 to 2 all carry the
        // 08:00-08:45 slot with different subjects, and position 3 is empty.
        assertEquals(28, morning.getAdapter().getCount());
        assertEquals("数学\n08:00-08:45", cell(morning, 0));
        assertEquals("英语\n08:00-08:45", cell(morning, 1));
        assertEquals("语文\n08:00-08:45", cell(morning, 2));
        assertEquals("", cell(morning, 3));
        assertEquals(42, ((GridView) schedule.findViewById(R.id.test_grid2)).getAdapter().getCount());

        // a week after the plan's last one has no timetable: the grids empty
        press(schedule.findViewById(R.id.schedule_rl));
        // The weeks list found on the first open is pressed again, so this relies on the popup
        // showing that same list each time; row 25 lies past the plan's last week.
        pressRow(weeks, 25);
        // An empty timetable clears the grid to zero cells rather than keeping the third week's.
        waitFor(() -> morning.getAdapter().getCount() == 0);
        assertEquals("当前周暂无课表信息", ShadowToast.getTextOfLatestToast());

        // the server fails on the next week picked: the no-network view, not the last week's grids
        Backend.get().on("/keepMark-student-business/app/studentSchedule/listScheduleByStuCode", request -> Reply.error(request, "500", "服务器错误"));
        // Backend.get().on replaces the handler of the timetable path so every request to it gets
        // an error reply with code 500. The try makes sure the routes are put back even when an
        // assertion fails.
        try {
            press(schedule.findViewById(R.id.schedule_rl));
            pressRow(weeks, 3);
            // The reload view going away marks the failed request as handled. Then the no-network
            // view must show and the scroll holding the grids must be hidden.
            waitFor(() -> schedule.findViewById(R.id.reload).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, schedule.findViewById(R.id.all_no_net).getVisibility());
            assertEquals(View.GONE, schedule.findViewById(R.id.custom_scroll).getVisibility());
        } finally {   // the area's own paths again
            // register is reached by reflection with setAccessible and invoked with a null target,
            // as a static method, on the shared backend. This puts the area's handlers back, the
            // timetable path included.
            java.lang.reflect.Method routes = Class.forName("server.ImproveRoutes").getDeclaredMethod("register", Backend.class);
            routes.setAccessible(true);
            routes.invoke(null, Backend.get());
        }
    }

    /**
     * Builds a fresh view for position with no view to recycle and reads its tv text, so cells
     * that are not laid out can be checked too.
     */
    static String cell(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv)).getText().toString();
    }

    /**
     * Native graphics mode lets Bitmap.createBitmap and compress below produce real JPEG files for
     * the upload.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void askTeacherWithTextAndPhotoThenReadTheRecords() throws Exception {
        login();
        ImproveScoreHomeActivity home = openPlan();
        click(home, R.id.main_title_course);
        View teachers = home.getSupportFragmentManager().findFragmentByTag("teaFrg").getView();
        final GridView grid = (GridView) teachers.findViewById(R.id.gv_picture);
        // Three teacher cards are expected, and the first card's ask button starts the question
        // page with that teacher's code.
        waitFor(() -> grid.getChildCount() == 3);
        press(grid.getChildAt(0).findViewById(R.id.ll_response));
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals("tea-sx-01", ask.getStringExtra("TeacherCode"));
        // The controller is kept so the photo replies can later be delivered to this same activity
        // through newIntent.
        ActivityController<InitiateAnsweringActivity> controller = Robolectric.buildActivity(InitiateAnsweringActivity.class, ask).setup();
        InitiateAnsweringActivity answering = controller.get();

        // two photos: TakePhotoAnswerActivity comes back with each file it kept
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera and storage permissions are granted before the taps, because each add button is
        // expected to start TakePhotoAnswerActivity at once.
        int[] adds = {R.id.send_answer_add_img, R.id.send_answer_add_img2};
        for (int i = 0; i < 2; i++) {
            click(answering, adds[i]);
            Intent take = shadowOf(answering).getNextStartedActivity();
            assertEquals(TakePhotoAnswerActivity.class.getName(), take.getComponent().getClassName());
            // Each photo is an 8×8 JPEG at quality 90 in the cache directory, named question0.jpg
            // and question1.jpg.
            File photo = new File(answering.getCacheDir(), "question" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The reply echoes the take intent's from extra back as on and gives the file both as
            // a path in fileName and as a file Uri.
            controller.newIntent(new Intent().putExtra("on", take.getStringExtra("from")).putExtra("fileName", photo.getPath()).setData(Uri.fromFile(photo)));
        }
        ((EditText) answering.findViewById(R.id.send_answer_content)).setText("怎样求函数的最小值？");
        click(answering, R.id.send_answer_conmmit);
        // The upload is asynchronous, so the test waits for the success toast before reading the
        // store.
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject record = Backend.get().store.find("answerRecords", "answerDescribe", "怎样求函数的最小值？");
        assertEquals("tea-sx-01", Store.str(record, "teacherCode"));
        // Splitting on /test/ yields one more piece than there are occurrences: two image URLs,
        // each with /test/ inside, give three pieces and a count of 2.
        assertEquals(2, Store.str(record, "answerImgUrl").split("/test/").length - 1);

        // the records of math: newest first under its month, and its detail
        press(teachers.findViewById(R.id.tv_content));
        ResponseRecordActivity records = next(home, ResponseRecordActivity.class);
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds the page at position 1.
        Fragment math = records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.course_viewpager + ":1");
        final ListView list = (ListView) math.getView().findViewById(R.id.lv);
        // At least five rows must load before row 1 is read. Row 1 is the newest record, following
        // the month row at 0.
        waitFor(() -> list.getAdapter().getCount() >= 5);
        View newest = list.getAdapter().getView(1, null, list);
        assertEquals("怎样求函数的最小值？", ((TextView) newest.findViewById(R.id.tv_describe)).getText().toString());
        assertEquals("未解答", ((TextView) newest.findViewById(R.id.tv_status)).getText().toString());
        // Pressing the last child needs every row laid out as a child of the list, not only built
        // by the adapter.
        waitFor(() -> list.getChildCount() == list.getAdapter().getCount());
        press(list.getChildAt(list.getChildCount() - 1));
        final DetailResponseActivity detail = next(records, DetailResponseActivity.class);
        // The reply comment is filled by the detail request, and its text shows that request
        // finished before the other fields are read.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_response_comment)).getText().length() > 0);
        assertEquals("已知f(x)=x²-2x，求f(x)的单调递减区间。", ((TextView) detail.findViewById(R.id.tv_describer_question)).getText().toString());
        // The expected text includes the two trailing newlines the knowledge view holds.
        assertEquals("二次函数的单调性\n\n", ((TextView) detail.findViewById(R.id.fl_knowledge_list)).getText().toString());
    }

    @Test
    public void aQuestionTypedWithoutAPhotoIsKeptOnSubmit() {
        login();
        // The page is built straight from an intent with the teacher and subject codes, bypassing
        // the teacher list.
        Intent ask = new Intent().putExtra("TeacherCode", "tea-sx-01").putExtra("SubjectCode", "2");
        InitiateAnsweringActivity answering = Robolectric.buildActivity(InitiateAnsweringActivity.class, ask).setup().get();
        EditText question = (EditText) answering.findViewById(R.id.send_answer_content);
        question.setText("怎样求函数的最小值？");
        click(answering, R.id.send_answer_conmmit);   // no photo yet: the page and what was typed stay
        assertFalse(answering.isFinishing());
        assertEquals("怎样求函数的最小值？", question.getText().toString());
    }

    @Test
    public void guidanceBookToWeekToItsItems() {
        login();
        ImproveScoreHomeActivity home = openPlan();
        // The home tab's main_activity view is the entry to the guidance books.
        press(home.getSupportFragmentManager().findFragmentByTag("homeFrg").getView().findViewById(R.id.main_activity));
        GkGuidanceActivity guidance = next(home, GkGuidanceActivity.class);
        // Position 1 of the guidance pager, found by its FragmentPagerAdapter tag.
        Fragment math = guidance.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.course_viewpager + ":1");
        final GridView books = (GridView) math.getView().findViewById(R.id.gk_gridview);
        waitFor(() -> books.getAdapter().getCount() == 2);
        pressRow(books, 0);
        final GkDirectoryActivity directory = next(guidance, GkDirectoryActivity.class);
        final ListView weeks = (ListView) directory.findViewById(R.id.gk_dr_listview);
        // The directory list has header and footer views, and the adapter count includes them, so
        // two weeks means 2 plus both counts; e.g. one header and one footer give 4.
        waitFor(() -> weeks.getAdapter().getCount() == 2 + weeks.getHeaderViewsCount() + weeks.getFooterViewsCount());
        // The first real row sits right after the headers, at index getHeaderViewsCount().
        pressRow(weeks, weeks.getHeaderViewsCount());
        GkDetailActivity detail = next(directory, GkDetailActivity.class);
        assertEquals("第一周 集合", ((TextView) detail.findViewById(R.id.activity_title)).getText().toString());
        assertEquals(2, ((ListView) detail.findViewById(R.id.gkdt_lv)).getAdapter().getCount());
        // withText searches under gk_ll, so the item's text may sit at any depth.
        assertNotNull(withText(detail.findViewById(R.id.gk_ll), "集合单元测试"));
    }

    @Test
    public void goalShowsTheDaysLeftAndLeadsToTheOverallRecords() {
        login();
        ImproveScoreHomeActivity home = openPlan();
        final View homeView = home.getSupportFragmentManager().findFragmentByTag("homeFrg").getView();
        final TextView countdown = (TextView) homeView.findViewById(R.id.countdown_tv);
        waitFor(() -> countdown.getText().length() > 0);
        press(homeView.findViewById(R.id.main_small_class));
        GoalActivity goal = next(home, GoalActivity.class);
        // The goal page's days-left text must equal the home countdown read just before.
        assertEquals(countdown.getText().toString(), ((TextView) goal.findViewById(R.id.goal_days)).getText().toString());
        click(goal, R.id.tv_content);
        GoalDetailRecordsActivity records = next(goal, GoalDetailRecordsActivity.class);
        assertEquals(6, ((ViewPager) records.findViewById(R.id.course_viewpager)).getAdapter().getCount());
    }

    @Test
    public void todayStudyJoinsTheCourseOnNowWithChatPracticeAndHomework() {
        // login() returns the user entity, and its accid signs the chat client in so the video
        // page can send and receive messages.
        NIMClient.login(login().accid);
        // The store's course object is edited in place, and start keeps its original time so the
        // finally block can put it back.
        JsonObject math = Backend.get().store.find("dailyCourses", "courseCode", "dc-sx-01");
        String start = Store.str(math, "startTime");
        // now is 10 s into the practice that follows the first video (600 s)
        math.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - 610000)));
        // The try holds everything that depends on the changed start time, so that time is
        // restored even when a check fails.
        try {
            ImproveScoreHomeActivity home = openPlan();
            press(home.getSupportFragmentManager().findFragmentByTag("homeFrg").getView().findViewById(R.id.main_video_subject));
            TodayStudyActivity today = next(home, TodayStudyActivity.class);
            final RecyclerView courses = (RecyclerView) today.findViewById(R.id.today_study_course);
            final RecyclerView homework = (RecyclerView) today.findViewById(R.id.today_study_homework);
            // Each poll advances the clock by 20 before checking, so delayed loading of the two
            // course rows and the one homework row can complete.
            waitFor(() -> {
                advance(20);
                return courses.getChildCount() == 2 && homework.getChildCount() == 1;
            });
            assertEquals("函数专题", ((TextView) courses.getChildAt(0).findViewById(R.id.item_his_recycler_title)).getText().toString());
            press(courses.getChildAt(0).findViewById(R.id.item_his_recycler_ll));
            ImFakeVideoActivity video = next(today, ImFakeVideoActivity.class);

            // the teacher writes beside the video and the student answers
            NIMClient.receive("tea0002", "同学们好，先做练一练");
            final ListView chat = (ListView) video.findViewById(R.id.fake_viedo_listview);
            // NIMClient.receive delivers a message from the teacher's account, and the chat list
            // must show it as its one row.
            waitFor(() -> chat.getAdapter().getCount() == 1);
            ((EditText) video.findViewById(R.id.fake_video_inpupt)).setText("老师好");
            click(video, R.id.fake_video_send);
            waitFor(() -> chat.getAdapter().getCount() == 2);
            // The last sent message must go to the teacher's session and carry the typed text.
            List<IMMessage> sent = NIMClient.sentMessages();
            assertEquals("tea0002", sent.get(sent.size() - 1).getSessionId());
            assertEquals("老师好", sent.get(sent.size() - 1).getContent());

            // in the practice window the video's paper opens
            VideoSingleSelectActivity practice = next(video, VideoSingleSelectActivity.class);
            // The practice page is started by the video page itself, without a tap. Once the paper
            // loads, its list has 2 questions and MyApplication's shared detailNewBodyBean holds
            // the class practice's paper code.
            final ListView questions = (ListView) practice.findViewById(R.id.listView_out);
            waitFor(() -> questions.getAdapter() != null);
            assertEquals(2, questions.getAdapter().getCount());
            assertEquals("cp-sx-01-1", MyApplication.getInstance().detailNewBodyBean.getPaperCode());

            // today's homework opens on its paper's first question page
            press(homework.getChildAt(0).findViewById(R.id.item_ver_recycler_zuoye));
            // The homework start follows a request, so the test waits until an activity start is
            // queued before taking it.
            final ShadowActivity shadow = shadowOf(today);
            waitFor(() -> shadow.peekNextStartedActivity() != null);
            // The page is started by an action string, not a class, so the action is compared. The
            // shared bean now holds type 0 and the homework's task record, and entry 1 of
            // Constant.questionLine is the answer card.
            assertEquals("improve.activity.ExaminationDetailActivity", shadow.getNextStartedActivity().getAction());
            assertEquals(0, MyApplication.getInstance().detailNewBodyBean.getType());
            assertEquals("tr0001", MyApplication.getInstance().detailNewBodyBean.getTaskRecordCode());
            assertEquals("improve.activity.AnswerCardActivity", Constant.questionLine.get(1));

            // the homework's paper is still kept: the class practice opened again shows its own
            VideoSingleSelectActivity again = Robolectric.buildActivity(VideoSingleSelectActivity.class, practice.getIntent()).setup().get();
            // A second practice page is built from the first one's intent, and after it loads the
            // shared bean holds the class practice's paper code again.
            waitFor(() -> ((ListView) again.findViewById(R.id.listView_out)).getAdapter() != null);
            assertEquals("cp-sx-01-1", MyApplication.getInstance().detailNewBodyBean.getPaperCode());

            // tv_content on today's page opens LiveCourseActivity.
            click(today, R.id.tv_content);
            next(today, LiveCourseActivity.class);
        } finally {
            // Puts the course's start time back for the tests that follow.
            math.addProperty("startTime", start);
        }
    }

    @Test
    public void outsideThePlanOrWithAStaleTokenNothingOpens() {
        // a student outside the plan is told so, and a profile kept from before is dropped
        Store store = Backend.get().store;
        // The outsider is looked up first and only created when absent, so running this test again
        // does not add a second copy to the users list.
        JsonObject outsider = store.find("users", "token", "token-improve-outsider");
        if (outsider == null) {
            // deepCopy leaves the plan member's stored object untouched, and only telephone,
            // openId and token are changed on the copy.
            outsider = store.find("users", "telephone", "13800000001").deepCopy();
            outsider.addProperty("telephone", "13800000077");
            outsider.addProperty("openId", "improve-outsider");
            outsider.addProperty("token", "token-improve-outsider");
            store.list("users").add(outsider);
        }
        Application app = RuntimeEnvironment.getApplication();
        // The outsider becomes the stored user, and an empty ImProveBean is stored under ENTIY_IM
        // so the test can see the entry remove it.
        UserEntity user = JsonUtil.getEntityFromJson(outsider.toString(), UserEntity.class);
        PreferenceUtils.setObject(app, "USER_ENTITY", "USER_ENTITY", user);
        PreferenceUtils.setObject(app, Constant.ENTIY_IM, Constant.ENTIY_IM, new ImProveBean());
        final ImproveScoreHomeActivity outside = startPlan();
        // The entry screen finishes by itself after the backend's answer, and startPlan returns it
        // without waiting for a tab.
        waitFor(outside::isFinishing);
        assertEquals("您还没有加入提分计划", ShadowToast.getTextOfLatestToast());
        // The cached profile must be gone, so getObject returns null.
        assertNull(PreferenceUtils.getObject(app, Constant.ENTIY_IM, Constant.ENTIY_IM, ImProveBean.class));

        // a token the server no longer knows: the entry and the plan's screens send to log in
        user.token = "token-expired";
        // The same user is stored again with a token the backend does not know, so the next
        // requests are refused.
        PreferenceUtils.setObject(app, "USER_ENTITY", "USER_ENTITY", user);
        assertLogsIn(startPlan());
        // TodayStudyActivity is built directly, which shows that a plan screen also sends to log
        // in, not only the entry.
        assertLogsIn(Robolectric.buildActivity(TodayStudyActivity.class).setup().get());

        // a course that hasn't begun can't be joined yet
        login();
        // After login() restores a valid session, the English course's start is moved 3600000 ms,
        // one hour, past now.
        JsonObject english = store.find("dailyCourses", "courseCode", "dc-yy-01");
        String start = Store.str(english, "startTime");
        english.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + 3600000)));
        try {
            TodayStudyActivity today = Robolectric.buildActivity(TodayStudyActivity.class).setup().get();
            final RecyclerView courses = (RecyclerView) today.findViewById(R.id.today_study_course);
            waitFor(() -> {
                advance(20);
                return courses.getChildCount() == 2;
            });
            // Drains the queue of started activities, which still holds the login intents left by
            // the screens above, so the assertNull below sees only what the tap starts.
            while (shadowOf(today).getNextStartedActivity() != null) {
                // the screens above were sent to log in twice, once a request
            }
            // Row 1 is the English course whose start lies in the future. The tap must give the
            // not-started toast and start nothing.
            press(courses.getChildAt(1).findViewById(R.id.item_his_recycler_ll));
            waitFor(() -> "课程还没有开始".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(today).getNextStartedActivity());
        } finally {
            // Restores the English course's start time.
            english.addProperty("startTime", start);
        }
    }

    /**
     * Waits until some activity start is queued, because the refusal comes with a reply. It then
     * takes that start off the queue and checks it targets LoginActivity.
     */
    static void assertLogsIn(Activity activity) {
        final ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
