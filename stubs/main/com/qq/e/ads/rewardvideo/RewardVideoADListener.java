// Stand-in for the GDT (优量汇) SDK RewardVideoADListener.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;
import java.util.Map;

/**
 * This stub lacks the GDT listener's onADExpose callback.
 */
public interface RewardVideoADListener {
    void onADLoad();
    void onVideoCached();
    void onADShow();
    void onADClick();
    void onReward(Map<String, Object> map);
    void onVideoComplete();
    void onADClose();
    void onError(AdError error);
}
