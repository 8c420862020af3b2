// Stand-in for the NoHttp library (com.yanzhenjie.nohttp), written for this project:
// requests are handed on to OkHttp 3.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NoHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    private static volatile InitializationConfig sConfig;

    /** Sets the headers sent with every request; a later call replaces the earlier ones. */
    public static void initialize(InitializationConfig config) {
        sConfig = config;
    }

    /** The last config given to initialize, or null when it was never called. */
    public static InitializationConfig getInitializeConfig() {
        return sConfig;
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<String>(url, method) {
            @Override
            protected String parseResponse(String body) {
                return body;
            }
        };
    }

    public static RequestQueue newRequestQueue() {
        return newRequestQueue(3);
    }

    /** A queue whose requests run on threadPoolSize worker threads. */
    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }
}
