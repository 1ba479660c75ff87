/*
 * Drives the main screen's four tabs against the test backend. It covers tab switching and
 * highlighting, the orders tab clearing unread orders, the avatar gate on the messages tab, and
 * the exit dialog that reports going offline. It also covers the version check, the VIP refresh on
 * resume, the draggable unread badge, the system-message dot, and closing on logout or on a
 * brought-to-front relaunch. Several flags are static fields that MainActivity reads, so setup
 * resets them before each test, and some tests change them on purpose.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.config.CoreConst;
import com.prirovia.app.model.EventExit;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.broadcast.BroadcastManager;
import com.prirovia.app.utils.Constants;
import com.prirovia.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestSupport {
    /**
     * Id of the logged-in user; the first test reassigns it after briefly logging in as a buyer.
     */
    private String userId;

    @Before
    public void logIn() {
        userId = login("13800000003");
        // These statics outlive a test, so each test starts with a user who has an avatar, no
        // pending VIP purchase and no VIP.
        Constants.isHasAvatar = true;
        CoreConst.isToOpenVip = false;
        CoreConst.isVip = false;
    }

    /**
     * Launches MainActivity and lets 300 ms of posted work run so its first loads finish before
     * any assertions.
     */
    private MainActivity open() {
        MainActivity main = launch(MainActivity.class);
        settle(300);
        return main;
    }

    /**
     * Clicks whichever of the latest dialog's two buttons shows the text and returns the dialog;
     * if neither does, the AssertionError lists every text in the dialog.
     */
    private static Dialog clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (int id : new int[]{R.id.btn0, R.id.btn1}) {
            TextView button = dialog.findViewById(id);
            if (button != null && text.contentEquals(button.getText())) {
                button.performClick();
                return dialog;
            }
        }
        throw new AssertionError("no button " + text + " in " + texts(dialog.getWindow().getDecorView()));
    }

    @Test
    public void tabsSwitchAndMarkTheSelectedOneAndOrdersTabMarksOrdersRead() throws Exception {
        // someone books user 10003, so 10003 has an unread order
        String buyer = login("13800000001");
        // The order is created as the buyer, then the login switches back so the unread count is
        // read as user 10003.
        new SealAction(app).addOrder(buyer, userId, 1, "2030-01-01 10:00", 1);
        userId = login("13800000003");
        assertEquals(1, new SealAction(app).getMessageList(userId).getOrder_count());

        MainActivity main = open();
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        TextView orders = main.findViewById(R.id.tab_text_find);
        main.findViewById(R.id.seal_find).performClick();
        // Opening the orders tab marks orders read on the server, so the count is polled until it
        // reaches 0.
        waitFor("orders read", () -> new SealAction(app).getMessageList(userId).getOrder_count() == 0);
        assertEquals(2, pager.getCurrentItem());
        // Only the selected tab's label takes #0099ff, so the messages label must differ.
        assertEquals(Color.parseColor("#0099ff"), orders.getCurrentTextColor());
        assertFalse(Color.parseColor("#0099ff") == ((TextView) main.findViewById(R.id.tab_text_chats)).getCurrentTextColor());

        main.findViewById(R.id.seal_contact_list).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.seal_me).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, main.findViewById(R.id.mine_red).getVisibility());
        main.findViewById(R.id.seal_chat).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void messagesTabWithoutAvatarAsksForOneAndStays() {
        login("13900000009"); // a new user without a portrait
        MainActivity main = open();
        // Setup sets isHasAvatar to true, so waiting for false shows the screen has loaded this
        // user's missing portrait.
        waitFor("avatar state", () -> !Constants.isHasAvatar);
        main.findViewById(R.id.seal_contact_list).performClick();
        assertEquals("请先完善形象照片", ShadowToast.getTextOfLatestToast());
        assertEquals(WantEnterActivity.class.getName(), nextStartedOf(WantEnterActivity.class).getComponent().getClassName());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_viewpager)).getCurrentItem());
    }

    @Test
    public void leavingAfterConfirmTellsTheServerTheUserWentOffline() {
        MainActivity main = open();
        assertTrue(BackendServer.isOnline(userId));
        main.onBackPressed();
        // Declining keeps the user online; only the second choice reports going offline, and the
        // server sees it asynchronously.
        clickInDialog("我再看看");
        settle(300);
        assertTrue(BackendServer.isOnline(userId));

        main.onBackPressed();
        clickInDialog("狠心离开");
        waitFor("off line", () -> !BackendServer.isOnline(userId));
    }

    @Test
    public void newerServerVersionIsOfferedAndOpensTheDownload() {
        // Publishing a newer release makes the startup version check show the update dialog.
        BackendServer.releaseVersion(2, "1.1");
        open();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("发现新版本 (1.1)"));
        TextView update = null;
        // Scans the dialog's touchable views for the 立即更新 button instead of using a fixed id.
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "立即更新".contentEquals(((TextView) v).getText())) {
                update = (TextView) v;
            }
        }
        update.performClick();
        Intent web = nextStartedOf(WebViewActivity.class);
        assertEquals("版本升级(1.1)", web.getStringExtra("param1"));
        assertEquals(BackendServer.url() + "about/about", web.getStringExtra("param2"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sameVersionOffersNoUpdate() {
        open();
        // The check is asynchronous, so 500 ms pass first; no dialog at all also counts as no
        // offer.
        settle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !texts(dialog.getWindow().getDecorView()).contains("发现新版本"));
    }

    @Test
    public void vipStateIsRefreshedOnReturnWhilePurchasePending() throws Exception {
        MainActivity main = open();
        // the VIP purchase is pending, then paid (by the online channel, as the payment would report)
        CoreConst.isToOpenVip = true;
        SealAction action = new SealAction(app);
        action.getAlipay(userId, "", "298", 4);
        assertTrue(BackendServer.markPaid(BackendServer.lastOrderId()));
        getInstrumentation().callActivityOnResume(main);
        waitFor("vip", () -> CoreConst.isVip);
        assertFalse(CoreConst.isToOpenVip);
    }

    private static android.app.Instrumentation getInstrumentation() {
        return androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
    }

    @Test
    public void draggingTheUnreadBadgeAwayClearsIt() {
        MainActivity main = open();
        TextView badge = main.findViewById(R.id.seal_num);
        badge.setText("3");
        badge.setVisibility(View.VISIBLE);
        // Measuring and laying out gives the badge a size, so the touch at (10, 10) lands inside
        // it.
        badge.measure(0, 0);
        badge.layout(0, 0, badge.getMeasuredWidth(), badge.getMeasuredHeight());
        long t = SystemClock.uptimeMillis();
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moving to (400, 600) and releasing there drags the badge well away from its spot, which
        // clears the unread count and hides the badge.
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400, 600, 0));
        badge.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 600, 0));
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(main.getString(R.string.clear_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void systemMessageDotShowsOnHomeAndHeaderClickClearsIt() {
        MainActivity main = open();
        View dot = main.findViewById(R.id.ivLeftPoint);
        BroadcastManager.getInstance(main).sendBroadcast("friendSystemMsg", "");
        settle(100);
        // The home tab is current after launch, so the system-message broadcast shows the dot.
        assertEquals(View.VISIBLE, dot.getVisibility());
        // On the home tab, the header's left button only clears the dot and does not finish the
        // screen.
        main.findViewById(R.id.commonHeaderView).findViewById(R.id.ivLeft).performClick();
        assertEquals(View.GONE, dot.getVisibility());
        assertFalse(main.isFinishing());

        // elsewhere the dot stays hidden and the header's left button closes the screen
        main.findViewById(R.id.seal_find).performClick();
        BroadcastManager.getInstance(main).sendBroadcast("friendSystemMsg", "");
        settle(100);
        assertEquals(View.GONE, dot.getVisibility());
        main.findViewById(R.id.commonHeaderView).findViewById(R.id.ivLeft).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutClosesTheMainScreen() {
        MainActivity main = open();
        // Posting on the default bus finishes the screen before post returns, so no wait is
        // needed.
        EventBus.getDefault().post(new EventExit());
        assertTrue(main.isFinishing());
    }

    @Test
    public void secondLaunchBroughtToFrontFinishesAtOnce() {
        MainActivity main = launch(MainActivity.class,
                new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        // With the brought-to-front flag, the screen finishes during creation before inflating its
        // layout, so the pager lookup finds nothing.
        assertTrue(main.isFinishing());
        assertNull(main.findViewById(R.id.main_viewpager));
    }
}
