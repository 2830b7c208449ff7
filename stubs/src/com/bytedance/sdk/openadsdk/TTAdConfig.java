// Stand-in for the Pangle (TT) ad SDK, which no registry serves: init settings built by d/i/ads/AdManager.
package com.bytedance.sdk.openadsdk;

/**
 * Holds only the app id; this stub drops every other builder setting, which the Pangle SDK applies
 * at init.
 */
public final class TTAdConfig {
    final String appId;

    TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static final class Builder {
        private String appId;

        public Builder appId(String appId) { this.appId = appId; return this; }
        public Builder useTextureView(boolean use) { return this; }
        public Builder appName(String name) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public TTAdConfig build() { return new TTAdConfig(appId); }
    }
}
