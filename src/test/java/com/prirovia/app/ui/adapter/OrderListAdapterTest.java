/*
 * These tests bind the app's list adapters to server or hand-built rows and read back what the
 * rows show. OrderListAdapter is driven through a real laid-out RecyclerView built by show. The
 * recycled-row tests use rebound instead, binding a single holder to several positions in turn, so
 * any state left over from an earlier row would leak into the last bind. The orders helper builds
 * minimal orders from JSON that differ only in status, and TagAdapter is checked for its delete
 * icon as its flag toggles.
 */
package com.prirovia.app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.response.IndexResponse;
import com.prirovia.app.server.response.OrderListResponse;
import com.prirovia.app.server.utils.json.JsonMananger;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderListAdapterTest extends AppTestSupport {

    @Test
    public void ordersFromTheServerShowAndTheirButtonsReport() throws Exception {
        String me = login("13800000001");
        SealAction action = new SealAction(app);
        // Creates two orders for the logged-in account so the server list has known rows.
        action.addOrder(me, "10002", 1, "2024-06-01 10:00", 1);
        action.addOrder(me, "10003", 2, "2024-06-02 15:00", 1);
        // Requests status 0, page 1, up to 10 rows; both new orders must come back.
        ArrayList<OrderListResponse.Data> orders = new ArrayList<>(action.getMyOrderListByStatus(me, 0, 1, 10).getData());
        assertEquals(2, orders.size());

        OrderListAdapter adapter = new OrderListAdapter(app, orders);
        List<String> seen = new ArrayList<>();
        // One listener records taps on the get_order button and the other records taps on call,
        // each with the row's position.
        adapter.setOnItemClickLitener((v, pos) -> seen.add("get " + pos));
        adapter.setOnItemClickLitener1((v, pos) -> seen.add("call " + pos));
        RecyclerView list = show(adapter);
        assertEquals(2, list.getChildCount());
        // texts joins the row's visible texts with newlines, so the checks below match whole
        // lines.
        String row = texts(list.getChildAt(1));
        assertTrue(row, row.contains(orders.get(1).getProject_title() + "\n"));
        assertTrue(row, row.contains("未支付"));
        assertTrue(row, row.contains("服务时间：2024-06-01 10:00"));
        OrderListResponse.Data.AddressBean address = orders.get(1).getAddress();
        assertTrue(row, row.contains(address.getAddress() + "\n" + address.getNumber() + "\n"));
        // The row must end with the contact line followed by the two button labels.
        assertTrue(row, row.endsWith(address.getLinkman() + "先生\n联系\n接单\n"));
        list.getChildAt(1).findViewById(R.id.get_order).performClick();
        list.getChildAt(0).findViewById(R.id.call).performClick();
        // Each tap reports its own row position, so the log lists them in tap order.
        assertEquals("[get 1, call 0]", seen.toString());
    }

    /** Binds one holder to the given rows in turn, as a list does with a row it recycles while scrolling. */
    <H extends RecyclerView.ViewHolder> View rebound(RecyclerView.Adapter<H> adapter, int... positions) {
        // The parent only supplies layout params; view type 0 is the only type used here.
        H holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        for (int position : positions) {
            adapter.onBindViewHolder(holder, position);
        }
        return holder.itemView;
    }

    /**
     * Every order has the same pay, accept and serve status, price and address, so only status
     * differs between rows.
     */
    static ArrayList<OrderListResponse.Data> orders(String... statuses) throws Exception {
        ArrayList<OrderListResponse.Data> orders = new ArrayList<>();
        for (String status : statuses) {
            orders.add(JsonMananger.jsonToBean("{\"status\":\"" + status + "\",\"pay_status\":\"1\",\"accept_status\":\"1\","
                    + "\"serve_status\":\"1\",\"price\":\"99\",\"address\":{\"sex\":\"0\"}}", OrderListResponse.Data.class));
        }
        return orders;
    }

    @Test
    public void aRecycledOrderRowShowsTheButtonsOfItsNewOrder() throws Exception {
        OrderListAdapter adapter = new OrderListAdapter(app, orders("1", "2", "3", "4", "5"));
        // Each holder is bound to another status first, so a button left hidden or shown by that
        // earlier bind would show up here.
        assertEquals(View.VISIBLE, rebound(adapter, 3, 0).findViewById(R.id.get_order).getVisibility());
        assertEquals(View.VISIBLE, rebound(adapter, 4, 2).findViewById(R.id.get_order).getVisibility());
        // An order with status 3 shows no cancel button even after a status-2 bind on the same
        // holder.
        assertEquals(View.GONE, rebound(adapter, 1, 2).findViewById(R.id.cancel_order).getVisibility());
    }

    @Test
    public void aRecycledMyOrderRowShowsItsOwnStatus() throws Exception {
        // The holder is bound to status 1 and then 5, so its text must be the one for status 5.
        View row = rebound(new MyOrderListAdapter(app, orders("1", "5")), 0, 1);
        assertEquals("待评价", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void aRecycledPersonCardShowsOnlyTheirOwnAuthImages() throws Exception {
        // Only the first person has authList images, and the holder is rebound from that person to
        // the second.
        List<IndexResponse.Data> people = JsonMananger.jsonToList("[{\"name\":\"王磊\",\"tips\":[\"34\"],\"authList\":[\"a.png\",\"b.png\"]},"
                + "{\"name\":\"周杰\",\"tips\":[\"31\"]}]", IndexResponse.Data.class);
        RecyclerView images = rebound(new NewPeopleAdapter(app, people), 0, 1).findViewById(R.id.auth_recycler);
        // The second person's card must show no images, whether its image list has no adapter or
        // an empty one.
        assertTrue(images.getAdapter() == null || images.getAdapter().getItemCount() == 0);
    }

    @Test
    public void tagDeleteIconsHideAgainWhenDeletingEnds() {
        TagAdapter adapter = new TagAdapter(app, new ArrayList<>(Arrays.asList("30", "读书")));
        TagAdapter.myHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        // With the delete flag on, the bound tag shows its delete icon, and binding again after
        // the flag is cleared must hide it.
        adapter.setDelFlag(true);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.del_tag.getVisibility());
        adapter.setDelFlag(false);
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.del_tag.getVisibility());
    }

    /**
     * Hosts the adapter in a bare activity and lays it out at 1080 by 6000, so every row gets a
     * child view; getChildCount counts only rows that were laid out.
     */
    public static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }
}
