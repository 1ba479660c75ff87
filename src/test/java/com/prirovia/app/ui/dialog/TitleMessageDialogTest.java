/*
 * Drives three dialogs on a bare Robolectric activity and checks two things for each: the texts
 * its window shows, and which value or row a tap hands to the callback. Each test gathers the
 * callback arguments in a list through a method reference, so an assertion compares that list with
 * the taps it expects.
 */
package com.prirovia.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.response.VipOrShareBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The one-button dialogs and the VIP/share list dialog. */
public class TitleMessageDialogTest extends AppTestSupport {

    /**
     * Built once per test instance and taken to the resumed state, so every dialog has a live
     * window to attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void titleMessageDialogShowsItsTextsAndReportsItsButton() {
        List<Integer> seen = new ArrayList<>();
        TitleMessageDialog dialog = new TitleMessageDialog(activity, "提示", "资料已保存", "知道了")
                .setClickContentCallback(seen::add);
        dialog.show();
        // The expected string lists title, message and button label in layout order, each ended by
        // a newline.
        assertEquals("提示\n资料已保存\n知道了\n", texts(dialog.getWindow().getDecorView()));
        dialog.onBackPressed();
        assertTrue("back does not close it", dialog.isShowing());
        dialog.findViewById(R.id.btn0).performClick();
        // The single button reports index 0 and then dismisses the dialog.
        assertEquals("[0]", seen.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionDialogReportsItsConfirmButton() {
        List<Integer> seen = new ArrayList<>();
        TwoButtonPermissionDialog dialog = new TwoButtonPermissionDialog(activity, "需要定位权限", "去设置")
                .setClickContentCallback(seen::add);
        dialog.show();
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("需要定位权限\n") && shown.contains("去设置\n"));
        // The confirm button here is btn1, yet the callback still receives 0.
        dialog.findViewById(R.id.btn1).performClick();
        assertEquals("[0]", seen.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void vipOrShareListHandsTheTappedRowOn() {
        List<VipOrShareBean> rows = Arrays.asList(
                new VipOrShareBean(1, "开通会员可无限加群", "开通", R.drawable.blue_radius_shape, R.color.white),
                new VipOrShareBean(2, "分享给好友也可加群", "分享", R.drawable.bg_radius_gray, R.color.black));
        List<Object> seen = new ArrayList<>();
        VipOrShareGroupListDialog dialog = new VipOrShareGroupListDialog(activity, rows);
        dialog.setClickListener(seen::add);
        dialog.show();
        // Idling the main looper lets the RecyclerView lay out its rows before their texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开通会员可无限加群\n开通\n分享给好友也可加群\n分享\n", texts(dialog.getWindow().getDecorView()));
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        // Tapping the second row must pass that row's own bean on, compared by equality with
        // rows.get(1).
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(rows.get(1)), seen);
    }
}
