/*
 * Dagger subcomponent that injects a BaseActivity; the Factory below builds it from the activity
 * instance being injected.
 */
package app.di.subcomponent;

import com.netease.goldenegg.base.BaseActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BaseActivitySubcomponent extends AndroidInjector<BaseActivity> {

  @Subcomponent.Factory
  interface Factory
      extends AndroidInjector.Factory<BaseActivity> {
  }
}
