/*
 * Covers two share screens. The first loads a share title for the account and must stay open after
 * both share buttons are tapped. The second opens a share sheet for an image URL from the backend.
 * Its third option shows an unsupported-method toast, and a freshly opened sheet's first option
 * closes the dialog. The item helper lays the sheet's list out so a view holder exists for the
 * wanted position.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ShareEarnActivity (one's share link to WeChat) and ShareActivity (a poster's share sheet). */
public class ShareEarnActivityTest extends AppTestSupport {

    @Test
    public void shareOnesLinkToEarn() throws Exception {
        login("13800000001");
        ShareEarnActivity screen = launch(ShareEarnActivity.class);
        TextView title = screen.findViewById(R.id.share_title);
        // The title is filled in asynchronously, so the test waits for it to be non-empty before
        // checking it.
        waitFor("link", () -> title.getText().length() > 0);
        assertEquals("林晓邀请你来认识新朋友", title.getText().toString());
        screen.findViewById(R.id.share_friend).performClick();
        screen.findViewById(R.id.share_moments).performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void sharePosterSheet() throws Exception {
        login("13800000001");
        ShareActivity screen = launch(ShareActivity.class, new Intent(app, ShareActivity.class)
                .putExtra("param1", BackendServer.url() + "img/ff4081.png"));
        screen.findViewById(R.id.share_btn).performClick();
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        item(items, 2).performClick(); // QQ
        assertEquals("暂不支持该分享方式", ShadowToast.getTextOfLatestToast());
        // The button is tapped again to open a new sheet, and the latest dialog is then that new
        // one.
        screen.findViewById(R.id.share_btn).performClick();
        item(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 0).performClick(); // 微信
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Measures exactly 1080×4000 and lays the list out so holders exist for the first positions. A
     * position with no bound holder makes findViewHolderForAdapterPosition return null, and the
     * call below then throws.
     */
    static View item(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
