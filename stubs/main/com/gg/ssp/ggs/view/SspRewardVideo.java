// Stand-in for the TT-SSP SDK SspRewardVideo: load() "plays" the video; 1000 ms later complete, reward, close; the placeholder shows meanwhile and a tap is a click.
package com.gg.ssp.ggs.view;

import android.app.Activity;
import com.gg.ssp.ggs.entity.SspError;
import com.gg.ssp.ggs.listener.OnSspRewardVideoListener;
import com.zalratec.vmnovel.stub.AdStandIn;

public class SspRewardVideo {
    public void load(Activity activity, String codeId, OnSspRewardVideoListener l) {
        AdStandIn.load(codeId, () -> l.onError(new SspError(40001, "no ad")),
                () -> AdStandIn.play(activity, l::onClicked, () -> { l.onComplete(); l.onReward(); l.onClose(); }));
    }
}
