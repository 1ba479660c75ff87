/*
 * Status bar colour and icon shade. Each call does nothing on API levels below the one it needs.
 */
package com.prirovia.app.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtil {

    /**
     * Colours the status bar (API 21+); colorResId is a colour resource id.
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A window with FLAG_TRANSLUCENT_STATUS ignores setStatusBarColor.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is also required, or the colour is never drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }

    /**
     * true: dark status bar icons and text, for light status bar colours (API 23+).
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // This is a read-modify-write of the visibility flags, so any other system UI flags
            // already set on the decor view are kept.
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing only this bit brings the icons back to light without touching the rest
                // of the flags.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
