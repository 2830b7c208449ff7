// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: an ad network; initConfig gets the app's SDK config.
package com.cmcm.cmgame.adnew.source;

import android.app.Activity;

import com.cmcm.cmgame.gamedata.CmGameAppInfo;

public abstract class AdSource {
    protected CmGameAppInfo appInfo;

    public void initConfig(Activity activity, CmGameAppInfo info) { appInfo = info; }

    public abstract String getSourceType();
}
