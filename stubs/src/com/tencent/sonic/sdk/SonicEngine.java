// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk.SonicEngine), written for this project:
// the process-wide engine that creates one session per page address.
package com.tencent.sonic.sdk;

import java.util.HashMap;
import java.util.Map;

public class SonicEngine {
    private static SonicEngine instance;
    private final SonicRuntime runtime;
    private final SonicConfig config;
    private final Map<String, SonicSession> sessions = new HashMap<>();

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    public static synchronized boolean isGetInstanceAllowed() {
        return instance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (instance == null) {
            instance = new SonicEngine(runtime, config);
        }
        return instance;
    }

    public static synchronized SonicEngine getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SonicEngine::createInstance() needs to be called before SonicEngine::getInstance()!");
        }
        return instance;
    }

    public SonicRuntime getRuntime() {
        return runtime;
    }

    /**
     * Starts fetching the page in parallel with the WebView's start; null when a session for the
     * address is already alive, the engine is full or there is no network (the caller then loads it itself).
     */
    public synchronized SonicSession createSession(String url, SonicSessionConfig sessionConfig) {
        if (url == null || sessions.containsKey(url) || sessions.size() >= config.maxPreloadSessionCount
                || !runtime.isNetworkValid()) {
            return null;
        }
        SonicSession session = new SonicSession(this, url, sessionConfig);
        sessions.put(url, session);
        return session;
    }

    synchronized void removeSession(SonicSession session) {
        sessions.remove(session.url);
    }
}
