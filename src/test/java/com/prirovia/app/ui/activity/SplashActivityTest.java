/*
 * Walks the start screen's branches. A first start shows a consent dialog with a served page,
 * where agreeing opens login and disagreeing closes the app. With a saved login, the token is
 * renewed and the profile decides the next screen. A refused token sends the user back to login. A
 * connection failure offers a retry dialog, tested by pointing SealAction at a closed port and
 * then restoring the live server. Each branch is judged by the next started intent and whether the
 * start screen is finishing.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/** The start: consent on a first start, else auto-login with the saved phone and token. */
public class SplashActivityTest extends AppTestSupport {

    /**
     * The lambda cannot assign a local, so the array carries the found intent out of the wait. The
     * class check fails at once on a wrong screen.
     */
    private Intent next(Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (found[0] = nextStarted()) != null);
        assertEquals(screen.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /**
     * Fails unless a dialog exists and is currently showing.
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstStartShowsConsentAndAgreeOpensLogin() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        Dialog consent = dialog();
        WebView page = consent.findViewById(R.id.tip_content);
        assertEquals(BackendServer.url() + "about/activity", page.getUrl());
        assertTrue(WebActivityTest.served(page.getUrl()).contains("<h3>用户协议与隐私政策</h3>"));
        consent.findViewById(R.id.agree_btn).performClick();
        next(PhoneCodeLoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = launch(SplashActivity.class);
        dialog().findViewById(R.id.disagree_btn).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void savedTokenIsRenewedAndOpensMainScreen() {
        String id = login("13800000001");
        String oldToken = prefs().getString("loginToken", "");
        // The id and portrait are removed so their values afterwards can only come from the
        // auto-login.
        prefs().edit().remove("loginid").remove("loginPortrait").commit();
        launch(SplashActivity.class);
        next(MainActivity.class);
        assertEquals(id, prefs().getString("loginid", ""));
        assertEquals("1", prefs().getString("loginPortrait", ""));
        String token = prefs().getString("loginToken", "");
        assertFalse(token.isEmpty());
        // The token must differ from the one saved at login, which shows it was renewed.
        assertNotEquals(oldToken, token);
    }

    /** Without a photo the profile decides: the questionnaire while unfinished, else the next step. */
    @Test
    public void userWithoutPhotoGoesOnByProfileState() {
        // This new account has portrait "0", meaning no photo, so the unfinished profile leads to
        // the questionnaire in mode 1.
        String id = login("13900000009");
        launch(SplashActivity.class);
        assertEquals(1, next(AllQuestionActivity.class).getIntExtra("type", 0));
        assertEquals(id, prefs().getString("loginid", ""));
        assertEquals("0", prefs().getString("loginPortrait", ""));

        SealAction action = new SealAction(app);
        // Fills all nine profile fields through the server, each of which must return code 1.
        // After that the start screen goes on to the next step.
        String[] keys = {"gender", "marital_status", "education", "occupation", "length", "shape", "income", "house", "car"};
        String[] values = {"男", "未婚", "本科", "教师", "175-185cm", "匀称", "1万-2万", "租房", "未购车"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(1, action.updateUserData(id, 1, keys[i], values[i]).getCode());
        }
        launch(SplashActivity.class);
        next(WantEnterActivity.class);
    }

    @Test
    public void refusedTokenOpensLogin() {
        login("13800000001");
        // An unknown token is refused and must send the user to login.
        prefs().edit().putString("loginToken", "stale").commit();
        SplashActivity splash = launch(SplashActivity.class);
        next(PhoneCodeLoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedConnectionOffersRetryOrExit() throws Exception {
        login("13800000002");
        int closedPort;
        // Binding port 0 gets a free port. Closing the socket leaves it unused, so connections to
        // it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String live = BackendServer.url();
        // Replaces the port at the end of the URL, for example ":8080/" becomes ":" plus the
        // closed port plus "/".
        SealAction.setServer(live.replaceFirst(":\\d+/$", ":" + closedPort + "/"));

        SplashActivity splash = launch(SplashActivity.class);
        waitFor("the retry dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = dialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("当前网络连接失败，是否重试？"));
        // The live server is restored before retrying so the retry succeeds and reaches the main
        // screen.
        SealAction.setServer(live);
        offer.findViewById(R.id.btn1).performClick();
        next(MainActivity.class);
        assertEquals("10002", prefs().getString("loginid", ""));

        SealAction.setServer(live.replaceFirst(":\\d+/$", ":" + closedPort + "/"));
        splash = launch(SplashActivity.class);
        // Waits for a dialog other than the first offer, so the exit button pressed next belongs
        // to the new dialog.
        waitFor("a second retry dialog", () -> ShadowDialog.getLatestDialog() != offer);
        dialog().findViewById(R.id.btn0).performClick();
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
    }
}
