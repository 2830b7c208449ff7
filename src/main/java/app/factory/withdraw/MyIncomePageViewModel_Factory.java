/*
 * Supplies MyIncomePageViewModel instances for Dagger. The factory keeps a WalletViewModel
 * provider, and every get call resolves it and hands the value, named walletRepository, to
 * newInstance and the constructor.
 */
package app.factory.withdraw;

import app.di.factory.WalletViewModel;
import com.netease.goldenegg.ui.withdraw.MyIncomePageViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyIncomePageViewModel_Factory implements Factory<MyIncomePageViewModel> {
  /**
   * This is the view model's only dependency; no GoldenEggService provider is taken here.
   */
  public final Provider<WalletViewModel> walletProvider;

  public MyIncomePageViewModel_Factory(Provider<WalletViewModel> walletProvider) {
    this.walletProvider = walletProvider;
  }

  @Override
  public MyIncomePageViewModel get() {
    return newInstance(walletProvider.get());
  }

  public static MyIncomePageViewModel_Factory create(
      Provider<WalletViewModel> walletProvider) {
    return new MyIncomePageViewModel_Factory(walletProvider);
  }

  public static MyIncomePageViewModel newInstance(WalletViewModel walletRepository) {
    return new MyIncomePageViewModel(walletRepository);
  }
}
