/*
 * Checks that the conversation list shows one entry for each user greeted, with their names and
 * the greeting, and that tapping an entry starts MessageDetailActivity.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;

import org.junit.Test;

public class MessageListActivityTest extends AppTestSupport {
    @Test
    public void listsTheConversationsAndOpensOne() {
        String me = login("13800000001");
        // Each sayHi makes one conversation, so the adapter must end up with two entries.
        new SealAction(app).sayHi(me, "10002", "1");
        new SealAction(app).sayHi(me, "10003", "1");
        MessageListActivity screen = launch(MessageListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvMsg);
        waitFor("conversations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Measured and laid out by hand so that the RecyclerView creates its rows before texts
        // reads them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = texts(list);
        assertTrue(shown, shown.contains("陈雨") && shown.contains("王磊") && shown.contains("你好，很高兴认识你~"));
        list.getChildAt(0).performClick();
        assertEquals(MessageDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
