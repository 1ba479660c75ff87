package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;

import org.junit.Test;

public class MessageListActivityTest extends AppTestSupport {
    /** Screens opened here; destroyed after each test so that their polling stops with it. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    private <T extends android.app.Activity> T show(Class<T> screen) {
        org.robolectric.android.controller.ActivityController<T> c =
                org.robolectric.Robolectric.buildActivity(screen, new android.content.Intent(app, screen)).setup();
        opened.add(c);
        return c.get();
    }

    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }


    @Test
    public void listsTheConversationsAndOpensOne() {
        String me = login("13800000001");
        new SealAction(app).sayHi(me, "10002", "1");
        new SealAction(app).sayHi(me, "10003", "1");
        MessageListActivity screen = show(MessageListActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvMsg);
        waitFor("conversations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        String shown = texts(list);
        assertTrue(shown, shown.contains("陈雨") && shown.contains("王磊") && shown.contains("你好，很高兴认识你~"));
        list.getChildAt(0).performClick();
        assertEquals(MessageDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
