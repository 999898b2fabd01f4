// Stand-in for the TT-SSP SDK SspNativeExpress: load() hands over an 80 dp placeholder feed view that reports taps as clicks.
package com.gg.ssp.ggs.view;

import android.app.Activity;
import com.gg.ssp.ggs.entity.SspError;
import com.gg.ssp.ggs.listener.OnSspNativeExpressListener;
import com.zalratec.vmnovel.stub.AdStandIn;

public class SspNativeExpress {
    private final Activity activity;

    public SspNativeExpress(Activity activity) { this.activity = activity; }

    public void load(String codeId, OnSspNativeExpressListener l) {
        AdStandIn.load(codeId, () -> l.onError(new SspError(40001, "no ad")),
                () -> l.onLoaded(AdStandIn.placeholder(activity, 0, 80, v -> l.onClicked())));
    }
}
