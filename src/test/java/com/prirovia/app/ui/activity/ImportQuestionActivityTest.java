/*
 * Tests the question screens: ImportQuestionActivity for section 2 and ImportQuestion3Activity for
 * section 3. answerAll taps the first option of each question until the screen finishes. The
 * shared helper question waits for a given question title and returns its option list, and answers
 * reads the saved answers of a section back from the backend. The tests cover a full run, retrying
 * after a failed save, resuming from saved answers with back and next, and skipping past answers
 * that are already saved.
 */
package com.prirovia.app.ui.activity;

import static com.prirovia.app.ui.activity.AllQuestionActivityTest.answers;
import static com.prirovia.app.ui.activity.AllQuestionActivityTest.question;
import static com.prirovia.app.ui.activity.AllQuestionActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.response.UserDataAllResponse;
import com.prirovia.backend.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

public class ImportQuestionActivityTest extends AppTestSupport {

    /** Taps the first option of each question until the screen closes; gives the number answered. */
    static int answerAll(Activity a) {
        LinearLayout list = a.findViewById(R.id.list);
        int n = 0;
        while (!a.isFinishing()) {
            // The title is captured before the tap so that a change shows the screen has moved to
            // the next question.
            String before = title(a);
            list.getChildAt(0).performClick();
            n++;
            // Each tap must either change the title or finish the screen; the loop ends once the
            // screen finishes.
            waitFor("the next question", () -> a.isFinishing() || !title(a).equals(before));
        }
        return n;
    }

    @Test
    public void answersTheImportantQuestionsThenThePartnerQuestions() {
        String id = login("13900000021");
        ImportQuestionActivity a = launch(ImportQuestionActivity.class, ImportQuestionActivity.buildIntent(app, 2));
        question(a, "你的胸围是？");
        // Section 2 has 14 questions, starting with bust; after the last one the screen finishes
        // with RESULT_OK.
        assertEquals(14, answerAll(a));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Every key in section 2 must have a non-empty answer; the key is used as the assertion
        // message.
        answers(app, id, 2).forEach(kv -> assertTrue(kv.getKey(), !kv.getValue().isEmpty()));

        ImportQuestion3Activity b = launch(ImportQuestion3Activity.class, ImportQuestion3Activity.buildIntent(app));
        question(b, "你希望对方购车是？");
        // Section 3 has 9 questions, and finishing it starts MainActivity.
        assertEquals(9, answerAll(b));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        List<UserDataAllResponse.KeyValue> saved = answers(app, id, 3);
        // Taking the first option each time saves "不限" for the first key, yq_car.
        assertEquals("yq_car", saved.get(0).getKey());
        assertEquals("不限", saved.get(0).getValue());
        saved.forEach(kv -> assertTrue(kv.getKey(), !kv.getValue().isEmpty()));
    }

    @Test
    public void anAnswerThatFailedToSaveCanBeGivenAgain() {
        login("13900000023");
        ImportQuestion3Activity b = launch(ImportQuestion3Activity.class, ImportQuestion3Activity.buildIntent(app));
        LinearLayout list = question(b, "你希望对方购车是？");
        // A null answer makes the next updateUserData request fail; the screen must stay on the
        // same question so that the second tap can save it and move on.
        BackendServer.answerOnce("api/updateUserData", null);
        list.getChildAt(0).performClick();
        waitFor("the failure", () -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        list.getChildAt(0).performClick();
        question(b, "你希望对方住房是？");
    }

    @Test
    public void restoresProgressThenGoesBackAndSkips() {
        String id = login("13900000022");
        SealAction action = new SealAction(app);
        // Bust and waist are saved beforehand, so the screen resumes at the third question, hip.
        action.updateUserData(id, 2, "bust", "80cm以下");
        action.updateUserData(id, 2, "waist", "60cm以下");
        ImportQuestionActivity a = launch(ImportQuestionActivity.class, ImportQuestionActivity.buildIntent(app, 2));
        question(a, "你的臀围是？");
        a.findViewById(R.id.back_btn).performClick();
        question(a, "你的腰围是？");
        a.findViewById(R.id.next_btn).performClick();
        question(a, "你的臀围是？");
        // Next moves past hip without answering it, so the hip entry (index 2) stays empty.
        a.findViewById(R.id.next_btn).performClick();
        question(a, "你的存款是？");
        assertEquals("", answers(app, id, 2).get(2).getValue());

        ImportQuestion3Activity b = launch(ImportQuestion3Activity.class, ImportQuestion3Activity.buildIntent(app));
        question(b, "你希望对方购车是？");
        // In section 3, next moves forward without an answer and back returns to the first
        // question.
        b.findViewById(R.id.next_btn).performClick();
        question(b, "你希望对方住房是？");
        b.findViewById(R.id.back_btn).performClick();
        question(b, "你希望对方购车是？");
    }

    @Test
    public void aGapInTheSavedAnswersIsSkippedAndAFailedSaveCanBeRetried() throws Exception {
        String id = login("13900000023");
        // Only waist is saved, so the screen starts at bust. After bust is answered, it jumps to
        // hip, past the already saved waist.
        new SealAction(app).updateUserData(id, 2, "waist", "60cm以下");
        ImportQuestionActivity a = launch(ImportQuestionActivity.class, ImportQuestionActivity.buildIntent(app, 2));
        LinearLayout list = question(a, "你的胸围是？");
        list.getChildAt(0).performClick();
        list = question(a, "你的臀围是？");

        String live = BackendServer.url();
        int closedPort;
        // A socket on port 0 gets a free port and is closed at the end of the try block, so
        // connections to that port are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The replacement expects the base URL to end in ":port/"; the live URL is restored before
        // the retry.
        SealAction.setServer(live.replaceFirst(":\\d+/$", ":" + closedPort + "/"));
        list.getChildAt(0).performClick();
        waitFor("the failure", () -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        SealAction.setServer(live);
        // The retry uses a different option, index 1, and its text must be what ends up saved for
        // hip, so nothing from the failed attempt was kept.
        String hip = ((TextView) list.getChildAt(1)).getText().toString();
        list.getChildAt(1).performClick();
        question(a, "你的存款是？");
        assertEquals(hip, answers(app, id, 2).get(2).getValue());
    }
}
