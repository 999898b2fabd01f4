// Stand-in for the GDT (优量汇) SDK UnifiedInterstitialAD (full-screen video): loadFullScreenAD() loads and caches on the main thread (error 40001 for an empty code id or one starting with "bad"); showFullScreenAD() "plays": exposure at once, close 1000 ms later.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) { this.posId = posId; this.listener = listener; }

    public void loadFullScreenAD() {
        Handler main = new Handler(Looper.getMainLooper());
        if (posId == null || posId.isEmpty() || posId.startsWith("bad")) { main.post(() -> listener.onNoAD(new AdError(40001, "no ad"))); return; }
        main.post(() -> { loaded = true; listener.onADReceive(); listener.onVideoCached(); });
    }

    public void showFullScreenAD(Activity activity) {
        if (!loaded) return;
        loaded = false;
        listener.onADExposure();
        new Handler(Looper.getMainLooper()).postDelayed(listener::onADClosed, 1000);
    }
}
