/*
 * Dagger subcomponent that injects a GameGuideActivity; the nested Factory turns a given activity
 * instance into its injector.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.game.GameGuideActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/** 游戏引导界面 */
@Subcomponent
public interface GameGuideActivitySubcomponent extends AndroidInjector<GameGuideActivity> {
  @Subcomponent.Factory
  interface Factory
      extends AndroidInjector.Factory<GameGuideActivity> {}
}
