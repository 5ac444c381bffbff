// Stand-in for OkGo 3 (com.lzy.okgo) Response: a small working replacement written from the app's calls.
package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's Response: the converted body, or the failure that stopped the call.
 */
public class Response<T> {
    private final T body;
    private final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }
}
