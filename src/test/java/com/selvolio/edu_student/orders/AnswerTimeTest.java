/*
 * Follows the balance, payment records, answer-time packages and the purchase of answer time from
 * a teacher under Robolectric, checking what the lists bind against the backend's data. The tests
 * start screens directly, press through them with the shared AppTest helpers and follow each
 * started activity with next. Row text, view text and the server's order status are read with
 * OrdersTest's helpers. pick selects a filter-drawer cell by its shown text, and the purchase ends
 * on the pay screen with an order the server holds at status "1".
 */
package com.selvolio.edu_student.orders;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyAnswerTimeBean;
import com.selvolio.edu_student.model.entity.BuyTeacherTime;
import com.selvolio.edu_student.model.entity.MyPackages;
import com.selvolio.edu_student.model.entity.TradingRecord;
import com.selvolio.edu_student.orm.db.dao.CourseAndStageDao;
import com.selvolio.edu_student.orm.db.dao.StageDao;
import com.selvolio.edu_student.ui.activity.AnswerTimePackageActivity;
import com.selvolio.edu_student.ui.activity.BalanceActivity;
import com.selvolio.edu_student.ui.activity.BuyAnswerPackageDetailActivity;
import com.selvolio.edu_student.ui.activity.BuyAnswerTimeActivity;
import com.selvolio.edu_student.ui.activity.MyHoursActivity;
import com.selvolio.edu_student.ui.activity.PayAnswerActivity;
import com.selvolio.edu_student.ui.activity.SelectTeacherActivity;
import com.selvolio.edu_student.ui.activity.SplashActivity;
import com.selvolio.edu_student.ui.activity.TeacherShopActivity;
import com.selvolio.edu_student.ui.activity.TradingRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.selvolio.edu_student.orders.OrdersTest.rowText;
import static com.selvolio.edu_student.orders.OrdersTest.status;
import static com.selvolio.edu_student.orders.OrdersTest.text;
import static org.junit.Assert.assertEquals;

/** Balance and records, and buying answer time from a teacher. */
public class AnswerTimeTest extends AppTest {

    @Test
    public void balanceLeadsToPaymentsMyAnswerTimeAndBuying() {
        login();
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        // The right title button of the balance screen opens the payment records.
        press(balance.getBtn_Right());
        TradingRecordActivity records = next(balance, TradingRecordActivity.class);
        ListView payments = (ListView) records.findViewById(R.id.trading_record_listview);
        // The loop below skips position 0 and the last position, so more than 2 entries are needed
        // before any record row is checked.
        waitFor(() -> payments.getCount() > 2);
        for (int i = 1; i < payments.getCount() - 1; i++) {
            String payType = ((TradingRecord) payments.getItemAtPosition(i)).payType;
            // A payType of "1" must show 支付宝支付 and any other value 微信支付; the row is bound anew
            // through rowText rather than read from the screen.
            assertEquals(payType.equals("1") ? "支付宝支付" : "微信支付", rowText(payments, i, R.id.trading_record_paytype));
        }

        click(balance, R.id.layout_myAnswerTime);
        MyHoursActivity hours = next(balance, MyHoursActivity.class);
        ListView packages = (ListView) hours.findViewById(R.id.select_listview);
        // As with the payments, position 1 holds the first package, so at least 3 entries are
        // awaited.
        waitFor(() -> packages.getCount() > 2);
        assertEquals("60分钟答疑包", ((MyPackages) packages.getItemAtPosition(1)).packageName);
        // The first package's remaining minutes must show as 45 in my_hourse_long.
        assertEquals("45", rowText(packages, 1, R.id.my_hourse_long));

        click(balance, R.id.layout_buyAnswerTime);
        // Only that the buying screen opens is checked here; its contents are tested below.
        next(balance, BuyAnswerTimeActivity.class);
    }

    @Test
    public void buyingAnswerTimeFromATeacherLeadsToPay() {
        login();
        // The start stores the stages, grades and subjects that the filter drawer offers.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Both tables fill in the background, so the buying screen is only started once each holds
        // at least one row.
        waitFor(() -> StageDao.getInstance().getAllStage().size() > 0 && CourseAndStageDao.getInstance().getAllCourseAndStage().size() > 0);
        BuyAnswerTimeActivity teachers = Robolectric.buildActivity(BuyAnswerTimeActivity.class).setup().get();
        ListView list = (ListView) teachers.findViewById(R.id.buy_answer_listview);
        // Five entries are three teachers plus the two positions the loops skip, so teachers sit
        // at positions 1 to 3.
        waitFor(() -> list.getCount() == 5);
        // Ordered by purchases; 李明 is second.
        assertEquals("王芳", ((BuyAnswerTimeBean.AnswerTime) list.getItemAtPosition(1)).name);
        // Each teacher's picture opens that teacher's shop.
        for (int i = 1; i <= 3; i++) {
            // The name is read from the adapter item before the press, since the expected shop
            // title is built from it: 王芳 gives 王芳的工作室.
            String name = ((BuyAnswerTimeBean.AnswerTime) list.getItemAtPosition(i)).name + "的工作室";
            press(shownRow(list, i).findViewById(R.id.buy_teacher_img));
            // next is called on the list screen each time, so each press must start a fresh shop
            // activity from it.
            TextView shop = (TextView) next(teachers, TeacherShopActivity.class).findViewById(R.id.teacher_store_name);
            waitFor(() -> name.equals(shop.getText().toString()));
        }

        // Filtered to 初中, 初二, 数学: 李明 alone.
        click(teachers, R.id.small_class_screen);
        frames(teachers);
        // The three picks go to grids 0, 1 and 2 in turn, narrowing by stage, grade and subject.
        pick(teachers, R.id.gridView0, "初中");
        pick(teachers, R.id.gridView1, "初二");
        pick(teachers, R.id.gridView2, "数学");
        click(teachers, R.id.seek_affim);
        // Three entries leave a single teacher between the two skipped positions.
        waitFor(() -> list.getCount() == 3);
        assertEquals("李明", ((BuyAnswerTimeBean.AnswerTime) list.getItemAtPosition(1)).name);
        // The row opens the packages.
        pressRow(list, 1);

        AnswerTimePackageActivity packages = next(teachers, AnswerTimePackageActivity.class);
        ListView packageList = (ListView) packages.findViewById(R.id.teacher_answer_listview);
        waitFor(() -> packageList.getCount() == 1);
        // This list has no offset: its single package is at position 0.
        assertEquals("初二数学答疑时长包", rowText(packageList, 0, R.id.answer_package_name));
        pressRow(packageList, 0);

        BuyAnswerPackageDetailActivity detail = next(packages, BuyAnswerPackageDetailActivity.class);
        ListView durations = (ListView) detail.findViewById(R.id.answer_details_listview);
        waitFor(() -> durations.getCount() == 2);
        // Position 1 chooses the second duration, priced ¥180 and named 120分钟答疑包 on the pay
        // screen.
        pressRow(durations, 1);
        assertEquals("¥180", text(detail, R.id.buy_time_cost));
        click(detail, R.id.buy_time_tv);
        PayAnswerActivity pay = next(detail, PayAnswerActivity.class);
        assertEquals("120分钟答疑包", text(pay, R.id.pay_answer_name));
        assertEquals("支付:¥180", text(pay, R.id.buy_time_tv));
        // The order number is taken from the pay screen's intent; "1" is the unpaid status the
        // order tests also expect before any payment.
        assertEquals("1", status(pay.getIntent().getStringExtra("orderNumber")));
    }

    /** Taps the cell of the filter drawer's grid that shows text. */
    static void pick(Activity activity, int grid, String text) {
        GridView cells = (GridView) activity.findViewById(grid);
        for (int i = 0; i < cells.getCount(); i++) {
            // Each cell is built through the adapter with no recycled view, so its text can be
            // read even if the grid has not laid it out.
            View cell = cells.getAdapter().getView(i, null, cells);
            if (((TextView) cell.findViewById(R.id.seek_name)).getText().toString().equals(text)) {
                // Only the first cell with the text is pressed.
                pressRow(cells, i);
                return;
            }
        }
        // Reaching this point means no cell showed the text, which fails the test and names the
        // text.
        throw new AssertionError("no " + text);
    }

    @Test
    public void myTeachersWithTimeLeft() {
        login();
        SelectTeacherActivity select = Robolectric.buildActivity(SelectTeacherActivity.class).setup().get();
        ListView teachers = (ListView) select.findViewById(R.id.select_listview);
        // Three entries hold one teacher, at position 1.
        waitFor(() -> teachers.getCount() == 3);
        BuyTeacherTime teacher = (BuyTeacherTime) teachers.getItemAtPosition(1);
        assertEquals("李明", teacher.name);
        // select_teacher_minute shows the minutes left with this teacher, 45 here.
        assertEquals("45", rowText(teachers, 1, R.id.select_teacher_minute));
        // The online badge has its own view beside the wait count.
        assertEquals("0", rowText(teachers, 1, R.id.select_teacher_wait));
        assertEquals("在线", rowText(teachers, 1, R.id.select_teacher_isOnline));
    }
}
