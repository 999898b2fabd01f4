// Stand-in for the TT-SSP SDK SspBannerView: a FrameLayout that on load() holds a 60 dp placeholder banner, reports it received, and reports taps as clicks.
package com.gg.ssp.ggs.view;

import android.content.Context;
import android.widget.FrameLayout;
import com.gg.ssp.ggs.entity.SspError;
import com.gg.ssp.ggs.listener.OnSspBannerListener;

public class SspBannerView extends FrameLayout {
    private OnSspBannerListener listener;
    private int refreshSeconds;

    public SspBannerView(Context context) { super(context); }

    public void setRefresh(int seconds) { refreshSeconds = seconds; }

    public void load(String codeId, OnSspBannerListener l) {
        listener = l;
        SspError error = SspAds.noAd(codeId);
        SspAds.post(() -> {
            if (listener != l) return; // destroyed or reloaded meanwhile
            if (error != null) { l.onError(error); return; }
            removeAllViews();
            addView(SspAds.placeholder(getContext(), 0xFF4CAF50, 60, () -> { if (listener != null) listener.onClicked(); }));
            l.onReceiv();
        }, 0);
    }

    public void onDestroy() {
        listener = null;
        removeAllViews();
    }
}
