/*
 * Tests the order screens against the in-process backend. orders() logs in as 10001 and makes two
 * unpaid orders, open() launches MyOrderActivity, and tab() switches the state tab by clicking its
 * view. Orders are moved between states through BackendServer.markPaid and SealAction calls, and
 * the tests then check the rows, the detail screen and the rating screen.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MyOrderActivity with MyOrderFragment (the older order list), OrderDetailActivity and EvaluateOrderActivity. */
public class MyOrderActivityTest extends AppTestSupport {

    /**
     * Set by orders(), so every test that uses it calls orders() first.
     */
    SealAction action;

    /** Two unpaid orders of user 10001 (to 10002 and 10003); gives the last one's number. */
    String orders() throws Exception {
        login("13800000001");
        action = new SealAction(app);
        // The second order, to 10003, is the one lastOrderId returns; in the list it is row 0,
        // titled "王磊".
        action.addOrder("10001", "10002", 1, "2030-01-01 10:00", 1);
        action.addOrder("10001", "10003", 1, "2030-01-02 10:00", 1);
        return BackendServer.lastOrderId();
    }

    static View row(RecyclerView list, int i) {
        // Exact specs on a 20000-pixel-tall area make every row bound, so
        // findViewHolderForAdapterPosition finds a holder for each position in range.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    RecyclerView list;
    MyOrderActivity screen;

    void open() {
        screen = launch(MyOrderActivity.class);
        list = screen.findViewById(R.id.my_order_recycler);
        waitFor("orders", () -> list.getAdapter() != null);
    }

    /** Taps a tab as the user does (its view) and waits for the new list. */
    void tab(int i) {
        // Switching tabs puts a new adapter on the list, so the wait ends when the adapter object
        // differs from this one.
        RecyclerView.Adapter before = list.getAdapter();
        TabLayout tabs = screen.findViewById(R.id.my_order_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        waitFor("tab " + i, () -> list.getAdapter() != before);
    }

    @Test
    public void ordersByStateOpenDetailPayAndDelete() throws Exception {
        String last = orders();
        open();
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("王磊", text(row, R.id.title));
        assertEquals("立即支付", text(row, R.id.button));
        row.findViewById(R.id.button).performClick();
        Intent pay = nextStarted();
        assertEquals(DefraymentActivity.class.getName(), pay.getComponent().getClassName());
        // The pay button passes the order id as "id", the same extra the detail screen receives.
        assertEquals(last, pay.getStringExtra("id"));

        row.performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(last, detail.getStringExtra("id"));

        row.performLongClick();
        settle(200);
        // The long press opens a dialog after a short delay; btn1 confirms the deletion.
        assertEquals("您确定要删除此订单吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvTitle));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        waitFor("deleted", () -> "订单已删除".equals(ShadowToast.getTextOfLatestToast()));
        // One order is left in the list fetched with status 0.
        assertEquals(1, action.getMyOrderListByStatus("10001", 0, 1, 10).getData().size());

        BackendServer.markPaid(last);
        // Each count below is read after tab() has installed that tab's adapter.
        tab(2);
        assertEquals(0, list.getAdapter().getItemCount());
        tab(1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aSettledNoShowOrderIsCompleted() throws Exception {
        String number = orders();
        BackendServer.markPaid(number);
        // The answer is given as the other party, so the session logs in as 10003 before
        // sureOrCancelSY and back as 10001 afterwards.
        action.requestSY("10001", number);
        login("13800000003");
        action.sureOrCancelSY("10003", number, 3);
        login("13800000001");
        open();
        tab(4);
        View row = row(list, 0);
        assertEquals("已退款", text(row, R.id.button));
        // On tab 4 the row's button reads "已退款"; tapping it completes the order, and the server
        // then reports status "5".
        row.findViewById(R.id.button).performClick();
        waitFor("completed", () -> "已完成约见".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", action.getMyOrderListByStatus("10001", 0, 1, 10).getData().get(0).getStatus());
    }

    @Test
    public void detailsOfAnOrderAndPayingFromThem() throws Exception {
        String number = orders();
        // Built by hand rather than launched so that the lifecycle can be driven again below.
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> screen = org.robolectric.Robolectric.buildActivity(
                OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("id", number)).setup();
        OrderDetailActivity detail = screen.get();
        View root = detail.getWindow().getDecorView();
        waitFor("order", () -> text(root, R.id.order_title).equals("王磊"));
        assertEquals("待支付", text(root, R.id.order_status));
        assertEquals("价格：￥299.00", text(root, R.id.order_price));
        assertEquals("时间：2030-01-02 10:00", text(root, R.id.order_time));
        root.findViewById(R.id.order_pay).performClick();
        Intent pay = nextStarted();
        assertEquals(DefraymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(number, pay.getStringExtra("id"));

        BackendServer.markPaid(number);
        // Going through restart makes the screen load the order again, now paid, so the pay button
        // is hidden.
        screen.pause().stop().restart().start().resume();
        waitFor("paid", () -> root.findViewById(R.id.order_pay).getVisibility() == View.GONE);
        assertEquals("待约见", text(root, R.id.order_status));
    }

    @Test
    public void anUnknownOrderIsSaidSo() throws Exception {
        orders();
        // "P0" names no order the server knows, and the screen answers with a toast.
        launch(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("id", "P0"));
        waitFor("answer", () -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rateWithStarsAndComment() throws Exception {
        String number = orders();
        BackendServer.markPaid(number);
        action.completeOrder("10001", number);
        com.prirovia.app.model.Order order = action.getMyOrderList("10001", 3, 1).getData().get(0);
        // The order object is passed whole as the "data" extra.
        EvaluateOrderActivity rate = launch(EvaluateOrderActivity.class, new Intent(app, EvaluateOrderActivity.class).putExtra("data", order));
        android.widget.RatingBar stars = rate.findViewById(R.id.ratingBar);
        android.widget.EditText comment = rate.findViewById(R.id.etContent);

        // A zero rating is refused with a toast and the screen stays open.
        stars.setRating(0);
        rate.findViewById(R.id.llCommit).performClick();
        waitFor("refused", () -> "请评分".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!rate.isFinishing());

        stars.setRating(4);
        comment.setText("准时，聊得很愉快");
        rate.findViewById(R.id.llCommit).performClick();
        // A rating with a comment is accepted: the screen finishes and the order then reads "已完成".
        waitFor("rated", rate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已完成", action.getMyOrderList("10001", 5, 1).getData().get(0).getCopywriting_status());
    }
}
