/*
 * Dagger subcomponent that injects a RecommendFragment; its Factory takes the fragment instance
 * and returns an injector.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.recommend.RecommendFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface RecommendFragmentSubcomponent extends AndroidInjector<RecommendFragment> {

  @Subcomponent.Factory
  interface Factory
          extends AndroidInjector.Factory<RecommendFragment> {
  }
}
