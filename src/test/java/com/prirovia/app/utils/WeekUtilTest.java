/*
 * Checks WeekUtil.getTitles against seven dates computed here, and UIUtil's single pickers,
 * picture selection and VIP icons. Pickers are shown on a Robolectric activity, fetched as the
 * latest dialog, and confirmed by clicking the view that find locates by the text 确定; the wheel is
 * never moved, so the first item is the one picked.
 */
package com.prirovia.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** WeekUtil's day titles and UIUtil's pickers and helpers. */
public class WeekUtilTest extends AppTestSupport {

    @Test
    public void titlesAreTheLastSevenDaysNewestFirst() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
        // Both the formatter and the calendar use GMT+8, so the expected dates don't depend on the
        // zone of the machine running the test.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        List<String> expected = new ArrayList<>();
        // Index 0 is today and each step moves one day back, giving seven titles.
        for (int i = 0; i < 7; i++) {
            expected.add(format.format(day.getTime()));
            day.add(Calendar.DATE, -1);
        }
        assertEquals(expected, WeekUtil.getTitles());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; contentEquals
     * compares the characters whatever CharSequence type getText returns. It returns null when
     * nothing matches, so the click that follows would fail with a NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickersHandOnThePickedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> seen = new ArrayList<>();
        // The listener records only the item; the index is ignored.
        UIUtil.getSinglePicker(activity, "选择性别", Arrays.asList("男", "女"), (index, item) -> seen.add(item)).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("选择性别"));
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        // The object picker takes Integers, so the recorded item is the Integer 10, printed as 10.
        UIUtil.getSinglePickerForObject(activity, "选择城市", Arrays.asList(10, 20), (index, item) -> seen.add(item)).show();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("[男, 10]", seen.toString());
    }

    @Test
    public void pictureSelectionOpensTheImageListAndVipLevelsHaveBadges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIUtil.selectPicture(activity, 7, 1, false);
        // selectPicture must start ISListActivity for a result, with the request code passed as
        // its second argument, 7.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ISListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertEquals(R.drawable.rza, UIUtil.getVipIcon(1));
        assertEquals(R.drawable.rzi, UIUtil.getVipIcon(9));
        // Level 0 has no badge and gives resource id 0.
        assertEquals(0, UIUtil.getVipIcon(0));
    }
}
