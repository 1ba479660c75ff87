// Stand-in for the ImageSelector library (com.yuyh.library.imgsel): StatusBarCompat.
package com.yuyh.library.imgsel.utils;

import android.app.Activity;
import android.view.WindowManager;

public class StatusBarCompat {

    /** Paints the status bar in the colour (0: transparent). */
    public static void compat(Activity activity, int statusColor) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(statusColor);
    }
}
