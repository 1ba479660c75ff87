/*
 * Callback pair: onTick receives a long time value and onFinish takes no arguments.
 */
package com.prirovia.app.server.utils.downtime;

public interface DownTimerListener {
    void onTick(long time);

    void onFinish();
}
