/*
 * Dagger subcomponent for member injection into a GameActivity, created per instance through its
 * Factory.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.game.GameActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GameActivitySubcomponent extends AndroidInjector<GameActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<GameActivity> {}
}
