/*
 * Dagger subcomponent that injects an IncomeDetailListFragment; the nested Factory creates an
 * injector from the fragment instance passed to it.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.withdraw.IncomeDetailListFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface IncomeDetailListFragmentSubcomponent
    extends AndroidInjector<IncomeDetailListFragment> {

  @Subcomponent.Factory
  interface Factory
          extends AndroidInjector.Factory<IncomeDetailListFragment> {
  }
}
