/*
 * Tests the matching status screen in each of its states: idle with a button to the settings,
 * searching in the background, and matched with rotating messages, pulsing avatars, sharing and
 * viewing results. It also checks the confirmed stop and how the screen copes with empty message
 * or picture lists. Further tests confirm the pulse ends with the screen and the device location
 * is sent once permission is granted. Matching is started on the server first, then the screen is
 * opened and waited on until its status text arrives.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.utils.Constants;
import com.prirovia.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MatchingUserActivityTest extends AppTestSupport {
    private String userId;
    private SealAction action;

    @Before
    public void logIn() {
        // the avatars pulse for ever: frames come only as the clock is moved on, else idling never ends
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        userId = login("13800000001");
        action = new SealAction(app);
    }

    /**
     * Pays the deposit by marking its order paid, then starts matching on the server; the test
     * requires a reply code of 1.
     */
    private void startMatching() throws Exception {
        assertTrue(BackendServer.markPaid(action.getKeyword(userId, "", "").getData().getOrderid()));
        assertEquals(1, action.matchingUser(userId).getCode());
    }

    /**
     * The status message stays empty until the server reply is shown, so non-empty text marks the
     * load as done.
     */
    private MatchingUserActivity open() {
        MatchingUserActivity screen = launch(MatchingUserActivity.class);
        waitFor("status", () -> ((TextView) screen.findViewById(R.id.tvMsg)).getText().length() > 0);
        return screen;
    }

    private static String text(MatchingUserActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent, asserts it targets the given screen and returns it.
     */
    private Intent next(Class<?> screen) {
        Intent i = nextStarted();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void showsTheMatchesWithRotatingMessagesAndPulsingAvatarsAndShares() throws Exception {
        startMatching();
        MatchingUserActivity screen = open();
        assertEquals("分享给好友", text(screen, R.id.tvBtnText));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llBtn1).getVisibility());
        assertEquals("查看匹配结果", text(screen, R.id.tvBtnText1));
        String first = text(screen, R.id.tvMsg);
        assertTrue(first.startsWith("已为你匹配到 "));
        // Messages rotate on a timer, so the text is polled until it differs from the first one.
        waitFor("next message", () -> !first.equals(text(screen, R.id.tvMsg)));
        // the avatars pulse: each slot scales in and out
        View avatar = screen.findViewById(R.id.flAvatar1);
        // Each avatar scales up to full size and down to nothing in turn, so reaching 1 and then 0
        // shows a full pulse.
        waitFor("scaled in", () -> avatar.getScaleX() == 1f);
        waitFor("scaled out", () -> avatar.getScaleX() == 0f);

        screen.findViewById(R.id.llBtn).performClick(); // shares the invitation through WeChat
        settle(500);
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.llBtn1).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theAvatarsStopPulsingOnceTheScreenIsClosed() {
        // Built through a controller so the test can drive pause, stop and destroy itself.
        ActivityController<MatchingUserActivity> screen = Robolectric.buildActivity(MatchingUserActivity.class).setup();
        View avatar = screen.get().findViewById(R.id.flAvatar1);
        waitFor("status", () -> text(screen.get(), R.id.tvMsg).length() > 0);
        waitFor("pulsing", () -> avatar.getScaleX() < 1f);
        screen.pause().stop().destroy();
        // Whatever scale the avatar had at destroy must stay unchanged at every 500 ms step.
        float left = avatar.getScaleX();
        for (int i = 0; i < 40; i++) { // 20 s, longer than a pulse and its pause
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(left, avatar.getScaleX(), 0);
        }
    }

    @Test
    public void aStatusWithNoMessagesOrNoPicturesStillShowsTheScreen() {
        String face = BackendServer.url() + "img/ff4081.png";
        // Two canned radarIndex replies: one with no messages and one picture, and one with one
        // message and no pictures.
        for (String lists : new String[]{"\"message\":[],\"image\":[\"" + face + "\"]", "\"message\":[\"正在为你匹配…\"],\"image\":[]"}) {
            // answerOnce replaces only the next radarIndex reply, so each launch gets its own
            // variant; both carry the 后台匹配 button that the other tests see while searching.
            BackendServer.answerOnce("api/radarIndex", "{\"code\":1,\"msg\":\"\",\"data\":{\"button\":\"后台匹配\",\"type\":2,"
                    + lists + ",\"img\":\"" + face + "\"}}");
            MatchingUserActivity screen = launch(MatchingUserActivity.class);
            waitFor("status", () -> text(screen, R.id.tvBtnText).equals("后台匹配"));
            settle(500);
            // The screen staying open after 500 ms shows that neither empty list closes it.
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void buttonLeadsToTheSettingsWhenNotMatchingAndClosesWhileStillSearching() throws Exception {
        MatchingUserActivity idle = open();
        // No matching has been started for this user, so the idle state shows the settings button
        // and hides the results button.
        assertEquals("设置匹配条件", text(idle, R.id.tvBtnText));
        assertEquals(View.GONE, idle.findViewById(R.id.llBtn1).getVisibility());
        assertEquals("设置匹配条件后开始匹配", text(idle, R.id.tvMsg));
        idle.findViewById(R.id.llBtn).performClick();
        // From idle, the button opens the settings in TYPE_FINISH mode.
        assertEquals(MatchSettingActivity.TYPE_FINISH, next(MatchSettingActivity.class).getIntExtra("type", 0));

        // men aged 18-25: nobody fits, so matching goes on in the background
        action.getKeyword(userId, "sex", "男");
        action.getKeyword(userId, "age", "18-25");
        startMatching();
        MatchingUserActivity searching = open();
        // With nobody fitting, the button offers background matching, and clicking it just closes
        // the screen.
        assertEquals("后台匹配", text(searching, R.id.tvBtnText));
        searching.findViewById(R.id.llBtn).performClick();
        assertTrue(searching.isFinishing());
    }

    /**
     * Asserts the latest dialog is the stop question and clicks the button with that text, if any.
     */
    private static void choose(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否确定停止匹配？"));
        for (int id : new int[]{R.id.btn0, R.id.btn1}) {
            TextView b = dialog.findViewById(id);
            if (button.contentEquals(b.getText())) {
                b.performClick();
            }
        }
    }

    @Test
    public void stopsMatchingOnlyAfterConfirmation() throws Exception {
        startMatching();
        MatchingUserActivity screen = open();
        screen.findViewById(R.id.ivStop).performClick();
        choose("取消");
        settle(300);
        assertFalse(screen.isFinishing());
        // Cancelling keeps the server in state 3, still matching.
        assertEquals(3, action.radarIndex(userId).getData().getType());

        screen.findViewById(R.id.ivStop).performClick();
        choose("确定");
        // Confirming reopens the settings in TYPE_MATCHING mode at once, while the server stop
        // lands later, hence the poll for type 1.
        assertEquals(MatchSettingActivity.TYPE_MATCHING, next(MatchSettingActivity.class).getIntExtra("type", 0));
        assertTrue(screen.isFinishing());
        waitFor("stopped", () -> {
            try {
                return action.radarIndex(userId).getData().getType() == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void sendsTheLocationOnceGranted() throws Exception {
        // Sets the location that LocationClient reports; lat is reset to 0 so that only a new send
        // can set it.
        LocationClient.setLocation(30.27, 120.15, "浙江省", "杭州市", "西湖区");
        Constants.lat = 0;
        MatchingUserActivity screen = open();
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        settle(500);
        assertNotEquals(30.27, Constants.lat, 0);

        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting makes the screen fetch and send the location, which updates Constants.lat.
        waitFor("sent", () -> Constants.lat == 30.27);
        // the server now places the user in 杭州: 同城 on the home page lists 赵敏
        waitFor("server city", () -> {
            try {
                // The server is polled until getPeopleContent with "2" returns exactly one person.
                return action.getPeopleContent(userId, "2", 1).getData().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }
}
