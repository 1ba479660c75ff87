/*
 * Drives the answer editor through the last items of section 3. The editor opens at the item named
 * by the key extra, and the next button moves on to the following question. On the section's final
 * item the button reads 完成, and clicking it closes the screen.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.AllQuestionActivityTest.option;
import static com.prirovia.app.ui.activity.AllQuestionActivityTest.question;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Test;

public class InfoEditActivityTest extends AppTestSupport {

    @Test
    public void nextStepsThroughTheSectionThenFinishes() {
        login("13800000001");
        InfoEditActivity e = launch(InfoEditActivity.class, new Intent(app, InfoEditActivity.class)
                .putExtra("type", 3).putExtra("key", "yq_education").putExtra("value", "对方学历：本科及以上"));
        question(e, "你希望对方学历是？");
        TextView next = e.findViewById(R.id.next_btn);
        next.performClick();
        LinearLayout options = question(e, "你希望对方居住地是？");
        // the marked option is this item's own answer
        int marked = 0;
        // Each option lacking a click listener adds 1, so a total of 1 means no second option is
        // preselected.
        for (int i = 0; i < options.getChildCount(); i++) {
            marked += options.getChildAt(i).hasOnClickListeners() ? 0 : 1;
        }
        assertEquals(1, marked);
        // Residence is the section's last item here, so the button label has already switched to
        // finish.
        assertEquals("完成", next.getText().toString());
        next.performClick();
        assertTrue(e.isFinishing());
    }
}
