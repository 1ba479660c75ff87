/*
 * Tests the customer-service chat. The screen opens on the automatic service with a greeting and
 * answers a fee question. The more button switches to the human service, which echoes the sent
 * text in its reply, and a second click switches back. An empty message is refused with a toast.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.network.async.AsyncTaskManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so that every message of the chat is laid out. */
@Config(qualifiers = "w360dp-h2000dp")
public class CustomerServiceDetailActivityTest extends AppTestSupport {
    /**
     * Kept so the screen can be torn down after each test.
     */
    private ActivityController<CustomerServiceDetailActivity> screen;

    @After
    public void closeScreen() {
        // The controller is null when a test fails before building the screen.
        if (screen != null) {
            // Takes the screen through pause, stop and destroy in lifecycle order before pending
            // requests are cancelled.
            screen.pause().stop().destroy();
        }
        settle(300);
        // Replies to requests still running would reach the next test.
        AsyncTaskManager.getInstance(app).cancelRequest();
    }

    /**
     * Types the text and taps send, the same way a user does.
     */
    private void send(CustomerServiceDetailActivity service, String text) {
        ((EditText) service.findViewById(R.id.etMsg)).setText(text);
        service.findViewById(R.id.tvSendMsg).performClick();
    }

    @Test
    public void chatsWithServiceAndSwitchesBetweenAutomaticAndHuman() {
        login("13800000001");
        // setup creates, starts and resumes the screen, so its greeting request runs.
        screen = Robolectric.buildActivity(CustomerServiceDetailActivity.class).setup();
        CustomerServiceDetailActivity service = screen.get();
        TextView title = service.findViewById(R.id.text);
        RecyclerView rv = service.findViewById(R.id.rvMsg);
        waitFor("the greeting", () -> texts(rv).contains("你好，我是智能客服，有什么可以帮你？"));
        assertEquals("智能客服", title.getText().toString());

        send(service, "会员怎么收费");
        waitFor("the automatic answer", () -> texts(rv).contains("会员298.00元/年，可免费查看详细资料与微信。"));
        // The input box is emptied after a send.
        assertEquals("", ((EditText) service.findViewById(R.id.etMsg)).getText().toString());

        // The more button toggles the service. The title and a switch note in the chat show which
        // one is active.
        service.findViewById(R.id.ivMore).performClick();
        waitFor("human service", () -> "人工客服".equals(title.getText().toString()));
        waitFor("the switch note", () -> texts(rv).contains("已为你转接人工客服"));
        send(service, "我想退款");
        waitFor("the human answer", () -> texts(rv).contains("人工客服已收到你的消息：“我想退款”，会尽快回复你。"));

        service.findViewById(R.id.ivMore).performClick();
        waitFor("automatic service", () -> "智能客服".equals(title.getText().toString()));

        // An empty text is refused with a toast.
        send(service, "");
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
    }
}
