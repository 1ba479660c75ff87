/*
 * Follows one edit round trip from the section overview. The overview for type 3 lists nine answer
 * rows, and each row opens the editor for its own key. Picking a different option saves it on the
 * server and closes the editor, and resuming the overview reloads the row. The overview is built
 * through an ActivityController so the test can pause and resume it afterwards.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.AllQuestionActivityTest.answers;
import static com.prirovia.app.ui.activity.AllQuestionActivityTest.option;
import static com.prirovia.app.ui.activity.AllQuestionActivityTest.question;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class InfoEditOverviewActivityTest extends AppTestSupport {

    @Test
    public void showsEverySectionAnswerAndChangesOne() {
        String id = login("13800000001");
        ActivityController<InfoEditOverviewActivity> overview = Robolectric.buildActivity(InfoEditOverviewActivity.class,
                new Intent(app, InfoEditOverviewActivity.class).putExtra("type", 3)).setup();
        InfoEditOverviewActivity a = overview.get();
        LinearLayout list = a.findViewById(R.id.list);
        waitFor("the answers", () -> list.getChildCount() == 9);
        assertEquals("择偶要求", ((TextView) a.findViewById(R.id.question_title)).getText().toString());
        String before = ((TextView) list.getChildAt(1)).getText().toString();
        assertTrue(before, before.startsWith("对方住房："));
        // Rows read label：value with a full-width colon, so index 1 of the split is the answer;
        // for example 对方住房：不限 gives 不限, and the test then picks 已购房.
        String current = before.split("：")[1];
        String other = current.equals("不限") ? "已购房" : "不限";

        list.getChildAt(1).performClick();
        Intent edit = nextStarted();
        assertEquals("yq_house", edit.getStringExtra("key"));
        InfoEditActivity e = launch(InfoEditActivity.class, edit);
        LinearLayout options = question(e, "你希望对方住房是？");
        assertFalse(option(options, current).hasOnClickListeners());
        // Clicking an unmarked option saves at once; the editor finishes only after the save reply
        // arrives, hence the wait.
        option(options, other).performClick();
        waitFor("the save", e::isFinishing);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // Index 1 of the stored section-3 answers is the same house item shown in overview row 1.
        assertEquals(other, answers(app, id, 3).get(1).getValue());

        // The overview reloads its rows on resume, and the pause is needed so that resume runs
        // again.
        overview.pause().resume();
        waitFor("the new answer", () -> ((TextView) list.getChildAt(1)).getText().toString().equals("对方住房：" + other));
    }
}
