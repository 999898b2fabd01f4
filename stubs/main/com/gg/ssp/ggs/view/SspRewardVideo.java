// Stand-in for the TT-SSP SDK SspRewardVideo: load() "plays" the video at once; 1000 ms later complete, reward, close.
package com.gg.ssp.ggs.view;

import android.app.Activity;
import com.gg.ssp.ggs.entity.SspError;
import com.gg.ssp.ggs.listener.OnSspRewardVideoListener;

public class SspRewardVideo {
    public void load(Activity activity, String codeId, OnSspRewardVideoListener l) {
        SspError error = SspAds.noAd(codeId);
        if (error != null) { SspAds.post(() -> l.onError(error), 0); return; }
        SspAds.post(() -> { l.onComplete(); l.onReward(); l.onClose(); }, SspAds.PLAY_MS);
    }
}
