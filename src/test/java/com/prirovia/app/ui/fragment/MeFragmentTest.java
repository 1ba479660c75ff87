/*
 * Prepares viewing and collecting records for user 10001 through the backend and hosts MeFragment
 * alone in a plain FragmentActivity. It waits for the fragment's three preview lists and the
 * nickname, then taps every entry to check which screen each one starts. tap clicks a view and
 * takes the next started intent, and opens builds on tap, so each check uses the intent its own
 * click produced.
 */
package com.prirovia.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.ui.activity.AccountSettingActivity;
import com.prirovia.app.ui.activity.ColletActivity;
import com.prirovia.app.ui.activity.CustomerServiceDetailActivity;
import com.prirovia.app.ui.activity.FriendHistoryActivity;
import com.prirovia.app.ui.activity.HistoryActivity;
import com.prirovia.app.ui.activity.InfoEditOverviewActivity;
import com.prirovia.app.ui.activity.MyOrderActivity;
import com.prirovia.app.ui.activity.ShareEarnActivity;
import com.prirovia.app.ui.activity.WalletActivity;
import com.prirovia.app.ui.activity.WantEnterActivity;
import com.prirovia.app.ui.activity.WebActivity;
import com.prirovia.app.ui.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MeFragmentTest extends AppTestSupport {

    private Intent tap(FragmentActivity host, int id) {
        host.findViewById(id).performClick();
        // Taken right after the click, so the intent belongs to this tap.
        return nextStarted();
    }

    private void opens(FragmentActivity host, int id, Class<?> screen) {
        // Compares class names from the intent's component, so the activity is never resolved or
        // started.
        assertEquals(screen.getName(), tap(host, id).getComponent().getClassName());
    }

    @Test
    public void profileWithItsPreviewsAndLinks() throws Exception {
        // Two others look at user 10001; 10001 collects and looks at both of them.
        for (String other : new String[]{"13800000002", "13800000003"}) {
            String id = login(other);
            // Each login switches the session, so every look is recorded as coming from that other
            // user.
            new SealAction(app).postHistoryLook(id, "10001");
        }
        // Logging back in as 10001 makes the fragment show this user's own profile.
        login("13800000001");
        SealAction action = new SealAction(app);
        for (String other : new String[]{"10002", "10003"}) {
            action.collectProject("10001", other);
            action.postHistoryLook("10001", other);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment goes into android.R.id.content, and commitNow builds its view before the
        // lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        RecyclerView loves = host.findViewById(R.id.love_project);
        RecyclerView history = host.findViewById(R.id.history_project);
        RecyclerView viewers = host.findViewById(R.id.rv_friend_history_project);
        // Each list shows two rows: 10002 and 10003 as collected, as looked at, and as viewers.
        waitFor("the previews", () -> loves.getChildCount() == 2 && history.getChildCount() == 2 && viewers.getChildCount() == 2);
        waitFor("the nickname", () -> ((TextView) host.findViewById(R.id.user_nick)).getText().length() > 0);

        opens(host, R.id.my_collect, ColletActivity.class);
        opens(host, R.id.my_history, HistoryActivity.class);
        opens(host, R.id.llLookMe, FriendHistoryActivity.class);
        opens(host, R.id.want_enter, WantEnterActivity.class);
        int[] sections = {R.id.base_info, R.id.important_info, R.id.couple_info};
        for (int i = 0; i < 3; i++) {
            Intent section = tap(host, sections[i]);
            assertEquals(InfoEditOverviewActivity.class.getName(), section.getComponent().getClassName());
            // The three sections map to types 1, 2 and 3, in the order base, important, couple.
            assertEquals(i + 1, section.getIntExtra("type", 0));
        }
        // The avatar and the edit button both lead to WantEnterActivity.
        opens(host, R.id.user_icon, WantEnterActivity.class);
        opens(host, R.id.edit_info, WantEnterActivity.class);
        opens(host, R.id.my_order, MyOrderActivity.class);
        opens(host, R.id.my_wallet, WalletActivity.class);
        Intent invite = tap(host, R.id.earn_money);
        assertEquals(WebViewActivity.class.getName(), invite.getComponent().getClassName());
        // The invite link carries 10001 as its uid.
        assertTrue(invite.getStringExtra("param2").endsWith("login/invite?uid=10001"));
        opens(host, R.id.share_earn, ShareEarnActivity.class);
        opens(host, R.id.gzhBtn, WebActivity.class);
        opens(host, R.id.llService, CustomerServiceDetailActivity.class);
        opens(host, R.id.setting, AccountSettingActivity.class);
    }
}
