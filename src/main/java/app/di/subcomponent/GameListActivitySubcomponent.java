/*
 * Dagger subcomponent for a GameListActivity's member injection; its Factory receives the activity
 * and yields the injector.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.recommend.GameListActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/** 游戏列表界面 */
@Subcomponent
public interface GameListActivitySubcomponent extends AndroidInjector<GameListActivity> {

  @Subcomponent.Factory
  interface Factory
      extends AndroidInjector.Factory<GameListActivity> {}
}
