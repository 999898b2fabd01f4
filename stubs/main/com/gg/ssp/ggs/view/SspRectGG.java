// Stand-in for the TT-SSP SDK SspRectGG: load() hands over a 250 dp placeholder rectangle view that reports taps as clicks.
package com.gg.ssp.ggs.view;

import android.app.Activity;
import com.gg.ssp.ggs.entity.SspError;
import com.gg.ssp.ggs.listener.OnSspRectListener;
import com.zalratec.vmnovel.stub.AdStandIn;

public class SspRectGG {
    private final Activity activity;

    public SspRectGG(Activity activity) { this.activity = activity; }

    public void load(String codeId, OnSspRectListener l) {
        AdStandIn.load(codeId, () -> l.onError(new SspError(40001, "no ad")),
                () -> l.onLoaded(AdStandIn.placeholder(activity, 0, 250, v -> l.onClicked())));
    }
}
