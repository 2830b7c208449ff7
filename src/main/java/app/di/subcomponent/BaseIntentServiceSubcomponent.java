/*
 * Dagger subcomponent that injects a BaseIntentService; the nested Factory creates an injector for
 * the given service instance.
 */
package app.di.subcomponent;

import com.netease.goldenegg.base.BaseIntentService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BaseIntentServiceSubcomponent extends AndroidInjector<BaseIntentService> {

  @Subcomponent.Factory
  interface Factory
      extends AndroidInjector.Factory<BaseIntentService> {}
}
