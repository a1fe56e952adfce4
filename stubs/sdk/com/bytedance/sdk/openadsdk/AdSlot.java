/*
 * Stand-in for Toutiao's ad SDK (an ad service, not rebuilt here): only the members
 * AdsToutiaoImpl calls. See README.md, "Stand-ins".
 */
package com.bytedance.sdk.openadsdk;

/** An ad request; the stand-in keeps the reward a reward video grants. */
public class AdSlot {
    String rewardName;
    int rewardAmount;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setRewardName(String name) { slot.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setMediaExtra(String extra) { return this; }

        public AdSlot build() { return slot; }
    }
}
