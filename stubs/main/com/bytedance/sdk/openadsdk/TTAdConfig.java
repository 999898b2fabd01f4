// Stand-in for the Pangle (TT) SDK TTAdConfig: its Builder takes the settings the app gives (the stand-in SDK reads none).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public static class Builder {
        public Builder appId(String id) { return this; }
        public Builder appName(String name) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder useTextureView(boolean b) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean b) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean b) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean b) { return this; }
        public Builder needClearTaskReset(String... activities) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
