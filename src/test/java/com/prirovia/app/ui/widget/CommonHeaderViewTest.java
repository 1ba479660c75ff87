/*
 * Builds CommonHeaderView in a Robolectric activity to check its texts, the left click that
 * finishes the activity while no listener is set, the listener calls, and the switch between left
 * icon and left text. It also measures CostomRecycleView and DemoGridView under an
 * at-most-100-pixel height and expects them to report the full height of their rows instead. The
 * activity is a field, and JUnit makes a new test instance for each test method, so each test gets
 * a fresh activity.
 */
package com.prirovia.app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.response.FanPaiResponse;
import com.prirovia.app.server.utils.json.JsonMananger;
import com.prirovia.app.ui.reycclerAdapter.TitleContentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The header bar and the lists that grow to show every row inside a scroll view. */
public class CommonHeaderViewTest extends AppTestSupport {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void headerReportsItsSidesOrClosesTheScreen() {
        CommonHeaderView header = new CommonHeaderView(activity);
        header.setTvCenter("设置");
        // setRightVisibity(true) comes before the assertion, which expects the centre text first
        // and then 保存.
        header.setRightVisibity(true);
        header.setTvRight("保存");
        activity.setContentView(header);
        assertEquals("设置\n保存\n", texts(header));
        header.findViewById(R.id.ivLeft).performClick();
        assertTrue("back without a listener closes the screen", activity.isFinishing());

        List<String> seen = new ArrayList<>();
        header.setCommonHeaderListener(new CommonHeaderView.CommonHeaderListener() {
            @Override
            public void clickLeft() {
                seen.add("left");
            }

            @Override
            public void clickRight() {
                seen.add("right");
            }
        });
        // The left icon and the right layout, layRight rather than a text view, each reach the
        // listener once, in click order.
        header.findViewById(R.id.ivLeft).performClick();
        header.findViewById(R.id.layRight).performClick();
        assertEquals("[left, right]", seen.toString());
    }

    @Test
    public void leftSideShowsTheTypeAskedFor() {
        CommonHeaderView header = new CommonHeaderView(activity);
        assertEquals("the back icon by default", View.VISIBLE, header.findViewById(R.id.ivLeft).getVisibility());
        header.setTvLeft("取消");
        // Switching the type shows one left view and hides the other with GONE, and switching back
        // restores the icon.
        header.setLeftViewType(CommonHeaderView.TEXTVIEW_TYPE);
        assertEquals(View.VISIBLE, header.findViewById(R.id.tvLeft).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.ivLeft).getVisibility());
        header.setLeftViewType(CommonHeaderView.IMAGEVIEW_TYPE);
        assertEquals(View.GONE, header.findViewById(R.id.tvLeft).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.ivLeft).getVisibility());
    }

    private static int heightIn100px(View list) {
        // Width is exact at 1080 and height is AT_MOST 100, so a list that kept to the spec would
        // report at most 100; any larger value shows it measured all its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        return list.getMeasuredHeight();
    }

    private ArrayAdapter<String> rows(int count) {
        // nCopies gives count identical rows, and the minimum height of 80 px on each row makes
        // the grid's expected height countable.
        return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(count, "行")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.setMinimumHeight(80);
                return row;
            }
        };
    }

    @Test
    public void listsTakeTheHeightOfAllTheirRows() throws Exception {
        CostomRecycleView recycler = new CostomRecycleView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new TitleContentAdapter(activity, JsonMananger.jsonToList(
                "[{\"title\":\"年龄\"},{\"title\":\"城市\"},{\"title\":\"身高\"},{\"title\":\"职业\"},{\"title\":\"爱好\"}]",
                FanPaiResponse.ListBean.class)));
        assertTrue("recycler: " + heightIn100px(recycler), heightIn100px(recycler) > 100);
        // All five title rows must exist as children after measuring, not just the ones that would
        // fit in 100 px.
        assertEquals(5, recycler.getChildCount());

        DemoGridView grid = new DemoGridView(activity);
        grid.setNumColumns(2);
        grid.setAdapter(rows(6));
        // Six items in two columns make three rows, so at least 3 × 80 = 240 px.
        assertTrue("grid: " + heightIn100px(grid), heightIn100px(grid) >= 3 * 80);
    }
}
