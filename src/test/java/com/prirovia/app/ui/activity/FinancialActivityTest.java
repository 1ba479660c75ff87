/*
 * Builds a small ledger for one user through SealAction: a paid order for 500, then an order paid
 * from the balance for 199. The test then opens FinancialActivity and checks the number of rows,
 * the income and spending totals, and whether the empty view is visible. A second test shows that
 * a user with no records gets the empty view.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.backend.BackendServer;

import org.junit.Test;

/** FinancialActivity: income and spending with their totals. */
public class FinancialActivityTest extends AppTestSupport {

    /**
     * Reads the current text of the view with the given id; that view must be a TextView, or the
     * cast throws.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void incomeAndSpendingWithTotals() throws Exception {
        String id = login("13800000001");
        SealAction action = new SealAction(app);
        // This creates an order for 500, and markPaid then completes it on the backend so that no
        // real payment flow runs.
        action.getAlipay(id, "", "500", 3);
        BackendServer.markPaid(BackendServer.lastOrderId());
        action.addOrder(id, "10002", 1, "2030-01-01 10:00", 1);
        // lastOrderId is read right after addOrder, so it refers to the order just created, which
        // is then paid from the balance with "199".
        action.payByYue(id, BackendServer.lastOrderId(), 1, "199");
        FinancialActivity screen = launch(FinancialActivity.class);
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        waitFor("list", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        // The two payments give two rows, and the totals are formatted with two decimals: spending
        // shows 199.00 while income stays at 0.00.
        assertEquals("收入¥0.00", text(screen, R.id.tvIncome));
        assertEquals("支出¥199.00", text(screen, R.id.tvSpending));
        assertEquals(View.GONE, screen.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void nothingYetShowsTheEmptyView() throws Exception {
        login("13800000002");
        FinancialActivity screen = launch(FinancialActivity.class);
        // The list never gets any rows for this user, so the test waits for the empty view to
        // appear instead of waiting on the list.
        waitFor("empty view", () -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("收入¥0.00", text(screen, R.id.tvIncome));
    }
}
