/*
 * Logs in with an existing account and drives the home tab inside MainActivity against the
 * in-process backend. It covers paging and refresh of the people list, the 同城 tab, card and button
 * navigation, the rotating hot keyword, offline failures and the location report. Extra users must
 * be added before open(), because open() waits for the first page to arrive. The static
 * failRefreshAndLoadMoreOffline is shared with OrderFragmentTest and restores the network it
 * found.
 */
package com.prirovia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.ui.activity.DetailActivity;
import com.prirovia.app.ui.activity.MainActivity;
import com.prirovia.app.ui.activity.MatchingUserActivity;
import com.prirovia.app.ui.activity.MessageListActivity;
import com.prirovia.app.ui.activity.NewServiceActivity;
import com.prirovia.app.ui.activity.RecommendActivity;
import com.prirovia.app.ui.activity.WantEnterActivity;
import com.prirovia.app.utils.Constants;
import com.prirovia.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HomeFragmentTest extends AppTestSupport {
    private String userId;
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void logIn() {
        // The returned id is kept so a test can check that the card it opens is someone else's.
        userId = login("13800000003");
        Constants.isHasAvatar = true;
    }

    private void open() {
        main = launch(MainActivity.class);
        // Picks the HomeFragment among the fragments MainActivity added; get() fails the test if
        // there is none.
        home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        // Returns only once the adapter holds at least one person, so the first page has landed.
        waitFor("people", () -> people().getAdapter().getItemCount() > 0);
    }

    private RecyclerView people() {
        return main.findViewById(R.id.home_recycle);
    }

    private static void addUsers(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            // For i from 0 to 7 this gives 13900000000 to 13900000007, which stay apart from the
            // 138 numbers used for login.
            String phone = "1390000000" + i;
            SealAction action = new SealAction(org.robolectric.RuntimeEnvironment.getApplication());
            action.sendCode(phone);
            // BackendServer.lastSmsCode supplies the code just sent, so no real message is needed;
            // each new user is then named 新人0, 新人1 and so on.
            String id = action.autoLogin(phone, BackendServer.lastSmsCode(phone)).getData().getId();
            action.setName("新人" + i, id);
        }
    }

    @Test
    public void browsesByCategoryWithRefreshAndMorePages() throws Exception {
        addUsers(8);
        open();
        TabLayout tabs = main.findViewById(R.id.home_tabs);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        // Pages hold 10 people. With the 8 added users there are 12 others to list, so page 1 is
        // full and page 2 holds the last 2.
        assertEquals(10, people().getAdapter().getItemCount());
        // The start asks for page 1 twice (selecting the first tab, then setTabs); the later answer,
        // if still out, would land after page++ below, so it is dropped.
        AsyncTaskManager.getInstance(app).cancelRequest();

        SmartRefreshLayout srl = main.findViewById(R.id.srl);
        srl.autoLoadMore();
        waitFor("page 2", () -> people().getAdapter().getItemCount() == 12);
        srl.autoLoadMore(); // page 3 is empty: the list stays as it is
        // Gives the empty page time to arrive, so the count check below would catch any change it
        // made.
        settle(500);
        assertEquals(12, people().getAdapter().getItemCount());
        srl.autoRefresh();
        // A refresh replaces the list with page 1 instead of appending to it, taking the count
        // from 12 back to 10.
        waitFor("page 1 again", () -> people().getAdapter().getItemCount() == 10);

        // 同城: only the people of the user's own city (上海: 林晓)
        tabs.getTabAt(1).select();
        waitFor("same city", () -> people().getAdapter().getItemCount() == 1);
    }

    @Test
    public void tappingACardOpensTheProfile() {
        open();
        // Measuring and laying out the list creates the card views, so a first child exists to
        // click.
        people().measure(0, 0);
        people().layout(0, 0, 1080, 1920);
        people().getChildAt(0).performClick();
        Intent detail = nextStartedOf(DetailActivity.class);
        assertEquals(1, detail.getIntExtra("type", 0));
        assertNotEquals(userId, detail.getStringExtra("project_id"));
        // The opened profile must be one of 10001, 10002, 10004 or 10005.
        assertTrue(detail.getStringExtra("project_id").matches("1000[1245]"));
    }

    @Test
    public void hotKeywordsRotate() {
        open();
        TextView hot = main.findViewById(R.id.hot_word);
        waitFor("first keyword", () -> "本科".contentEquals(hot.getText()));
        // The keyword moves on by itself from 本科 to 上海 while the looper runs.
        waitFor("next keyword", () -> "上海".contentEquals(hot.getText()));
    }

    /** With no network, a refresh and then a load more each fail with a toast; the network is back afterwards. */
    static void failRefreshAndLoadMoreOffline(Context app, SmartRefreshLayout srl) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored at the end; setting it to null
        // makes the device look offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        int toasts = ShadowToast.shownToastCount();
        srl.autoRefresh();
        // Counts are relative to the toasts already shown, so earlier toasts in the same test
        // don't matter.
        waitFor("the failed refresh", () -> ShadowToast.shownToastCount() == toasts + 1);
        srl.autoLoadMore();
        waitFor("the failed load", () -> ShadowToast.shownToastCount() == toasts + 2);
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    @Test
    public void afterAFailedRefreshAndLoadTheNextLoadGetsPage2() throws Exception {
        addUsers(8);
        open();
        AsyncTaskManager.getInstance(app).cancelRequest(); // the start's other page 1, as above
        SmartRefreshLayout srl = main.findViewById(R.id.srl);
        failRefreshAndLoadMoreOffline(app, srl);
        // Neither failed request may advance the page counter: the load after them must still
        // fetch page 2, taking the count from 10 to 12.
        srl.autoLoadMore();
        waitFor("page 2", () -> people().getAdapter().getItemCount() == 12);
    }

    @Test
    public void hotKeywordsStopWithTheView() {
        open();
        TextView hot = main.findViewById(R.id.hot_word);
        waitFor("first keyword", () -> "本科".contentEquals(hot.getText()));
        // Detaching destroys the fragment's view. The text captured next must stay the same
        // through five seconds of looper time, which shows the rotation stopped along with the
        // view.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        String shown = hot.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, hot.getText().toString());
    }

    @Test
    public void buttonsOpenMatchingMessagesNewRecommendedAndSettleIn() {
        open();
        // The two arrays are parallel: the button at index i must start the screen at the same
        // index.
        int[] buttons = {R.id.search_btn, R.id.ivMessage, R.id.new_service_btn, R.id.recommend_service_btn, R.id.want_enter};
        Class<?>[] screens = {MatchingUserActivity.class, MessageListActivity.class, NewServiceActivity.class,
                RecommendActivity.class, WantEnterActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            nextStartedOf(screens[i]);
        }
    }

    @Test
    public void grantedLocationShowsTheCityAndReportsIt() throws Exception {
        // Sets the fix the location client will return before the screen asks for one.
        LocationClient.setLocation(22.54, 114.06, "广东省", "深圳市", "福田区");
        open();
        // Calls the permission result directly with request code 1 and fine location granted, as
        // if the user had allowed it.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        TextView city = main.findViewById(R.id.city_text);
        // The city is shown without its trailing 市, so 深圳市 appears as 深圳.
        waitFor("city", () -> "深圳".contentEquals(city.getText()));
        waitFor("reported", () -> Constants.lat == 22.54);
        // the server now counts the user in 深圳: 同城 lists nobody from 上海
        waitFor("server city", () -> {
            try {
                // Any exception counts as "not yet", so the wait keeps polling until the server's
                // answer for "2" is empty.
                return new SealAction(app).getPeopleContent(userId, "2", 1).getData().isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
    }
}
