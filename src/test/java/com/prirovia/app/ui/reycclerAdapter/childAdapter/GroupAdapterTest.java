/*
 * Feeds JSON-parsed group, nearby and search beans to GroupAdapter, FriendAdapter and
 * SearchGroupAdapter, lays them out with OrderListAdapterTest.show, and checks each row's text as
 * collected by the inherited texts helper; the assertions expect a newline after every text in
 * that output. The two GroupAdapter tests log in first and wait for news rows that arrive later
 * from the server. The recycling test calls onCreateViewHolder and onBindViewHolder itself, so it
 * controls which group each holder is bound to and in what order.
 */
package com.prirovia.app.ui.reycclerAdapter.childAdapter;

import static com.prirovia.app.ui.adapter.OrderListAdapterTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.ui.reycclerAdapter.CommonRecycleHolder;
import com.prirovia.app.server.response.GetGroupListResponse;
import com.prirovia.app.server.response.NearFriendRespon;
import com.prirovia.app.server.response.NearGroupRespon;
import com.prirovia.app.server.response.SearchGrouListResponse;
import com.prirovia.app.server.utils.json.JsonMananger;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The group and nearby lists' adapters. */
public class GroupAdapterTest extends AppTestSupport {

    @Test
    public void groupsShowCountsAndRollingNewsOwnOrFromTheServer() throws Exception {
        login("13800000001");
        // The first group carries every field the row can show, including message_number 1200,
        // which is expected as 999+; the second has no roll_banner and a count of 3, shown
        // unchanged.
        GetGroupListResponse reply = JsonMananger.jsonToBean("{\"code\":1,\"data\":["
                + "{\"id\":\"1\",\"group_name\":\"读书会\",\"show_number\":\"28\",\"message_number\":1200,\"a_name\":\"男\",\"b_name\":\"女\",\"newRole\":\"新\",\"roll_banner\":\"欢迎新人\"},"
                + "{\"id\":\"2\",\"group_name\":\"跑步团\",\"show_number\":\"9\",\"message_number\":3}]}", GetGroupListResponse.class);
        GroupAdapter adapter = new GroupAdapter(app, reply.getData());
        // All four setters get 1 before show lays the list out, so each row is bound with these
        // values.
        adapter.setRoll(1);
        adapter.setMessage(1);
        adapter.setShow(1);
        adapter.setShowr(1);
        RecyclerView list = show(adapter);
        String first = texts(list.getChildAt(0));
        // 28人 comes from show_number 28, and 男:女 新 joins a_name and b_name with a colon and adds
        // newRole after a space.
        assertTrue(first, first.contains("读书会\n") && first.contains("28人\n") && first.contains("999+\n")
                && first.contains("男:女 新\n") && first.contains("欢迎新人\n"));
        assertTrue(texts(list.getChildAt(1)).contains("3\n"));
        // The second row has no roll_banner, so its ll_group_show is expected to be filled by a
        // server answer; waitFor polls until it holds one child.
        LinearLayout news = list.getChildAt(1).findViewById(R.id.ll_group_show);
        waitFor("the server's news", () -> news.getChildCount() == 1);
        assertTrue(texts(news), texts(news).contains("加入了"));
    }

    @Test
    public void aRecycledRowShowsOnlyTheNewsOfItsNewGroup() throws Exception {
        login("13800000001");
        GetGroupListResponse reply = JsonMananger.jsonToBean("{\"code\":1,\"data\":["
                + "{\"id\":\"1\",\"group_name\":\"读书会\",\"roll_banner\":\"欢迎新人\"},"
                + "{\"id\":\"2\",\"group_name\":\"跑步团\"}]}", GetGroupListResponse.class);
        GroupAdapter adapter = new GroupAdapter(app, reply.getData());
        adapter.setRoll(1);
        FrameLayout parent = new FrameLayout(app);
        // Two holders of view type 0 from one parent play the part of rows the list would recycle.
        CommonRecycleHolder row = adapter.onCreateViewHolder(parent, 0), other = adapter.onCreateViewHolder(parent, 0);
        LinearLayout news = row.itemView.findViewById(R.id.ll_group_show);
        adapter.onBindViewHolder(row, 0);
        // Rebinding the same holder to the second group must clear the first group's banner at
        // once, before any server answer.
        adapter.onBindViewHolder(row, 1);
        assertEquals("读书会's news is gone while 跑步团's is asked for", 0, news.getChildCount());
        // A second holder asks for the same group's news, and row goes back to group 0, whose
        // roll_banner text is then expected in its news area.
        adapter.onBindViewHolder(other, 1);
        adapter.onBindViewHolder(row, 0);
        // both answers for 跑步团 come; the one the recycled row asked for is dropped
        LinearLayout otherNews = other.itemView.findViewById(R.id.ll_group_show);
        waitFor("跑步团's news", () -> otherNews.getChildCount() == 1);
        // settle gives the request row made while bound to group 1 time to answer, so the next
        // assertion catches a late answer landing in the wrong row.
        settle(300);
        assertTrue(texts(news), texts(news).contains("欢迎新人") && !texts(news).contains("加入了"));
    }

    @Test
    public void nearbyPeopleAndGroupsShowDistances() throws Exception {
        // People and groups share one List<Object>; FriendAdapter is expected to lay out two
        // person rows and then one group row, three in all.
        List<Object> rows = new ArrayList<>(JsonMananger.jsonToList("["
                + "{\"nickname\":\"小王\",\"distance\":\"0.5\",\"sex\":\"2\",\"role\":[\"A\",\"B\"]},"
                + "{\"nickname\":\"小李\",\"distance\":\"2.5\",\"sex\":\"1\"}]", NearFriendRespon.DataBean.class));
        rows.addAll(JsonMananger.jsonToList("[{\"group_name\":\"读书会\",\"distance\":\"3\",\"cate_name\":\"兴趣\"}]",
                NearGroupRespon.DataBean.class));
        RecyclerView list = show(new FriendAdapter(app, rows));
        assertEquals(3, list.getChildCount());
        String near = texts(list.getChildAt(0));
        // 0.5 is expected as 500.0m, the value times 1000 with one decimal, while 2.5 stays 2.5km;
        // the roles A and B are each followed by a space.
        assertTrue(near, near.contains("小王\n") && near.contains("500.0m\n") && near.contains("A B \n"));
        assertTrue(texts(list.getChildAt(1)).contains("2.5km\n"));
        String group = texts(list.getChildAt(2));
        // Group distances get a capital-K Km suffix with the value as given, 3 staying 3.
        assertTrue(group, group.contains("读书会\n") && group.contains("3Km\n") && group.contains("兴趣\n"));
    }

    @Test
    public void searchedGroupsShowNameOnly() throws Exception {
        List<SearchGrouListResponse.DataBean> rows = JsonMananger.jsonToList(
                "[{\"name\":\"读书会\",\"image\":\"\"},{\"name\":\"跑步团\",\"image\":\"\"}]", SearchGrouListResponse.DataBean.class);
        RecyclerView list = show(new SearchGroupAdapter(app, rows));
        assertTrue(texts(list.getChildAt(1)).contains("跑步团\n"));
        // Search rows hide both count views, so only the name is shown.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_num).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_msg_num).getVisibility());
    }
}
