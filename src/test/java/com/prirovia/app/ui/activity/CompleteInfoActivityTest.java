/*
 * Tests the profile-completion form for group 3 of category 1, which shows two fields. The first
 * row opens a text-input dialog. The second opens a picker dialog holding a NumberPicker.
 * Submitting with both fields filled sends the form, and the screen finishes with a toast. An
 * empty second field is refused with its own toast.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.response.GetGroupListResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CompleteInfoActivityTest extends AppTestSupport {

    private CompleteInfoActivity open() {
        // The group reaches the form as a Parcelable extra under the key "parcable".
        GetGroupListResponse.DataBean group = new GetGroupListResponse.DataBean();
        group.setId("3");
        group.setCate_id("1");
        CompleteInfoActivity form = launch(CompleteInfoActivity.class, new Intent(app, CompleteInfoActivity.class).putExtra("parcable", group));
        RecyclerView rows = form.findViewById(R.id.swipe_target);
        // The form is ready only when both field rows are children of the list.
        waitFor("the fields", () -> rows.getChildCount() == 2);
        return form;
    }

    /**
     * Depth-first search of the view tree. It returns the first NumberPicker found, or null when
     * there is none.
     */
    private static NumberPicker wheel(View root) {
        if (root instanceof NumberPicker) {
            return (NumberPicker) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void everyFieldIsFilledAndSent() {
        login("13800000001");
        CompleteInfoActivity form = open();
        RecyclerView rows = form.findViewById(R.id.swipe_target);
        rows.getChildAt(0).performClick();
        Dialog typing = ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(R.id.et_input)).setText("小张");
        typing.findViewById(R.id.tvEnter).performClick();
        // Lets the dialog close and the first row show the typed value before the next row is
        // clicked.
        settle(100);
        rows.getChildAt(1).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // Picks index 1 of the wheel, which the row then shows as "女".
        wheel(root).setValue(1);
        // Finds the view whose text is the confirm label and clicks it.
        ApproveActivityTest.byText(root, "确定").performClick();
        settle(100);
        assertEquals("小张", ((TextView) rows.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("女", ((TextView) rows.getChildAt(1).findViewById(R.id.tvContent)).getText().toString());
        ApproveActivityTest.byText(form.getWindow().getDecorView(), "提交").performClick();
        waitFor("the form to be sent", form::isFinishing);
        assertEquals("资料已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldIsRefused() {
        login("13800000001");
        CompleteInfoActivity form = open();
        ((RecyclerView) form.findViewById(R.id.swipe_target)).getChildAt(0).performClick();
        Dialog typing = ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(R.id.et_input)).setText("小张");
        typing.findViewById(R.id.tvEnter).performClick();
        // Only the first field is filled, so submitting is refused with the empty-gender toast and
        // the screen stays open.
        ApproveActivityTest.byText(form.getWindow().getDecorView(), "提交").performClick();
        assertEquals("性别选项不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
