/*
 * Sends blocking JSON POST and GET requests and returns the response body as text. Every public
 * method goes through builder, which sets the URL and an optional token header, then post for JSON
 * bodies, then execute, which reads the body whatever the status code. The POST methods pass
 * timeouts on as SocketTimeoutException, GET logs a timeout and returns "", and both turn other
 * I/O errors into "".
 */
package com.jx.flutter_jx.utils;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步HTTP请求(在工作线程调用), 返回响应文本; 超时抛SocketTimeoutException, 其它失败返回""
 */
public class HttpUtil {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=UTF-8");
    /**
     * 30 seconds, applied separately to connect, read and write.
     */
    private static final int TIMEOUT = 30 * 1000;
    /**
     * One shared client, so all normal requests reuse its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

    public static String executePostMethod(String url, String token, JSONObject param) throws SocketTimeoutException {
        return executePostMethod(url, token, param.toString());
    }

    public static String executePostMethod(String url, String token, String json) throws SocketTimeoutException {
        return execute(client, post(url, token, json));
    }

    /**
     * 耗时较长的请求, timeout为毫秒
     */
    public static String executePostMethodLongTime(String url, String token, JSONObject param, int timeout) throws SocketTimeoutException {
        // newBuilder shares the base client's pool and dispatcher and changes only the three
        // timeouts for this one call.
        OkHttpClient longClient = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        return execute(longClient, post(url, token, param.toString()));
    }

    /**
     * GET请求, 超时也返回""
     */
    public static String executeGetMethod(String url, String token) {
        try {
            return execute(client, builder(url, token).get().build());
        } catch (SocketTimeoutException e) {
            JXUtils.mLog("GET超时 " + url);
            return "";
        }
    }

    private static Request post(String url, String token, String json) {
        // The body is sent as UTF-8 JSON, matching the charset in JSON_TYPE.
        return builder(url, token).post(RequestBody.create(JSON_TYPE, json)).build();
    }

    private static Request.Builder builder(String url, String token) {
        // okhttp会把URL中的空格、引号等非法字符编码
        Request.Builder builder = new Request.Builder().url(url);
        // A null or empty token sends no token header at all.
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
        return builder;
    }

    private static String execute(OkHttpClient httpClient, Request request) throws SocketTimeoutException {
        // try-with-resources closes the response, and so frees the connection, on every path.
        try (Response response = httpClient.newCall(request).execute()) {
            // The body is read before the response closes; the status code is not checked, so an
            // error page body is returned like a success.
            String body = response.body() == null ? "" : response.body().string();
            JXUtils.mLog("请求 " + request.url() + " 返回 " + response.code());
            return body;
        } catch (SocketTimeoutException e) {
            // This catch must stay before the IOException one, because SocketTimeoutException is a
            // subclass and would otherwise be turned into "".
            throw e;
        } catch (IOException e) {
            JXUtils.mLog("请求失败 " + request.url() + " " + e);
            return "";
        }
    }
}
