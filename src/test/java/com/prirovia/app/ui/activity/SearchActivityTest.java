/*
 * Exercises the search screen through its three sources of queries: typed text sent by the
 * keyboard search action, hot-word tags, and history tags. Setup logs in, opens the screen and
 * waits for five hot words. The helpers lay out a list so its rows exist and find a tag by its
 * trimmed text. The flow relies on the history recording each search, showing when the box is
 * cleared, and being emptied by the delete button.
 */
package com.prirovia.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.prirovia.app.AppTestSupport;
import com.prirovia.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTestSupport {
    /**
     * Set fresh before each test.
     */
    private SearchActivity screen;
    private EditText edit;

    @Before
    public void open() {
        login("13800000001");
        screen = launch(SearchActivity.class);
        edit = screen.findViewById(R.id.search_edit);
        // Five hot words means the screen has finished loading, so tag taps can find their rows.
        waitFor("hot words", () -> count(R.id.everyone_recycler) == 5);
    }

    /**
     * Without measure and layout the RecyclerView has no child rows to read or click.
     */
    private RecyclerView list(int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Returns -1 while no adapter is set, so a wait for 0 only passes once a real, empty list is
     * shown.
     */
    private int count(int id) {
        RecyclerView list = screen.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /**
     * Compares trimmed text for an exact match and fails the test if no row matches, rather than
     * doing nothing.
     */
    private void tapTag(int id, String text) {
        RecyclerView list = list(id);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).trim().equals(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + text);
    }

    private String results() {
        return texts(list(R.id.search_recycler));
    }

    @Test
    public void searchesByTypedHotAndHistoryWordsAndOpensAResult() {
        // typed: "喜欢" is in the profiles of 王磊 and 周杰
        edit.setText("喜欢");
        // The search runs on the keyboard's search action, not on each text change.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("typed results", () -> count(R.id.search_recycler) == 2);
        assertTrue(results().contains("王磊") && results().contains("周杰"));
        assertTrue("王磊's service price", results().contains("¥299"));

        // a hot word: 教师 are 陈雨 and 赵敏
        tapTag(R.id.everyone_recycler, "教师");
        waitFor("hot results", () -> results().contains("陈雨") && results().contains("赵敏"));
        // Tapping a hot word also writes it into the search box.
        assertEquals("教师", edit.getText().toString());

        // clearing the box hides the results and shows the history, newest first
        edit.setText("");
        assertEquals(View.GONE, screen.findViewById(R.id.search_recycler).getVisibility());
        // Two history entries, the typed word and the hot word, from the two searches above.
        waitFor("history", () -> count(R.id.history_recycler) == 2);
        tapTag(R.id.history_recycler, "喜欢");
        waitFor("history results", () -> screen.findViewById(R.id.search_recycler).getVisibility() == View.VISIBLE
                && results().contains("王磊"));

        list(R.id.search_recycler).getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row opens one of the two matching services, 10003 or 10005.
        assertTrue(detail.getStringExtra("project_id").matches("1000[35]"));
    }

    @Test
    public void clearsTheHistory() {
        // One search leaves exactly one history entry, which the delete button must then clear.
        tapTag(R.id.everyone_recycler, "硕士");
        waitFor("results", () -> count(R.id.search_recycler) > 0);
        edit.setText("");
        waitFor("history", () -> count(R.id.history_recycler) == 1);
        screen.findViewById(R.id.del_history).performClick();
        waitFor("cleared", () -> "搜索记录已清空".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("empty history", () -> count(R.id.history_recycler) == 0);
    }
}
