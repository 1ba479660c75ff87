/*
 * Builds adapters from JSON through JsonMananger, shows each with OrderListAdapterTest.show, and
 * checks row texts, enabled state, callbacks and visibility. Each list holds two to four rows, and
 * the tests reach them through getChildAt.
 */
package com.prirovia.app.ui.reycclerAdapter;

import static com.prirovia.app.ui.adapter.OrderListAdapterTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.response.FanPaiResponse;
import com.prirovia.app.server.response.InvitationResponse;
import com.prirovia.app.server.response.MobileFriends;
import com.prirovia.app.server.response.RadarSearchGroupResultResponse;
import com.prirovia.app.server.response.WorkResponse;
import com.prirovia.app.server.utils.json.JsonMananger;
import com.prirovia.app.ui.widget.RadioGroupSelectorLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list adapters built on AbsBaseRecycleAdapter that no screen uses yet. */
public class AbsBaseRecycleAdapterTest extends AppTestSupport {

    @Test
    public void mobileContactsOfferAddUntilSent() throws Exception {
        // One friend not yet sent and one already sent cover both row states.
        List<MobileFriends> friends = JsonMananger.jsonToList(
                "[{\"name\":\"李雷\",\"sendOk\":false},{\"name\":\"韩梅梅\",\"sendOk\":true}]", MobileFriends.class);
        MobileContactAdapter adapter = new MobileContactAdapter(app, friends);
        List<Object> seen = new ArrayList<>();
        adapter.setClickAddListener(seen::add);
        RecyclerView list = show(adapter);
        assertEquals("李雷\n添加\n", texts(list.getChildAt(0)));
        assertEquals("韩梅梅\n已发送\n", texts(list.getChildAt(1)));
        // A sent contact's button reads 已发送 and is disabled, so only the first row can report a
        // tap.
        assertFalse(list.getChildAt(1).findViewById(R.id.tvAdd).isEnabled());
        list.getChildAt(0).findViewById(R.id.tvAdd).performClick();
        // The listener receives the MobileFriends object itself.
        assertEquals(Arrays.asList(friends.get(0)), seen);
    }

    @Test
    public void radarGroupsShowTheServersRollingNews() throws Exception {
        List<RadarSearchGroupResultResponse.DataBean> groups = JsonMananger.jsonToList(
                "[{\"name\":\"读书会\",\"image\":\"\"},{\"name\":\"跑步团\",\"image\":\"\"}]", RadarSearchGroupResultResponse.DataBean.class);
        RecyclerView list = show(new RadarGroupListAdapter(app, groups));
        // Waits until the second group's bean holds rolling news, which is set after the list is
        // shown.
        waitFor("rolling news", () -> groups.get(1).getRadar_roll() != null);
        LinearLayout news = list.getChildAt(1).findViewById(R.id.ll_group_show);
        // Only one news view is shown even though more than one item came back.
        assertEquals(1, news.getChildCount());
        assertTrue(groups.get(1).getRadar_roll().size() > 1);
        // Each group's rotation time lies between 3 and 8 inclusive.
        assertTrue(groups.get(1).getRadarTime() >= 3 && groups.get(1).getRadarTime() <= 8);
        assertTrue(texts(list.getChildAt(0)).startsWith("读书会\n"));
    }

    @Test
    public void anInvitationWithoutAStatusShowsTheRestOfItsRow() throws Exception {
        List<InvitationResponse.DataBean.DetailBean> rows = JsonMananger.jsonToList(
                "[{\"orderid\":\"A1\",\"phone\":\"13800000002\",\"vip\":\"2\"},{\"orderid\":\"A2\",\"phone\":\"13800000003\"}]",
                InvitationResponse.DataBean.DetailBean.class);
        RecyclerView list = show(new InvitationAdapter(app, rows));
        // vip "2" shows as 成功; the second row has no vip field and must still show its order id
        // A2.
        assertTrue(texts(list.getChildAt(0)).contains("成功\n"));
        assertTrue(texts(list.getChildAt(1)).contains("A2\n"));
    }

    @Test
    public void radioButtonsKeepOneCheckedAndReportIt() {
        List<RadioGroupSelectorLayout.StateModel> prices = Arrays.asList(new RadioGroupSelectorLayout.StateModel("10"),
                new RadioGroupSelectorLayout.StateModel("20"), new RadioGroupSelectorLayout.StateModel("50"));
        RadioButtonAdapter adapter = new RadioButtonAdapter(app, prices);
        List<Integer> seen = new ArrayList<>();
        adapter.setOnCheckItemInterface(seen::add);
        RecyclerView list = show(adapter);
        // Prices show with 元 appended, so 20 becomes 20元.
        assertEquals("20元\n", texts(list.getChildAt(1)));
        list.getChildAt(0).findViewById(R.id.rd).performClick();
        list.getChildAt(2).findViewById(R.id.rd).performClick();
        // Clicks report positions 0 and 2; checking 2 clears the model of 0.
        assertEquals("[0, 2]", seen.toString());
        assertFalse(prices.get(0).isCheck());
        assertTrue(prices.get(2).isCheck());
        // Laying the list out again rebinds the rows, so the button state here comes from the
        // model's check flag.
        list.layout(0, 0, 1080, 6000);
        assertTrue(((RadioButton) list.getChildAt(2).findViewById(R.id.rd)).isChecked());
    }

    @Test
    public void titleContentRowsShowTheirPairs() throws Exception {
        List<FanPaiResponse.ListBean> rows = JsonMananger.jsonToList(
                "[{\"title\":\"年龄\",\"content\":\"25\"},{\"title\":\"城市\",\"content\":\"北京\"}]", FanPaiResponse.ListBean.class);
        RecyclerView list = show(new TitleContentAdapter(app, rows));
        assertEquals("年龄\n25\n", texts(list.getChildAt(0)));
        assertEquals("城市\n北京\n", texts(list.getChildAt(1)));
    }

    @Test
    public void undertakingRanksTopThreeWithMedalsThenNumbers() throws Exception {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 4; i++) {
            // For i = 4 this appends {"nickname":"群主4","revenue":"400","group":"4","today":"4"},
            // with a comma before every entry but the first.
            json.append(i > 1 ? "," : "").append("{\"nickname\":\"群主").append(i).append("\",\"revenue\":\"").append(100 * i)
                    .append("\",\"group\":\"").append(i).append("\",\"today\":\"").append(i).append("\"}");
        }
        List<WorkResponse.DataBean> rows = JsonMananger.jsonToList(json.append("]").toString(), WorkResponse.DataBean.class);
        RecyclerView list = show(new UndertakingAdapter(app, rows));
        // Row index 2 is third place: a medal image shows and the number text is gone.
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.iv_no).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tv_no).getVisibility());
        String fourth = texts(list.getChildAt(3));
        assertTrue(fourth, fourth.startsWith("4\n"));
        // The fourth row starts with its rank, then shows the name, 运营4个群 from group 4, and
        // revenue 400.
        assertTrue(fourth, fourth.contains("群主4\n") && fourth.contains("运营4个群\n") && fourth.contains("400\n"));
    }
}
