/*
 * Wraps android.util.Log behind a static switch, so every call is dropped unless setDebug(true)
 * has been called. Each public method only picks a priority and forwards to log, which builds the
 * text and writes it with Log.println.
 */
package com.prirovia.app.server.utils;

import android.util.Log;

public class NLog {
    private static final String LOG_FORMAT = "%1$s\n%2$s";
    /**
     * Starts false, so nothing is written until setDebug(true); it is a plain static field shared
     * by every caller.
     */
    private static boolean isDebug = false;

    public static void d(final String tag, final Object... messages) {
        log(Log.DEBUG, null, tag, messages);
    }

    public static void i(final String tag, final Object... messages) {
        log(Log.INFO, null, tag, messages);
    }

    public static void w(final String tag, final Object... messages) {
        log(Log.WARN, null, tag, messages);
    }

    /**
     * Passes a null tag and no messages, so only the throwable's text is logged.
     */
    public static void e(final Throwable throwable) {
        log(Log.ERROR, throwable, null, new Object[0]);
    }

    public static void e(final String tag, final Object... messages) {
        log(Log.ERROR, null, tag, messages);
    }

    public static void e(final Throwable throwable, final String tag, final Object... messages) {
        log(Log.ERROR, throwable, tag, messages);
    }

    private static void log(int level, Throwable t, String tag, Object... objs) {
        if (isDebug) {
            String log = "";
            int length;
            // When a throwable is given, the message objects are ignored and only the throwable is
            // formatted.
            if (null == t) {
                if (null != objs && objs.length > 0) {
                    length = objs.length;

                    for (int index = 0; index < length; ++index) {
                        Object msg = objs[index];
                        // Each object is appended through string concatenation, so a null prints
                        // as "null"; for example d("T", "a", 1) logs "a1".
                        log = log + msg;
                    }
                }
            } else {
                // Puts the throwable's message on the first line and its full stack trace below
                // it.
                log = String.format(LOG_FORMAT, t.getMessage(), Log.getStackTraceString(t));
            }

            // With no messages and no throwable, an empty string is logged under the tag.
            Log.println(level, tag, log);
        }
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean isDebug) {
        NLog.isDebug = isDebug;
    }
}
