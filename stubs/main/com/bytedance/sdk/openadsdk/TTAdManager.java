// Stand-in for the Pangle (TT) SDK TTAdManager: its TTAdNative answers every load on the main thread, with error 40001 for an empty code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import com.zalratec.vmnovel.stub.AdStandIn;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            // timeoutMs is ignored and onTimeout never fires here, whereas the Pangle SDK calls
            // onTimeout when a splash load outlasts the given timeout.
            @Override public void loadSplashAd(AdSlot slot, SplashAdListener l, int timeoutMs) {
                AdStandIn.load(slot.codeId, () -> l.onError(40001, "no ad"), () -> l.onSplashAdLoad(new TTSplashAd(context)));
            }

            @Override public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
                AdStandIn.load(slot.codeId, () -> l.onError(40001, "no ad"), () -> {
                    l.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName));
                    l.onRewardVideoCached();
                });
            }

            @Override public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
                AdStandIn.load(slot.codeId, () -> l.onError(40001, "no ad"), () -> {
                    l.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                    l.onFullScreenVideoCached();
                });
            }

            @Override public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
                AdStandIn.load(slot.codeId, () -> l.onError(40001, "no ad"),
                        () -> l.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight))));
            }

            @Override public void loadFeedAd(AdSlot slot, FeedAdListener l) {
                AdStandIn.load(slot.codeId, () -> l.onError(40001, "no ad"), () -> {
                    List<TTFeedAd> ads = new ArrayList<>();
                    for (int i = 0; i < slot.adCount; i++) ads.add(new TTFeedAd());
                    l.onFeedAdLoad(ads);
                });
            }
        };
    }
}
