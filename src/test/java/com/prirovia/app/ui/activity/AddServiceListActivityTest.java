/*
 * Covers adding and editing a service. The list screen opens the add form, and the form hands its
 * process and detail texts to a separate text editor whose saved text comes back into the form. A
 * category tag and a picked image complete the submission. The list is held in one
 * ActivityController so that pause and resume make it show each saved change. The last two tests
 * check that the form and the editor refuse empty input.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AddServiceListActivityTest extends AppTestSupport {

    private static RecyclerView services(AddServiceListActivity list) {
        return list.findViewById(R.id.service_recycler);
    }

    /** Opens the process or detail text on its own screen, types text there and saves. */
    private static void editText(AddServiceActivity form, int button, String text) {
        form.findViewById(button).performClick();
        Intent edit = shadowOf(form).getNextStartedActivity();
        TextEditActivity editor = launch(TextEditActivity.class, edit);
        ((EditText) editor.findViewById(R.id.edit_text)).setText(text);
        editor.findViewById(R.id.save_btn).performClick();
        assertEquals(true, editor.isFinishing());
    }

    @Test
    public void aServiceIsAddedWithCategoryAndImageThenEdited() throws Exception {
        login("13800000001");
        // A controller keeps a handle on the list so pause().resume() can later make it load again
        // after each save.
        ActivityController<AddServiceListActivity> controller = Robolectric.buildActivity(AddServiceListActivity.class).setup();
        AddServiceListActivity list = controller.get();
        // The user starts with one service, so after the add the new one is row 1.
        waitFor("the services", () -> services(list).getAdapter().getItemCount() == 1);

        list.findViewById(R.id.add_service).performClick();
        AddServiceActivity form = launch(AddServiceActivity.class, shadowOf(list).getNextStartedActivity());
        RecyclerView tags = form.findViewById(R.id.recycler_tag);
        // Both the adapter count and the laid-out child count must reach 8, because a tag is
        // clicked by child index below.
        waitFor("the categories", () -> tags.getAdapter().getItemCount() == 8 && tags.getChildCount() == 8);
        // Waits for the default process text to appear, so the text typed through the editor is
        // what the later assertion reads.
        waitFor("the default process", () -> ((TextView) form.findViewById(R.id.service_route)).getText().length() > 0);
        ((EditText) form.findViewById(R.id.edit_name)).setText("城市骑行");
        ((EditText) form.findViewById(R.id.edit_price)).setText("150");
        editText(form, R.id.btn_edit_process, "线上约定路线后出发");
        editText(form, R.id.btn_edit_detail, "带你骑遍老城区");
        assertEquals("线上约定路线后出发", ((TextView) form.findViewById(R.id.service_route)).getText().toString());
        assertEquals("带你骑遍老城区", ((TextView) form.findViewById(R.id.service_detail)).getText().toString());
        // Ticks the third tag (index 2); without a category the form refuses to save, as
        // anEmptyNameOrNoCategoryIsRefused shows.
        tags.getChildAt(2).findViewById(R.id.cb).performClick();
        form.findViewById(R.id.btn_upload_img).performClick();
        IdCardActivityTest.pickImage(form);
        // Gives the picked image time to be handled before the form is submitted.
        settle(500);
        form.findViewById(R.id.btn_add_service).performClick();
        waitFor("the new service", form::isFinishing);

        // Pausing and resuming the list is what makes it show the added service.
        controller.pause().resume();
        waitFor("two services", () -> services(list).getAdapter().getItemCount() == 2);
        settle(100);
        services(list).getChildAt(1).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        // Clicking the new row opens the form in edit mode, carrying service_type 1 and the saved
        // name and detail.
        assertEquals(1, edit.getIntExtra("service_type", 0));
        AddServiceActivity editForm = launch(AddServiceActivity.class, edit);
        assertEquals("城市骑行", ((EditText) editForm.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("带你骑遍老城区", ((TextView) editForm.findViewById(R.id.service_detail)).getText().toString());
        ((EditText) editForm.findViewById(R.id.edit_price)).setText("180");
        editForm.findViewById(R.id.btn_add_service).performClick();
        waitFor("the change", editForm::isFinishing);

        controller.pause().resume();
        // Requiring two laid-out children makes sure row 1 is bound before its price label, the
        // new amount with its unit suffix, is read.
        waitFor("the new price", () -> services(list).getChildCount() == 2
                && "180元".equals(((TextView) services(list).getChildAt(1).findViewById(R.id.tvPrice)).getText().toString()));
    }

    @Test
    public void anEmptyNameOrNoCategoryIsRefused() {
        login("13800000001");
        AddServiceActivity form = launch(AddServiceActivity.class);
        waitFor("the default texts", () -> ((TextView) form.findViewById(R.id.service_detail)).getText().length() > 0
                && ((TextView) form.findViewById(R.id.service_route)).getText().length() > 0);
        // The name is checked before the category, so with both missing only the name message
        // appears.
        form.findViewById(R.id.btn_add_service).performClick();
        assertEquals("请填写服务名称", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_name)).setText("城市骑行");
        ((EditText) form.findViewById(R.id.edit_price)).setText("150");
        form.findViewById(R.id.btn_add_service).performClick();
        assertEquals("请选择服务分类", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void anEmptyTextIsNotSentBack() {
        login("13800000001");
        // The editor is opened on its own with type 2; saving with the field empty shows a toast
        // and keeps it open.
        TextEditActivity editor = launch(TextEditActivity.class, new Intent(app, TextEditActivity.class).putExtra("title", "编辑服务流程").putExtra("type", 2));
        editor.findViewById(R.id.save_btn).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }
}
