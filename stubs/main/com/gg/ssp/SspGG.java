// Stand-in for the TT-SSP SDK SspGG: keeps the app id, key, debug flag and configuration it was given.
package com.gg.ssp;

import android.content.Context;
import com.gg.ssp.ggs.entity.SspConfiguration;

public final class SspGG {
    private static String appId, key;
    private static boolean debug;
    private static SspConfiguration configuration;

    public static void init(Context context, String appId, String key) { SspGG.appId = appId; SspGG.key = key; }

    public static void setDebugMode(boolean debug) { SspGG.debug = debug; }

    public static void setSspConfiguration(SspConfiguration configuration) { SspGG.configuration = configuration; }

    public static String getAppId() { return appId; }
}
