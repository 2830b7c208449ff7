/*
 * Supplies GameListViewModel instances for Dagger. The factory holds a GoldenEggService provider,
 * and each get call pulls a value from it and hands it to newInstance, which calls the
 * constructor.
 */
package app.factory.game;

import app.api.GoldenEggService;
import com.netease.goldenegg.ui.recommend.GameListViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameListViewModel_Factory implements Factory<GameListViewModel> {
  public final Provider<GoldenEggService> repositoryProvider;

  public GameListViewModel_Factory(Provider<GoldenEggService> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call builds a new view model. Whether the service is shared between view models depends
   * on the provider passed to create.
   */
  @Override
  public GameListViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static GameListViewModel_Factory create(
      Provider<GoldenEggService> repositoryProvider) {
    return new GameListViewModel_Factory(repositoryProvider);
  }

  public static GameListViewModel newInstance(GoldenEggService apiService) {
    return new GameListViewModel(apiService);
  }
}
