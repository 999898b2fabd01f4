// Stand-in for the GDT (优量汇) SDK UnifiedInterstitialADListener.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();
    void onVideoCached();
    void onNoAD(AdError error);
    void onADExposure();
    void onADClicked();
    void onADClosed();
}
