/*
 * Tests deleting the account. An empty reason is refused with a toast. A filled reason opens a
 * confirm dialog whose confirm button stays disabled during a countdown. Clicking it once enabled
 * finishes the screen, empties the preferences and starts SplashActivity.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.shehuan.nicedialog.BaseNiceDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ClearAccountActivityTest extends AppTestSupport {

    /**
     * Returns the decor view of the first BaseNiceDialog among the fragments. It returns null when
     * no such dialog is shown, so a caller then fails on its findViewById.
     */
    private static View confirmDialog(ClearAccountActivity screen) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseNiceDialog) {
                return ((BaseNiceDialog) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    @Test
    public void accountIsDeletedAfterTheCountdown() throws Exception {
        login("13800000001");
        ClearAccountActivity screen = launch(ClearAccountActivity.class);
        screen.findViewById(R.id.btn).performClick();
        assertEquals("理由不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edit_value)).setText("已经找到了对象");
        screen.findViewById(R.id.btn).performClick();
        // Lets the dialog fragment's pending transaction run so the dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        Button confirm = confirmDialog(screen).findViewById(R.id.btn1);
        assertFalse(confirm.isEnabled());
        // Advances the paused main looper's clock by 16 seconds, which the test expects to outlast
        // the countdown and re-enable the button with its final label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertTrue(confirm.isEnabled());
        assertEquals("确定", confirm.getText().toString());
        confirm.performClick();
        waitFor("the account to go", screen::isFinishing);
        assertEquals("账户已注销", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
