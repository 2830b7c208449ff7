/*
 * Dagger subcomponent for member injection into a GameSdkManager, created per instance by its
 * Factory.
 */
package app.di.subcomponent;

import app.game.GameSdkManager;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface StatusObjectSubcomponent extends AndroidInjector<GameSdkManager> {

  @Subcomponent.Factory
  interface Factory
          extends AndroidInjector.Factory<GameSdkManager> {
  }
}
