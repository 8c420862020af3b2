package com.jx.flutter_jx.utils.http;

/**
 * MNetHttp请求回调(主线程)
 */
public interface HttpListener {

    /**
     * @param result 响应文本(String)
     */
    void success(Object result);

    void fail(String message);
}
