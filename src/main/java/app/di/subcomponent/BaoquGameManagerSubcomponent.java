/*
 * Dagger subcomponent for member injection into a BaoquGameManager; its Factory creates an
 * injector bound to the given manager instance.
 */
package app.di.subcomponent;

import com.netease.goldenegg.game.baoqu.BaoquGameManager;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 包趣游戏
 *
 */
@Subcomponent
public interface BaoquGameManagerSubcomponent extends AndroidInjector<BaoquGameManager> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<BaoquGameManager> {}
}
