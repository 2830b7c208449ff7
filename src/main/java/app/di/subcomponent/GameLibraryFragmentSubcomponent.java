/*
 * Dagger subcomponent that injects a GameLibraryFragment; the nested Factory builds the injector
 * for one fragment instance.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.library.GameLibraryFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GameLibraryFragmentSubcomponent extends AndroidInjector<GameLibraryFragment> {

  @Subcomponent.Factory
  interface Factory
          extends AndroidInjector.Factory<GameLibraryFragment> {
  }
}
