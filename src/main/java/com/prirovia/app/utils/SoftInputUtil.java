package com.prirovia.app.utils;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard for a view. May be called from any thread: off the UI thread the work is posted
 * to the view.
 */
public class SoftInputUtil {

    public static void showSoftInput(final Context context, final View view) {
        onUiThread(view, new Runnable() {
            @Override
            public void run() {
                // Focus comes first, because the input method only serves the focused view.
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /**
     * Runs at once on the UI thread, while the view still has its window (callers hide just before
     * dismissing the dialog).
     */
    public static void hideSoftInput(final Context context, final View view) {
        onUiThread(view, new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The token is null once the view has left its window, and then nothing is
                    // hidden.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
    }

    private static void onUiThread(View view, Runnable task) {
        // Looper identity detects the main thread. Otherwise view.post runs the task on the UI
        // thread later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            view.post(task);
        }
    }
}
