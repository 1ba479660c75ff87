/*
 * Robolectric tests for the city picker. Each test logs in, opens the picker and lays its list out
 * so that rows exist as children. It then picks a city in one of three ways: from the A-to-Z list,
 * from the hot-city grid, or from the current location. It checks the switch toast and the "city"
 * preference. The list's first child is treated as the header that holds the current city, the hot
 * grid and the location entry.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CityPickActivityTest extends AppTestSupport {
    private CityPickActivity screen;
    private RecyclerView list;

    @Before
    public void open() {
        login("13800000003");
        screen = launch(CityPickActivity.class);
        list = screen.findViewById(R.id.city_recycler);
        // Laying the list out before it has an adapter would create no children, so the layout
        // waits for the adapter.
        waitFor("cities", () -> list.getAdapter() != null);
        // A spec of 0 is UNSPECIFIED with size 0. The 10000-pixel-tall layout that follows lets
        // the RecyclerView create a child for every row, not just the first screenful.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
    }

    /**
     * Only laid-out children are searched. Letter headers such as "A" are matched the same way as
     * cities, by the text of city_name. A missing row fails the test with an AssertionError
     * instead of returning null.
     */
    private View row(String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.contentEquals(((TextView) row.findViewById(R.id.city_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Reads the current-city label from the header, which is child 0.
     */
    private String current() {
        return ((TextView) list.getChildAt(0).findViewById(R.id.chose_city)).getText().toString();
    }

    @Test
    public void aToZListHasLetterHeadersAndAPickedCityIsSavedAndShownOnHome() {
        // Called only for its check: row throws when the header is absent.
        row("A");
        row("B");
        // The city sits after its own letter header and before the next one, so cities are grouped
        // by letter.
        assertTrue(list.indexOfChild(row("B")) < list.indexOfChild(row("北京")));
        assertTrue(list.indexOfChild(row("北京")) < list.indexOfChild(row("C")));
        row("北京").performClick();
        waitFor("saved", () -> "已切换到北京".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("北京", prefs().getString("city", ""));
        assertEquals("北京", current());

        Constants.isHasAvatar = true;
        MainActivity main = launch(MainActivity.class);
        assertEquals("北京", ((TextView) main.findViewById(R.id.city_text)).getText().toString());
    }

    @Test
    public void hotCityIsPicked() {
        RecyclerView hot = list.getChildAt(0).findViewById(R.id.hot_recycle);
        // The hot grid holds six cities. It must be laid out below before its children can be
        // clicked.
        assertEquals(6, hot.getAdapter().getItemCount());
        hot.measure(0, 0);
        hot.layout(0, 0, 1080, 1000);
        for (int i = 0; i < hot.getChildCount(); i++) {
            if (texts(hot.getChildAt(i)).contains("杭州")) {
                hot.getChildAt(i).performClick();
            }
        }
        waitFor("saved", () -> "已切换到杭州".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("杭州", prefs().getString("city", ""));
    }

    @Test
    public void currentLocationIsPicked() {
        // The fake location client reports a fix with a city, and the switch toast and preference
        // expect that city's short name without the trailing 市.
        LocationClient.setLocation(32.06, 118.80, "江苏省", "南京市", "玄武区");
        list.getChildAt(0).findViewById(R.id.local_city).performClick();
        waitFor("saved", () -> "已切换到南京".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("南京", prefs().getString("city", ""));
    }

    @Test
    public void aFixWithoutACityKeepsTheChosenCity() {
        prefs().edit().putString("city", "杭州").commit();
        // The coordinates are Double.MIN_VALUE and province, city and district are empty, giving a
        // fix with no city.
        LocationClient.setLocation(4.9E-324, 4.9E-324, "", "", "");
        try {
            list.getChildAt(0).findViewById(R.id.local_city).performClick();
            // Runs everything posted to the main looper, so any save the click caused has happened
            // before the preference is checked.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Restores a fix that has a city, even if the click throws.
            LocationClient.setLocation(39.915119, 116.403963, "北京市", "北京市", "东城区");
        }
        assertEquals("杭州", prefs().getString("city", ""));
    }
}
