/*
 * These tests cover the membership screen before and after buying a membership with the account
 * balance. The balance is first filled through a paid Alipay order on the test backend. The
 * membership screen is then opened, and its payment intent is handed to DefraymentActivity. The
 * membership screen is stopped and restarted around the purchase, so it must reload its status and
 * quotas on its own.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.backend.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** VipActivity: membership state and quotas, buying it through DefraymentActivity. */
public class VipActivityTest extends AppTestSupport {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void buyMembershipThroughThePaymentScreen() throws Exception {
        String id = login("13800000001");
        // Puts 500 into the balance: an Alipay order is created on the test backend and then
        // marked paid, with no SDK involved.
        new SealAction(app).getAlipay(id, "", "500", 3);
        BackendServer.markPaid(BackendServer.lastOrderId());
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class).setup();
        VipActivity vip = controller.get();
        // The status comes from the server, so the check waits until it has loaded.
        waitFor("state", () -> text(vip, R.id.tv_vip_status).equals("未开通"));
        assertEquals("298.00元/年", text(vip, R.id.tv_money));
        assertEquals("建群0次", text(vip, R.id.view_JianQun));
        assertEquals("加群1次", text(vip, R.id.tvAddGroup));
        assertEquals("加好友5次", text(vip, R.id.tvAddFriend));
        assertEquals("翻牌3次", text(vip, R.id.tvDraw));

        // The click handler is called directly with a null view, as the layout's onClick would
        // call it.
        vip.openDeframentPage(null);
        Intent intent = nextStarted();
        assertEquals(DefraymentActivity.class.getName(), intent.getComponent().getClassName());
        // The membership screen is paused and stopped as if the payment screen covered it, so the
        // restart below follows a real return.
        controller.pause().stop();
        DefraymentActivity pay = launch(DefraymentActivity.class, intent);
        waitFor("pay method", () -> text(pay, R.id.tvPay).equals("确认支付"));
        assertEquals("开通会员", text(pay, R.id.tvApplyName));
        assertEquals("298.00元", text(pay, R.id.tvJinE));
        // Picks balance payment before confirming.
        pay.findViewById(R.id.tv_yue).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        waitFor("paid", pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // Restarting the stopped screen makes it reload, which is how the new membership shows
        // without relaunching.
        controller.restart().start().resume();
        waitFor("member", () -> text(vip, R.id.tv_vip_status).endsWith("到期"));
        assertEquals("已开通", text(vip, R.id.btn_open));
        assertEquals("剩余建群3次", text(vip, R.id.view_JianQun));
        vip.openDeframentPage(null);
        // Once the account is a member, the same handler only toasts instead of opening the
        // payment screen.
        assertEquals("已经是会员", ShadowToast.getTextOfLatestToast());
        // Worked number: 500.00 topped up minus 298.00 for the year leaves 202.00.
        assertEquals("202.00", new SealAction(app).getYuE(id));
    }
}
