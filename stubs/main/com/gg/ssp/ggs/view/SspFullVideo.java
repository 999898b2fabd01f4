// Stand-in for the TT-SSP SDK SspFullVideo: load() "plays" the video (start once loaded, 1000 ms later complete and close; the placeholder shows meanwhile and a tap is a click).
package com.gg.ssp.ggs.view;

import android.app.Activity;
import com.gg.ssp.ggs.entity.SspError;
import com.gg.ssp.ggs.listener.OnSspFullVideoListener;
import com.zalratec.vmnovel.stub.AdStandIn;

public class SspFullVideo {
    public void load(Activity activity, String codeId, OnSspFullVideoListener l) {
        AdStandIn.load(codeId, () -> l.onError(new SspError(40001, "no ad")), () -> {
            l.onStart();
            AdStandIn.play(activity, l::onClicked, () -> { l.onComplete(); l.onClose(); });
        });
    }
}
