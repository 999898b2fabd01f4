// Stand-in for the TT-SSP SDK SspFullVideo: load() "plays" the video (start at once, 1000 ms later complete and close).
package com.gg.ssp.ggs.view;

import android.app.Activity;
import com.gg.ssp.ggs.entity.SspError;
import com.gg.ssp.ggs.listener.OnSspFullVideoListener;

public class SspFullVideo {
    public void load(Activity activity, String codeId, OnSspFullVideoListener l) {
        SspError error = SspAds.noAd(codeId);
        if (error != null) { SspAds.post(() -> l.onError(error), 0); return; }
        SspAds.post(l::onStart, 0);
        SspAds.post(() -> { l.onComplete(); l.onClose(); }, SspAds.PLAY_MS);
    }
}
