/*
 * Creates orders from 10001 to 10002 through the backend, then drives the order tab of
 * MainActivity. It covers paging and state tabs, the action buttons in each row, claim handling
 * from both sides, chat and delete. Rows are reached by forcing a tall layout and buttons by their
 * label text, so tests name actions as the user reads them. Switching users means logging in and
 * calling open() again, which launches a new MainActivity.
 */
package com.prirovia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.prirovia.app.ui.fragment.HomeFragmentTest.failRefreshAndLoadMoreOffline;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.ui.activity.DefraymentActivity;
import com.prirovia.app.ui.activity.EvaluateOrderActivity;
import com.prirovia.app.ui.activity.MainActivity;
import com.prirovia.app.ui.activity.MessageDetailActivity;
import com.prirovia.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** OrderFragment, MainActivity's order tab: orders by state, their server-given buttons, chat and delete. */
public class OrderFragmentTest extends AppTestSupport {

    /** Orders from user 10001 to 10002 (one a call); gives the last order's number. */
    String order(int count) throws Exception {
        String id = login("13800000001");
        for (int i = 0; i < count; i++) {
            // The day cycles from 1 to 9: for i = 9 and 10 it wraps to 2030-01-01 and 2030-01-02,
            // so the date stays valid however many orders are made.
            new SealAction(app).addOrder(id, "10002", 1, "2030-01-0" + (i % 9 + 1) + " 10:00", 1);
        }
        // Only the last order number comes back; tests that make one or two orders use it for the
        // newest row.
        return BackendServer.lastOrderId();
    }

    /**
     * The order tab's root view, set by open() and used to find the refresh layout and the tabs.
     */
    View orders;

    RecyclerView open() {
        MainActivity main = launch(MainActivity.class);
        OrderFragment fragment = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last OrderFragment found; the assert below fails when there is none.
            if (f instanceof OrderFragment) fragment = (OrderFragment) f;
        }
        assertNotNull(fragment);
        orders = fragment.getView();
        RecyclerView list = orders.findViewById(R.id.my_order_recycler);
        // The first page must hold at least one order before the test goes on.
        waitFor("orders", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    static View row(RecyclerView list, int i) {
        // An exact 1080 by 20000 frame lays out every row, so findViewHolderForAdapterPosition
        // returns a holder rather than null for rows past a normal screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static void tap(View row, String label) {
        ViewGroup actions = row.findViewById(R.id.llActions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            // Labels must match in full; when none does, the error lists the row's texts.
            if (((TextView) actions.getChildAt(i)).getText().toString().equals(label)) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label + " in " + texts(row));
    }

    static String status(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.status)).getText().toString();
    }

    static void confirm() {
        // btn1 is the confirming button of the latest dialog; btn0 backs out, as the delete test
        // shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
    }

    @Test
    public void ordersByStateWithRefreshAndMorePages() throws Exception {
        order(11);
        RecyclerView list = open();
        // 11 orders make one full page of 10; loading more adds the 11th.
        assertEquals(10, list.getAdapter().getItemCount());
        SmartRefreshLayout srl = orders.findViewById(R.id.srl);
        srl.autoLoadMore();
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 11);
        TabLayout tabs = orders.findViewById(R.id.my_order_tabs);
        tabs.getTabAt(2).select();
        // Tab 2 lists 待约见 orders; none of the unpaid orders qualify, so the list empties.
        waitFor("待约见 is empty", () -> list.getAdapter().getItemCount() == 0);
        new SealAction(app).addOrder("10001", "10003", 2, "2030-02-01 10:00", 1);
        // This paid order to 10003 is the one that should appear in that tab after the refresh.
        BackendServer.markPaid(BackendServer.lastOrderId());
        srl.autoRefresh();
        waitFor("refreshed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("待约见", status(list, 0));
    }

    @Test
    public void afterAFailedRefreshAndLoadTheNextLoadGetsPage2() throws Exception {
        order(11);
        RecyclerView list = open();
        SmartRefreshLayout srl = orders.findViewById(R.id.srl);
        failRefreshAndLoadMoreOffline(app, srl);
        srl.autoLoadMore();
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void actOnAnOrderByItsButtons() throws Exception {
        String number = order(2);
        RecyclerView list = open();
        tap(row(list, 0), "立即支付");
        Intent pay = nextStarted();
        assertEquals(DefraymentActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the order number under "id".
        assertEquals(number, pay.getStringExtra("id"));

        BackendServer.markPaid(number);
        orders.<SmartRefreshLayout>findViewById(R.id.srl).autoRefresh();
        // After the order is marked paid, it takes a refresh to show its new state and buttons.
        waitFor("paid", () -> status(list, 0).equals("待约见"));
        tap(row(list, 0), "申请对方爽约");
        confirm();
        waitFor("claim", () -> status(list, 0).equals("爽约申请处理中"));
        // The toast text is the answer to the claim.
        assertEquals("已提交爽约申请，等待对方处理", ShadowToast.getTextOfLatestToast());

        // The other side refuses the claim; then the buyer completes and rates the meeting.
        login("13800000002");
        RecyclerView theirs = open();
        // 10002 sees the same order and refuses the claim, which puts it back to 待约见.
        tap(row(theirs, 0), "拒绝爽约");
        waitFor("refused", () -> status(theirs, 0).equals("待约见"));
        login("13800000001");
        RecyclerView mine = open();
        tap(row(mine, 0), "完成约见");
        waitFor("met", () -> status(mine, 0).equals("已约见"));
        tap(row(mine, 0), "立即评价");
        assertEquals(EvaluateOrderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void acceptingAClaimRefundsTheBuyer() throws Exception {
        String number = order(1);
        BackendServer.markPaid(number);
        new SealAction(app).requestSY("10001", number);
        login("13800000002");
        RecyclerView list = open();
        tap(row(list, 0), "接受爽约");
        waitFor("accepted", () -> status(list, 0).equals("爽约已确认，已退款"));
        // A confirmed and refunded claim leaves the row with no buttons.
        assertEquals(0, ((ViewGroup) row(list, 0).findViewById(R.id.llActions)).getChildCount());
        // The buyer's balance is read back as a string with two decimals.
        assertEquals("199.00", new SealAction(app).getYuE("10001"));
    }

    @Test
    public void chatAndDeleteAfterConfirmation() throws Exception {
        order(2);
        RecyclerView list = open();
        row(list, 0).findViewById(R.id.face).performClick();
        assertEquals(MessageDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        row(list, 0).performLongClick();
        // btn0 backs out; after 300 ms both orders are still listed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn0).performClick();
        settle(300);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).performLongClick();
        confirm();
        waitFor("deleted", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderUnderWayIsNotDeleted() throws Exception {
        BackendServer.markPaid(order(1));
        RecyclerView list = open();
        row(list, 0).performLongClick();
        confirm();
        // Deleting a paid order under way is refused, and the list keeps its one row.
        waitFor("answer", () -> "进行中的订单不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
