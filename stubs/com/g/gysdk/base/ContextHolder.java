// Stand-in for the one-click sign-in SDK's context holder (com.g.gysdk.base): the running
// application.
package com.g.gysdk.base;

import android.app.ActivityThread;
import android.content.Context;

public class ContextHolder {

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
