// Stand-in for the GDT (优量汇) SDK RewardVideoAD: loadAD() loads and caches on the main thread (error 40001 for an empty code id); showAD() "plays": show at once, 1000 ms later complete, reward, close; the placeholder shows meanwhile and a tap is a click.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import com.qq.e.comm.util.AdError;
import com.zalratec.vmnovel.stub.AdStandIn;
import java.util.Collections;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) { this.posId = posId; this.listener = listener; }

    public void loadAD() {
        AdStandIn.load(posId, () -> listener.onError(new AdError(40001, "no ad")), () -> { listener.onADLoad(); listener.onVideoCached(); });
    }

    public void showAD(Activity activity) {
        listener.onADShow();
        AdStandIn.play(activity, listener::onADClick, () -> {
            listener.onVideoComplete();
            listener.onReward(Collections.emptyMap());
            listener.onADClose();
        });
    }
}
