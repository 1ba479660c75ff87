/*
 * Logs in as 10001, has 10002 and 10003 greet it through the backend, and checks the conversation
 * list screen. It covers the rows, live updates, opening a chat, deleting with confirmation,
 * long-press behaviour, loading again after the view returns, and the unread and order badges on
 * MainActivity's tabs. Every activity a test builds goes into open so closeScreens can tear it
 * down, and pending requests are cancelled afterwards.
 */
package com.prirovia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.ui.activity.MainActivity;
import com.prirovia.app.ui.activity.MessageDetailActivity;
import com.prirovia.app.ui.activity.MessageListActivity;
import com.prirovia.app.ui.dialog.TwoButtonDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MessageListFragmentTest extends AppTestSupport {
    /**
     * The three account ids. Only ME logs in; HER and HIM act through backend calls.
     */
    static final String ME = "10001", HER = "10002", HIM = "10003";
    /**
     * Controllers of the screens a test started, torn down one by one in closeScreens.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();
    /**
     * The id of the conversation with HER, set by openList and checked against the chat intent.
     */
    private String withHer;

    @After
    public void closeScreens() {
        for (ActivityController<?> c : open) {
            // Runs each screen through its lifecycle down to destroy.
            c.pause().stop().destroy();
        }
        // Gives callbacks already queued 300 ms to run before the requests are cancelled.
        settle(300);
        // Replies to requests still running would reach the next test.
        AsyncTaskManager.getInstance(app).cancelRequest();
    }

    /** Logged in as 10001, greeted first by 10002 and then by 10003; opens the list. */
    private RecyclerView openList() {
        login("13800000001");
        SealAction a = new SealAction(app);
        a.sayHi(HER, ME, "1");
        a.sayHi(HIM, ME, "1");
        // The list puts the latest greeting first, so index 1 is HER's earlier greeting and its im
        // id.
        withHer = a.getMessageList(ME).getData().get(1).getIm_id();
        ActivityController<MessageListActivity> c = Robolectric.buildActivity(MessageListActivity.class).setup();
        open.add(c);
        RecyclerView rv = c.get().findViewById(R.id.rvMsg);
        // Both greetings must be shown before the test starts acting.
        waitFor("two conversations", () -> rv.getChildCount() == 2);
        return rv;
    }

    private static String text(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden field reads as an empty string, so tests can compare with "" whether the view
        // is gone or merely invisible.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void showsConversationsKeptFreshAndOpensOne() {
        RecyclerView rv = openList();
        View him = rv.getChildAt(0), her = rv.getChildAt(1);
        assertEquals("王磊", text(him, R.id.tvUserName));
        assertEquals("陈雨", text(her, R.id.tvUserName));
        assertEquals("你好，很高兴认识你~", text(her, R.id.tvDigs));
        assertEquals("1", text(her, R.id.tvMessageCount));
        // The time of a fresh message shows as two-digit hours and minutes, for example 14:05.
        assertTrue(text(her, R.id.tvDate).matches("\\d\\d:\\d\\d"));

        SealAction a = new SealAction(app);
        a.addIdCard(HER, "陈雨", "110101199401011234");
        a.sendMessage(HER, withHer, ME, "2", "周末有空吗");
        // The test only waits and never reloads, so the list must pick up the new digest by
        // itself.
        waitFor("her new message", () -> "周末有空吗".equals(text(rv.getChildAt(1), R.id.tvDigs)));
        // Her unread count goes from 1 to 2 while HIM's stays at 1.
        assertEquals("2", text(rv.getChildAt(1), R.id.tvMessageCount));
        assertEquals("1", text(rv.getChildAt(0), R.id.tvMessageCount));

        rv.getChildAt(1).performClick();
        Intent chat = nextStarted();
        assertEquals(MessageDetailActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the conversation id, the other user's id and her name.
        assertEquals(withHer, chat.getStringExtra("imId"));
        assertEquals(HER, chat.getStringExtra("project_id"));
        assertEquals("陈雨", chat.getStringExtra("name"));
    }

    @Test
    public void deletesAConversationOnlyAfterConfirmation() {
        RecyclerView rv = openList();
        rv.getChildAt(1).performLongClick();
        TwoButtonDialog dialog = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否确定删除"));
        // btn0 closes the dialog without deleting; after 2.5 s both rows remain.
        dialog.findViewById(R.id.btn0).performClick();
        settle(2500);
        assertEquals(2, rv.getChildCount());

        rv.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        // btn1 confirms; the server's answer shows as a toast before the row goes.
        waitFor("the reply", () -> "会话已删除".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("one conversation", () -> rv.getChildCount() == 1);
        // Waiting again shows that a later refresh does not bring the deleted row back.
        settle(2500);
        assertEquals(1, rv.getChildCount());
        assertEquals("王磊", text(rv.getChildAt(0), R.id.tvUserName));
    }

    /** A long press as a finger makes it: down, held past the long-press time, then up. */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        // The finger goes down at (1, 1) inside the view, with the down time and event time equal.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advances the looper past the long-press timeout plus 200 ms, so the pending long-press
        // check fires while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // The up event keeps the original down time, so the view treats it as the end of the same
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLongPressAsksToDeleteWithoutOpeningTheChat() {
        RecyclerView rv = openList();
        longPress(rv.getChildAt(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TwoButtonDialog);
        // No activity was started, so the long press did not also count as a click.
        assertNull(nextStarted());
    }

    @Test
    public void twoQuickDeletesRemoveBothConversations() {
        RecyclerView rv = openList();
        rv.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        // The second delete is confirmed straight after the first, without waiting for its reply;
        // both rows must still go.
        rv.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        waitFor("no conversations", () -> rv.getChildCount() == 0);
        // Lets the late delete callbacks run before teardown.
        settle(300);
    }

    @Test
    public void theListPollsAgainWhenItsViewComesBack() {
        openList();
        FragmentManager fm = ((MessageListActivity) open.get(0).get()).getSupportFragmentManager();
        Fragment list = fm.findFragmentById(R.id.fragment_host);
        // Detach then attach destroys and recreates the fragment's view; the new RecyclerView must
        // fill itself again.
        fm.beginTransaction().detach(list).commitNow();
        fm.beginTransaction().attach(list).commitNow();
        RecyclerView again = list.getView().findViewById(R.id.rvMsg);
        waitFor("the conversations again", () -> again.getChildCount() == 2);
    }

    @Test
    public void mainTabBadgesFollowUnreadMessagesAndNewOrders() throws Exception {
        login("13800000001");
        SealAction a = new SealAction(app);
        a.sayHi(HER, ME, "1");
        a.sayHi(HIM, ME, "1");
        String im = a.getMessageList(ME).getData().get(1).getIm_id();
        // HER picks the first address the server offers for this conversation and sets a time; the
        // test then requires code 1 from her order.
        a.setMeetAddress(HER, im, a.getUserAddress(HER, im, ME).getData().get(0).getId());
        a.setMeetTime(HER, im, "2030-05-01 15:00");
        assertEquals(1, a.addOrder(HER, ME, im).getCode());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        open.add(c);
        // Each badge sits inside its own tab view, so each lookup is scoped to that tab.
        TextView messages = c.get().findViewById(R.id.seal_contact_list).findViewById(R.id.tvMessageCount);
        TextView orders = c.get().findViewById(R.id.seal_find).findViewById(R.id.tvOrderCount);
        settle(3000);
        // 1 greeting from him; 1 greeting and 3 meeting notes from her
        waitFor("the badges", () -> messages.getVisibility() == View.VISIBLE && "5".equals(messages.getText().toString()));
        assertEquals(View.VISIBLE, orders.getVisibility());
        assertEquals("1", orders.getText().toString());

        // Fetching HER's conversation as ME reads her four messages, which drops the badge from 5
        // to 1.
        a.getUserMessageList(ME, im);
        waitFor("read messages", () -> "1".equals(messages.getText().toString()));
    }
}
