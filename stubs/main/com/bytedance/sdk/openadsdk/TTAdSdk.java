// Stand-in for the Pangle (TT) SDK TTAdSdk: hands out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig cfg) { }

    public static TTAdManager getAdManager() { return manager; }
}
