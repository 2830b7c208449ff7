/*
 * Dagger subcomponent that fills a MainActivity's injected members, built per instance by its
 * Factory.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.main.MainActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 主界面
 *
 */
@Subcomponent
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<MainActivity> {}
}
