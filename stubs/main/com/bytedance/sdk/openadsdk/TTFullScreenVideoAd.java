// Stand-in for the Pangle (TT) SDK TTFullScreenVideoAd: showing it "plays" (show at once, then after 1000 ms video complete and close; the placeholder shows meanwhile and a tap is a bar click).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import com.zalratec.vmnovel.stub.AdStandIn;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() { }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }

    public void setDownloadListener(TTAppDownloadListener l) { }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        FullScreenVideoAdInteractionListener l = listener;
        l.onAdShow();
        AdStandIn.play(activity, l::onAdVideoBarClick, () -> {
            l.onVideoComplete();
            l.onAdClose();
        });
    }
}
