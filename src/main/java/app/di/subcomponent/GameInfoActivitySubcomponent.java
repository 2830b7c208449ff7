/*
 * Dagger subcomponent that fills the injected members of a GameInfoActivity; its Factory takes the
 * activity instance.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.game.GameInfoActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/** 游戏信息界面 */
@Subcomponent
public interface GameInfoActivitySubcomponent extends AndroidInjector<GameInfoActivity> {

  @Subcomponent.Factory
  interface Factory
      extends AndroidInjector.Factory<GameInfoActivity> {}
}
