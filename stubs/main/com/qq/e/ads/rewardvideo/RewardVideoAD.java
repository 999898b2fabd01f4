// Stand-in for the GDT (优量汇) SDK RewardVideoAD: loadAD() loads and caches on the main thread (error 40001 for an empty code id or one starting with "bad"); showAD() "plays": show at once, 1000 ms later complete, reward, close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.qq.e.comm.util.AdError;
import java.util.Collections;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) { this.posId = posId; this.listener = listener; }

    public void loadAD() {
        Handler main = new Handler(Looper.getMainLooper());
        if (posId == null || posId.isEmpty() || posId.startsWith("bad")) { main.post(() -> listener.onError(new AdError(40001, "no ad"))); return; }
        main.post(() -> { loaded = true; listener.onADLoad(); listener.onVideoCached(); });
    }

    public void showAD(Activity activity) {
        if (!loaded) return;
        loaded = false;
        listener.onADShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward(Collections.singletonMap("transId", posId + "-" + System.currentTimeMillis()));
            listener.onADClose();
        }, 1000);
    }
}
