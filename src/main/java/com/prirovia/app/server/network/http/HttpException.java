/*
 * Checked exception for failed requests: when doInBackground throws it, AsyncTaskManager passes it
 * to onFailure with state HTTP_ERROR_CODE.
 */
package com.prirovia.app.server.network.http;

/**
 * 网络请求异常
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
