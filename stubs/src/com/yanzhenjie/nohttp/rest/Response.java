// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.rest.Response), written for this project.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/** The result of a request: the parsed body, the headers (HTTP code) and the failure, if any. */
public class Response<T> {

    private final T result;
    private final Headers headers;
    private final Exception exception;

    Response(T result, Headers headers, Exception exception) {
        this.result = result;
        this.headers = headers;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    public Exception getException() {
        return exception;
    }
}
