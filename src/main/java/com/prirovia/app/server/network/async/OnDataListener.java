package com.prirovia.app.server.network.async;

import com.prirovia.app.server.network.http.HttpException;

/**
 * The three steps of a request sent through AsyncTaskManager.
 */
public interface OnDataListener {

    /**
     * Runs on a worker thread; whatever it returns (null included) goes to onSuccess.
     */
    Object doInBackground(int requestCode, String parameter) throws HttpException;

    /**
     * Runs on the main thread.
     */
    void onSuccess(int requestCode, Object result);

    /**
     * Runs on the main thread. state is AsyncTaskManager.HTTP_ERROR_CODE (-200) when the request
     * failed, with the exception as result, or AsyncTaskManager.HTTP_NULL_CODE (-400) when there
     * is no network.
     */
    void onFailure(int requestCode, int state, Object result);
}
