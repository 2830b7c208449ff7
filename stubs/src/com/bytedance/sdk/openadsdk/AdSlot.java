// Stand-in for the Pangle (TT) ad SDK, which no registry serves: ad request built by d/i/ads/TouTiaoAdSource
// and com/cmcm/cmgame/ad (the requested sizes are taken and dropped: no ad server renders to them).
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    final String codeId;
    final String rewardName;
    final int rewardAmount;

    AdSlot(String codeId, String rewardName, int rewardAmount) {
        this.codeId = codeId;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public static final class Builder {
        private String codeId;
        private String rewardName;
        private int rewardAmount;

        public Builder setCodeId(String codeId) { this.codeId = codeId; return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setRewardName(String name) { this.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { this.rewardAmount = amount; return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) { return this; }
        public Builder setImageAcceptedSize(int widthPx, int heightPx) { return this; }
        public AdSlot build() { return new AdSlot(codeId, rewardName, rewardAmount); }
    }
}
