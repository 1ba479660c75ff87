/*
 * Exercises the "who looked at me" screen for user 10002. lookedAt records a visit from each
 * viewer in array order, logs in as 10002 and launches the screen, which loads ten rows per page
 * with the newest visit first. The tests cover paging, opening a profile, an empty server answer,
 * failed loads answered through BackendServer.answerOnce, and deletion through a confirmation
 * dialog. Constants.isHasAvatar is static state shared across tests and is reset after each one.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.ColletActivityTest.items;
import static com.prirovia.app.ui.activity.ColletActivityTest.row;
import static com.prirovia.app.ui.fragment.MessageListFragmentTest.longPress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.response.PeopleContentResponse;
import com.prirovia.app.ui.adapter.NewPeopleAdapter;
import com.prirovia.app.utils.Constants;
import com.prirovia.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class FriendHistoryActivityTest extends AppTestSupport {

    /** Eleven people look at user 10002, who then opens "who looked at me"; gives the viewers, latest last. */
    private String[] lookedAt(FriendHistoryActivity[] screen) throws Exception {
        // The tests index ids[10] and expect 11 rows in all, so they rely on this array holding
        // eleven viewers.
        String[] ids = ColletActivityTest.people(7);
        // The first viewer is replaced with user 10001.
        ids[0] = "10001";
        for (String id : ids) {
            // Each visit is posted with the viewer's id looking at 10002, in array order, so
            // ids[10] is the newest visit.
            new SealAction(app).postHistoryLook(id, "10002");
        }
        login("13800000002");
        // The launched screen is handed back through the one-element array because the method's
        // return value is already taken by the ids.
        screen[0] = launch(FriendHistoryActivity.class);
        return ids;
    }

    @After
    public void noAvatarAgain() {
        // isHasAvatar is a static flag, so a test that sets it to true would otherwise leak into
        // later tests.
        Constants.isHasAvatar = false;
    }

    @Test
    public void browsesWhoLookedPageByPageAndOpensOne() throws Exception {
        FriendHistoryActivity[] screen = new FriendHistoryActivity[1];
        String[] ids = lookedAt(screen);
        FriendHistoryActivity a = screen[0];
        assertEquals("谁看过我", ((TextView) a.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = a.findViewById(R.id.recommendRecycler);
        // The first page stops at 10 of the 11 visits; loading more brings in the remaining one.
        waitFor("first page", () -> items(list) == 10);
        ((SmartRefreshLayout) a.findViewById(R.id.srl)).autoLoadMore();
        waitFor("second page", () -> items(list) == 11);
        // The row click below is made with this flag set, and the assertions expect it to start an
        // activity carrying the viewer's id.
        Constants.isHasAvatar = true;
        row(list, 0).performClick();
        Intent detail = nextStarted();
        // Row 0 is the newest visit, ids[10], and it opens the profile with type 6.
        assertEquals(ids[10], detail.getStringExtra("project_id"));
        assertEquals(6, detail.getIntExtra("type", 0));
    }

    @Test
    public void nobodyLookedGivesAnEmptyList() {
        // the server leaves the list out when nobody looked
        BackendServer.answerOnce("api/getPeople", "{\"code\":1,\"msg\":\"\"}");
        login("13800000002");
        FriendHistoryActivity a = launch(FriendHistoryActivity.class);
        SmartRefreshLayout srl = a.findViewById(R.id.srl);
        // The test waits for the refresh to finish, then expects zero rows: a reply without a list
        // counts as an empty list.
        waitFor("refreshed", () -> !srl.isRefreshing());
        assertEquals(0, items(a.findViewById(R.id.recommendRecycler)));
    }

    @Test
    public void aFailedPageStopsTheSpinnerAndComesOnTheNextTry() throws Exception {
        FriendHistoryActivity[] screen = new FriendHistoryActivity[1];
        lookedAt(screen);
        RecyclerView list = screen[0].findViewById(R.id.recommendRecycler);
        SmartRefreshLayout srl = screen[0].findViewById(R.id.srl);
        waitFor("first page", () -> items(list) == 10);
        for (String answer : new String[]{null, "{\"code\":0,\"msg\":\"\"}"}) { // the request fails; the server refuses it
            BackendServer.answerOnce("api/getPeople", answer);
            srl.autoLoadMore();
            // After each failed load the loading spinner must stop and the list must keep its 10
            // rows.
            waitFor("spinner stopped", () -> !srl.isLoading());
            assertEquals(10, items(list));
        }
        // answerOnce affects only one request, so this third attempt reaches the real backend;
        // getting the 11th row shows that the second page is still the one requested.
        srl.autoLoadMore();
        waitFor("second page", () -> items(list) == 11);
    }

    @Test
    public void deletesAnEntryAfterConfirmation() throws Exception {
        FriendHistoryActivity[] screen = new FriendHistoryActivity[1];
        String[] ids = lookedAt(screen);
        RecyclerView list = screen[0].findViewById(R.id.recommendRecycler);
        waitFor("first page", () -> items(list) == 10);
        row(list, 0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否删除当前记录", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        // btn1 confirms the deletion. The backend's list, page 1 with up to 20 entries, is then
        // checked to show that ids[10] is gone.
        dialog.findViewById(R.id.btn1).performClick();
        waitFor("row removed", () -> items(list) == 9);
        for (PeopleContentResponse.PeopleEntity e : new SealAction(app).getFriendHistoryList("10002", 1, 20).getData()) {
            assertFalse(ids[10].equals(e.getProject_id()));
        }
    }

    @Test
    public void twoQuickDeletesRemoveTheTwoRowsAskedFor() throws Exception {
        FriendHistoryActivity[] screen = new FriendHistoryActivity[1];
        String[] ids = lookedAt(screen);
        RecyclerView list = screen[0].findViewById(R.id.recommendRecycler);
        waitFor("first page", () -> items(list) == 10);
        // Both long-press-and-confirm cycles run before either deletion has finished. Deleting
        // rows 0 and 1 removes ids[10] and ids[9], so ids[8] must end up at the top.
        for (int pos = 0; pos < 2; pos++) {
            row(list, pos).performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        }
        waitFor("rows removed", () -> items(list) == 8);
        assertEquals(ids[8], ((NewPeopleAdapter) list.getAdapter()).getData().get(0).getProject_id());
    }

    @Test
    public void aLongPressAsksToDeleteWithoutOpeningTheProfile() throws Exception {
        FriendHistoryActivity[] screen = new FriendHistoryActivity[1];
        lookedAt(screen);
        RecyclerView list = screen[0].findViewById(R.id.recommendRecycler);
        waitFor("first page", () -> items(list) == 10);
        // The press goes through the longPress helper rather than performLongClick; the null from
        // nextStarted shows that no profile screen was started.
        longPress(row(list, 0));
        assertEquals("是否删除当前记录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        assertNull(nextStarted());
    }
}
