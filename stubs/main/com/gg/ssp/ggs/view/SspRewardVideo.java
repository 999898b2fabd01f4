// Stand-in for the TT-SSP SDK SspRewardVideo: load() "plays" the video; 1000 ms later complete, reward, close.
package com.gg.ssp.ggs.view;

import android.app.Activity;
import com.gg.ssp.ggs.entity.SspError;
import com.gg.ssp.ggs.listener.OnSspRewardVideoListener;
import com.zalratec.vmnovel.stub.AdStandIn;

public class SspRewardVideo {
    public void load(Activity activity, String codeId, OnSspRewardVideoListener l) {
        AdStandIn.load(codeId, () -> l.onError(new SspError(40001, "no ad")),
                () -> AdStandIn.post(() -> { l.onComplete(); l.onReward(); l.onClose(); }, AdStandIn.PLAY_MS));
    }
}
