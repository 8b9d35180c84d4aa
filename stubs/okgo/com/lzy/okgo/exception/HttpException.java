package com.lzy.okgo.exception;

/**
 * Stand-in for OkGo's HttpException: the server answered with a non-2xx status.
 */
public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }
}
