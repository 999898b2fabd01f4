// Stand-in for the Pangle (TT) SDK TTAdNative: the load calls and their listeners.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs);
    void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener);
    void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener);
    void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener);
    void loadFeedAd(AdSlot slot, FeedAdListener listener);

    interface SplashAdListener { void onError(int code, String message); void onTimeout(); void onSplashAdLoad(TTSplashAd ad); }

    interface RewardVideoAdListener { void onError(int code, String message); void onRewardVideoAdLoad(TTRewardVideoAd ad); void onRewardVideoCached(); }

    interface FullScreenVideoAdListener { void onError(int code, String message); void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad); void onFullScreenVideoCached(); }

    interface NativeExpressAdListener { void onError(int code, String message); void onNativeExpressAdLoad(List<TTNativeExpressAd> ads); }

    interface FeedAdListener { void onError(int code, String message); void onFeedAdLoad(List<TTFeedAd> ads); }
}
