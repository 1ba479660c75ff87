/*
 * Checks the SMS code screen's refusals and its resend countdown. A code is sent first through
 * SealAction so the backend holds a real one to avoid. An empty code is refused locally, and a
 * wrong one is refused after a server round trip without any login being stored. Resend stays
 * disabled until 61 seconds of main-looper time pass, then sends a new code and disables itself
 * again.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The code screen's checks: an empty or wrong code is refused; a new code after the countdown. */
public class SecutiCodeActivityTest extends AppTestSupport {

    @Test
    public void emptyOrWrongCodeIsRefusedAndCodeCanBeSentAgain() {
        String phone = "13800000003";
        new SealAction(app).sendCode(phone);
        // The code actually sent is read back so the wrong code below is sure to differ from it.
        String sent = BackendServer.lastSmsCode(phone);
        SecutiCodeActivity screen = launch(SecutiCodeActivity.class,
                new Intent(app, SecutiCodeActivity.class).putExtra("param1", phone));
        EditText code = screen.findViewById(R.id.et_code);
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // Picks whichever of two six-digit values the sent code is not, so the attempt is always
        // wrong.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.btn_login).performClick();
        // The empty-code toast is still the latest, so the wait runs until the server's answer
        // replaces it.
        waitFor("the refusal", () -> !"请输入验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(nextStarted());
        assertEquals("", prefs().getString("loginToken", ""));

        TextView resend = screen.findViewById(R.id.tv_resend);
        assertFalse(resend.isEnabled());
        // Advancing the main looper's clock by 61 seconds runs the countdown's delayed callbacks
        // without real waiting.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        resend.performClick();
        waitFor("a new code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(resend.isEnabled());
    }
}
