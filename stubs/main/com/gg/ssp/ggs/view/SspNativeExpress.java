// Stand-in for the TT-SSP SDK SspNativeExpress: load() hands over an 80 dp placeholder feed view that reports taps as clicks.
package com.gg.ssp.ggs.view;

import android.app.Activity;
import com.gg.ssp.ggs.entity.SspError;
import com.gg.ssp.ggs.listener.OnSspNativeExpressListener;

public class SspNativeExpress {
    private final Activity activity;

    public SspNativeExpress(Activity activity) { this.activity = activity; }

    public void load(String codeId, OnSspNativeExpressListener l) {
        SspError error = SspAds.noAd(codeId);
        SspAds.post(() -> {
            if (error != null) l.onError(error);
            else l.onLoaded(SspAds.placeholder(activity, 0xFFFF9800, 80, l::onClicked));
        }, 0);
    }
}
