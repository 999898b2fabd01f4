// Stand-in for the Pangle (TT) SDK TTAdSdk: keeps the config, hands out the ad manager; also the shared main-thread, no-ad and placeholder helpers.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TTAdSdk {
    static final long SPLASH_MS = 3000, PLAY_MS = 1000;
    private static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig cfg) { config = cfg; }

    public static TTAdManager getAdManager() { return manager; }

    static boolean noAd(String codeId) { return codeId == null || codeId.isEmpty() || codeId.startsWith("bad"); }

    static void post(Runnable r, long delayMs) { new Handler(Looper.getMainLooper()).postDelayed(r, delayMs); }

    /** A plain "广告" view of the given size in dp (0 = match parent). */
    static TextView placeholder(Context c, int color, float wDp, float hDp) {
        TextView v = new TextView(c);
        v.setText("广告");
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(color);
        float d = c.getResources().getDisplayMetrics().density;
        v.setLayoutParams(new ViewGroup.LayoutParams(wDp > 0 ? (int) (wDp * d) : ViewGroup.LayoutParams.MATCH_PARENT,
                hDp > 0 ? (int) (hDp * d) : ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    /** Runs onShow once the view is first attached to a window (posted, so listeners set after addView are in place). */
    static void onFirstAttach(View v, Runnable onShow) {
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) { view.removeOnAttachStateChangeListener(this); post(onShow, 0); }
            @Override public void onViewDetachedFromWindow(View view) { }
        });
    }
}
