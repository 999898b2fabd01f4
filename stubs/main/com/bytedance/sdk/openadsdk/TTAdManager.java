// Stand-in for the Pangle (TT) SDK TTAdManager: its TTAdNative answers every load on the main thread, with error 40001 for a code id that is empty or starts with "bad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            private boolean fails(AdSlot slot, Runnable onError) {
                if (!TTAdSdk.noAd(slot.codeId)) return false;
                TTAdSdk.post(onError, 0);
                return true;
            }

            @Override public void loadSplashAd(AdSlot slot, SplashAdListener l, int timeoutMs) {
                if (!fails(slot, () -> l.onError(40001, "no ad"))) TTAdSdk.post(() -> l.onSplashAdLoad(new TTSplashAd(context)), 0);
            }

            @Override public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
                if (!fails(slot, () -> l.onError(40001, "no ad"))) TTAdSdk.post(() -> {
                    l.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName));
                    l.onRewardVideoCached();
                }, 0);
            }

            @Override public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
                if (!fails(slot, () -> l.onError(40001, "no ad"))) TTAdSdk.post(() -> {
                    l.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                    l.onFullScreenVideoCached();
                }, 0);
            }

            @Override public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
                if (!fails(slot, () -> l.onError(40001, "no ad"))) TTAdSdk.post(() -> {
                    List<TTNativeExpressAd> ads = new ArrayList<>();
                    ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
                    l.onNativeExpressAdLoad(ads);
                }, 0);
            }

            @Override public void loadFeedAd(AdSlot slot, FeedAdListener l) {
                if (!fails(slot, () -> l.onError(40001, "no ad"))) TTAdSdk.post(() -> {
                    List<TTFeedAd> ads = new ArrayList<>();
                    for (int i = 0; i < Math.max(1, slot.adCount); i++) ads.add(new TTFeedAd());
                    l.onFeedAdLoad(ads);
                }, 0);
            }
        };
    }
}
