/*
 * Opens the recommended-services list and the new-services list for a logged-in account, checks
 * each shows three items with the expected first price, and taps the first row. The tap must start
 * the detail screen carrying that service's project id. The shared helper waits for data and then
 * forces a layout, because the row views read below exist only after layout.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Before;
import org.junit.Test;

/** The recommended services and the new services (the same list, newest first). */
public class RecommendActivityTest extends AppTestSupport {

    @Before
    public void logIn() {
        login("13800000004");
    }

    /**
     * Waits for an adapter with at least one item, then measures and lays the list out at a fixed
     * 1080×1920 so its child rows are created.
     */
    private RecyclerView shown(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        waitFor("services", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the next started intent right after the click and checks both its target and its
     * project_id extra.
     */
    private void opensTheFirst(RecyclerView list, String projectId) {
        list.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(projectId, detail.getStringExtra("project_id"));
    }

    @Test
    public void browsesRecommendedServicesAndOpensOne() {
        RecyclerView list = shown(launch(RecommendActivity.class), R.id.recommendRecycler);
        assertEquals(3, list.getAdapter().getItemCount());
        // The trailing newline makes the match end at the price, so a longer price that starts
        // with the same digits does not pass.
        assertTrue(texts(list.getChildAt(0)).contains("¥99\n"));
        opensTheFirst(list, "10001");
    }

    @Test
    public void browsesNewServicesNewestFirstAndOpensOne() {
        RecyclerView list = shown(launch(NewServiceActivity.class), R.id.new_service_recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(texts(list.getChildAt(0)).contains("¥299\n"));
        // The first new service is 10003 at ¥299, the newest-first order the class comment
        // describes.
        opensTheFirst(list, "10003");
    }
}
