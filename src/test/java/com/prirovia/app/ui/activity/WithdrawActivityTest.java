/*
 * These tests cover withdrawing the balance to an Alipay account. open funds the account with 100
 * through a paid backend order and waits until the screen shows that amount as its limit. fill
 * enters account, name and amount and then taps submit, so each call is one attempt. The first
 * test withdraws everything through the clickable "all" span. The second test shows each refusal
 * by its toast, and shows that no refusal reaches the server.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** WithdrawActivity: withdrawing to an Alipay account up to the allowed amount. */
public class WithdrawActivityTest extends AppTestSupport {

    /**
     * Tops up 100 and waits for the screen's limit text, so every test starts from a known
     * maximum.
     */
    WithdrawActivity open() throws Exception {
        String id = login("13800000001");
        new SealAction(app).getAlipay(id, "", "100", 3);
        BackendServer.markPaid(BackendServer.lastOrderId());
        WithdrawActivity w = launch(WithdrawActivity.class);
        // The limit is shown as 100.0 while balances elsewhere read 100.00, so the expected texts
        // differ in format.
        waitFor("limit", () -> text(w, R.id.tvAllTiXian).equals("本次最多可提现¥100.0 ,全部提现"));
        return w;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void fill(android.app.Activity a, String account, String name, String money) {
        ((EditText) a.findViewById(R.id.etZfb)).setText(account);
        ((EditText) a.findViewById(R.id.etName)).setText(name);
        ((EditText) a.findViewById(R.id.etJinE)).setText(money);
        // Submit is the view with id tv_login in this layout.
        a.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void withdrawTheWholeAllowedAmount() throws Exception {
        WithdrawActivity w = open();
        TextView all = w.findViewById(R.id.tvAllTiXian);
        ((Spanned) all.getText()).getSpans(0, all.length(), ClickableSpan.class)[0].onClick(all);
        assertEquals("100.0", text(w, R.id.etJinE));
        fill(w, "linxiao@example.com", "林晓", text(w, R.id.etJinE));
        waitFor("done", w::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // Worked number: the balance of 100.00 minus the 100.0 withdrawn leaves 0.00.
        assertEquals("0.00", new SealAction(app).getYuE("10001"));
    }

    @Test
    public void emptyFieldsAndTooMuchAreRefused() throws Exception {
        WithdrawActivity w = open();
        // Each row is account, name, amount and the expected toast; "." parses to nothing above
        // zero, and 100.5 exceeds the 100.0 limit.
        String[][] cases = {{"", "林晓", "10", "账户不能为空"}, {"a@b.cn", "", "10", "姓名不能为空"}, {"a@b.cn", "林晓", "", "金额不能为空"},
                {"a@b.cn", "林晓", "0", "金额必须大于0"}, {"a@b.cn", "林晓", ".", "金额必须大于0"}, {"a@b.cn", "林晓", "100.5", "提现额度不能大于最大额度"}};
        for (String[] c : cases) {
            fill(w, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Waits so any request sent by mistake would have time to finish the screen or change the
        // balance.
        settle(300);
        assertFalse(w.isFinishing());
        assertEquals("100.00", new SealAction(app).getYuE("10001"));
    }
}
