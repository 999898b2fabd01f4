// Stand-in for the GDT (优量汇) SDK UnifiedInterstitialAD (full-screen video): loadFullScreenAD() loads and caches on the main thread (error 40001 for an empty code id); showFullScreenAD() "plays": exposure at once, close 1000 ms later; the placeholder shows meanwhile and a tap is a click.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.comm.util.AdError;
import com.zalratec.vmnovel.stub.AdStandIn;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) { this.posId = posId; this.listener = listener; }

    public void loadFullScreenAD() {
        AdStandIn.load(posId, () -> listener.onNoAD(new AdError(40001, "no ad")), () -> { listener.onADReceive(); listener.onVideoCached(); });
    }

    public void showFullScreenAD(Activity activity) {
        listener.onADExposure();
        AdStandIn.play(activity, listener::onADClicked, listener::onADClosed);
    }
}
