// Stand-in for the Pangle (TT) SDK TTRewardVideoAd: showing it "plays" (show at once, then after 1000 ms video complete, reward verified, close; the placeholder shows meanwhile and a tap is a bar click).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import com.zalratec.vmnovel.stub.AdStandIn;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
        void onSkippedVideo();
    }

    private final int rewardAmount;
    private final String rewardName;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(int rewardAmount, String rewardName) { this.rewardAmount = rewardAmount; this.rewardName = rewardName; }

    public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }

    public void setDownloadListener(TTAppDownloadListener l) { }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        RewardAdInteractionListener l = listener;
        l.onAdShow();
        AdStandIn.play(activity, l::onAdVideoBarClick, () -> {
            l.onVideoComplete();
            l.onRewardVerify(true, rewardAmount, rewardName);
            l.onAdClose();
        });
    }
}
