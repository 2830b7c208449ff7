// Stand-in for the Leto/MGC SDK, which no registry serves: game lifecycle callbacks the app implements.
package com.mgc.leto.game.base.listener;

import com.mgc.leto.game.base.interfaces.ILetoGameContainer;

public interface ILetoLifecycleListener {
    void onLetoAppLaunched(ILetoGameContainer container, String appId);
    void onLetoAppLoaded(ILetoGameContainer container, String appId);
    void onLetoAppShown(ILetoGameContainer container, String appId);
    void onLetoAppPaused(ILetoGameContainer container, String appId);
    void onLetoAppResumed(ILetoGameContainer container, String appId);
    void onLetoAppExit(ILetoGameContainer container, String appId);
}
