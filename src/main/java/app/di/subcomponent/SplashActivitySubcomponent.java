/*
 * Dagger subcomponent that fills a SplashActivity's injected members; the nested Factory creates
 * it per activity.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.splash.SplashActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<SplashActivity> {}
}
