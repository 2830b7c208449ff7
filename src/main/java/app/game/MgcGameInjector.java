/*
 * Sets the apiService field of an already built GameSdkManager, so it must run before that object
 * uses the field.
 */
package app.game;

import app.api.GoldenEggService;
import dagger.internal.InjectedFieldSignature;

public final class MgcGameInjector {

    @InjectedFieldSignature("com.netease.goldenegg.game.mgc.MgcGameManager.apiService")
    public static void injectApiService(
            GameSdkManager instance,
            GoldenEggService apiService) {
        instance.apiService = apiService;
    }
}
