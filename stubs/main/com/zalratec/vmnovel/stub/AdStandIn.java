// Stand-in parts shared by the three ad SDK stand-ins (Pangle, TT-SSP, GDT): main-thread posting, the no-ad rule, the placeholder view, a video "playing" under it.
package com.zalratec.vmnovel.stub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdStandIn {
    /** How long a stand-in video "plays". */
    public static final long PLAY_MS = 1000;

    public static void post(Runnable r, long delayMs) { new Handler(Looper.getMainLooper()).postDelayed(r, delayMs); }

    /** An empty code id has no ad: posts onNoAd, else onLoad. */
    public static void load(String codeId, Runnable onNoAd, Runnable onLoad) {
        post(codeId == null || codeId.isEmpty() ? onNoAd : onLoad, 0);
    }

    /** A plain "广告" view of the given size in dp (0 = match parent) that reports taps to onClick. */
    public static TextView placeholder(Context c, float wDp, float hDp, View.OnClickListener onClick) {
        TextView v = new TextView(c);
        v.setText("广告");
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0xFF3F7FBF);
        float d = c.getResources().getDisplayMetrics().density;
        v.setLayoutParams(new ViewGroup.LayoutParams(wDp > 0 ? (int) (wDp * d) : ViewGroup.LayoutParams.MATCH_PARENT,
                hDp > 0 ? (int) (hDp * d) : ViewGroup.LayoutParams.MATCH_PARENT));
        v.setOnClickListener(onClick);
        return v;
    }

    /** "Plays" a video on the activity: the placeholder over it (a tap runs onClick) for PLAY_MS, then it goes and onEnd runs. */
    public static void play(Activity a, Runnable onClick, Runnable onEnd) {
        ViewGroup root = a.findViewById(android.R.id.content);
        View v = placeholder(a, 0, 0, x -> onClick.run());
        root.addView(v);
        post(() -> { root.removeView(v); onEnd.run(); }, PLAY_MS);
    }

    /** Runs onShow once the view is first attached to a window (posted, so listeners set after addView are in place). */
    public static void onFirstAttach(View v, Runnable onShow) {
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View view) { view.removeOnAttachStateChangeListener(this); post(onShow, 0); }
            @Override public void onViewDetachedFromWindow(View view) { }
        });
    }
}
