/*
 * Covers both ways into an account from the login screen, one-click with a preset phone number and
 * an SMS code, plus the agreement links. The number given to GYManager decides which path runs,
 * and the after-test hook clears it so it cannot leak into the next test. Success is judged by the
 * next started intent, the toast and the login values kept in preferences. The SMS path goes on
 * through the code screen, using the code the backend last issued for that phone, and ends at the
 * questionnaire for a new user.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.g.gysdk.GYManager;
import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in: one-click with the phone's number, or an SMS code; the agreements' links. */
public class PhoneCodeLoginActivityTest extends AppTestSupport {

    /**
     * Clears the number after every test so a following test that sets none starts on the SMS
     * form.
     */
    @After
    public void noPhoneNumber() {
        GYManager.setPhoneNumber(null);
    }

    /**
     * The lambda cannot assign a local, so the one-element array carries the intent out of the
     * wait. The class-name assertion then fails at once if a different screen opened.
     */
    private Intent next(Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (found[0] = nextStarted()) != null);
        assertEquals(screen.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    @Test
    public void oneClickLoginStoresSessionAndGoesOn() {
        // The expected id 10002 and portrait "1" below are what the backend returns for this
        // number.
        GYManager.setPhoneNumber("13800000002");
        PhoneCodeLoginActivity login = launch(PhoneCodeLoginActivity.class);
        next(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        assertEquals("10002", prefs().getString("loginid", ""));
        assertEquals("13800000002", prefs().getString("loginphone", ""));
        assertEquals("1", prefs().getString("loginPortrait", ""));
        assertFalse(prefs().getString("loginToken", "").isEmpty());
    }

    @Test
    public void refusedOneClickLeavesSmsLogin() {
        // "0800" is refused for one-click, so the screen must stay open on the SMS form with no
        // new screen started.
        GYManager.setPhoneNumber("0800");
        PhoneCodeLoginActivity login = launch(PhoneCodeLoginActivity.class);
        waitFor("the refusal", () -> "一键登录失败，请使用验证码登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void smsCodeLoginOfNewUserOpensQuestionnaire() {
        PhoneCodeLoginActivity login = launch(PhoneCodeLoginActivity.class);
        // With no phone number set, the other-login group stays hidden.
        assertEquals(View.GONE, login.findViewById(R.id.groupOtherLogin).getVisibility());
        EditText phone = login.findViewById(R.id.etInput);
        View send = login.findViewById(R.id.tvSendCode);
        // Ten digits keep the send button disabled. Eleven enable it.
        phone.setText("1390000000");
        assertFalse(send.isEnabled());
        phone.setText("13900000007");
        assertTrue(send.isEnabled());
        // Tapping the agreement row ticks the box, which sending needs.
        login.findViewById(R.id.llXieYi).performClick();
        assertTrue(((CheckBox) login.findViewById(R.id.cbIsAgree)).isChecked());
        send.performClick();
        Intent codeScreen = next(SecutiCodeActivity.class);
        assertEquals("13900000007", codeScreen.getStringExtra("param1"));
        assertTrue(login.isFinishing());

        // The captured intent is launched by hand so the phone extra reaches the code screen.
        SecutiCodeActivity code = launch(SecutiCodeActivity.class, codeScreen);
        ((EditText) code.findViewById(R.id.et_code)).setText(BackendServer.lastSmsCode("13900000007"));
        code.findViewById(R.id.btn_login).performClick();
        // Type 1 is the questionnaire mode expected for a first login.
        assertEquals(1, next(AllQuestionActivity.class).getIntExtra("type", 0));
        assertTrue(code.isFinishing());
        assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
        // Code 1 shows the new account's data exists on the server once the login is done.
        assertEquals(1, new SealAction(app).getUserData(prefs().getString("loginid", ""), 1).getCode());
    }

    @Test
    public void sendCodeRefusesWithoutAgreementOrForNonMobileNumber() {
        PhoneCodeLoginActivity login = launch(PhoneCodeLoginActivity.class);
        EditText phone = login.findViewById(R.id.etInput);
        phone.setText("13800000001");
        login.findViewById(R.id.tvSendCode).performClick();
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());

        // Tapping the agreement text ticks the agreement, so the next refusal comes from the
        // number check alone.
        login.findViewById(R.id.tvXieYiDesc).performClick();
        // An eleven-digit number beginning with 12 is rejected as not a mobile number.
        phone.setText("12800000001");
        login.findViewById(R.id.tvSendCode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The pause gives any stray request time to land before the test checks that no screen
        // opened and no code was issued for either number.
        settle(300);
        assertNull(nextStarted());
        assertNull(BackendServer.lastSmsCode("13800000001"));
        assertNull(BackendServer.lastSmsCode("12800000001"));
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        PhoneCodeLoginActivity login = launch(PhoneCodeLoginActivity.class);
        TextView desc = login.findViewById(R.id.tvXieYiDesc);
        Spanned text = (Spanned) desc.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Each row holds the expected title extra, the page path relative to the server root, and
        // the heading the served page must contain.
        String[][] pages = {{"好好恋用户服务协议", "about/service.html", "服务协议"}, {"用户隐私政策", "about/privacy.html", "隐私协议"}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(desc);
            Intent page = next(WebViewActivity.class);
            assertEquals(pages[i][0], page.getStringExtra("param1"));
            assertEquals(BackendServer.url() + pages[i][1], page.getStringExtra("param2"));
            WebViewActivity web = launch(WebViewActivity.class, page);
            assertTrue(texts(web.getWindow().getDecorView()).contains(pages[i][0]));
            assertTrue(WebActivityTest.served(page.getStringExtra("param2")).contains("<h3>" + pages[i][2] + "</h3>"));
        }
        assertFalse(login.isFinishing());
    }
}
