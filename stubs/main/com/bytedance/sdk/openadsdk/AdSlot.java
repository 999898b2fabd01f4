// Stand-in for the Pangle (TT) SDK AdSlot: the request parameters the stand-in loaders read.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId, rewardName;
    int rewardAmount, adCount = 1;
    float expressWidth, expressHeight;

    public static class Builder {
        private final AdSlot s = new AdSlot();
        public Builder setCodeId(String id) { s.codeId = id; return this; }
        /**
         * These setters ignore their arguments here, while the Pangle Builder stores each value in
         * the slot it builds.
         */
        public Builder setSupportDeepLink(boolean b) { return this; }
        public Builder setImageAcceptedSize(int w, int h) { return this; }
        public Builder setRewardName(String name) { s.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { s.rewardAmount = amount; return this; }
        public Builder setExpressViewAcceptedSize(float wDp, float hDp) { s.expressWidth = wDp; s.expressHeight = hDp; return this; }
        public Builder setUserID(String id) { return this; }
        public Builder setMediaExtra(String extra) { return this; }
        public Builder setOrientation(int o) { return this; }
        public Builder setAdCount(int n) { s.adCount = n; return this; }
        public AdSlot build() { return s; }
    }
}
