// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk.SonicRuntime), written for this project:
// what the engine needs from the host app (user agent, cookies, network state, threads, the WebView's response type).
package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.InputStream;
import java.util.Map;

public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getUserAgent();

    public abstract String getCookie(String url);

    public abstract boolean isNetworkValid();

    /** Runs the task off the main thread after the delay. */
    public abstract void postTaskToThread(Runnable task, long delayMillis);

    /** A response of the host WebView's own type, handed back from shouldInterceptRequest. */
    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers);
}
