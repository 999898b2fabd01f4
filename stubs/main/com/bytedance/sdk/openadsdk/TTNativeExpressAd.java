// Stand-in for the Pangle (TT) SDK TTNativeExpressAd: render() gives a placeholder banner view of the requested dp size that reports show when attached and click when tapped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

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
        View view = TTAdSdk.placeholder(context, 0xFF4CAF50, widthDp, heightDp > 0 ? heightDp : 60);
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(v, 3); });
        TTAdSdk.onFirstAttach(view, () -> { if (listener != null) listener.onAdShow(view, 3); });
        TTAdSdk.post(() -> { if (listener != null) listener.onRenderSuccess(view, widthDp, heightDp); }, 0);
    }
}
