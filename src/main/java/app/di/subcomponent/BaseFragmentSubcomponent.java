/*
 * Dagger subcomponent that fills a BaseFragment's injected fields; its Factory produces the
 * injector from the fragment instance.
 */
package app.di.subcomponent;

import com.netease.goldenegg.base.BaseFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface BaseFragmentSubcomponent extends AndroidInjector<BaseFragment> {

  @Subcomponent.Factory
  interface Factory
          extends AndroidInjector.Factory<BaseFragment> {
  }
}
