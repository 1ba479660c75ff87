/*
 * Tests the favourites list. Favourites are seeded through SealAction, ColletActivity is opened,
 * and paging is driven through the SmartRefreshLayout's autoLoadMore. A page holds ten rows, so
 * eleven favourites need two loads. After an empty, refused or failed next load, the page counter
 * stays at 1 so load-more can be retried. Clicking a row opens the detail screen, or asks for an
 * avatar photo when the avatar flag is off.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.utils.Constants;
import com.prirovia.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class ColletActivityTest extends AppTestSupport {

    /** The row at pos, after laying the list out. */
    static View row(RecyclerView list, int pos) {
        // Exact specs of 1080 by 20000 pixels make the RecyclerView bind a holder for each row.
        // findViewHolderForAdapterPosition gives null for a position that isn't laid out, and the
        // caller then fails on itemView.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static int items(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Four seed users and n newcomers (phones 1390000xxxx); gives their ids. */
    static String[] people(int newcomers) {
        // Example: people(7) returns 11 ids. The first four are the seed ids 10002 to 10005. The
        // next seven come from logging in 13900000000 to 13900000006, as %04d pads i to four
        // digits.
        String[] ids = new String[4 + newcomers];
        for (int i = 0; i < 4; i++) {
            ids[i] = String.valueOf(10002 + i);
        }
        for (int i = 0; i < newcomers; i++) {
            ids[4 + i] = login(org.robolectric.RuntimeEnvironment.getApplication(), String.format("1390000%04d", i));
        }
        return ids;
    }

    /**
     * Resets the static flag that some tests set, so the next test starts with no avatar.
     */
    @After
    public void noAvatarAgain() {
        Constants.isHasAvatar = false;
    }

    @Test
    public void browsesFavouritesPageByPageAndOpensOne() throws Exception {
        // Eleven favourites, one more than a page.
        String[] ids = people(7);
        login("13800000001");
        for (String id : ids) {
            new SealAction(app).collectProject("10001", id);
        }
        Constants.isHasAvatar = true;
        ColletActivity a = launch(ColletActivity.class);
        RecyclerView list = a.findViewById(R.id.recommendRecycler);
        // Ten rows on the first page, then the eleventh after load-more.
        waitFor("first page", () -> items(list) == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.srl)).autoLoadMore();
        waitFor("second page", () -> items(list) == 11);
        // the latest favourite comes first
        row(list, 0).performClick();
        // ids[10] was collected last, so it is row 0. The list opens the detail screen with type
        // 7.
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids[10], detail.getStringExtra("project_id"));
        assertEquals(7, detail.getIntExtra("type", 0));
    }

    @Test
    public void anEmptyNextPageKeepsThePage() throws Exception {
        login("13800000001");
        new SealAction(app).collectProject("10001", "10002");
        new SealAction(app).collectProject("10001", "10003");
        ColletActivity a = launch(ColletActivity.class);
        RecyclerView list = a.findViewById(R.id.recommendRecycler);
        waitFor("first page", () -> items(list) == 2);
        ((SmartRefreshLayout) a.findViewById(R.id.srl)).autoLoadMore();
        // The empty second page leaves the page counter at 1 and the two rows in place.
        waitFor("no more", () -> a.page == 1);
        assertEquals(2, items(list));
    }

    @Test
    public void aFailedOrRefusedLoadMoreCanBeTriedAgain() throws Exception {
        String[] ids = people(7);
        login("13800000001");
        for (String id : ids) {
            new SealAction(app).collectProject("10001", id);
        }
        ColletActivity a = launch(ColletActivity.class);
        RecyclerView list = a.findViewById(R.id.recommendRecycler);
        SmartRefreshLayout srl = a.findViewById(R.id.srl);
        waitFor("first page", () -> items(list) == 10);
        // refused: the server no longer knows the session
        prefs().edit().putString("loginid", "99999").commit();
        srl.autoLoadMore();
        // The refused load also leaves the counter at 1. The session is then restored for the next
        // attempt.
        waitFor("the refusal", () -> a.page == 1);
        prefs().edit().putString("loginid", "10001").commit();
        // failed: no connection
        String live = BackendServer.url();
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening on it,
        // so a request there cannot connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Clears earlier toasts so the wait below sees only the failure's toast.
        ShadowToast.reset();
        // The base URL's trailing port is swapped. Example: ":8080/" becomes ":54321/" when 54321
        // is the closed port.
        SealAction.setServer(live.replaceFirst(":\\d+/$", ":" + closedPort + "/"));
        srl.autoLoadMore();
        waitFor("the failure", () -> ShadowToast.getTextOfLatestToast() != null);
        // With the live server back, the same load-more fetches the second page.
        SealAction.setServer(live);
        srl.autoLoadMore();
        waitFor("second page", () -> items(list) == 11);
    }

    @Test
    public void aProfileOpensOnlyWithAnAvatarPhoto() throws Exception {
        login("13800000001");
        new SealAction(app).collectProject("10001", "10002");
        new SealAction(app).collectProject("10001", "10003");
        // With the avatar flag off, clicking a row shows the complete-your-photo toast and starts
        // WantEnterActivity instead of the profile.
        Constants.isHasAvatar = false;
        ColletActivity a = launch(ColletActivity.class);
        RecyclerView list = a.findViewById(R.id.recommendRecycler);
        waitFor("list", () -> items(list) == 2);
        row(list, 1).performClick();
        assertEquals("请先完善形象照片", ShadowToast.getTextOfLatestToast());
        assertEquals(WantEnterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
