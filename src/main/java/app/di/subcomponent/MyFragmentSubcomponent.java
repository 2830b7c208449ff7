/*
 * Dagger subcomponent that injects a MyFragment; the nested Factory builds it from the fragment
 * instance.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.my.MyFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MyFragmentSubcomponent extends AndroidInjector<MyFragment> {

  @Subcomponent.Factory
  interface Factory
          extends AndroidInjector.Factory<MyFragment> {
  }
}
