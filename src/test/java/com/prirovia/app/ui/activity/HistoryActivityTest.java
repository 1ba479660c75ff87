/*
 * Checks the list of people user 10001 has looked at. One visit from 10001 is recorded to each id,
 * then HistoryActivity is launched. The test expects 12 rows on the first page and 13 after
 * loading more, and tapping the last row opens DetailActivity for 10002.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.ColletActivityTest.items;
import static com.prirovia.app.ui.activity.ColletActivityTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.utils.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;

public class HistoryActivityTest extends AppTestSupport {

    @After
    public void noAvatarAgain() {
        Constants.isHasAvatar = false;
    }

    @Test
    public void browsesThePeopleOneLookedAtPageByPageAndOpensOne() throws Exception {
        // The last row, which is the first visit posted, must open 10002, so the test relies on
        // 10002 being the first entry of this array.
        String[] ids = ColletActivityTest.people(9);
        login("13800000001");
        for (String id : ids) {
            new SealAction(app).postHistoryLook("10001", id);
        }
        HistoryActivity a = launch(HistoryActivity.class);
        RecyclerView list = a.findViewById(R.id.recommendRecycler);
        // This screen's first page holds 12 rows, and loading more adds the 13th.
        waitFor("first page", () -> items(list) == 12);
        ((SmartRefreshLayout) a.findViewById(R.id.srl)).autoLoadMore();
        waitFor("second page", () -> items(list) == 13);
        // The flag is set only for the click below, and the @After method resets it.
        Constants.isHasAvatar = true;
        // the last one looked at comes first, the first one last
        row(list, 12).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10002", detail.getStringExtra("project_id"));
    }
}
