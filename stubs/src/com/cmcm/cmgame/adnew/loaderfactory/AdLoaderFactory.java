// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: makes the loader of a config; this build has no ad network, so every loader reports no ad.
package com.cmcm.cmgame.adnew.loaderfactory;

import android.app.Activity;

import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdLoadListener;
import com.cmcm.cmgame.adnew.loader.BaseAdLoader;
import com.cmcm.cmgame.adnew.source.AdSource;

public final class AdLoaderFactory {
    private AdLoaderFactory() {}

    public static BaseAdLoader createLoader(Activity activity, AdConfig config, AdSource source, IAdLoadListener listener, AdParams params) {
        return new NoAdLoader(activity, config, source, listener, params);
    }

    private static final class NoAdLoader extends BaseAdLoader {
        NoAdLoader(Activity activity, AdConfig config, AdSource source, IAdLoadListener listener, AdParams params) {
            super(activity, config, source, listener, params);
        }

        @Override
        public String getAdSourceName() { return adConfig.getAdSource(); }

        @Override
        public void doLoadSelf() { adListener.onAdFailed("no_ad", 0, "no ad network in this build"); }
    }
}
