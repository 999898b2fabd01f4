// Stand-in for TT-SSP SDK internals: main-thread posting, the no-ad rule (empty code id or one starting with "bad" -> error 40001) and placeholder views.
package com.gg.ssp.ggs.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import com.gg.ssp.ggs.entity.SspError;

final class SspAds {
    static final long PLAY_MS = 1000;

    static void post(Runnable r, long delayMs) { new Handler(Looper.getMainLooper()).postDelayed(r, delayMs); }

    static SspError noAd(String codeId) {
        return codeId == null || codeId.isEmpty() || codeId.startsWith("bad") ? new SspError(40001, "no ad") : null;
    }

    /** A full-width "广告" view heightDp high that calls onClick when tapped. */
    static TextView placeholder(Context c, int color, int heightDp, Runnable onClick) {
        TextView v = new TextView(c);
        v.setText("广告");
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(color);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (heightDp * c.getResources().getDisplayMetrics().density)));
        v.setOnClickListener(x -> onClick.run());
        return v;
    }
}
