// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk.SonicSessionConfig), written for this project: per-session settings.
package com.tencent.sonic.sdk;

public class SonicSessionConfig {
    /** How long the WebView's request for the page waits for the parallel fetch. */
    final long waitMillis;

    private SonicSessionConfig(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    public static class Builder {
        private long waitMillis = 5000;

        public SonicSessionConfig build() {
            return new SonicSessionConfig(waitMillis);
        }
    }
}
