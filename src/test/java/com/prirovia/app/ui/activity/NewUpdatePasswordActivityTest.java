/*
 * Drives the new-password screen and the message-reminder screen for a logged-in account, judging
 * each outcome by the latest toast and whether the screen is finishing. A matching pair of valid
 * passwords must close the screen with the success toast. A too-short password, and then a
 * mismatched confirmation, each leave a refusal toast and keep the screen open. The reminder
 * switch starts on, and a fresh launch reads it back as off, so the choice must be stored outside
 * the first screen instance.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Switch;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NewUpdatePasswordActivityTest extends AppTestSupport {

    @Test
    public void passwordIsChanged() {
        login("13800000001");
        NewUpdatePasswordActivity screen = launch(NewUpdatePasswordActivity.class);
        ((EditText) screen.findViewById(R.id.et_new_password)).setText("secret88");
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText("secret88");
        screen.findViewById(R.id.btn_save_password).performClick();
        // The toast is read only after the screen finishes, so the check sees the outcome of the
        // completed change rather than an earlier state.
        waitFor("the change", screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShortOrUnmatchedPasswordIsRefused() {
        login("13800000001");
        NewUpdatePasswordActivity screen = launch(NewUpdatePasswordActivity.class);
        EditText password = screen.findViewById(R.id.et_new_password);
        password.setText("abc");
        screen.findViewById(R.id.btn_save_password).performClick();
        assertEquals("密码长度为6-16位", ShadowToast.getTextOfLatestToast());
        // "secret88" has eight characters, inside the six-to-sixteen range, so this click passes
        // the length check and only the differing confirmation can refuse it.
        password.setText("secret88");
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText("secret89");
        screen.findViewById(R.id.btn_save_password).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void messageAlertsAreSwitchedOffAndStayOff() {
        login("13800000001");
        Switch alerts = launch(NewMessageRemindActivity.class).findViewById(R.id.new_message_switch);
        assertTrue(alerts.isChecked());
        alerts.performClick();
        assertFalse(((Switch) launch(NewMessageRemindActivity.class).findViewById(R.id.new_message_switch)).isChecked());
    }
}
