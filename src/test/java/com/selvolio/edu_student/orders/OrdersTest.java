/*
 * Covers the purchase flow from order confirmation through paying and the pay result to the order
 * list and order details. Each screen's text is checked against the order records the in-process
 * Backend keeps. The static helpers start each screen with the extras its caller would send
 * (affirm, payOrders, details). They read text from activities, list rows and pager tabs, and
 * query the server's status by order number or goods id. The Alipay and WeChat SDKs are switched
 * to answer paid with setTestPaid and switched back in finally blocks. settle waits out the
 * AsyncTask pool before reading text that background work sets.
 */
package com.selvolio.edu_student.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.selvolio.edu_student.AppTest;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.OrderManagement;
import com.selvolio.edu_student.model.entity.SmallClassDetails;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.ui.activity.AffirmOrdersActivity;
import com.selvolio.edu_student.ui.activity.EvaluateActivity;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.MainActivity;
import com.selvolio.edu_student.ui.activity.OrderDetailsActivity;
import com.selvolio.edu_student.ui.activity.OrderManagementActivity;
import com.selvolio.edu_student.ui.activity.PayAnswerActivity;
import com.selvolio.edu_student.ui.activity.PayOrdersActivity;
import com.selvolio.edu_student.ui.activity.PayResultActivity;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirming, paying, the pay result and my orders (details, refund, rating, cancel, delete). */
public class OrdersTest extends AppTest {

    @Test
    public void confirmingAPaidCourseLeadsToPayAndAFreeOneCompletesAtOnce() {
        login();
        // With priceDiscount 0 the course is not discounted, so the full 199 is shown.
        AffirmOrdersActivity affirm = affirm("9001", "199");
        assertEquals("¥199", text(affirm, R.id.order_details_allcost));
        click(affirm, R.id.order_details_commit);
        PayOrdersActivity pay = next(affirm, PayOrdersActivity.class);
        assertEquals("¥199", text(pay, R.id.pay_order_allcost));
        // The new order's number, taken from the pay screen, is looked up on the server, where it
        // is unpaid with status "1".
        assertEquals("1", status(text(pay, R.id.pay_order_number)));

        AffirmOrdersActivity free = affirm("9003", "0");
        click(free, R.id.order_details_commit);
        // A price of "0" skips the pay screen and goes straight to the order list.
        next(free, OrderManagementActivity.class);
        // The free order is found by its goods id 9003 and already has status "2", with no payment
        // made.
        assertEquals("2", status(orderOf("9003")));
    }

    @Test
    public void payingWithTheStandInsLeavesTheOrderUnpaid() {
        login();
        PayOrdersActivity pay = payOrders("201805001");
        // With PayTask not switched to paid, the Alipay attempt ends on the failure text.
        click(pay, R.id.pay_order_commit);
        PayResultActivity result = next(pay, PayResultActivity.class);
        assertEquals("支付失败", text(result, R.id.pay_result_text));
        // Retried from the result: the pay screen asks Alipay again.
        click(result, R.id.pay_result_btn);
        assertEquals("支付失败", text(next(pay, PayResultActivity.class), R.id.pay_result_text));

        // Choosing WeChat routes the same commit button to WXPayEntryActivity instead of
        // PayResultActivity.
        click(pay, R.id.pay_wx);
        click(pay, R.id.pay_order_commit);
        WXPayEntryActivity wx = next(pay, WXPayEntryActivity.class);
        assertEquals("支付失败", text(wx, R.id.pay_result_text));
        // The WeChat path stores the order number in the app-wide ORDER_ID, which the entry screen
        // later reads.
        assertEquals("201805001", MyApplication.getInstance().ORDER_ID);

        // The answer-package pay screen's WeChat button sets ORDER_ID too (it never did).
        MyApplication.getInstance().ORDER_ID = "";
        PayAnswerActivity answer = Robolectric.buildActivity(PayAnswerActivity.class, new Intent()
                .putExtra("orderNumber", "201805001").putExtra("Name", "高一物理力学专题").putExtra("Cost", "120")
                .putExtra("Time", "2018-03-01")).setup().get();
        click(answer, R.id.answer_pay_wx);
        click(answer, R.id.pay_tv);
        assertEquals("支付失败", text(next(answer, WXPayEntryActivity.class), R.id.pay_result_text));
        assertEquals("201805001", MyApplication.getInstance().ORDER_ID);
        // After all the failed attempts the server still has the order unpaid.
        assertEquals("1", status("201805001"));
    }

    @Test
    public void payResultScreensShowTheServersStatusOfTheOrder() {
        login();
        PayOrdersActivity pay = payOrders("201805001");
        // The switch is static, so it is reset in finally; a failing assertion cannot leave later
        // tests paying.
        PayTask.setTestPaid(true);
        try {
            click(pay, R.id.pay_order_commit);
            PayResultActivity result = next(pay, PayResultActivity.class);
            assertEquals("支付成功\n自动跳转中...", text(result, R.id.pay_result_text));
            // After a success the result screen opens the order list at tab position 2.
            assertEquals(2, next(result, OrderManagementActivity.class).getIntent().getIntExtra("position", 0));
        } finally {
            PayTask.setTestPaid(false);
        }
        WXAPIFactory.setTestPaid(true);
        try {
            // WeChat answers paid, but no payment reached the server: the order stays unpaid.
            click(pay, R.id.pay_wx);
            click(pay, R.id.pay_order_commit);
            WXPayEntryActivity wx = next(pay, WXPayEntryActivity.class);
            // settle lets the status request finish; the text stays empty because the server holds
            // no payment for 201805001.
            settle();
            assertEquals("", text(wx, R.id.pay_result_text));
            assertEquals("1", status("201805001"));

            // For an order the server has as paid, the same screen shows success and opens the orders.
            MyApplication.getInstance().ORDER_ID = "201805005";
            WXAPIFactory.createWXAPI(pay, "").sendReq(new PayReq());
            WXPayEntryActivity paid = next(pay, WXPayEntryActivity.class);
            waitFor(() -> text(paid, R.id.pay_result_text).startsWith("支付成功"));
            assertEquals(2, next(paid, OrderManagementActivity.class).getIntent().getIntExtra("position", 0));
        } finally {
            WXAPIFactory.setTestPaid(false);
        }
    }

    @Test
    public void withNoUserStoredAWeChatPaymentLeavesItsResultAsItIsAndMyOrdersSendToLogIn() {
        // No login here: a bare Activity is the starting point, with no user stored.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WXAPIFactory.setTestPaid(true);
        try {
            WXAPIFactory.createWXAPI(from, "").sendReq(new PayReq());
            WXPayEntryActivity wx = next(from, WXPayEntryActivity.class);
            settle();
            // Idling the main looper runs whatever the background work posted, so the empty text
            // means nothing was written to the screen.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("", text(wx, R.id.pay_result_text));
        } finally {
            WXAPIFactory.setTestPaid(false);
        }
        ActivityController<OrderManagementActivity> orders = Robolectric.buildActivity(OrderManagementActivity.class).setup();
        // With no user stored, the order screen sends to login and shows the 账号异常 toast.
        next(orders.get(), LoginActivity.class);
        assertEquals("账号异常", ShadowToast.getTextOfLatestToast());
        orders.pause().stop().destroy();   // its tabs, left open, would reload on a later test's events
    }

    @Test
    public void myOrdersListEachTabsOrdersAndOpenTheirDetails() {
        login();
        // The position extra opens the screen on tab 3.
        ActivityController<OrderManagementActivity> controller = Robolectric.buildActivity(OrderManagementActivity.class,
                new Intent().putExtra("position", 3)).setup();
        OrderManagementActivity orders = controller.get();
        ListView list = tabList(orders, 3);
        waitFor(() -> list.getCount() > 2);
        boolean refunded = false;
        // Positions 0 and the last are skipped; each row of tab 3 must be status "4", shown as
        // 已退款, or "8", shown as 已取消.
        for (int i = 1; i < list.getCount() - 1; i++) {
            OrderManagement row = (OrderManagement) list.getItemAtPosition(i);
            assertTrue(row.order_status.equals("4") || row.order_status.equals("8"));
            // 201805007 must be among the rows, so the tab cannot pass by holding only cancelled
            // orders.
            refunded |= row.order_Number.equals("201805007");
            assertEquals(row.order_status.equals("4") ? "已退款" : "已取消", rowText(list, i, R.id.order_management_status));
        }
        assertTrue(refunded);

        pressRow(list, 1);
        OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
        // The details screen of the first row is checked by its tv_2 reaching 删除订单.
        waitFor(() -> text(details, R.id.tv_2).equals("删除订单"));

        // 所有, then back to it from a distant tab (its view is made anew): each order is listed once.
        ViewPager pager = (ViewPager) orders.findViewById(R.id.order_viewpager);
        // Tab 0 is shown and loaded once before the jump away.
        pager.setCurrentItem(0);
        settle();
        waitFor(() -> tabList(orders, 0).getCount() > 2);
        // Jumping to tab 3 and back makes tab 0's view be created again, which is where a repeated
        // load would show as duplicate rows.
        pager.setCurrentItem(3);
        pager.setCurrentItem(0);
        settle();
        waitFor(() -> tabList(orders, 0).getCount() > 2);
        ListView all = tabList(orders, 0);
        Set<String> numbers = new HashSet<>();
        for (int i = 1; i < all.getCount() - 1; i++) {
            // Set.add returns false for a number already seen, so any repeated order fails here.
            assertTrue(numbers.add(((OrderManagement) all.getItemAtPosition(i)).order_Number));
        }
        assertTrue(numbers.size() > 2);

        // Turning the phone re-creates the screen: the tab shown lists its orders again.
        controller.recreate();
        // After recreate the fragment is found by the tag FragmentPagerAdapter gives it, built
        // from the pager id and position 0.
        ListView turned = (ListView) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.order_viewpager + ":0").getView().findViewById(R.id.order_all_listview);
        // The new list must reach the same count the list had before turning.
        waitFor(() -> turned.getCount() == all.getCount());
        assertTrue(controller.get().findViewById(R.id.order_viewpager).isShown());
        click(controller.get(), R.id.order_back);
        // Back from the order screen opens MainActivity with main_tag 1.
        assertEquals(1, next(controller.get(), MainActivity.class).getIntent().getIntExtra("main_tag", 0));
    }

    @Test
    public void aPaidOrderIsRefundedAndAnotherRated() {
        login();
        OrderDetailsActivity refund = details("201805003");
        // Once the details load, order 201805003 offers 申请退款 on tv_1.
        waitFor(() -> text(refund, R.id.tv_1).equals("申请退款"));
        click(refund, R.id.tv_1);
        // An empty reason is accepted: the button then reads 退款中... and the server records status
        // "3".
        confirmPopup("");
        waitFor(() -> text(refund, R.id.tv_1).equals("退款中..."));
        assertEquals("3", status("201805003"));

        OrderDetailsActivity rate = details("201805002");
        waitFor(() -> text(rate, R.id.tv_3).equals("评价"));
        click(rate, R.id.tv_3);
        EvaluateActivity evaluate = next(rate, EvaluateActivity.class);
        ((TextView) evaluate.findViewById(R.id.send_evaluate_input)).setText("讲得很清楚");
        click(evaluate, R.id.send_evaluate);
        // The details screen changes to 已评价 after the rating is sent, and the rating screen is
        // finishing.
        waitFor(() -> text(rate, R.id.tv_3).equals("已评价"));
        assertTrue(evaluate.isFinishing());
        assertEquals("7", status("201805002"));
        // Rated now: the button no longer opens the rating (status, not orderStatus, was set before).
        click(rate, R.id.tv_3);
        // No started activity means the rating screen is not offered a second time.
        assertNull(shadowOf(rate).getNextStartedActivity());
    }

    @Test
    public void anUnpaidOrderIsCancelledThenDeleted() {
        login();
        OrderDetailsActivity details = details("201805009");
        // The unpaid order offers cancelling on tv_2.
        waitFor(() -> text(details, R.id.tv_2).equals("取消"));
        click(details, R.id.tv_2);
        confirmPopup("改了 学习计划");
        waitFor(() -> text(details, R.id.tv_2).equals("删除订单"));
        assertEquals("8", status("201805009"));
        // The typed reason reaches the server whole (it is a query parameter).
        assertEquals("改了 学习计划", Backend.get().store.find("orders", "orderNumber", "201805009").get("cancelDesc").getAsString());

        click(details, R.id.tv_2);
        // Deleting asks in a dialog confirmed with dialog_affim; the server then marks the record
        // with a deleted field.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_affim));
        waitFor(() -> text(details, R.id.tv_2).equals("已删除"));
        assertTrue(Backend.get().store.find("orders", "orderNumber", "201805009").has("deleted"));
    }

    @Test
    public void theServerPricesRefusesAndChecksWhatTheScreensSend() {
        login();
        // A discounted course of the catalogue: the screens show the discount price that the
        // server charges, and the order names the teacher (the course record has only its id).
        AffirmOrdersActivity discounted = affirm("102", "99", 79);
        // The third argument is the discount price 79, so isDiscount is 1 while price stays "99".
        assertEquals("¥79", text(discounted, R.id.order_details_allcost));
        click(discounted, R.id.order_details_commit);
        PayOrdersActivity pay = next(discounted, PayOrdersActivity.class);
        assertEquals("¥79", text(pay, R.id.pay_order_allcost));
        String number = text(pay, R.id.pay_order_number);
        // The stored price is the discounted 79, not the list price 99.
        assertEquals("79", Backend.get().store.find("orders", "orderNumber", number).get("price").getAsString());
        OrderDetailsActivity details = details(number);
        waitFor(() -> text(details, R.id.order_details_payment).equals("实付金额:¥79"));
        // affirm sends 李明 as the teacher, so 张华 shown here comes from the server's order record.
        assertEquals("张华", text(details, R.id.order_details_teaname));

        // The same course again while it is unpaid, and paying an order that is not unpaid.
        AffirmOrdersActivity again = affirm("102", "99", 79);
        click(again, R.id.order_details_commit);
        // A second order for course 102 is refused while the first one is still unpaid.
        waitFor(() -> "重复订单".equals(ShadowToast.getTextOfLatestToast()));
        // 201805004 is not unpaid, so the server refuses to take payment for it and the screen
        // shows the toast.
        click(payOrders("201805004"), R.id.pay_order_commit);
        waitFor(() -> "订单不是待付款状态".equals(ShadowToast.getTextOfLatestToast()));

        // The course list's rating sends no pos: leaving it still works.
        EvaluateActivity noPos = Robolectric.buildActivity(EvaluateActivity.class,
                new Intent().putExtra("oId", "5004")).setup().get();
        // Back must finish the screen even though no pos extra was sent.
        click(noPos, R.id.base_btn_back);
        assertTrue(noPos.isFinishing());

        // An order the server does not know: its buttons do nothing.
        OrderDetailsActivity unknown = details("201899999");
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(unknown, R.id.tv_1);
        click(unknown, R.id.tv_3);
        // Once the server reports the order missing, neither button starts an activity.
        assertNull(shadowOf(unknown).getNextStartedActivity());

        // An unknown account is sent to log in.
        UserEntity stale = login();
        stale.token = "stale";
        stale.openId = "stale";
        // The stored user now has stale credentials, so the details request is refused and the
        // screen sends to login.
        PreferenceUtils.setObject(RuntimeEnvironment.getApplication(), "USER_ENTITY", "USER_ENTITY", stale);
        OrderDetailsActivity denied = details("201805001");
        next(denied, LoginActivity.class);
        assertEquals("账号异常", ShadowToast.getTextOfLatestToast());
    }

    static AffirmOrdersActivity affirm(String id, String price) {
        // Delegates with a discount of 0, which gives an undiscounted course.
        return affirm(id, price, 0);
    }

    /** The course as SmallClassDetailsActivity passes it, with the extras it sends (discounted if priceDiscount > 0). */
    static AffirmOrdersActivity affirm(String id, String price, double priceDiscount) {
        // For example affirm("102", "99", 79) gives price "99", isDiscount 1, priceDiscount 79 and
        // the name 课程102; the id becomes the order's commodityId.
        SmallClassDetails course = new SmallClassDetails();
        course.id = id;
        course.price = price;
        course.isDiscount = priceDiscount > 0 ? 1 : 0;
        course.priceDiscount = priceDiscount;
        course.curriculumName = "课程" + id;
        course.curriculumType = "1";
        course.teacherName = "李明";
        // category 1 and OrderType "0" are the extras sent along with the course.
        return Robolectric.buildActivity(AffirmOrdersActivity.class, new Intent().putExtra("category", 1)
                .putExtra("SmallClassDetails", course).putExtra("OrderType", "0")).setup().get();
    }

    static PayOrdersActivity payOrders(String number) {
        // Cost and Time are the same for every number; only the order number changes.
        return Robolectric.buildActivity(PayOrdersActivity.class, new Intent().putExtra("OrderNumber", number)
                .putExtra("Cost", "120").putExtra("Time", "2018-03-01")).setup().get();
    }

    /** OrderDetailsActivity as a row of the order list starts it. */
    static OrderDetailsActivity details(String number) {
        // pos is sent as the string "0".
        return Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("oNumber", number)
                .putExtra("pos", "0")).setup().get();
    }

    /** The list of the order screen's tab. */
    static ListView tabList(OrderManagementActivity orders, int tab) {
        ViewPager pager = (ViewPager) orders.findViewById(R.id.order_viewpager);
        // The cast needs a FragmentPagerAdapter, and getItem must hand back the fragment the pager
        // shows, or getView is null and this throws.
        android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        return (ListView) adapter.getItem(tab).getView().findViewById(R.id.order_all_listview);
    }

    /** The text a list row shows in the view id (position as the list counts it). */
    static String rowText(ListView list, int position, int id) {
        // The row is bound anew with no recycled view, so rows off screen can be read; positions
        // are the list's own, as in the loops that start at 1.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Types the reason into the refund/cancel popup that is showing, and confirms it. */
    static void confirmPopup(String reason) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // This fails when the latest popup has been closed.
        assertTrue(popup.isShowing());
        ((TextView) popup.getContentView().findViewById(R.id.refund_cause_input)).setText(reason);
        press(popup.getContentView().findViewById(R.id.btn_confirm));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The order's status as the server keeps it. */
    static String status(String number) {
        // The status is read as text, such as "1" for an order not yet paid.
        return Backend.get().store.find("orders", "orderNumber", number).get("status").getAsString();
    }

    static String orderOf(String goodsId) {
        // The order is found by its commodityId, the course id that affirm was given, such as
        // "9003".
        return Backend.get().store.find("orders", "commodityId", goodsId).get("orderNumber").getAsString();
    }

    /** Waits until the app's background tasks are done and their results are on screen. */
    static void settle() {
        // The wait ends when every task handed to AsyncTask's shared pool has finished; work on
        // other executors is not counted.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
    }
}
