/*
 * Exercises the invitees list for user 10001: pages of ten, load-more, refresh back to the first
 * page, and the link to the invitation web page. It also checks the empty view for a user with no
 * invitees. Invitees are registered on the backend before the screen starts, so its first load
 * already sees them.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.backend.BackendServer;

import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** InvitationActivity: the people one invited, by pages, and the invitation page. */
public class InvitationActivityTest extends AppTestSupport {

    /**
     * Reads the text of a view by id; the id must belong to a TextView or the cast fails.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Registers phones through user 10001's invitation page, as an invited friend does. */
    static void invite(int count) throws Exception {
        OkHttpClient client = new OkHttpClient();
        for (int i = 0; i < count; i++) {
            // Phones are 139000000 followed by 10 + i, so a count of 11 registers 13900000010
            // through 13900000020, each distinct.
            client.newCall(new Request.Builder().url(BackendServer.url() + "login/invite?uid=10001")
                    .post(new FormBody.Builder().add("phone", "139000000" + (10 + i)).build()).build()).execute().close();
        }
    }

    @Test
    public void inviteesWithMorePagesAndTheInvitationPage() throws Exception {
        login("13800000001");
        invite(11);
        InvitationActivity screen = launch(InvitationActivity.class);
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        // Eleven invitees at ten per page: page 1 holds 10, and load-more adds the remaining 1.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("邀请人数: 11", text(screen, R.id.total));
        assertEquals("邀请收入合计: ¥0.00", text(screen, R.id.money));
        ((SwipeToLoadLayout) screen.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 11);
        // a refresh starts again from page 1
        ((SwipeToLoadLayout) screen.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        // Refresh replaces the list with page 1 instead of appending to it, so the count drops
        // back to 10.
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 10);

        // invitation accepts a null View here and starts the web page with a title and a URL as
        // extras.
        screen.invitation(null);
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("邀请详情", page.getStringExtra("param1"));
        assertTrue(page.getStringExtra("param2").endsWith("login/invite?uid=10001"));
    }

    @Test
    public void noInviteesShowsTheEmptyView() throws Exception {
        login("13800000002");
        InvitationActivity screen = launch(InvitationActivity.class);
        waitFor("empty view", () -> screen.findViewById(R.id.fragment_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.refreshLayout).getVisibility());
    }
}
