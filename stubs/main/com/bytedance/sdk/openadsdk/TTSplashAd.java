// Stand-in for the Pangle (TT) SDK TTSplashAd: a placeholder splash view that reports show when attached, click when tapped, and time-over 3000 ms after the show.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private final TextView splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        splashView = TTAdSdk.placeholder(context, 0xFF3F7FBF, 0, 0);
        splashView.setTextSize(32);
        splashView.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(v, getInteractionType()); });
        TTAdSdk.onFirstAttach(splashView, () -> {
            if (listener != null) listener.onAdShow(splashView, getInteractionType());
            TTAdSdk.post(() -> { if (listener != null && splashView.isAttachedToWindow()) listener.onAdTimeOver(); }, TTAdSdk.SPLASH_MS);
        });
    }

    public View getSplashView() { return splashView; }

    /** 3 = opens a landing page (4 would be an app download). */
    public int getInteractionType() { return 3; }

    public void setSplashInteractionListener(AdInteractionListener l) { listener = l; }

    public void setDownloadListener(TTAppDownloadListener l) { }
}
