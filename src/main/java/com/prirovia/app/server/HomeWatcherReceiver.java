package com.prirovia.app.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered by MainActivity for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when the
 * home or recent-apps key is pressed. Nothing in the app reacts to it beyond the log.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String TAG = "HomeWatcherReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored. A missing reason extra logs as "reason: null", since string
        // concatenation turns null into that text.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            // "homekey" or "recentapps"
            Log.i(TAG, "reason: " + intent.getStringExtra("reason"));
        }
    }
}
