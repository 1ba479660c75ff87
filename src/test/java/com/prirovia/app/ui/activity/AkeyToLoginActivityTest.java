/*
 * Checks both buttons of the login choice screen, finding each by its visible text. tap asserts
 * that exactly one view carries the text before clicking it, so a duplicated or renamed label
 * fails the test.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prirovia.app.AppTestSupport;

import org.junit.Test;

import java.util.ArrayList;

/** The choice between one-click login (back to the start) and another way (closes the choice). */
public class AkeyToLoginActivityTest extends AppTestSupport {

    private static void tap(AkeyToLoginActivity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    @Test
    public void oneClickGoesBackToStartAndOtherWayCloses() {
        AkeyToLoginActivity choice = launch(AkeyToLoginActivity.class);
        tap(choice, "本机号码一键登录");
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(choice.isFinishing());

        // A fresh launch is needed because the first screen finished; this button starts nothing,
        // so nextStarted gives null.
        choice = launch(AkeyToLoginActivity.class);
        tap(choice, "其他方式登录");
        assertTrue(choice.isFinishing());
        assertNull(nextStarted());
    }
}
