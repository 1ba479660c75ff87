/*
 * These tests check the choice dialog built with a title and three values. Tapping a value's
 * control and confirming hands that value to the submit listener. Confirming with nothing ticked
 * shows a toast and calls no listener.
 */
package com.prirovia.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MuiltSeleactDialogTest extends AppTestSupport {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own host activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private MuiltSeleactDialog open(List<String> seen) {
        MuiltSeleactDialog dialog = new MuiltSeleactDialog(activity, "选择提示", Arrays.asList("你好", "在吗", "约吗"));
        dialog.setSubmitListener(seen::add);
        dialog.show();
        // Runs pending main-looper work so the three rows exist before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void tickedValueIsHandedOn() {
        List<String> seen = new ArrayList<>();
        MuiltSeleactDialog dialog = open(seen);
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        assertEquals(3, list.getChildCount());
        assertNotEquals("readable on the white dialog", Color.WHITE, ((TextView) list.getChildAt(0).findViewById(R.id.cb)).getCurrentTextColor());
        list.getChildAt(0).findViewById(R.id.cb).performClick();
        // After ticks on the first and third values, only the third is handed on, so a later tick
        // replaces the earlier one.
        list.getChildAt(2).findViewById(R.id.cb).performClick();
        dialog.findViewById(R.id.btnEnter).performClick();
        assertEquals("[约吗]", seen.toString());
    }

    @Test
    public void nothingTickedIsRefused() {
        List<String> seen = new ArrayList<>();
        MuiltSeleactDialog dialog = open(seen);
        dialog.findViewById(R.id.btnEnter).performClick();
        assertEquals("请勾选提示内容", ShadowToast.getTextOfLatestToast());
        // The listener was never called.
        assertEquals(0, seen.size());
    }
}
