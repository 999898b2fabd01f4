// Stand-in for the Pangle (TT) SDK TTNativeExpressAd: render() gives a placeholder banner view of the requested dp size that reports show when attached and click when tapped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import com.zalratec.vmnovel.stub.AdStandIn;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final float widthDp, heightDp;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, float widthDp, float heightDp) { this.context = context; this.widthDp = widthDp; this.heightDp = heightDp; }

    public void setSlideIntervalTime(int ms) { }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }

    public void render() {
        ExpressAdInteractionListener l = listener;
        View view = AdStandIn.placeholder(context, widthDp, heightDp, v -> l.onAdClicked(v, 3));
        AdStandIn.onFirstAttach(view, () -> l.onAdShow(view, 3));
        AdStandIn.post(() -> l.onRenderSuccess(view, widthDp, heightDp), 0);
    }
}
