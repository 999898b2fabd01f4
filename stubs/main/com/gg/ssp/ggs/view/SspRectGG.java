// Stand-in for the TT-SSP SDK SspRectGG: load() hands over a 250 dp placeholder rectangle view that reports taps as clicks.
package com.gg.ssp.ggs.view;

import android.app.Activity;
import com.gg.ssp.ggs.entity.SspError;
import com.gg.ssp.ggs.listener.OnSspRectListener;

public class SspRectGG {
    private final Activity activity;

    public SspRectGG(Activity activity) { this.activity = activity; }

    public void load(String codeId, OnSspRectListener l) {
        SspError error = SspAds.noAd(codeId);
        SspAds.post(() -> {
            if (error != null) l.onError(error);
            else l.onLoaded(SspAds.placeholder(activity, 0xFF9C27B0, 250, l::onClicked));
        }, 0);
    }
}
