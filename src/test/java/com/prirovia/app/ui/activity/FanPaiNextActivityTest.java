/*
 * Checks the screen that shows another user's verification data. The screen is opened with the
 * target user's id in "param1", and the test waits until either the education line is filled or a
 * toast appears. It then compares each label and status text with what the backend holds for that
 * user.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.DetailActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FanPaiNextActivityTest extends AppTestSupport {

    private FanPaiNextActivity open(String userId) {
        FanPaiNextActivity a = launch(FanPaiNextActivity.class, new Intent(app, FanPaiNextActivity.class).putExtra("param1", userId));
        // The wait ends on either outcome, so the same helper serves both the normal case and the
        // refused-user case without hanging on a line that never fills.
        waitFor("data", () -> text(a, R.id.tvXueli).length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    @Test
    public void showsAnotherPersonsVerifiedData() {
        login("13800000001");
        FanPaiNextActivity a = open("10002");
        assertEquals("学历:E20201", text(a, R.id.tvXueli));
        assertEquals("已认证", text(a, R.id.tvStaus1));
        assertEquals("购房编号:", text(a, R.id.tvGofang));
        assertEquals("未认证", text(a, R.id.tvStaus2));
        assertEquals("未认证", text(a, R.id.tvStaus8));
    }

    /** The assets status has its own view: it no longer overwrites the identity status. */
    @Test
    public void identityStatusIsNotOverwrittenByAssets() {
        // An id card is registered for user 10002 before login, so that user's identity status
        // becomes verified while the assets stay unverified.
        new SealAction(app).addIdCard("10002", "陈雨", "110101199401010022");
        login("13800000001");
        FanPaiNextActivity a = open("10002");
        // The 18-digit number 110101199401010022 is shown with its first four and last four
        // digits, "1101" and "0022", and ten stars in between.
        assertEquals("身份证号:1101**********0022", text(a, R.id.tvShenfenzhen));
        assertEquals("已认证", text(a, R.id.tvStaus0));
        assertEquals("资产金额:", text(a, R.id.tvZichan));
        assertEquals("未认证", text(a, R.id.tvStaus8));
    }

    @Test
    public void anUnknownPersonIsRefused() {
        login("13800000001");
        // The backend does not know user 99999, so the screen shows the request-failed toast
        // instead of data.
        open("99999");
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }
}
