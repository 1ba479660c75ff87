package com.prirovia.app.server.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app broadcasts keyed by action. Receivers are registered per action; several live screens
 * may listen to the same action (the wallet and the top-up screen both listen to "pay_action"),
 * and destroy(action) unregisters every receiver of that action.
 * The payload of sendBroadcast(String, String) travels in the extra "String".
 */
public class BroadcastManager {

    /**
     * One instance per process; it is created on the first getInstance call.
     */
    private static BroadcastManager instance;

    private final LocalBroadcastManager mLocalManager;
    /**
     * Keeps the receivers of each action so that destroy(action) can unregister all of them.
     * Adding the same receiver twice stores it twice.
     */
    private final Map<String, List<BroadcastReceiver>> receiverMap = new HashMap<>();

    private BroadcastManager(Context context) {
        // Uses the application context, so the singleton never holds on to an activity.
        mLocalManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used. Later contexts are ignored.
     */
    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    public synchronized void addAction(String action, BroadcastReceiver receiver) {
        List<BroadcastReceiver> receivers = receiverMap.get(action);
        if (receivers == null) {
            receivers = new ArrayList<>();
            receiverMap.put(action, receivers);
        }
        receivers.add(receiver);
        mLocalManager.registerReceiver(receiver, new IntentFilter(action));
    }

    public void sendBroadcast(String action, String s) {
        Intent intent = new Intent(action);
        intent.putExtra("String", s);
        mLocalManager.sendBroadcast(intent);
    }

    public void sendBroadcast(String action, boolean b) {
        Intent intent = new Intent(action);
        // The boolean payload travels in the extra "boolean", not "String".
        intent.putExtra("boolean", b);
        mLocalManager.sendBroadcast(intent);
    }

    /**
     * Unregisters one receiver of the action and leaves the action's other receivers in place.
     */
    public synchronized void destroy(String action, BroadcastReceiver receiver) {
        List<BroadcastReceiver> receivers = receiverMap.get(action);
        // The receiver is unregistered only when it was in the list. An unknown receiver, or a
        // second destroy of the same one, makes no unregister call. The list may be left empty in
        // the map.
        if (receivers != null && receivers.remove(receiver)) {
            mLocalManager.unregisterReceiver(receiver);
        }
    }

    /**
     * Unknown actions are ignored.
     */
    public synchronized void destroy(String action) {
        // Removing the entry first means a later addAction for this action starts a fresh list.
        List<BroadcastReceiver> receivers = receiverMap.remove(action);
        if (receivers != null) {
            for (BroadcastReceiver receiver : receivers) {
                mLocalManager.unregisterReceiver(receiver);
            }
        }
    }
}
