/*
 * These tests cover the wallet balance and topping it up through PayActivity, using the test
 * backend in place of the payment providers. An order is created by submit, paid with
 * BackendServer.markPaid, and the wallet is expected to show only what the server holds. The pay
 * screen's amount list is found as the first child of its selector layout and must be laid out
 * before its rows can be clicked. Closed screens are sent the payment broadcasts to show that they
 * no longer react.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.broadcast.BroadcastManager;
import com.prirovia.backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** WalletActivity and PayActivity: the balance, and topping it up. */
public class WalletActivityTest extends AppTestSupport {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView creates view holders only during layout, so the list is measured and laid out
     * at a fixed 1080 by 4000 before the holder is looked up; without this the lookup returns
     * null.
     */
    static View item(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Opens the pay screen the way a user reaches it, from a wallet that has loaded a zero
     * balance.
     */
    PayActivity openPay() {
        login("13800000001");
        WalletActivity wallet = launch(WalletActivity.class);
        waitFor("balance", () -> text(wallet, R.id.tv_yue).equals("0.00"));
        wallet.chongZhi(null);
        Intent intent = nextStarted();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        return launch(PayActivity.class, intent);
    }

    @Test
    public void theBalanceIsFreshAfterATopUp() throws Exception {
        login("13800000001");
        WalletActivity wallet = launch(WalletActivity.class);
        waitFor("balance", () -> text(wallet, R.id.tv_yue).equals("0.00"));
        wallet.chongZhi(null);
        PayActivity pay = launch(PayActivity.class, nextStarted());
        // The amount choices are the RecyclerView that is the first child of the selector layout.
        RecyclerView amounts = (RecyclerView) ((android.view.ViewGroup) pay.findViewById(R.id.radioGroupSelectorLayout)).getChildAt(0);
        // Amounts arrive from the server, so the test waits until all four are bound.
        waitFor("amounts", () -> amounts.getAdapter().getItemCount() == 4);
        item(amounts, 1).findViewById(R.id.rd).performClick(); // 100元
        String before = BackendServer.lastOrderId();
        pay.submit(null);
        // A changed last order id shows that submit reached the server.
        waitFor("the Alipay order", () -> BackendServer.lastOrderId() != before);
        // markPaid returns true when the order exists and is now paid on the backend.
        assertTrue(BackendServer.markPaid(BackendServer.lastOrderId()));
        // Alipay's SDK answers unpaid offline; the wallet reloads on the outcome and shows what the server holds.
        waitFor("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The wallet reloads and shows 100.00, the amount of the order paid on the server, even
        // though the SDK reported failure.
        waitFor("fresh balance", () -> text(wallet, R.id.tv_yue).equals("100.00"));
    }

    @Test
    public void wechatTopUpStaysUnpaid() throws Exception {
        PayActivity pay = openPay();
        RecyclerView amounts = (RecyclerView) ((android.view.ViewGroup) pay.findViewById(R.id.radioGroupSelectorLayout)).getChildAt(0);
        waitFor("amounts", () -> amounts.getAdapter().getItemCount() == 4);
        // The WeChat option must be offered for this flow.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.rd_weixin).getVisibility());
        pay.findViewById(R.id.rd_weixin).performClick();
        String before = BackendServer.lastOrderId();
        pay.submit(null);
        waitFor("the WeChat order", () -> BackendServer.lastOrderId() != before);
        // Gives any WeChat callback time to arrive; none comes, so the screen stays open.
        settle(500);
        assertFalse(pay.isFinishing());
        // Creating the order alone does not change the balance.
        assertEquals("0.00", new SealAction(app).getYuE("10001"));
        BackendServer.markPaid(BackendServer.lastOrderId());
        // With no amount clicked the order is still created and is worth 50.00, which the balance
        // shows once the backend marks it paid.
        assertEquals("50.00", new SealAction(app).getYuE("10001"));
    }

    @Test
    public void closedScreensNoLongerActOnPayResults() throws Exception {
        login("13800000001");
        // A controller is kept so the wallet can be destroyed later, before its broadcast is sent.
        ActivityController<WalletActivity> wallet = Robolectric.buildActivity(WalletActivity.class).setup();
        waitFor("balance", () -> text(wallet.get(), R.id.tv_yue).equals("0.00"));
        wallet.get().chongZhi(null);
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, nextStarted()).setup();
        // The pay screen is destroyed before its result broadcast is sent.
        pay.pause().stop().destroy();
        // WeChat's answer comes after the top-up screen was closed
        BroadcastManager.getInstance(app).sendBroadcast("pay_action", "0");
        settle(300);
        // The closed pay screen must not report success for a late result.
        assertNotEquals("充值成功", ShadowToast.getTextOfLatestToast());

        // a top-up paid after the wallet was closed
        new SealAction(app).getAlipay("10001", "", "100", 3);
        // The server now holds 100 for this account, but the wallet is destroyed before it is
        // told.
        assertTrue(BackendServer.markPaid(BackendServer.lastOrderId()));
        wallet.pause().stop().destroy();
        BroadcastManager.getInstance(app).sendBroadcast("pay_callback_action", true);
        settle(500);
        // The destroyed wallet does not reload on the callback, so it still shows 0.00.
        assertEquals("0.00", text(wallet.get(), R.id.tv_yue));
    }

    @Test
    public void nothingPickedIsRefusedAndGivingUpIsConfirmed() throws Exception {
        login("13800000001");
        // With the backend stopped, no amounts load, so nothing can be selected.
        BackendServer.stop(); // no amounts arrive to be picked
        PayActivity pay = launch(PayActivity.class);
        settle(300);
        pay.submit(null);
        // Submitting with no amount is refused locally with a toast.
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());

        // Back does not leave at once; it opens a confirmation dialog.
        pay.onBackPressed();
        assertEquals("放弃充值吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        // btn1 keeps the screen open, and btn0 below confirms leaving and finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        assertFalse(pay.isFinishing());
        pay.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn0).performClick();
        assertTrue(pay.isFinishing());
    }
}
