// Stand-in for the NoHttp library (com.yanzhenjie.nohttp.rest.OnResponseListener), written for this project.
package com.yanzhenjie.nohttp.rest;

/**
 * Callbacks of a queued request, on the main thread: onStart, then onSucceed (any HTTP answer,
 * its code in getHeaders()) or onFailed (no answer, getException() set), then onFinish.
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
