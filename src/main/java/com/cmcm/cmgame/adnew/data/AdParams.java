/*
 * Holds the per-request ad parameters, which can only be filled through the nested Builder.
 */
package com.cmcm.cmgame.adnew.data;

import android.view.ViewGroup;

import androidx.annotation.IntRange;

/**
 * 广告请求时所有的参数
 */
public class AdParams {

    private int widthDp;
    private String gameId;
    private String gameName;
    private ViewGroup bannerContainer;
    /**
     * Defaults to 1 when setLoadAdCount is never called. Fields the builder never sets keep their
     * Java defaults (0 or null).
     */
    private int loadAdCount = DEFAULT_LOAD_AD_COUNT;

    private static final int DEFAULT_LOAD_AD_COUNT = 1;

    public static Builder createBuild() {
        return new Builder();
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getLoadAdCount() {
        return loadAdCount;
    }

    public int getWidthDp() {
        return widthDp;
    }

    public static class Builder {
        /**
         * The builder writes directly into this one instance and build() returns it. So calling a
         * setter after build() still changes the object already handed out.
         */
        private final AdParams params = new AdParams();

        private Builder() {
        }

        public Builder setGameId(String gameId) {
            params.gameId = gameId;
            return this;
        }

        public Builder setBannerContainer(ViewGroup bannerContainer) {
            params.bannerContainer = bannerContainer;
            return this;
        }

        public Builder setWidthDp(int widthDp) {
            params.widthDp = widthDp;
            return this;
        }

        public Builder setLoadAdCount(@IntRange(from = 1) int loadAdCount) {
            // Values of 0 or below throw IllegalArgumentException at runtime, because @IntRange is
            // only a lint hint and is not enforced.
            if (loadAdCount <= 0) throw new IllegalArgumentException("loadAdCount must > 0");
            params.loadAdCount = loadAdCount;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }

    private AdParams() {

    }

}
