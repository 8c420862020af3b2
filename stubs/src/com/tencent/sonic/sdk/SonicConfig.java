// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk.SonicConfig), written for this project: engine settings.
package com.tencent.sonic.sdk;

public class SonicConfig {
    /** Most sessions alive at once. */
    final int maxPreloadSessionCount;

    private SonicConfig(int maxPreloadSessionCount) {
        this.maxPreloadSessionCount = maxPreloadSessionCount;
    }

    public static class Builder {
        private int maxPreloadSessionCount = 5;

        public SonicConfig build() {
            return new SonicConfig(maxPreloadSessionCount);
        }
    }
}
