// Stand-in for the TT-SSP SDK SspGG: takes the app id, key, debug flag and configuration (the stand-in SDK reads none).
package com.gg.ssp;

import android.content.Context;
import com.gg.ssp.ggs.entity.SspConfiguration;

public final class SspGG {
    public static void init(Context context, String appId, String key) { }

    public static void setDebugMode(boolean debug) { }

    public static void setSspConfiguration(SspConfiguration configuration) { }
}
