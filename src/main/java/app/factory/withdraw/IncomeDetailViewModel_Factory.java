/*
 * Builds IncomeDetailViewModel objects for Dagger from two providers, a GoldenEggService and a
 * LoginViewModel2. The constructor only stores them. On each get call the service is resolved
 * first and the LoginViewModel2 second, then newInstance passes both to the view model
 * constructor.
 */
package app.factory.withdraw;

import app.api.GoldenEggService;
import app.di.factory.LoginViewModel2;
import com.netease.goldenegg.ui.withdraw.IncomeDetailViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IncomeDetailViewModel_Factory implements Factory<IncomeDetailViewModel> {
  public final Provider<GoldenEggService> repositoryProvider;

  public final Provider<LoginViewModel2> settingsProvider;

  public IncomeDetailViewModel_Factory(Provider<GoldenEggService> repositoryProvider,
      Provider<LoginViewModel2> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public IncomeDetailViewModel get() {
    return newInstance(repositoryProvider.get(), settingsProvider.get());
  }

  public static IncomeDetailViewModel_Factory create(
      Provider<GoldenEggService> repositoryProvider,
      Provider<LoginViewModel2> settingsProvider) {
    return new IncomeDetailViewModel_Factory(repositoryProvider, settingsProvider);
  }

  /**
   * Usable without providers when both dependencies are already in hand. The arguments reach the
   * constructor in this order.
   */
  public static IncomeDetailViewModel newInstance(GoldenEggService apiService,
      LoginViewModel2 settings) {
    return new IncomeDetailViewModel(apiService, settings);
  }
}
