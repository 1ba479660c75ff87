/*
 * Robolectric tests drive the chat screen against the in-process backend. Each test logs in, gets
 * a conversation from greeted, opens MessageDetailActivity on it with openChat, then taps views
 * and waits with waitFor until server replies show up in the UI. Screens opened through start are
 * kept in OPEN, and closeScreens tears them down after every test and cancels pending requests, so
 * no test sees another's replies. Rows, tools and dialogs are found by the text they show, never
 * by position, so the asserts follow the texts the screen renders.
 */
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
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.utils.Constants;
import com.prirovia.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A tall screen, so that every message of a chat is laid out. */
@Config(qualifiers = "w360dp-h2000dp")
public class MessageDetailActivityTest extends AppTestSupport {
    /**
     * User ids of the two sides of a chat; HER is also passed as project_id when a chat opens and
     * is the party whose profile the screen shows.
     */
    static final String ME = "10001", HER = "10002";
    /** Screens these tests started; destroyed after each test so that their timers stop polling. */
    static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /**
     * Runs after every test, including failed ones, because start registers each screen in OPEN
     * before the test body goes on.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : OPEN) {
            // Steps down through the lifecycle in order, so each screen's pause, stop and destroy
            // handlers run as they would on a device.
            c.pause().stop().destroy();
        }
        OPEN.clear();
        settle(300);
        // Replies to requests still running would reach the next test.
        AsyncTaskManager.getInstance(app).cancelRequest();
    }

    // ------------------------------------------------------------ helpers for the chat tests

    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, resume and visible. Registering it in
        // OPEN makes closeScreens destroy it even if the test fails afterwards.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(c);
        return c;
    }

    /** The conversation in which other greeted me (made by the server on sayHi). */
    static String greeted(Context app, String me, String other) {
        // sayHi answers with code 1 on success; any other code fails the test before the message
        // list is read.
        SealAction a = new SealAction(app);
        assertEquals(1, a.sayHi(other, me, "1").getCode());
        // Takes the first conversation in me's list as the one just made by sayHi.
        return a.getMessageList(me).getData().get(0).getIm_id();
    }

    static void verify(Context app, String user) {
        // Builds an 18-character id number from a 17-character prefix plus the fifth character of
        // the user id, so "10001" and "10002" get numbers ending in 1 and 2 and never clash.
        assertEquals(1, new SealAction(app).addIdCard(user, "测试", "11010119900101123" + user.charAt(4)).getCode());
    }

    ActivityController<MessageDetailActivity> openChat(String im) {
        // The name extra becomes the screen's title, which the first test checks in R.id.text.
        return start(MessageDetailActivity.class, new Intent(app, MessageDetailActivity.class)
                .putExtra("imId", im).putExtra("project_id", HER).putExtra("name", "陈雨"));
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The shown row of the list holding text. */
    static View row(RecyclerView rv, String text) {
        // Scans only the attached child views, so a row scrolled out of view is not found; the
        // tall qualifier on the class keeps every message laid out. The match is a substring test
        // on all texts of the row, and the first matching child wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        // Null means no shown row holds the text; tests use this both to wait for a message and to
        // prove it is gone.
        return null;
    }

    static View shownHalf(View row) {
        // Each message row has a sender half and a receiver half, and only one is visible. If the
        // sender half is hidden, the receiver half is returned without checking its own
        // visibility.
        View sender = row.findViewById(R.id.contentSender);
        return sender.getVisibility() == View.VISIBLE ? sender : row.findViewById(R.id.contentReceiver);
    }

    Intent awaitStarted(Class<?> screen) {
        // The lambda can only write through a final array, so the intent it finds is kept in
        // got[0] for the checks below.
        Intent[] got = new Intent[1];
        waitFor("a started screen", () -> (got[0] = nextStarted()) != null);
        // Null skips the class check, for implicit intents such as the dialer's, which name no
        // component.
        if (screen != null) {
            assertEquals(screen.getName(), got[0].getComponent().getClassName());
        }
        return got[0];
    }

    static Dialog awaitDialog(String text) {
        Dialog[] found = new Dialog[1];
        // Same array trick as in awaitStarted; waitFor keeps polling shownDialog until one
        // matches.
        waitFor("a dialog " + text, () -> (found[0] = shownDialog(text)) != null);
        return found[0];
    }

    /** The newest dialog on screen whose texts hold text (a loading dialog may have come and gone since). */
    static Dialog shownDialog(String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest and skips dialogs already closed. An empty text matches any
        // showing dialog, because every string contains "".
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    static void awaitToast(String text) {
        // Only the newest toast counts, so a toast replaced before the check never satisfies the
        // wait.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void tapTool(Activity a, String title) {
        // The tools arrive from the server after the panel opens, so the row is waited for and
        // then looked up again for the click.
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
        // This greeting is the message the server creates on sayHi, so its row proves the
        // conversation loaded.
        waitFor("the greeting", () -> row(rv, "你好，很高兴认识你~") != null);
        assertEquals("陈雨", ((TextView) chat.findViewById(R.id.text)).getText().toString());

        // Her message goes straight to the server, so it can only appear through the screen's own
        // refresh.
        new SealAction(app).sendMessage(HER, im, ME, "2", "周末有空吗");
        waitFor("her new message", () -> row(rv, "周末有空吗") != null);
        // findViewById returns the first receiver half in the tree; a visible one shows that her
        // messages are drawn on the receiver side.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.contentReceiver).getVisibility());

        EditText et = chat.findViewById(R.id.etMsg);
        et.setText("有空，一起喝咖啡");
        // Typed text swaps the extras button for the send button.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.tvSendMsg).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.ivExt).getVisibility());
        chat.findViewById(R.id.tvSendMsg).performClick();
        waitFor("my message", () -> row(rv, "有空，一起喝咖啡") != null);
        assertEquals(View.VISIBLE, row(rv, "有空，一起喝咖啡").findViewById(R.id.contentSender).getVisibility());
        // A successful send clears the input box.
        assertEquals("", et.getText().toString());
        // The entry at index 0 of her view of the conversation is the newest, so it must be the
        // message sent from the screen, with ME as user_a.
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
        // An empty box is refused on the spot with a toast, before any request, so the toast can
        // be read without waiting.
        chat.findViewById(R.id.tvSendMsg).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());

        et.setText("你好");
        chat.findViewById(R.id.tvSendMsg).performClick();
        // An unverified sender is sent to IdCardActivity with isOnlyFinish set.
        assertTrue(awaitStarted(IdCardActivity.class).getBooleanExtra("isOnlyFinish", false));

        verify(app, ME);
        // After verification these three messages sent through the API succeed with code 1; the
        // fourth, from the screen, leads to payment instead.
        for (int i = 0; i < 3; i++) {
            assertEquals(1, new SealAction(app).sendMessage(ME, im, HER, "2", "免费消息" + i).getCode());
        }
        et.setText("第四条");
        chat.findViewById(R.id.tvSendMsg).performClick();
        Intent pay = awaitStarted(DefraymentActivity.class);
        // The payment screen gets the id of the order the server just created.
        assertEquals(BackendServer.lastOrderId(), pay.getStringExtra("id"));
        settle(500);
        // After a short wait the unpaid message still has no row in the list.
        assertNull(row(list(chat, R.id.rvMsg), "第四条"));
    }

    // ------------------------------------------------------------ job 3: the tools panel

    @Test
    public void aRefusedMenuEmptiesThePanel() {
        login("13800000001");
        MessageDetailActivity chat = openChat(greeted(app, ME, HER)).get();
        // Stops the screen's polling timer, so after the login id changes only the panel's own
        // request reaches the server.
        chat.mTimer.cancel();
        chat.findViewById(R.id.ivExt).performClick();
        // Five tools mean the first menu request was answered; the second tap closes the panel so
        // that the third opens it again and asks once more.
        waitFor("the menu", () -> list(chat, R.id.rvExt).getChildCount() == 5);
        chat.findViewById(R.id.ivExt).performClick();
        // the server no longer knows the session: the menu is refused when the panel opens again
        prefs().edit().putString("loginid", "99999").commit();
        chat.findViewById(R.id.ivExt).performClick();
        waitFor("an empty menu", () -> list(chat, R.id.rvExt).getChildCount() == 0);
    }

    @Test
    public void toolsPanelItemsLeadToTheirActions() {
        login("13800000001");
        Constants.isHasAvatar = true;
        String im = greeted(app, ME, HER);
        MessageDetailActivity chat = openChat(im).get();
        // the WeChat button is wired by the conversation's reply, which may come after the menu's
        waitFor("the greeting", () -> row(list(chat, R.id.rvMsg), "你好，很高兴认识你~") != null);
        View panel = chat.findViewById(R.id.rvExt);
        chat.findViewById(R.id.ivExt).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        waitFor("the menu", () -> list(chat, R.id.rvExt).getChildCount() == 5);
        // texts joins the rows with newlines, so this checks both the five titles and their order.
        assertTrue(texts(panel).contains("约见时间\n约见地址\n发起约见\n交换微信\n查看资料"));

        tapTool(chat, "约见时间");
        // Request code 1 is the one the time picker is started with, as the scheduling test also
        // checks.
        assertEquals(1, shadowOf(chat).getNextStartedActivityForResult().requestCode);
        tapTool(chat, "约见地址");
        Intent address = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(AddressManagerAcivity.class.getName(), address.getComponent().getClassName());
        // The address picker gets the conversation id.
        assertEquals(im, address.getStringExtra("imId"));
        tapTool(chat, "查看资料");
        // Viewing the profile starts DetailActivity for HER.
        assertEquals(HER, awaitStarted(DetailActivity.class).getStringExtra("project_id"));
        tapTool(chat, "交换微信");
        awaitToast("已发送交换微信申请");
        // With no address yet, "发起约见" says so and opens the address picker.
        tapTool(chat, "发起约见");
        awaitToast("请先设置见面地址");
        // With no address set, "发起约见" shows the toast and opens the picker with request code 200,
        // the same code the scheduling test sees.
        assertEquals(200, shadowOf(chat).getNextStartedActivityForResult().requestCode);

        chat.findViewById(R.id.etMsg).performClick();
        // Tapping the input box hides the tools panel.
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aPaidMeetingAddsNavigationAndACall() throws Exception {
        String me = login("13800000001");
        String im = greeted(app, ME, HER);
        SealAction a = new SealAction(app);
        // Takes the first address the server lists for this conversation, sets it and a time, and
        // marks the order paid before the screen opens, so the panel loads the paid-meeting tools.
        String addressId = a.getUserAddress(me, im, HER).getData().get(0).getId();
        a.setMeetAddress(me, im, addressId);
        a.setMeetTime(me, im, "2030-05-01 15:00");
        BackendServer.markPaid(a.addOrder(me, HER, im).getData().getOrder());
        MessageDetailActivity chat = openChat(im).get();
        chat.findViewById(R.id.ivExt).performClick();

        tapTool(chat, "导航");
        // "导航" shows an alert with a list of choices; item 0 starts a navigation intent whose URI
        // carries the meeting place's coordinates.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        Intent amap = nextStarted();
        assertEquals("androidamap://navi?sourceApplication=amap&lat=31.2304&lon=121.4737&dev=0&style=2", amap.getDataString());

        tapTool(chat, "拨打电话");
        // The dial intent has no component, so the class check is skipped; the number comes from
        // the server's data for HER.
        Intent dial = awaitStarted(null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    // ------------------------------------------------------------ job 4: time, address, meeting order

    @Test
    public void setsTimeAndAddressThenOrdersTheMeetingAndGoesToPay() {
        login("13800000001");
        String im = greeted(app, ME, HER);
        MessageDetailActivity chat = openChat(im).get();
        // The label reads "设置时间" once the buttons are wired, and only then are the taps below
        // handled.
        waitFor("the buttons", () -> "设置时间".equals(((TextView) chat.findViewById(R.id.tvDate)).getText().toString()));
        chat.findViewById(R.id.llSetTime).performClick();
        ShadowActivity.IntentForResult pickTime = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(1, pickTime.requestCode);
        // The real picker runs on the started intent; its result is fed back to the chat with
        // receiveResult, as the system would deliver it.
        TimePackActivity picker = start(TimePackActivity.class, pickTime.intent).get();
        picker.findViewById(R.id.time_sure).performClick();
        Intent time = shadowOf(picker).getResultIntent();
        String date = time.getStringExtra("date");
        shadowOf(chat).receiveResult(pickTime.intent, Activity.RESULT_OK, time);
        // No address yet: the server says so and the address picker opens.
        awaitToast("请先设置见面地址");
        // Request code 200 again marks the address picker opened after the toast.
        ShadowActivity.IntentForResult pickAddress = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(200, pickAddress.requestCode);
        AddressManagerAcivity addresses = start(AddressManagerAcivity.class, pickAddress.intent).get();
        waitFor("my addresses", () -> list(addresses, R.id.address_recycler).getChildCount() > 0);
        addresses.findViewById(R.id.llEnter).performClick();
        // btn1 confirms the address in the picker's dialog.
        awaitDialog("确定设置地址？").findViewById(R.id.btn1).performClick();
        shadowOf(chat).receiveResult(pickAddress.intent, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());

        // The question is built from the date the picker returned and the chosen address.
        String ask = "确定于" + date + "在上海市中心广场（星巴克）见面？";
        // btn0 declines: no order is made, yet the time and address already set stay on screen.
        awaitDialog(ask).findViewById(R.id.btn0).performClick();
        settle(300);
        assertNull(BackendServer.lastOrderId());
        waitFor("time and address shown", () -> "星巴克".equals(((TextView) chat.findViewById(R.id.tvAddress)).getText().toString()));
        assertEquals(date, ((TextView) chat.findViewById(R.id.tvDate)).getText().toString());
        chat.findViewById(R.id.ivExt).performClick();
        tapTool(chat, "发起约见");
        // Drains intents started earlier so that awaitStarted below sees only the payment screen.
        while (nextStarted() != null) {
            // the pickers opened above
        }
        // btn1 accepts, which creates the order and opens payment for it.
        awaitDialog(ask).findViewById(R.id.btn1).performClick();
        Intent pay = awaitStarted(DefraymentActivity.class);
        assertEquals(BackendServer.lastOrderId(), pay.getStringExtra("id"));
        assertEquals("约见订单已创建", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------ job 5: WeChat exchange

    @Test
    public void asksForWeChatGivingOwnIdFirst() {
        // Uses another user, whose phone number is prefilled as the WeChat id in the dialog below.
        String me = login("13800000006");
        String im = greeted(app, me, HER);
        MessageDetailActivity chat = openChat(im).get();
        TextView label = chat.findViewById(R.id.tvWeChat);
        // The layout already says 交换微信: the button acts once the conversation has loaded.
        waitFor("the conversation", () -> list(chat, R.id.rvMsg).getChildCount() > 0);
        waitFor("the WeChat button", () -> "交换微信".equals(label.getText().toString()));
        chat.findViewById(R.id.llChangeWeChat).performClick();
        // An empty text matches any showing dialog, which here is the WeChat input dialog.
        Dialog input = awaitDialog("");
        EditText id = input.findViewById(R.id.etWeChat);
        waitFor("the dialog", () -> id.getText().length() > 0);
        assertEquals("13800000006", id.getText().toString());
        id.setText("");
        // An empty id is refused with a toast and the dialog stays open.
        input.findViewById(R.id.btnSave).performClick();
        assertEquals("请输入微信号", ShadowToast.getTextOfLatestToast());
        id.setText("wx_lin");
        input.findViewById(R.id.btnSave).performClick();
        awaitToast("微信号已保存");
        // Saving the id closes the dialog.
        assertFalse(input.isShowing());

        // With an id saved, the next tap sends the request; the tap after it only toasts that a
        // request is pending.
        chat.findViewById(R.id.llChangeWeChat).performClick();
        awaitToast("已发送交换微信申请");
        waitFor("a waiting request", () -> "已申请微信".equals(label.getText().toString()));
        chat.findViewById(R.id.llChangeWeChat).performClick();
        assertEquals("已申请交换微信，等待对方回复", ShadowToast.getTextOfLatestToast());
        // The server records me as the one who asked, in her view of the conversation.
        assertEquals(me, new SealAction(app).getUserMessageList(HER, im).getOther().getWx().getFrom_id());
    }

    /** Opens the chat in which she asked to exchange WeChat, and taps the exchange button. */
    MessageDetailActivity openOnTheirWeChatRequest() {
        login("13800000001");
        String im = greeted(app, ME, HER);
        // She asks before the chat opens, so the screen loads with a request waiting and labels
        // the button "接受?".
        new SealAction(app).requestWeChat(HER, im, ME);
        MessageDetailActivity chat = openChat(im).get();
        TextView label = chat.findViewById(R.id.tvWeChat);
        waitFor("their request", () -> "接受?".equals(label.getText().toString()));
        chat.findViewById(R.id.llChangeWeChat).performClick();
        return chat;
    }

    @Test
    public void acceptsTheirRequestAndCopiesTheirIdAfterPaying() {
        MessageDetailActivity chat = openOnTheirWeChatRequest();
        TextView label = chat.findViewById(R.id.tvWeChat);
        // btn1 accepts her request.
        awaitDialog("是否同意交换微信").findViewById(R.id.btn1).performClick();
        awaitToast("已同意");
        waitFor("an agreed exchange", () -> "查看微信".equals(label.getText().toString()));

        chat.findViewById(R.id.llChangeWeChat).performClick();
        // Viewing her id first requires paying for the order the server creates here.
        Intent pay = awaitStarted(DefraymentActivity.class);
        assertEquals(BackendServer.lastOrderId(), pay.getStringExtra("id"));
        // markPaid answers true for an order it knows, so the payment is known to have taken
        // effect before the next tap.
        assertTrue(BackendServer.markPaid(pay.getStringExtra("id")));
        chat.findViewById(R.id.llChangeWeChat).performClick();
        // Once paid, the tap offers to copy her id, and btn1 puts it on the clipboard.
        awaitDialog("是否复制微信号：wx_0002").findViewById(R.id.btn1).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("wx_0002", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void refusesTheirRequestThenCancelsIt() {
        MessageDetailActivity chat = openOnTheirWeChatRequest();
        TextView label = chat.findViewById(R.id.tvWeChat);
        // btn0 refuses; tapping the button again cancels the exchange and its label returns to
        // "交换微信".
        awaitDialog("是否同意交换微信").findViewById(R.id.btn0).performClick();
        awaitToast("已拒绝");
        waitFor("a refused exchange", () -> "已拒绝".equals(label.getText().toString()));
        chat.findViewById(R.id.llChangeWeChat).performClick();
        awaitToast("已取消交换微信");
        waitFor("no exchange", () -> "交换微信".equals(label.getText().toString()));
    }

    // ------------------------------------------------------------ job 6: per message

    @Test
    public void messagesActOnLinksAvatarsAndDeleteAfterConfirmation() throws Exception {
        String me = login("13800000001");
        Constants.isHasAvatar = true;
        verify(app, ME);
        String im = greeted(app, ME, HER);
        SealAction a = new SealAction(app);
        a.setMeetAddress(me, im, a.getUserAddress(me, im, HER).getData().get(0).getId());
        a.setMeetTime(me, im, "2030-05-01 15:00");
        // The order stays unpaid, so the conversation holds a message with a "去支付" link.
        String order = a.addOrder(me, HER, im).getData().getOrder();
        a.sendMessage(ME, im, HER, "2", "我先到");
        MessageDetailActivity chat = openChat(im).get();
        RecyclerView rv = list(chat, R.id.rvMsg);
        waitFor("the messages", () -> row(rv, "去支付") != null && row(rv, "我先到") != null);

        // The link lives in the tvTime view of the shown half, as exactly one ClickableSpan;
        // calling its onClick opens payment for that order.
        TextView link = shownHalf(row(rv, "去支付")).findViewById(R.id.tvTime);
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(link);
        assertEquals(order, awaitStarted(DefraymentActivity.class).getStringExtra("id"));

        // Her avatar opens DetailActivity for HER with type 3; my own avatar opens
        // WantEnterActivity instead.
        shownHalf(row(rv, "你好，很高兴认识你~")).findViewById(R.id.ivAvatar).performClick();
        Intent profile = awaitStarted(DetailActivity.class);
        assertEquals(HER, profile.getStringExtra("project_id"));
        assertEquals(3, profile.getIntExtra("type", 0));
        shownHalf(row(rv, "我先到")).findViewById(R.id.ivAvatar).performClick();
        awaitStarted(WantEnterActivity.class);

        shownHalf(row(rv, "你好，很高兴认识你~")).performLongClick();
        // btn0 closes the delete question and keeps the message.
        awaitDialog("是否确定删除此消息").findViewById(R.id.btn0).performClick();
        settle(300);
        assertNotNull(row(rv, "你好，很高兴认识你~"));
        shownHalf(row(rv, "你好，很高兴认识你~")).performLongClick();
        awaitDialog("是否确定删除此消息").findViewById(R.id.btn1).performClick();
        awaitToast("消息已删除");
        waitFor("the message gone", () -> row(rv, "你好，很高兴认识你~") == null);
        // Checks again after a longer wait, so a later refresh of the list has not brought the
        // message back.
        settle(2500);
        assertNull(row(rv, "你好，很高兴认识你~"));
        // Deletion counts only for the viewer: ME's copy of the conversation has one entry fewer
        // than HER's.
        assertEquals(4, a.getUserMessageList(ME, im).getData().size());
        assertEquals(5, a.getUserMessageList(HER, im).getData().size());
    }

    // ------------------------------------------------------------ job 9: leaving

    @Test
    public void leavingTellsTheServerOneIsOffline() {
        login("13800000001");
        String im = greeted(app, ME, HER);
        ActivityController<MessageDetailActivity> chat = openChat(im);
        // The server lists ME in the chat once the screen is open.
        waitFor("in the chat", () -> BackendServer.inChat(im, ME));
        chat.get().findViewById(R.id.back_btn).performClick();
        assertTrue(chat.get().isFinishing());
        // Taken out of OPEN so that closeScreens does not tear the screen down a second time.
        OPEN.remove(chat);
        chat.pause().stop().destroy();
        // After the back tap and teardown, the server no longer lists ME in the chat.
        waitFor("offline", () -> !BackendServer.inChat(im, ME));
    }
}
