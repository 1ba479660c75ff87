/*
 * This test checks the report dialog with a list of two reasons parsed from JSON. Confirming with
 * no reason chosen is refused and the dialog stays open. After one reason is tapped, only that
 * reason is checked, confirming sends the report through the test backend, and the dialog closes
 * on the server's answer.
 */
package com.prirovia.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.response.ReporcontentResponse;
import com.prirovia.app.server.utils.json.JsonMananger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Reporting a group: a reason must be picked, then it goes to the server. */
public class FeedbackDialogTest extends AppTestSupport {

    @Test
    public void pickedReasonIsSentAndNothingPickedIsRefused() throws Exception {
        String me = login("13800000001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ReporcontentResponse.DataBean> reasons = JsonMananger.jsonToList(
                "[{\"content\":\"广告骚扰\"},{\"content\":\"色情低俗\"}]", ReporcontentResponse.DataBean.class);
        FeedbackDialog dialog = new FeedbackDialog(activity, me, "7", reasons);
        dialog.show();
        // Runs pending main-looper work so the reason list is bound before its rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btnEnter).performClick();
        assertEquals("请选择内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // The reason text must not be white, which would be unreadable on the white dialog.
        assertNotEquals("readable on the white dialog", Color.WHITE, ((TextView) list.getChildAt(0).findViewById(R.id.cb)).getCurrentTextColor());
        // Tapping the second row checks it and leaves the first unchecked, so one reason is picked
        // at a time.
        list.getChildAt(1).performClick();
        assertTrue(reasons.get(1).isChecked());
        assertFalse(reasons.get(0).isChecked());
        dialog.findViewById(R.id.btnEnter).performClick();
        // The dialog closes only after the server answers, so the check waits for that.
        waitFor("the server's answer", () -> !dialog.isShowing());
        assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
    }
}
