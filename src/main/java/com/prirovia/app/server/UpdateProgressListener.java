/*
 * Callbacks a task uses to report its start, integer progress, success and error.
 */
package com.prirovia.app.server;

public interface UpdateProgressListener {
    void update(int progress);

    void start();

    void success();

    void error();
}
