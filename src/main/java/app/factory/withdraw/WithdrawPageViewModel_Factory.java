/*
 * Creates WithdrawPageViewModel objects for Dagger from a WalletViewModel provider and a
 * LoginViewModel2 provider. On each get call the wallet is resolved first and the LoginViewModel2
 * second, and newInstance passes both to the constructor in that order. No instance is kept
 * between calls.
 */
package app.factory.withdraw;

import app.di.factory.LoginViewModel2;
import app.di.factory.WalletViewModel;
import com.netease.goldenegg.ui.withdraw.WithdrawPageViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WithdrawPageViewModel_Factory implements Factory<WithdrawPageViewModel> {
  public final Provider<WalletViewModel> walletProvider;

  /**
   * Resolved after walletProvider in get, it supplies the argument that newInstance names
   * settings.
   */
  public final Provider<LoginViewModel2> settingsProvider;

  public WithdrawPageViewModel_Factory(Provider<WalletViewModel> walletProvider,
      Provider<LoginViewModel2> settingsProvider) {
    this.walletProvider = walletProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public WithdrawPageViewModel get() {
    return newInstance(walletProvider.get(), settingsProvider.get());
  }

  public static WithdrawPageViewModel_Factory create(
      Provider<WalletViewModel> walletProvider,
      Provider<LoginViewModel2> settingsProvider) {
    return new WithdrawPageViewModel_Factory(walletProvider, settingsProvider);
  }

  public static WithdrawPageViewModel newInstance(WalletViewModel walletRepository,
      LoginViewModel2 settings) {
    return new WithdrawPageViewModel(walletRepository, settings);
  }
}
