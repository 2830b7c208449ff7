/*
 * Fills the apiService and context fields of an existing BaoquGameManager through two independent
 * static setters; each overwrites its field, and both must run before the manager reads either
 * field.
 */
package app.image;

import android.content.Context;

import com.netease.goldenegg.game.baoqu.BaoquGameManager;

import app.api.GoldenEggService;
import dagger.internal.InjectedFieldSignature;

public final class BaoquGameInjector {

    @InjectedFieldSignature("com.netease.goldenegg.game.baoqu.BaoquGameManager.apiService")
    public static void injectApiService(
            BaoquGameManager instance,
            GoldenEggService apiService) {
        instance.apiService = apiService;
    }

    @InjectedFieldSignature("com.netease.goldenegg.game.baoqu.BaoquGameManager.context")
    public static void injectContext(
            BaoquGameManager instance,
            Context context) {
        instance.context = context;
    }
}
