// Stand-in for the GDT (优量汇) SDK GDTADManager: takes the app id (the stand-in SDK reads none).
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() { return INSTANCE; }

    public boolean initWith(Context context, String appId) { return true; }
}
