// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk.SonicSession), written for this project:
// fetches the page while the WebView starts and hands the bytes to the WebView's first request for it.
package com.tencent.sonic.sdk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SonicSession {
    final String url;
    private final SonicEngine engine;
    private final SonicSessionConfig config;
    private SonicSessionClient client;
    private byte[] body;
    private String contentType;
    private final Map<String, String> headers = new HashMap<>();
    private boolean fetched;
    private boolean used;

    SonicSession(SonicEngine engine, String url, SonicSessionConfig config) {
        this.engine = engine;
        this.url = url;
        this.config = config;
        engine.getRuntime().postTaskToThread(new Runnable() {
            @Override
            public void run() {
                fetch();
            }
        }, 0);
    }

    /**
     * Each session loads the page fresh from the network and keeps no local page cache, whereas
     * VasSonic's main job is to cache pages and reuse or refresh them on later visits.
     */
    private void fetch() {
        SonicRuntime runtime = engine.getRuntime();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestProperty("User-Agent", runtime.getUserAgent());
            String cookie = runtime.getCookie(url);
            if (cookie != null) {
                c.setRequestProperty("Cookie", cookie);
            }
            if (c.getResponseCode() == 200) {
                try (InputStream in = c.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    body = out.toByteArray();
                }
                contentType = c.getContentType();
                for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                    if (e.getKey() != null && !e.getValue().isEmpty()) {
                        headers.put(e.getKey(), e.getValue().get(0));
                    }
                }
            }
        } catch (Exception e) {
            body = null;
        }
        synchronized (this) {
            fetched = true;
            notifyAll();
        }
    }

    public boolean bindClient(SonicSessionClient client) {
        if (this.client != null) {
            return false;
        }
        this.client = client;
        client.bindSession(this);
        return true;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    void onClientReady() {
        client.loadUrl(url, null);
    }

    /** The fetched page once, for the session's own address (its fragment aside); null lets the WebView fetch it itself. */
    synchronized Object onClientRequestResource(String requestUrl) {
        if (used || !url.split("#")[0].equals(requestUrl.split("#")[0])) {
            return null;
        }
        used = true;
        long end = System.currentTimeMillis() + config.waitMillis;
        while (!fetched && System.currentTimeMillis() < end) {
            try {
                wait(Math.max(1, end - System.currentTimeMillis()));
            } catch (InterruptedException e) {
                return null;
            }
        }
        if (body == null) {
            return null;
        }
        String mime = "text/html";
        String charset = "utf-8";
        if (contentType != null) {
            mime = contentType.split(";")[0].trim();
            int at = contentType.toLowerCase().indexOf("charset=");
            if (at >= 0) {
                charset = contentType.substring(at + 8).trim();
            }
        }
        return engine.getRuntime().createWebResourceResponse(mime, charset, new ByteArrayInputStream(body), headers);
    }

    void onClientPageFinished(String pageUrl) {
        body = null;
    }

    public void destroy() {
        body = null;
        engine.removeSession(this);
    }
}
