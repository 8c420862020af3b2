package com.jx.flutter_jx.webview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jx.flutter_jx.constant.NetworkConst;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.sonic.sdk.SonicRuntime;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sonic运行环境: UA、X5的Cookie、网络状态、后台线程, 以及X5 WebView的响应类型
 */
public class SonicRuntimeImpl extends SonicRuntime {
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public String getUserAgent() {
        return NetworkConst.USER_AGENT;
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public boolean isNetworkValid() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        worker.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        response.setResponseHeaders(headers);
        return response;
    }
}
