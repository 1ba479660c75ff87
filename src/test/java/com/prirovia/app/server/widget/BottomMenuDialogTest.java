/*
 * Shows BottomMenuDialog over a bare activity and checks its six share targets and cancel text. It
 * then records what the item and cancel listeners receive when a grid cell and the cancel button
 * are clicked.
 */
package com.prirovia.app.server.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialogTest extends AppTestSupport {

    @Test
    public void shareSheetReportsTappedPositionAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BottomMenuDialog dialog = new BottomMenuDialog(activity, "取消");
        dialog.show();
        List<Object> seen = new ArrayList<>();
        // The listeners are set after show(), and the clicks below still reach them.
        dialog.setOnItemClickListener((position, data) -> seen.add(position));
        dialog.setCancelListener(v -> seen.add("cancel"));
        // Idle the main looper before reading the grid so that pending work, including the grid's
        // layout, has run.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        assertEquals(6, grid.getChildCount());
        assertEquals("微信\n朋友圈\nQQ\nQQ空间\n微博\n保存图片\n取消\n", texts(dialog.getWindow().getDecorView()));
        // Child 4 is the fifth cell, 微博, and the item listener receives position 4.
        grid.getChildAt(4).performClick();
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertEquals("[4, cancel]", seen.toString());
    }
}
