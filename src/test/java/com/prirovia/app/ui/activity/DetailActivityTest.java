/*
 * Tests the profile screen DetailActivity, opened with a project id and a type as the lists open
 * it. The tests cover the shown fields and badges, and the locked block of detailed answers with
 * its unlock paths. They also cover recording the view in the person's history, moving to the next
 * person, greeting and chatting, favourites, booking with its checks, and sharing. The
 * `controller` field lets a test pause and resume the screen to make it reload.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.response.PeopleContentResponse;
import com.prirovia.backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class DetailActivityTest extends AppTestSupport {

    private ActivityController<DetailActivity> controller;

    /** Opens a person's profile as the lists do and waits until it has loaded. */
    private DetailActivity open(String projectId, int type) {
        // The tag list only gets an adapter once the profile has loaded, so that is what the wait
        // checks for.
        controller = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("type", type).putExtra("project_id", projectId)).setup();
        DetailActivity activity = controller.get();
        waitFor("profile", () -> ((RecyclerView) activity.findViewById(R.id.tag_recycler)).getAdapter() != null);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static int count(Activity activity, int recyclerId) {
        return ((RecyclerView) activity.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /**
     * Returns the resource id the collect icon's drawable was created from, which is compared with
     * the empty and filled heart drawables.
     */
    private static int heart(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.i_collect)).getDrawable()).getCreatedFromResId();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Joins, with spaces, the names on the first page (up to 10) of the user's visitor history.
     */
    private String viewersOf(String userId) throws Exception {
        StringBuilder names = new StringBuilder();
        for (PeopleContentResponse.PeopleEntity e : new SealAction(app).getFriendHistoryList(userId, 1, 10).getData()) {
            names.append(e.getName()).append(' ');
        }
        return names.toString();
    }

    @Test
    public void showsTheProfileAndRecordsTheView() throws Exception {
        login("13800000001");
        DetailActivity a = open("10002", 1);
        assertEquals("陈雨", text(a, R.id.tvName));
        assertEquals("北京", text(a, R.id.people_address));
        assertEquals("在读博士，爱好读书和跑步。", text(a, R.id.tvDesc));
        // The summary line starts with the name, then the age, then the education.
        assertTrue(text(a, R.id.project_price).startsWith("陈雨 32 硕士"));
        assertEquals(3, count(a, R.id.tag_recycler));
        assertTrue(count(a, R.id.base_recycler) > 1 && count(a, R.id.zo_recycler) > 1);
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.llAuths)).getChildCount());
        assertEquals(R.drawable.icon_love, heart(a));
        // not unlocked: the important block is locked with the server's message
        assertTrue(shown(a, R.id.llLock) && shown(a, R.id.tvImportTitle) && !shown(a, R.id.important_recycler));
        assertEquals("解锁后可查看TA的详细资料", text(a, R.id.tvLockStatus));
        // getFriendHistoryList throws a checked exception, which a lambda here cannot throw, so it
        // is rethrown as an AssertionError.
        waitFor("view recorded", () -> {
            try {
                return viewersOf("10002").contains("林晓");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // badges are those of the person shown, not added again on each load
        controller.pause().resume();
        // The resume reloads the profile. After it, the badge count must still be 2, not 4.
        settle(1000);
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.llAuths)).getChildCount());
    }

    @Test
    public void importantBlockIsHiddenWhenThePersonHasNone() {
        // Logging in as the newcomer creates that user, who has no detailed answers. Logging back
        // in as 10001 then views that user, so the locked block and its title are hidden too.
        String newcomer = login("13800000009");
        login("13800000001");
        DetailActivity a = open(newcomer, 1);
        assertTrue(!shown(a, R.id.llLock) && !shown(a, R.id.tvImportTitle) && !shown(a, R.id.important_recycler));
    }

    @Test
    public void nextPerson() throws Exception {
        login("13800000001");
        DetailActivity a = open("10002", 1);
        a.findViewById(R.id.next_one).performClick();
        waitFor("next person", () -> !text(a, R.id.tvName).equals("陈雨"));
        // The next person after 10002 in the seed order is 10003.
        assertEquals("王磊", text(a, R.id.tvName));
        waitFor("view recorded", () -> {
            try {
                return viewersOf("10003").contains("林晓");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // an order made now is for the person shown
        waitFor("address", () -> text(a, R.id.address_text).equals("上海市中心广场"));
        a.findViewById(R.id.time_pick).performClick();
        // Hands a chosen time back to the profile as if TimePackActivity had returned it.
        shadowOf(a).receiveResult(nextStartedOf(TimePackActivity.class), Activity.RESULT_OK, new Intent().putExtra("result", "2030-05-01 10:00"));
        a.findViewById(R.id.first_price_order).performClick();
        waitFor("order", () -> "下单成功".equals(toast()));
        // The latest order's title is the person now shown, not the one first opened.
        assertEquals("王磊", new SealAction(app).getMyOrderListByStatus("10001", 0, 1, 10).getData().stream()
                .filter(o -> o.getId().equals(BackendServer.lastOrderId())).findFirst().get().getProject_title());
    }

    @Test
    public void saysHiThenOpensTheChat() {
        login("13800000001");
        DetailActivity a = open("10002", 1);
        a.findViewById(R.id.llSayHi).performClick();
        waitFor("greeting", () -> "打招呼成功".equals(toast()));
        // it moves on to the next person
        waitFor("next person", () -> text(a, R.id.tvName).equals("王磊"));

        // After the greeting, a second tap on a fresh profile opens the chat, carrying the
        // person's id and name and a real im id.
        DetailActivity again = open("10002", 1);
        again.findViewById(R.id.llSayHi).performClick();
        Intent chat = nextStartedOf(MessageDetailActivity.class);
        assertEquals("10002", chat.getStringExtra("project_id"));
        assertEquals("陈雨", chat.getStringExtra("name"));
        assertTrue(!"0".equals(chat.getStringExtra("imId")) && chat.getStringExtra("imId") != null);
    }

    @Test
    public void addsToFavouritesAndTakesOut() throws Exception {
        login("13800000001");
        DetailActivity a = open("10002", 1);
        a.findViewById(R.id.collect_btn).performClick();
        waitFor("collected", () -> "收藏成功".equals(toast()));
        assertEquals("陈雨", new SealAction(app).getLoveProjectList("10001", 1).getData().get(0).getName());

        // Type 7 opens the profile as the favourites list does. The heart is filled there, and a
        // tap empties it and the list.
        DetailActivity again = open("10002", 7);
        assertEquals(R.drawable.icon_red_love, heart(again));
        again.findViewById(R.id.collect_btn).performClick();
        waitFor("taken out", () -> "已取消收藏".equals(toast()));
        assertEquals(R.drawable.icon_love, heart(again));
        assertEquals("陈雨", text(again, R.id.tvName));
        assertEquals(0, new SealAction(app).getLoveProjectList("10001", 1).getData().size());
    }

    @Test
    public void unlocksByPayingFirst() {
        login("13800000001");
        DetailActivity a = open("10002", 1);
        // The unlock tap creates an order and opens DefraymentActivity with its id. Once the order
        // is paid, a resume reloads the profile with the block open.
        a.findViewById(R.id.tvLock).performClick();
        Intent pay = nextStartedOf(DefraymentActivity.class);
        assertEquals(BackendServer.lastOrderId(), pay.getStringExtra("id"));
        assertTrue(BackendServer.markPaid(pay.getStringExtra("id")));
        // back on the profile: the important block is shown
        controller.pause().resume();
        waitFor("unlocked", () -> shown(a, R.id.important_recycler));
        assertTrue(!shown(a, R.id.llLock) && count(a, R.id.important_recycler) > 1);
    }

    @Test
    public void unlockAsksForOnesOwnDetailsFirst() {
        login("13800000009");
        DetailActivity a = open("10002", 1);
        // This user has no details of their own, so unlocking asks for them by opening
        // AllQuestionActivity with type 2 and isOnly set.
        assertEquals("完善你的详细资料后可查看", text(a, R.id.tvLockStatus));
        a.findViewById(R.id.tvLock).performClick();
        Intent questions = nextStartedOf(AllQuestionActivity.class);
        assertEquals(2, questions.getIntExtra("type", 0));
        assertTrue(questions.getBooleanExtra("isOnly", false));
    }

    @Test
    public void booksTheService() {
        login("13800000001");
        DetailActivity a = open("10002", 1);
        waitFor("address", () -> text(a, R.id.address_text).equals("上海市中心广场"));
        a.findViewById(R.id.address_btn).performClick();
        nextStartedOf(AddressManagerAcivity.class);
        a.findViewById(R.id.time_pick).performClick();
        Intent pick = nextStartedOf(TimePackActivity.class);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", "2030-05-01 10:00"));
        assertEquals("2030-05-01 10:00", text(a, R.id.chose_time));
        // The plus button raises the quantity from 1 to 2 before booking.
        a.findViewById(R.id.add_number).performClick();
        waitFor("quantity", () -> text(a, R.id.number_text).equals("2"));
        a.findViewById(R.id.first_price_order).performClick();
        waitFor("order", () -> "下单成功".equals(toast()));
        Intent pay = nextStartedOf(DefraymentActivity.class);
        assertEquals(BackendServer.lastOrderId(), pay.getStringExtra("id"));
    }

    @Test
    public void bookingRefusesMissingTimeAddressAndQuantityBelowOne() {
        login("13800000001");
        DetailActivity a = open("10002", 1);
        waitFor("address", () -> text(a, R.id.address_text).equals("上海市中心广场"));
        // Minus at quantity 1 is refused with a toast and the quantity stays 1.
        a.findViewById(R.id.cost_number).performClick();
        waitFor("refused", () -> "数量不能再少了".equals(toast()));
        assertEquals("1", text(a, R.id.number_text));
        a.findViewById(R.id.first_price_order).performClick();
        assertEquals("请选择服务时间", toast());

        // a user without addresses is asked for one
        login("13800000009");
        DetailActivity b = open("10002", 1);
        waitFor("no address", () -> text(b, R.id.address_text).equals("点击添加地址"));
        // This user has neither an address nor a time, and the refusal is about the address, so
        // the address is checked before the time.
        b.findViewById(R.id.first_price_order).performClick();
        assertEquals("请填写地址", toast());
    }

    /** Both share buttons hand the share page to WeChat (offline, its SDK refuses it as not installed). */
    @Test
    public void bothShareButtonsSendToWeChat() {
        login("13800000001");
        DetailActivity a = open("10002", 1);
        a.findViewById(R.id.share_btn).performClick();
        waitFor("share", () -> sendRequests() == 1);
        a.findViewById(R.id.share_2_btn).performClick();
        waitFor("share", () -> sendRequests() == 2);
    }

    /**
     * Counts log lines from the WeChat SDK's tag that start with "sendReq", one for each share
     * request handed to it.
     */
    private static long sendRequests() {
        return ShadowLog.getLogs().stream().filter(l -> l.tag.startsWith("MicroMsg.SDK") && l.msg.startsWith("sendReq")).count();
    }
}
