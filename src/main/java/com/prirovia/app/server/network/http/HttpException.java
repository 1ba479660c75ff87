package com.prirovia.app.server.network.http;

/**
 * A request to the server failed (no answer, a transport error or an HTTP error status).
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
