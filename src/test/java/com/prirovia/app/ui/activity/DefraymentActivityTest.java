/*
 * Tests DefraymentActivity, which pays an order. A meeting order is paid from a balance that is
 * enough. A short balance sends the user to top up. Alipay fails offline and leaves the order
 * unpaid. WeChat's answer reaches the screen through WXPayEntryActivity. A gold-bond amount is
 * chosen from a grid. Leaving the screen asks for confirmation first. Order stages are read back
 * from the server: "1" before payment and "2" after.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.wxapi.WXPayEntryActivity;
import com.prirovia.backend.BackendServer;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** DefraymentActivity: paying an order by the balance, Alipay or WeChat, with the gold-bond grid where asked. */
public class DefraymentActivityTest extends AppTestSupport {

    /** A meeting order of user 10001 with 10002 (199 yuan); the user's balance is topped up by `balance` first. */
    String order(String balance) throws Exception {
        // The top-up is a type-3 Alipay order that the backend is told is paid, so the balance
        // grows by that amount. Order ids are read through lastOrderId, so the meeting order's id
        // must be read right after addOrder.
        String id = login("13800000001");
        SealAction action = new SealAction(app);
        if (balance != null) {
            action.getAlipay(id, "", balance, 3);
            BackendServer.markPaid(BackendServer.lastOrderId());
        }
        action.addOrder(id, "10002", 1, "2030-01-01 10:00", 1);
        return BackendServer.lastOrderId();
    }

    /**
     * The type extra of 1 marks a meeting order. The status extra is -1 for a plain order and 0
     * for the gold-bond case below.
     */
    DefraymentActivity open(String id, int status) {
        DefraymentActivity pay = launch(DefraymentActivity.class, new Intent(app, DefraymentActivity.class)
                .putExtra("type", 1).putExtra("id", id).putExtra("status", status));
        // The pay button reads 确认支付 before any answer; the pay-method answer writes the balance.
        waitFor("pay method", () -> text(pay, R.id.tv_yue).startsWith("账户余额 "));
        return pay;
    }

    static String text(DefraymentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Scans only the first page (up to 10 orders of all statuses). get throws if the order isn't
     * on it.
     */
    String stage(String id) throws Exception {
        return new SealAction(app).getMyOrderListByStatus("10001", 0, 1, 10).getData().stream()
                .filter(o -> o.getId().equals(id)).findFirst().get().getStatus();
    }

    @Test
    public void theBalancePaysWhenItIsEnough() throws Exception {
        // 500 top-up minus the 199 order leaves 301.00, and the order moves to stage 2.
        String id = order("500");
        DefraymentActivity pay = open(id, -1);
        assertEquals("199.00元", text(pay, R.id.tvShiFuJinE));
        assertEquals("账户余额 500.00元", text(pay, R.id.tv_yue));
        pay.findViewById(R.id.tv_yue).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        waitFor("paid", pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("301.00", new SealAction(app).getYuE("10001"));
        assertEquals("2", stage(id));
    }

    @Test
    public void aShortBalanceSendsToTopUp() throws Exception {
        String id = order("50");
        DefraymentActivity pay = open(id, -1);
        // 50 is less than 199, so the button turns into the top-up link. Tapping it starts
        // PayActivity, finishes this screen and leaves the order at stage 1.
        pay.findViewById(R.id.tv_yue).performClick();
        assertEquals("余额不足，去充值", text(pay, R.id.tvPay));
        pay.findViewById(R.id.tvPay).performClick();
        assertEquals(PayActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pay.isFinishing());
        assertEquals("1", stage(id));
    }

    @Test
    public void alipayStaysUnpaid() throws Exception {
        String id = order(null);
        DefraymentActivity pay = open(id, -1);
        // Alipay is the method chosen when the screen opens.
        assertTrue(((android.widget.RadioButton) pay.findViewById(R.id.tv_zfb)).isChecked());
        pay.findViewById(R.id.tvPay).performClick();
        // Offline, the real Alipay SDK answers once its server can't be reached (seconds, more on a busy machine).
        waitFor("Alipay's answer", 60000, () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals("1", stage(id));
    }

    @Test
    public void wechatsAnswerReachesThePayScreen() throws Exception {
        String id = order(null);
        DefraymentActivity pay = open(id, -1);
        pay.findViewById(R.id.tv_weixin).performClick();
        pay.findViewById(R.id.tvPay).performClick();
        // Gives the WeChat request time to be made before answers are delivered.
        settle(1000);
        // A cancel answer leaves the screen open and the order unpaid.
        launch(WXPayEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL));
        settle(300);
        assertFalse(pay.isFinishing());
        assertEquals("1", stage(id));
        // Paid, as WeChat would report it.
        assertTrue(BackendServer.markPaid(id));
        // With the order marked paid, an OK answer finishes the screen with the success toast.
        launch(WXPayEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_OK));
        waitFor("WeChat's answer", pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", stage(id));
    }

    /** The intent WeChat starts the app's pay entry with, carrying a PayResp. */
    Intent wechatAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        return new Intent(app, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }

    @Test
    public void aGoldBondAmountIsChosenAndPaid() throws Exception {
        String me = login("13800000001");
        SealAction action = new SealAction(app);
        action.getAlipay(me, "", "100", 3);
        BackendServer.markPaid(BackendServer.lastOrderId());
        action.sayHi(me, "10002", "1");
        String im = action.getMessageList(me).getData().get(0).getIm_id();
        action.setMeetAddress(me, im, action.getUserAddress(me, im, "10002").getData().get(0).getId());
        action.setMeetTime(me, im, "2030-01-01 10:00");
        action.addOrder(me, "10002", im);
        String id = BackendServer.lastOrderId();

        DefraymentActivity pay = open(id, 0);
        RecyclerView grid = pay.findViewById(R.id.rvGoldBond);
        waitFor("grid", () -> grid.getAdapter() != null);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Six amounts are offered, and the item1 view is hidden in this mode.
        assertEquals(View.GONE, pay.findViewById(R.id.item1).getVisibility());
        ((android.widget.RadioButton) pay.findViewById(R.id.tv_yue)).setChecked(true);
        // 520 is more than the 100 balance, so the button asks to top up. 52 is within it, so it
        // reads confirm, and paying leaves 100 - 52 = 48.00.
        item(grid, 3).performClick(); // 520
        assertEquals("余额不足，去充值", text(pay, R.id.tvPay));
        item(grid, 0).performClick(); // 52
        assertEquals("确认支付", text(pay, R.id.tvPay));
        pay.findViewById(R.id.tvPay).performClick();
        waitFor("paid", pay::isFinishing);
        assertEquals("48.00", action.getYuE(me));
        assertEquals("2", stage(id));
    }

    /**
     * Lays the grid out at 1080 by 4000 pixels so every item has a holder.
     */
    static View item(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void cancelAfterConfirmation() throws Exception {
        DefraymentActivity pay = open(order(null), -1);
        // Back asks whether to cancel the meeting. btn1 keeps the screen open; btn0 finishes it.
        pay.onBackPressed();
        assertEquals("确认取消约见吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        assertFalse(pay.isFinishing());
        pay.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn0).performClick();
        assertTrue(pay.isFinishing());
    }
}
