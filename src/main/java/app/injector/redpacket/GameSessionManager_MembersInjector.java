/*
 * Sets fields on a RedPacketSessionManager instance that already exists. One static method writes
 * its apiService field and the other its walletRepository field, each from the value given and
 * without checks.
 */
package app.injector.redpacket;

import app.api.GoldenEggService;
import app.di.factory.WalletViewModel;

import dagger.internal.InjectedFieldSignature;

public final class GameSessionManager_MembersInjector {
  @InjectedFieldSignature("com.netease.goldenegg.ui.redpacket.GameSessionManager.apiService")
  public static void injectApiService(RedPacketSessionManager instance,
      GoldenEggService apiService) {
    instance.apiService = apiService;
  }

  @InjectedFieldSignature("com.netease.goldenegg.ui.redpacket.GameSessionManager.walletRepository")
  public static void injectWalletRepository(RedPacketSessionManager instance,
      WalletViewModel walletRepository) {
    instance.walletRepository = walletRepository;
  }
}
