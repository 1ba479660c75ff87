/*
 * Drives AccountSafeActivity and PrivacyActivity while logged in. Tests toggle profile display and
 * greetings, then check the toast, the switch, that a freshly opened screen shows the stored
 * state, and the value read back through SealAction. Hiding the profile goes through a reason
 * dialog; showing it again and both greeting toggles do not. PrivacyActivity opens through the
 * same helper and hides the password and deletion rows.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.ui.widget.switchbutton.SwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountSafeActivityTest extends AppTestSupport {

    /**
     * Launch, then settle 800 ms so the screen's status request has answered and set the switches
     * before a test reads them.
     */
    private <T extends AccountSafeActivity> T open(Class<T> screen) {
        T safe = launch(screen);
        settle(800);
        return safe;
    }

    @Test
    public void hidingAsksAReasonAndShowingDoesNot() throws Exception {
        login("13800000001");
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        SwitchButton shown = safe.findViewById(R.id.remind_switch);
        assertTrue(shown.isChecked());
        // Clicking the row, not the switch, opens the reason dialog, which is then taken as the
        // latest dialog.
        safe.findViewById(R.id.rlOpenUserInfo).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_input)).setText("暂时不想被看到");
        reason.findViewById(R.id.tvEnter).performClick();
        waitFor("the reply", () -> "已关闭资料展示".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown.isChecked());
        // The value read back for user 10001 is 1 after hiding here and 0 after showing again
        // below, matching the switch.
        assertEquals(1, (int) new SealAction(app).closeUserStatus("10001").getData());

        // A new screen instance starts from the stored state, so the switch comes up off.
        SwitchButton again = open(AccountSafeActivity.class).findViewById(R.id.remind_switch);
        assertFalse(again.isChecked());
        // Here the switch itself is clicked to turn display back on, and no reason dialog is
        // involved.
        again.performClick();
        waitFor("the reply", () -> "已开启资料展示".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isChecked());
        assertEquals(0, (int) new SealAction(app).closeUserStatus("10001").getData());
    }

    @Test
    public void greetingsAreRefusedAndAllowedAgain() throws Exception {
        login("13800000001");
        AccountSafeActivity safe = open(AccountSafeActivity.class);
        SwitchButton hello = safe.findViewById(R.id.sbHello);
        assertTrue(hello.isChecked());
        safe.findViewById(R.id.rlHello).performClick();
        waitFor("the reply", () -> "已关闭打招呼".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(hello.isChecked());

        SwitchButton again = open(AccountSafeActivity.class).findViewById(R.id.sbHello);
        assertFalse(again.isChecked());
        again.performClick();
        waitFor("the reply", () -> "已开启打招呼".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, (int) new SealAction(app).closeHelloStatus("10001").getData());
    }

    @Test
    public void passwordAndDeletionRowsOpenTheirScreens() {
        login("13800000001");
        AccountSafeActivity safe = launch(AccountSafeActivity.class);
        safe.findViewById(R.id.rlSetPwd).performClick();
        // These rows are checked through the intent they start rather than by opening the screens,
        // so launch without settle is enough.
        assertEquals(NewUpdatePasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
        safe.findViewById(R.id.rlClearAcount).performClick();
        assertEquals(ClearAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void privacyKeepsOnlyTheTwoSwitches() {
        login("13800000001");
        PrivacyActivity privacy = open(PrivacyActivity.class);
        // The two rows are not shown here, yet the hello row still sends its request and brings
        // the same toast.
        assertFalse(privacy.findViewById(R.id.rlSetPwd).isShown());
        assertFalse(privacy.findViewById(R.id.rlClearAcount).isShown());
        privacy.findViewById(R.id.rlHello).performClick();
        waitFor("the reply", () -> "已关闭打招呼".equals(ShadowToast.getTextOfLatestToast()));
    }
}
