// Stand-in for the one-click sign-in SDK's logger (com.g.gysdk.log), on android.util.Log.
package com.g.gysdk.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "GYSDK";

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debugMessage(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void errorMessage(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
