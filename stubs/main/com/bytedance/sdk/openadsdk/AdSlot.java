// Stand-in for the Pangle (TT) SDK AdSlot: the request parameters the stand-in loaders read.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId, rewardName, userId, mediaExtra;
    int rewardAmount, adCount = 1, orientation, imageWidth, imageHeight;
    float expressWidth, expressHeight;
    boolean supportDeepLink;

    public String getCodeId() { return codeId; }

    public static class Builder {
        private final AdSlot s = new AdSlot();
        public Builder setCodeId(String id) { s.codeId = id; return this; }
        public Builder setSupportDeepLink(boolean b) { s.supportDeepLink = b; return this; }
        public Builder setImageAcceptedSize(int w, int h) { s.imageWidth = w; s.imageHeight = h; return this; }
        public Builder setRewardName(String name) { s.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { s.rewardAmount = amount; return this; }
        public Builder setExpressViewAcceptedSize(float wDp, float hDp) { s.expressWidth = wDp; s.expressHeight = hDp; return this; }
        public Builder setUserID(String id) { s.userId = id; return this; }
        public Builder setMediaExtra(String extra) { s.mediaExtra = extra; return this; }
        public Builder setOrientation(int o) { s.orientation = o; return this; }
        public Builder setAdCount(int n) { s.adCount = n; return this; }
        public AdSlot build() { return s; }
    }
}
