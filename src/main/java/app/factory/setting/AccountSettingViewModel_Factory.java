/*
 * Creates AccountSettingViewModel instances for Dagger from a GoldenEggService provider and a
 * LoginViewModel2 provider. get resolves both providers on each call and passes the values to
 * newInstance. newInstance can also be called directly to build the view model without providers.
 */
package app.factory.setting;

import app.api.GoldenEggService;
import app.di.factory.LoginViewModel2;
import com.netease.goldenegg.ui.setting.AccountSettingViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountSettingViewModel_Factory implements Factory<AccountSettingViewModel> {
  public final Provider<GoldenEggService> repositoryProvider;

  /**
   * Supplies the LoginViewModel2 that becomes the second constructor argument, named settings in
   * newInstance.
   */
  public final Provider<LoginViewModel2> settingsProvider;

  public AccountSettingViewModel_Factory(Provider<GoldenEggService> repositoryProvider,
      Provider<LoginViewModel2> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AccountSettingViewModel get() {
    return newInstance(repositoryProvider.get(), settingsProvider.get());
  }

  public static AccountSettingViewModel_Factory create(
      Provider<GoldenEggService> repositoryProvider,
      Provider<LoginViewModel2> settingsProvider) {
    return new AccountSettingViewModel_Factory(repositoryProvider, settingsProvider);
  }

  public static AccountSettingViewModel newInstance(GoldenEggService apiService,
      LoginViewModel2 settings) {
    return new AccountSettingViewModel(apiService, settings);
  }
}
