// Stand-in for the TT-SSP SDK SspBannerView: a FrameLayout that on load() holds a 60 dp placeholder banner, reports it received, and reports taps as clicks.
package com.gg.ssp.ggs.view;

import android.content.Context;
import android.widget.FrameLayout;
import com.gg.ssp.ggs.entity.SspError;
import com.gg.ssp.ggs.listener.OnSspBannerListener;
import com.zalratec.vmnovel.stub.AdStandIn;

public class SspBannerView extends FrameLayout {
    private OnSspBannerListener listener;

    public SspBannerView(Context context) { super(context); }

    public void setRefresh(int seconds) { }

    public void load(String codeId, OnSspBannerListener l) {
        listener = l;
        AdStandIn.load(codeId, () -> { if (listener == l) l.onError(new SspError(40001, "no ad")); }, () -> {
            if (listener != l) return; // destroyed meanwhile
            addView(AdStandIn.placeholder(getContext(), 0, 60, v -> l.onClicked()));
            l.onReceiv();
        });
    }

    public void onDestroy() {
        listener = null;
        removeAllViews();
    }
}
