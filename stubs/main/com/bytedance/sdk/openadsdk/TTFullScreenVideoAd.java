// Stand-in for the Pangle (TT) SDK TTFullScreenVideoAd: showing it "plays" (show at once, then after 1000 ms video complete and close).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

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
        if (l == null) return;
        l.onAdShow();
        TTAdSdk.post(() -> {
            l.onVideoComplete();
            l.onAdClose();
        }, TTAdSdk.PLAY_MS);
    }
}
