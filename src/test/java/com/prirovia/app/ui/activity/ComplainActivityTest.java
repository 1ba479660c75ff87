/*
 * Tests reaching the complaint screen as a user would. A greeting creates a chat. The chat's
 * more-options screen starts ComplainActivity for result with request code 100, carrying the
 * chat's im id and project id. ComplainActivity is then built from that very intent. One test
 * submits a reason through the confirm dialog; the other checks that an empty reason is refused
 * and that cancelling sends nothing.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ComplainActivityTest extends AppTestSupport {
    /**
     * Kept so the chat screen can be destroyed before the complaint screen is built.
     */
    private ActivityController<MessageDetailActivity> chatScreen;

    /**
     * Lets replies in flight arrive, then cancels any requests still queued so they don't reach
     * the next test.
     */
    @After
    public void dropReplies() {
        settle(300);
        AsyncTaskManager.getInstance(app).cancelRequest();
    }

    private ComplainActivity openComplaint() {
        login("13800000001");
        // 10002 greets 10001, so 10001's message list has a chat whose im id can be read from its
        // first entry.
        new SealAction(app).sayHi("10002", "10001", "1");
        String im = new SealAction(app).getMessageList("10001").getData().get(0).getIm_id();
        // The chat is only created, not resumed, which is enough for its more button to start the
        // options screen.
        chatScreen = Robolectric.buildActivity(MessageDetailActivity.class, new Intent(app, MessageDetailActivity.class)
                .putExtra("imId", im).putExtra("project_id", "10002").putExtra("name", "陈雨")).create();
        MessageDetailActivity chat = chatScreen.get();
        chat.findViewById(R.id.ivMore).performClick();
        Intent more = nextStarted();
        assertEquals(MessageDetailMoreActivity.class.getName(), more.getComponent().getClassName());
        MessageDetailMoreActivity options = Robolectric.buildActivity(MessageDetailMoreActivity.class, more).setup().get();
        options.findViewById(R.id.llComplain).performClick();
        // The complaint is started for a result, so it is read from the for-result queue, not the
        // plain started-activity queue.
        ShadowActivity.IntentForResult complain = shadowOf(options).getNextStartedActivityForResult();
        assertEquals(100, complain.requestCode);
        assertEquals(im, complain.intent.getStringExtra("imId"));
        assertEquals("10002", complain.intent.getStringExtra("project_id"));
        chatScreen.destroy();
        return Robolectric.buildActivity(ComplainActivity.class, complain.intent).setup().get();
    }

    @Test
    public void complainsAboutTheUserFromTheChatsMoreOptions() {
        ComplainActivity complain = openComplaint();
        ((EditText) complain.findViewById(R.id.edit_value)).setText("发广告骚扰");
        complain.findViewById(R.id.btn).performClick();
        // A non-empty reason opens a confirm dialog. Its btn1 submits, and the screen finishes
        // once the reply comes back.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否确定投诉此用户"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        waitFor("the reply", complain::isFinishing);
        assertEquals("投诉已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyReasonIsRefusedAndCancellingSendsNothing() {
        ComplainActivity complain = openComplaint();
        complain.findViewById(R.id.btn).performClick();
        assertEquals("理由不能为空", ShadowToast.getTextOfLatestToast());
        // An empty reason is refused before any dialog is built.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) complain.findViewById(R.id.edit_value)).setText("发广告骚扰");
        complain.findViewById(R.id.btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn0).performClick();
        // After cancelling, the screen is still open and the latest toast is still the earlier
        // empty-reason one, so no request reported back.
        settle(500);
        assertFalse(complain.isFinishing());
        assertEquals("理由不能为空", ShadowToast.getTextOfLatestToast());
    }
}
