/*
 * Tests the question-by-question screen that fills a user's profile sections. Each question is a
 * title and a column of option buttons. An option or next moves on, back returns, and the end of a
 * section starts a screen chosen by type and isOnly. The static helpers read the current title,
 * wait for a titled question with its options, find an option by text, and read a user's stored
 * answers through SealAction, so the clicks can be compared with what was saved.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.response.UserDataAllResponse;
import com.prirovia.backend.BackendServer;

import org.junit.Test;

import java.util.List;

public class AllQuestionActivityTest extends AppTestSupport {

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.question_title)).getText().toString();
    }

    /** Waits for the question with this title and its option buttons. */
    static LinearLayout question(Activity a, String title) {
        LinearLayout list = a.findViewById(R.id.list);
        waitFor(title, () -> title(a).equals(title) && list.getChildCount() > 0);
        return list;
    }

    static TextView option(LinearLayout list, String text) {
        // Returns the first button, in order, whose text matches; if none matches, the test fails
        // naming the missing text.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView b = (TextView) list.getChildAt(i);
            if (b.getText().toString().equals(text)) {
                return b;
            }
        }
        throw new AssertionError("no option " + text);
    }

    AllQuestionActivity open(int type, boolean isOnly) {
        return launch(AllQuestionActivity.class, new Intent(app, AllQuestionActivity.class)
                .putExtra("type", type).putExtra("isOnly", isOnly));
    }

    static List<UserDataAllResponse.KeyValue> answers(android.content.Context c, String id, int type) {
        UserDataAllResponse.Data d = new SealAction(c).getUserDataAllB(id, type).getData();
        // Type 1 reads the base answers, type 2 the important ones, and any other type the third
        // list.
        return type == 1 ? d.getBase() : type == 2 ? d.getImportant() : d.getZoyq();
    }

    @Test
    public void answersTheBasicSectionOneByOneThenOpensWantEnter() {
        String id = login("13900000011");
        AllQuestionActivity a = open(1, false);
        LinearLayout list = question(a, "你的性别是？");
        // Next is hidden in this flow, so options are the only way forward.
        assertEquals(View.GONE, a.findViewById(R.id.next_btn).getVisibility());
        option(list, "女").performClick();
        list = question(a, "你的婚姻状况是？");
        // n runs 1 to 8, so eight more questions follow the second, nine in all (indices 0 to 8).
        // Each time the last option is clicked, and the wait also accepts finishing, since the
        // last click ends the screen.
        for (int n = 1; n < 9; n++) {
            String before = title(a);
            list.getChildAt(list.getChildCount() - 1).performClick();
            waitFor("the next question", () -> a.isFinishing() || !title(a).equals(before));
        }
        assertTrue(a.isFinishing());
        assertEquals(WantEnterActivity.class.getName(), nextStarted().getComponent().getClassName());
        List<UserDataAllResponse.KeyValue> saved = answers(app, id, 1);
        assertEquals("女", saved.get(0).getValue());
        assertEquals("未购车", saved.get(8).getValue());
        // Every key of the section must hold a non-empty value after the run.
        saved.forEach(kv -> assertFalse(kv.getKey(), kv.getValue().isEmpty()));
    }

    @Test
    public void resumesAtTheFirstEmptyAnswerAndGoesBackAndSkips() {
        String id = login("13900000012");
        // Answering the first question of section 2 beforehand makes the screen open at the first
        // empty one, the second question.
        new SealAction(app).updateUserData(id, 2, "bust", "80-90cm");
        AllQuestionActivity a = open(2, false);
        question(a, "你的腰围是？");
        a.findViewById(R.id.back_btn).performClick();
        LinearLayout list = question(a, "你的胸围是？");
        // the saved answer is marked and can't be sent again
        assertFalse(option(list, "80-90cm").hasOnClickListeners());
        assertTrue(option(list, "80cm以下").hasOnClickListeners());
        a.findViewById(R.id.next_btn).performClick();
        question(a, "你的腰围是？");
        a.findViewById(R.id.next_btn).performClick();
        question(a, "你的臀围是？");
        // Next skips without saving, so the second answer stays empty.
        assertEquals("", answers(app, id, 2).get(1).getValue());
    }

    @Test
    public void nextBeforeTheKeysLoadIsIgnoredAndAnAnswerIsMarkedWhenGoingBack() {
        login("13900000013");
        AllQuestionActivity a;
        // the stand-in answers nothing while its lock is held: the keys have not loaded yet
        synchronized (BackendServer.class) {
            a = open(2, false);
            // Clicked before the keys load, next must do nothing: the first question is still what
            // shows afterwards.
            a.findViewById(R.id.next_btn).performClick();
        }
        LinearLayout list = question(a, "你的胸围是？");
        // Answering moves on, and going back shows that answer marked without a listener.
        option(list, "80-90cm").performClick();
        question(a, "你的腰围是？");
        a.findViewById(R.id.back_btn).performClick();
        list = question(a, "你的胸围是？");
        assertFalse(option(list, "80-90cm").hasOnClickListeners());
        assertTrue(option(list, "80cm以下").hasOnClickListeners());
    }

    @Test
    public void theEndOfEachSectionLeadsWhereItsTypeSays() {
        login("13800000001");
        // every answer of the seed user is filled: the screen starts at the first question
        Object[][] ends = {{2, false, 14, AllQuestionActivity.class}, {3, false, 9, MainActivity.class}, {2, true, 14, null}};
        for (Object[] end : ends) {
            AllQuestionActivity a = open((Integer) end[0], (Boolean) end[1]);
            waitFor("the first question", () -> ((LinearLayout) a.findViewById(R.id.list)).getChildCount() > 0);
            for (int n = 0; n < (Integer) end[2]; n++) {
                String before = title(a);
                a.findViewById(R.id.next_btn).performClick();
                waitFor("the next question", () -> a.isFinishing() || !title(a).equals(before));
            }
            assertTrue(a.isFinishing());
            Intent next = nextStarted();
            if (end[3] == null) {
                assertEquals(null, next);
            } else {
                assertEquals(((Class<?>) end[3]).getName(), next.getComponent().getClassName());
            }
            if (end[3] == AllQuestionActivity.class) {
                // The end of section 2 passes type 3 to the next question screen.
                assertEquals(3, next.getIntExtra("type", 0));
            }
        }
    }
}
