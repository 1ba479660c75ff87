package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.model.MessageDetailResponse;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.utils.Constants;
import com.prirovia.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivityTest extends AppTestSupport {
    static final String ME = "10001", HER = "10002";
    /** Screens these tests started; destroyed after each test so that their timers stop polling. */
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : OPEN) {
            c.pause().stop().destroy();
        }
        OPEN.clear();
        settle(300);
    }

    // ------------------------------------------------------------ helpers for the chat tests

    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(c);
        return c;
    }

    /** The conversation in which other greeted me (made by the server on sayHi). */
    static String greeted(Context app, String me, String other) {
        SealAction a = new SealAction(app);
        assertEquals(1, a.sayHi(other, me, "1").getCode());
        return a.getMessageList(me).getData().get(0).getIm_id();
    }

    static void verify(Context app, String user) {
        assertEquals(1, new SealAction(app).addIdCard(user, "测试", "11010119900101123" + user.charAt(4)).getCode());
    }

    ActivityController<MessageDetailActivity> openChat(String im) {
        return start(MessageDetailActivity.class, new Intent(app, MessageDetailActivity.class)
                .putExtra("imId", im).putExtra("project_id", HER).putExtra("name", "陈雨"));
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The shown row of the list holding text. */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    static View shownHalf(View row) {
        View sender = row.findViewById(R.id.contentSender);
        return sender.getVisibility() == View.VISIBLE ? sender : row.findViewById(R.id.contentReceiver);
    }

    Intent awaitStarted(Class<?> screen) {
        Intent[] got = new Intent[1];
        waitFor("a started screen", () -> (got[0] = nextStarted()) != null);
        if (screen != null) {
            assertEquals(screen.getName(), got[0].getComponent().getClassName());
        }
        return got[0];
    }

    static Dialog awaitDialog(String text) {
        waitFor("a dialog " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    static void awaitToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void tapTool(Activity a, String title) {
        waitFor("tool " + title, () -> row(list(a, R.id.rvExt), title) != null);
        row(list(a, R.id.rvExt), title).performClick();
    }

    // ------------------------------------------------------------ job 2: read and send

    @Test
    public void readsTheConversationAsItGrowsAndSends() {
        login("13800000001");
        verify(app, ME);
        verify(app, HER);
        String im = greeted(app, ME, HER);
        MessageDetailActivity chat = openChat(im).get();
        RecyclerView rv = list(chat, R.id.rvMsg);
        waitFor("the greeting", () -> row(rv, "你好，很高兴认识你~") != null);
        assertEquals("陈雨", ((TextView) chat.findViewById(R.id.text)).getText().toString());

        new SealAction(app).sendMessage(HER, im, ME, "2", "周末有空吗");
        waitFor("her new message", () -> row(rv, "周末有空吗") != null);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.contentReceiver).getVisibility());

        EditText et = chat.findViewById(R.id.etMsg);
        et.setText("有空，一起喝咖啡");
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tvSendMsg).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.ivExt).getVisibility());
        chat.findViewById(R.id.tvSendMsg).performClick();
        waitFor("my message", () -> row(rv, "有空，一起喝咖啡") != null);
        assertEquals(View.VISIBLE, row(rv, "有空，一起喝咖啡").findViewById(R.id.contentSender).getVisibility());
        assertEquals("", et.getText().toString());
        MessageDetailResponse.DataDTO last = new SealAction(app).getUserMessageList(HER, im).getData().get(0);
        assertEquals("有空，一起喝咖啡", last.getContent());
        assertEquals(ME, last.getUser_a());
    }

    @Test
    public void sendingAsksForIdentityThenPaymentWhenTheServerSaysSo() {
        login("13800000001");
        String im = greeted(app, ME, HER);
        MessageDetailActivity chat = openChat(im).get();
        EditText et = chat.findViewById(R.id.etMsg);
        chat.findViewById(R.id.tvSendMsg).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());

        et.setText("你好");
        chat.findViewById(R.id.tvSendMsg).performClick();
        assertTrue(awaitStarted(IdCardActivity.class).getBooleanExtra("isOnlyFinish", false));

        verify(app, ME);
        for (int i = 0; i < 3; i++) {
            assertEquals(1, new SealAction(app).sendMessage(ME, im, HER, "2", "免费消息" + i).getCode());
        }
        et.setText("第四条");
        chat.findViewById(R.id.tvSendMsg).performClick();
        Intent pay = awaitStarted(DefraymentActivity.class);
        assertEquals(BackendServer.lastOrderId(), pay.getStringExtra("id"));
        settle(500);
        assertNull(row(list(chat, R.id.rvMsg), "第四条"));
    }

    // ------------------------------------------------------------ job 3: the tools panel

    @Test
    public void toolsPanelItemsLeadToTheirActions() {
        login("13800000001");
        Constants.isHasAvatar = true;
        String im = greeted(app, ME, HER);
        MessageDetailActivity chat = openChat(im).get();
        View panel = chat.findViewById(R.id.rvExt);
        chat.findViewById(R.id.ivExt).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        waitFor("the menu", () -> list(chat, R.id.rvExt).getChildCount() == 5);
        assertTrue(texts(panel).contains("约见时间\n约见地址\n发起约见\n交换微信\n查看资料"));

        tapTool(chat, "约见时间");
        assertEquals(1, shadowOf(chat).getNextStartedActivityForResult().requestCode);
        tapTool(chat, "约见地址");
        Intent address = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(AddressManagerAcivity.class.getName(), address.getComponent().getClassName());
        assertEquals(im, address.getStringExtra("imId"));
        tapTool(chat, "查看资料");
        assertEquals(HER, awaitStarted(DetailActivity.class).getStringExtra("project_id"));
        tapTool(chat, "交换微信");
        awaitToast("已发送交换微信申请");
        // With no address yet, "发起约见" says so and opens the address picker.
        tapTool(chat, "发起约见");
        awaitToast("请先设置见面地址");
        assertEquals(200, shadowOf(chat).getNextStartedActivityForResult().requestCode);

        chat.findViewById(R.id.etMsg).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aPaidMeetingAddsNavigationAndACall() throws Exception {
        String me = login("13800000001");
        String im = greeted(app, ME, HER);
        SealAction a = new SealAction(app);
        String addressId = a.getUserAddress(me, im, HER).getData().get(0).getId();
        a.setMeetAddress(me, im, addressId);
        a.setMeetTime(me, im, "2030-05-01 15:00");
        BackendServer.markPaid(a.addOrder(me, HER, im).getData().getOrder());
        MessageDetailActivity chat = openChat(im).get();
        chat.findViewById(R.id.ivExt).performClick();

        tapTool(chat, "导航");
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        Intent amap = nextStarted();
        assertEquals("androidamap://navi?sourceApplication=amap&lat=31.2304&lon=121.4737&dev=0&style=2", amap.getDataString());

        tapTool(chat, "拨打电话");
        Intent dial = awaitStarted(null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }
}
