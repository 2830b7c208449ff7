/*
 * Dagger subcomponent that injects a SplashFragment; its Factory builds the injector from the
 * fragment instance.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.splash.SplashFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SplashFragmentSubcomponent extends AndroidInjector<SplashFragment> {

  @Subcomponent.Factory
  interface Factory
          extends AndroidInjector.Factory<SplashFragment> {
  }
}
