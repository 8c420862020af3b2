package com.jx.flutter_jx.utils.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.utils.JXUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 异步HTTP请求, 带请求头token(NetworkConst.TOKEN), 结果在主线程回调
 */
public class MNetHttp {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=UTF-8");
    private static MNetHttp instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MNetHttp() {
    }

    public static synchronized MNetHttp getInstance() {
        if (instance == null) {
            instance = new MNetHttp();
        }
        return instance;
    }

    /**
     * 表单POST
     */
    public void postRequest(String url, HashMap<String, String> params, HttpListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        enqueue(builder(url).post(form.build()).build(), listener);
    }

    /**
     * JSON POST
     */
    public void postMnRequest(String url, String json, HttpListener listener) {
        enqueue(builder(url).post(RequestBody.create(JSON_TYPE, json)).build(), listener);
    }

    public void getMnRequest(String url, HttpListener listener) {
        enqueue(builder(url).get().build(), listener);
    }

    public void getRealRequest(String url, HttpListener listener) {
        enqueue(builder(url).get().build(), listener);
    }

    private Request.Builder builder(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(NetworkConst.TOKEN)) {
            builder.header("token", NetworkConst.TOKEN);
        }
        return builder;
    }

    private void enqueue(final Request request, final HttpListener listener) {
        JXUtils.mLog("请求 " + request.method() + " " + request.url());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                JXUtils.mLog("请求失败 " + request.url() + " " + e);
                failOnMain(listener, "网络异常");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        JXUtils.mLog("请求失败 " + request.url() + " " + response.code() + " " + body);
                        failOnMain(listener, "服务器异常(" + response.code() + ")");
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.success(body);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void failOnMain(final HttpListener listener, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.fail(message);
            }
        });
    }
}
