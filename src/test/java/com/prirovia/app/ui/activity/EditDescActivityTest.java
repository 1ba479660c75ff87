/*
 * Drives the edit-introduction screen against the test backend. The screen opens with an old
 * introduction already filled in, the test edits the text field and taps save, then reads the
 * introduction back through SealAction to compare it with what the server now holds.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EditDescActivityTest extends AppTestSupport {

    /**
     * The screen is launched with "isAuth" set to true and an old introduction in "desc"; the
     * first test checks that this text lands in the edit field.
     */
    EditDescActivity open() {
        return launch(EditDescActivity.class, new Intent(app, EditDescActivity.class)
                .putExtra("isAuth", true).putExtra("desc", "旧的介绍"));
    }

    String desc(String id) throws Exception {
        // Reads the stored introduction straight from the backend, passing the same id as both of
        // the first two arguments, so the result does not depend on the screen.
        return new SealAction(app).getProjectDetail(id, id, 1).getData().getDesc();
    }

    @Test
    public void savesTheIntroduction() throws Exception {
        String id = login("13800000002");
        EditDescActivity a = open();
        EditText text = a.findViewById(R.id.edit_value);
        assertEquals("旧的介绍", text.getText().toString());
        text.setText("喜欢爬山和做饭。");
        a.findViewById(R.id.save_btn).performClick();
        // Saving happens asynchronously, so the test waits for the confirmation toast before it
        // reads the stored value.
        waitFor("the save", () -> "简介已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("喜欢爬山和做饭。", desc(id));
    }

    @Test
    public void anEmptyIntroductionIsRefused() throws Exception {
        String id = login("13800000002");
        String before = desc(id);
        EditDescActivity a = open();
        ((EditText) a.findViewById(R.id.edit_value)).setText("");
        a.findViewById(R.id.save_btn).performClick();
        // The refusal toast is checked right after the click with no wait, so an empty text is
        // caught on the screen itself.
        assertEquals("个人介绍不能为空", ShadowToast.getTextOfLatestToast());
        // Gives any request that might still be running time to land before the test confirms that
        // the stored introduction is unchanged.
        settle(300);
        assertEquals(before, desc(id));
    }
}
