/*
 * Tests the verification list and its detail form. The list shows each item's state on a check box
 * and disables items already passed. The form opened from an item is filled row by row, given a
 * photo and submitted. byText finds the submit button by its label, field reads the input of one
 * form row, and openHouseForm clicks the third item and launches the form from the intent it
 * started.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class ApproveActivityTest extends AppTestSupport {

    /** The shown view whose text is text, as a user finds a button. */
    static View byText(View root, String text) {
        // Depth-first over the view tree, returning the first TextView, buttons included, whose
        // text equals the given text, or null if none does.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText field(Activity detail, int row) {
        RecyclerView rows = detail.findViewById(R.id.recyclerView);
        // Rows are taken by child position, so the row must already be laid out; callers settle
        // after launch before filling fields.
        return rows.getChildAt(row).findViewById(R.id.et_input);
    }

    private ApproveDetailActivity openHouseForm(ApproveActivity list) {
        list.findViewById(R.id.item2).performClick();
        Intent form = shadowOf(list).getNextStartedActivity();
        // The item's title arrives as param2 and confirms the third item was the one opened.
        assertEquals("购房认证", form.getStringExtra("param2"));
        ApproveDetailActivity detail = launch(ApproveDetailActivity.class, form);
        settle(200);
        return detail;
    }

    @Test
    public void houseIsVerifiedWithItsFieldsAndAProofPhoto() throws Exception {
        login("13800000001");
        ApproveActivity list = launch(ApproveActivity.class);
        CheckBox house = list.findViewById(R.id.cb2);
        waitFor("the states", () -> house.getText().length() > 0);
        // Item 0 has already passed for this user, so it is checked, shows its state and cannot be
        // opened again.
        assertEquals("已通过", ((CheckBox) list.findViewById(R.id.cb0)).getText().toString());
        assertTrue(((CheckBox) list.findViewById(R.id.cb0)).isChecked());
        assertFalse(list.findViewById(R.id.item0).isEnabled());
        assertEquals("未认证", house.getText().toString());
        assertTrue(list.findViewById(R.id.item2).isEnabled());

        ApproveDetailActivity detail = openHouseForm(list);
        assertEquals("房产证或购房合同上传", ((TextView) detail.findViewById(R.id.tvTips)).getText().toString());
        field(detail, 0).setText("张伟");
        field(detail, 1).setText("FC-2021-88");
        ((View) detail.findViewById(R.id.iv_icon).getParent()).performClick();
        IdCardActivityTest.pickImage(detail);
        settle(500);
        byText(detail.getWindow().getDecorView(), "提交").performClick();
        waitFor("the verification", detail::isFinishing);
        assertEquals("认证已通过", ShadowToast.getTextOfLatestToast());
        // The form's result code is checked, then handed to the list with receiveResult so the
        // list reloads the states.
        assertEquals(ApproveDetailActivity.RESULT_CODE, shadowOf(detail).getResultCode());

        shadowOf(list).receiveResult(new Intent(app, ApproveDetailActivity.class), ApproveDetailActivity.RESULT_CODE, null);
        waitFor("the new state", () -> house.isChecked());
        assertEquals("已通过", house.getText().toString());
        assertFalse(list.findViewById(R.id.item2).isEnabled());
    }

    @Test
    @Config(qualifiers = "w320dp-h240dp")
    public void theSixFieldFormOnASmallScreenChecksEveryField() {
        login("13800000001");
        ApproveActivity list = launch(ApproveActivity.class);
        waitFor("the states", () -> ((CheckBox) list.findViewById(R.id.cb6)).getText().length() > 0);
        list.findViewById(R.id.item6).performClick();
        ApproveDetailActivity detail = launch(ApproveDetailActivity.class, shadowOf(list).getNextStartedActivity());
        settle(200);
        for (int row = 0; row < 3; row++) {
            field(detail, row).setText("1");
        }
        byText(detail.getWindow().getDecorView(), "提交").performClick();
        assertEquals("胸围不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldOrNoPhotoIsRefused() {
        login("13800000001");
        ApproveActivity list = launch(ApproveActivity.class);
        waitFor("the states", () -> ((CheckBox) list.findViewById(R.id.cb2)).getText().length() > 0);
        ApproveDetailActivity detail = openHouseForm(list);
        View submit = byText(detail.getWindow().getDecorView(), "提交");
        // Fields are checked in order and the photo last: with only the first field filled the
        // second is reported, and with both filled the missing photo is.
        field(detail, 0).setText("张伟");
        submit.performClick();
        assertEquals("编号不能为空", ShadowToast.getTextOfLatestToast());
        field(detail, 1).setText("FC-2021-88");
        submit.performClick();
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }
}
