// Stand-in for the Pangle (TT) SDK TTSplashAd: a placeholder splash view that reports show when attached, click when tapped, and time-over 3000 ms after the show.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.zalratec.vmnovel.stub.AdStandIn;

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
        splashView = AdStandIn.placeholder(context, 0, 0, v -> listener.onAdClicked(v, getInteractionType()));
        splashView.setTextSize(32);
        AdStandIn.onFirstAttach(splashView, () -> {
            listener.onAdShow(splashView, getInteractionType());
            AdStandIn.post(() -> { if (splashView.isAttachedToWindow()) listener.onAdTimeOver(); }, 3000);
        });
    }

    public View getSplashView() { return splashView; }

    /** 3 = opens a landing page (4 would be an app download). */
    public int getInteractionType() { return 3; }

    public void setSplashInteractionListener(AdInteractionListener l) { listener = l; }

    public void setDownloadListener(TTAppDownloadListener l) { }
}
