/*
 * Covers the match settings screen against the test backend. The tests edit a condition row, start
 * matching through the terms dialog and the deposit payment, and start at once when the deposit is
 * already paid. They also check the refusal when some other payment succeeds and the deposit
 * refund. userId and action are rebuilt before each test. radarType reads the server's matching
 * state, which the tests expect to be 1 before matching and 3 once matching has matches.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.broadcast.BroadcastManager;
import com.prirovia.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MatchSettingActivityTest extends AppTestSupport {
    private String userId;
    private SealAction action;

    @Before
    public void logIn() {
        userId = login("13800000001");
        action = new SealAction(app);
    }

    /**
     * Opens the screen in the given mode, waits until the four option rows are built, then allows
     * 200 ms more for the rest of the load.
     */
    private MatchSettingActivity open(int type) {
        MatchSettingActivity screen = launch(MatchSettingActivity.class,
                new Intent(app, MatchSettingActivity.class).putExtra("type", type));
        ViewGroup rows = screen.findViewById(R.id.llContent);
        waitFor("options", () -> rows.getChildCount() == 4);
        settle(200);
        return screen;
    }

    private int radarType() throws Exception {
        return action.radarIndex(userId).getData().getType();
    }

    /** Pays the matching deposit as Alipay would report it. */
    private void payDeposit() throws Exception {
        // getKeyword with an empty key and value returns the deposit order, and marking it paid
        // completes it as a payment notice would.
        assertTrue(BackendServer.markPaid(action.getKeyword(userId, "", "").getData().getOrderid()));
    }

    @Test
    public void eachOptionRowOpensItsChoicesAndThePickIsSaved() throws Exception {
        MatchSettingActivity screen = open(MatchSettingActivity.TYPE_FINISH);
        View sex = ((ViewGroup) screen.findViewById(R.id.llContent)).getChildAt(0);
        assertEquals("性别", ((TextView) sex.findViewById(R.id.tvTitle)).getText().toString());
        sex.performClick();
        // The row opens a three-item list dialog, and item 1 is 男.
        ShadowAlertDialog menu = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(3, menu.getItems().length);
        menu.clickOnItem(1);
        assertEquals("男", ((TextView) sex.findViewById(R.id.tvValue)).getText().toString());
        // The save is asynchronous, so the first search entry is polled; a failed request counts
        // as not yet saved.
        waitFor("saved", () -> {
            try {
                return "男".equals(action.getSearch(userId).getData().get(0).getValue());
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void startingAsksForTheTermsAndTheDepositThenTheBalancePaysAndMatchingStarts() throws Exception {
        // The inline note names this order a top-up of 100, and marking the latest order paid
        // credits it.
        action.getAlipay(userId, "", "100", 3); // top up the balance by 100
        assertTrue(BackendServer.markPaid(BackendServer.lastOrderId()));

        MatchSettingActivity screen = open(MatchSettingActivity.TYPE_MATCHING);
        screen.findViewById(R.id.btnEnter).performClick();
        waitFor("terms", () -> terms(screen) != null);
        View terms = terms(screen).getView();
        // The terms dialog's text includes the matching terms page URL after a [web page] marker.
        assertTrue(texts(terms).contains("[web page] " + BackendServer.url() + "about/matching.html"));
        terms.findViewById(R.id.agree_btn).performClick();
        Intent pay = nextStarted();
        assertEquals(DefraymentActivity.class.getName(), pay.getComponent().getClassName());
        // Agreeing starts the payment screen for the deposit, with a type extra of 7.
        assertEquals(7, pay.getIntExtra("type", 0));

        DefraymentActivity payScreen = launch(DefraymentActivity.class, pay);
        // The pay button reads 确认支付 only after the payment methods load.
        waitFor("pay methods", () -> "确认支付".contentEquals(((TextView) payScreen.findViewById(R.id.tvPay)).getText()));
        payScreen.findViewById(R.id.tv_yue).performClick();
        payScreen.findViewById(R.id.tvPay).performClick();
        waitFor("matching screen", () -> screen.isFinishing());
        assertEquals(MatchingUserActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(3, radarType()); // matching, with matches
        // Worked balance: 100 topped up, minus the deposit paid from the balance, leaves 1.00, so
        // the deposit is 99.00.
        assertEquals("1.00", action.getYuE(userId));
    }

    /**
     * Returns the first DialogFragment whose view exists, or null; the view stays null until the
     * dialog is shown, which lets waitFor poll on it.
     */
    private static DialogFragment terms(MatchSettingActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void weChatPaymentStaysUnpaidAndMatchingDoesNotStart() throws Exception {
        MatchSettingActivity screen = open(MatchSettingActivity.TYPE_MATCHING);
        screen.findViewById(R.id.btnEnter).performClick();
        waitFor("terms", () -> terms(screen) != null);
        terms(screen).getView().findViewById(R.id.agree_btn).performClick();
        DefraymentActivity payScreen = launch(DefraymentActivity.class, nextStarted());
        waitFor("pay methods", () -> "确认支付".contentEquals(((TextView) payScreen.findViewById(R.id.tvPay)).getText()));
        payScreen.findViewById(R.id.tv_weixin).performClick();
        payScreen.findViewById(R.id.tvPay).performClick();
        // The WeChat path produces no paid order here, so after a second the screen is still open
        // and the radar type is still 1.
        settle(1000);
        assertFalse(screen.isFinishing());
        assertEquals(1, radarType());
    }

    @Test
    public void withTheDepositPaidMatchingStartsAtOnce() throws Exception {
        payDeposit();
        MatchSettingActivity screen = open(MatchSettingActivity.TYPE_FINISH);
        screen.findViewById(R.id.btnEnter).performClick();
        waitFor("closed", screen::isFinishing);
        assertEquals(3, radarType());
        Intent next = nextStarted();
        // With the deposit already paid, the screen starts matching and closes without opening
        // MatchingUserActivity; no intent at all also passes.
        assertTrue(next == null || !next.getComponent().getClassName().equals(MatchingUserActivity.class.getName()));
    }

    @Test
    public void anotherPaymentWithoutTheDepositShowsTheRefusal() {
        MatchSettingActivity screen = open(MatchSettingActivity.TYPE_MATCHING);
        // a payment of some other order succeeds while this screen is open
        BroadcastManager.getInstance(app).sendBroadcast("pay_success", true);
        waitFor("refused", () -> "请先支付押金".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(null, nextStarted());
    }

    /**
     * Asserts the latest dialog is the refund question and clicks the button whose text matches;
     * if none matches, nothing is clicked.
     */
    private static void confirm(String button) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否退款？"));
        for (int id : new int[]{R.id.btn0, R.id.btn1}) {
            TextView b = dialog.findViewById(id);
            if (button.contentEquals(b.getText())) {
                b.performClick();
            }
        }
    }

    @Test
    public void refundsAPaidDepositAfterConfirmation() throws Exception {
        MatchSettingActivity unpaid = open(MatchSettingActivity.TYPE_FINISH);
        // Before any deposit is paid, the refund button is hidden.
        assertEquals(View.GONE, unpaid.findViewById(R.id.btnRefound).getVisibility());

        payDeposit();
        MatchSettingActivity screen = open(MatchSettingActivity.TYPE_FINISH);
        View refund = screen.findViewById(R.id.btnRefound);
        assertEquals(View.VISIBLE, refund.getVisibility());
        refund.performClick();
        // Cancelling leaves the deposit and the visible button as they were.
        confirm("取消");
        settle(300);
        assertEquals(View.VISIBLE, refund.getVisibility());

        refund.performClick();
        confirm("确定");
        waitFor("refunded", () -> "押金已退回余额".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("button hidden", () -> refund.getVisibility() == View.GONE);
        // The refunded 99.00 deposit is back in the balance, the same amount deducted in the start
        // test.
        assertEquals("99.00", action.getYuE(userId));
    }

    @Test
    public void refundIsRefusedOnceMatched() throws Exception {
        payDeposit();
        // Starting matching on the server first makes the server refuse the refund.
        action.matchingUser(userId);
        MatchSettingActivity screen = open(MatchSettingActivity.TYPE_FINISH);
        screen.findViewById(R.id.btnRefound).performClick();
        confirm("确定");
        waitFor("refused", () -> "已匹配成功，押金不能退回".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the refund button visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnRefound).getVisibility());
    }
}
