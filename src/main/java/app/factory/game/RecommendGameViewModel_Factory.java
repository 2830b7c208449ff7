/*
 * Builds RecommendGameViewModel objects for Dagger from two providers, one for GoldenEggService
 * and one for WalletViewModel. create wraps the providers, and get resolves both on every call.
 * newInstance then passes the two values to the constructor in the same order.
 */
package app.factory.game;

import app.api.GoldenEggService;
import app.di.factory.WalletViewModel;
import com.netease.goldenegg.ui.recommend.RecommendGameViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendGameViewModel_Factory implements Factory<RecommendGameViewModel> {
  public final Provider<GoldenEggService> repositoryProvider;

  public final Provider<WalletViewModel> walletProvider;

  public RecommendGameViewModel_Factory(Provider<GoldenEggService> repositoryProvider,
      Provider<WalletViewModel> walletProvider) {
    this.repositoryProvider = repositoryProvider;
    this.walletProvider = walletProvider;
  }

  /**
   * The repository is resolved before the wallet. If the repository provider throws, the wallet
   * provider is never asked and no view model is made.
   */
  @Override
  public RecommendGameViewModel get() {
    return newInstance(repositoryProvider.get(), walletProvider.get());
  }

  public static RecommendGameViewModel_Factory create(
      Provider<GoldenEggService> repositoryProvider, Provider<WalletViewModel> walletProvider) {
    return new RecommendGameViewModel_Factory(repositoryProvider, walletProvider);
  }

  public static RecommendGameViewModel newInstance(GoldenEggService apiService,
      WalletViewModel walletRepository) {
    return new RecommendGameViewModel(apiService, walletRepository);
  }
}
