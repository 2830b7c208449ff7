/*
 * Hands FeedbackViewModel instances to Dagger by resolving the stored GoldenEggService provider on
 * every get call. The result goes through newInstance to the constructor.
 */
package app.factory.setting;

import app.api.GoldenEggService;
import com.netease.goldenegg.ui.setting.FeedbackViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  public final Provider<GoldenEggService> repositoryProvider;

  public FeedbackViewModel_Factory(Provider<GoldenEggService> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FeedbackViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static entry point for wiring code. It only wraps the provider, and nothing is resolved until
   * get runs.
   */
  public static FeedbackViewModel_Factory create(
      Provider<GoldenEggService> repositoryProvider) {
    return new FeedbackViewModel_Factory(repositoryProvider);
  }

  public static FeedbackViewModel newInstance(GoldenEggService apiService) {
    return new FeedbackViewModel(apiService);
  }
}
