// Stand-in for okhttputils (com.zhy.http.okhttp.OkHttpUtils), written for this project: hands requests on to OkHttp 3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /** A POST whose body is one string of the given media type. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
