/*
 * Drives the account settings screen after a login and checks each control by its effect.
 * Navigation rows are checked by the intent they start, and the cache row against a file written
 * into the cache directory. Logout is checked through both buttons of its dialog. opens calls tap,
 * which clicks and returns the intent nextStarted reports, and compares that intent's component
 * with the expected class.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class AccountSettingActivityTest extends AppTestSupport {

    /**
     * Clicks and returns the next started intent, so callers can inspect extras when the target
     * class alone does not tell screens apart.
     */
    private Intent tap(AccountSettingActivity screen, int id) {
        screen.findViewById(id).performClick();
        return nextStarted();
    }

    private void opens(AccountSettingActivity screen, int id, Class<?> next) {
        assertEquals(next.getName(), tap(screen, id).getComponent().getClassName());
    }

    @Test
    public void eachSettingOpensItsScreen() {
        login("13800000001");
        AccountSettingActivity screen = launch(AccountSettingActivity.class);
        opens(screen, R.id.ac_set_change_pswd, AccountSafeActivity.class);
        opens(screen, R.id.ac_set_privacy, PrivacyActivity.class);
        opens(screen, R.id.ac_set_new_message, NewMessageRemindActivity.class);
        opens(screen, R.id.zhu_xiao_account, ClearAccountActivity.class);
        // The about, service and privacy rows are told apart by title and URL suffix; only the
        // suffix is asserted, so the host part may change.
        Intent about = tap(screen, R.id.ac_set_about_me);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getStringExtra("param2").endsWith("about/about"));
        Intent service = tap(screen, R.id.serve_text);
        assertEquals("服务协议", service.getStringExtra("title"));
        assertTrue(service.getStringExtra("url").endsWith("about/service.html"));
        Intent privacy = tap(screen, R.id.security_text);
        assertEquals("隐私协议", privacy.getStringExtra("title"));
        assertTrue(privacy.getStringExtra("url").endsWith("about/privacy.html"));

        // The update check replies later, so the test waits for its toast instead of reading it at
        // once.
        screen.findViewById(R.id.ac_set_check_update).performClick();
        waitFor("the version reply", () -> "已是最新版".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearingTheCacheShrinksTheShownSize() throws Exception {
        login("13800000001");
        // Writes 300 * 1024 = 307200 zero bytes before launch, so the size shown on creation is in
        // the KB range rather than bytes.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "pictures.tmp"))) {
            out.write(new byte[300 * 1024]);
        }
        AccountSettingActivity screen = launch(AccountSettingActivity.class);
        TextView size = screen.findViewById(R.id.tvCache);
        String before = size.getText().toString();
        assertTrue(before, before.endsWith("KB"));
        // Clearing is checked right after the click: the toast and the "0B" text must both already
        // be set.
        screen.findViewById(R.id.ac_set_clean).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", size.getText().toString());
    }

    @Test
    public void logOutAfterConfirmingClearsEverything() {
        login("13800000001");
        AccountSettingActivity screen = launch(AccountSettingActivity.class);
        screen.findViewById(R.id.ac_set_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btn0 declines: the stored login id survives and the screen stays open. btn1 on a fresh
        // dialog confirms: all preferences are emptied, the splash screen starts and this screen
        // finishes.
        confirm.findViewById(R.id.btn0).performClick();
        assertEquals("10001", prefs().getString("loginid", ""));
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.ac_set_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
