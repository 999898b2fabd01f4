// Stand-in for the Pangle (TT) SDK TTAdConfig: the values its Builder was given.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId, appName;
    private boolean debug;

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public boolean isDebug() { return debug; }

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();
        public Builder appId(String id) { c.appId = id; return this; }
        public Builder appName(String name) { c.appName = name; return this; }
        public Builder debug(boolean debug) { c.debug = debug; return this; }
        public Builder useTextureView(boolean b) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean b) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean b) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean b) { return this; }
        public Builder needClearTaskReset(String... activities) { return this; }
        public TTAdConfig build() { return c; }
    }
}
