/*
 * Produces BindPhoneViewModel objects for Dagger. create stores a GoldenEggService provider, and
 * each get call asks it for a service and passes that to newInstance, which only calls the
 * constructor.
 */
package app.factory.setting;

import app.api.GoldenEggService;
import com.netease.goldenegg.ui.setting.BindPhoneViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhoneViewModel_Factory implements Factory<BindPhoneViewModel> {
  public final Provider<GoldenEggService> repositoryProvider;

  public BindPhoneViewModel_Factory(Provider<GoldenEggService> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * No instance is cached here, so two get calls return two distinct view models.
   */
  @Override
  public BindPhoneViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static BindPhoneViewModel_Factory create(
      Provider<GoldenEggService> repositoryProvider) {
    return new BindPhoneViewModel_Factory(repositoryProvider);
  }

  public static BindPhoneViewModel newInstance(GoldenEggService apiService) {
    return new BindPhoneViewModel(apiService);
  }
}
