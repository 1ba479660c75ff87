/*
 * Submits the invoice request form. With all six fields filled, the request reaches the server, a
 * toast confirms it and the screen closes. With any one field blank, that field's message shows
 * and the screen stays open.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** InvoiceActivity: asking for an invoice, every field required. */
public class InvoiceActivityTest extends AppTestSupport {

    /**
     * Field order matches both the values passed to fill and the messages list in the validation
     * test.
     */
    static final int[] FIELDS = {R.id.etname, R.id.etnumber, R.id.etprice, R.id.etinvoice_title, R.id.etregist_number, R.id.etaddress};

    /**
     * Sets field i to values[i], so values needs at least six entries.
     */
    static void fill(android.app.Activity a, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) a.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    @Test
    public void askForAnInvoice() throws Exception {
        login("13800000001");
        InvoiceActivity screen = launch(InvoiceActivity.class);
        fill(screen, "林晓", "13800000001", "199", "上海某公司", "91310000MA1K", "上海市中心广场1号");
        screen.submit(null);
        waitFor("sent", screen::isFinishing);
        assertEquals("开票申请已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyFieldIsRequired() throws Exception {
        login("13800000001");
        InvoiceActivity screen = launch(InvoiceActivity.class);
        String[] messages = {"姓名不能为空", "联系电话不能为空", "金额不能为空", "发票抬头不能为空", "税务登记号不能为空", "邮寄地址不能为空"};
        for (int i = 0; i < FIELDS.length; i++) {
            String[] values = {"林晓", "13800000001", "199", "上海某公司", "91310000MA1K", "上海市中心广场1号"};
            // Only field i is blank in each round, so the toast names that field; the toast is
            // read without waiting, so validation happens within submit itself.
            values[i] = "";
            fill(screen, values);
            screen.submit(null);
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        settle(300);
        assertFalse(screen.isFinishing());
    }
}
