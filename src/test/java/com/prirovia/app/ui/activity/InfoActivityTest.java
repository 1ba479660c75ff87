/*
 * Checks the info hub: each of its three rows starts the editor with a section type, and the
 * editor opens at that section's first question. The editor shows the current answer as an option
 * with no click listener, so the assertions test whether a listener is present.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.AllQuestionActivityTest.question;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Test;

public class InfoActivityTest extends AppTestSupport {

    @Test
    public void eachRowOpensTheEditorAtItsSectionsFirstItem() {
        login("13800000001");
        InfoActivity hub = launch(InfoActivity.class);
        int[] rows = {R.id.base_info, R.id.important_info, R.id.couple_info};
        String[] first = {"你的性别是？", "你的胸围是？", "你希望对方购车是？"};
        for (int t = 0; t < 3; t++) {
            hub.findViewById(rows[t]).performClick();
            Intent edit = nextStarted();
            // Rows map to types 1, 2 and 3 in order, so row t sends type t + 1.
            assertEquals(t + 1, edit.getIntExtra("type", 0));
            android.widget.LinearLayout options = question(launch(InfoEditActivity.class, edit), first[t]);
            if (t == 0) {
                // the user's own answer is marked
                assertFalse(AllQuestionActivityTest.option(options, "女").hasOnClickListeners());
                assertTrue(AllQuestionActivityTest.option(options, "男").hasOnClickListeners());
            }
        }
    }
}
