/*
 * Builds GameGuideViewModel objects from a GoldenEggService provider and a LoginViewModel2
 * provider. The constructor and create() only store the providers; get() reads both at call time
 * and hands the values to newInstance(), the one place GameGuideViewModel is constructed, which
 * also serves callers already holding both dependencies.
 */
package app.viewmodel.game;

import app.api.GoldenEggService;
import app.di.factory.LoginViewModel2;
import com.netease.goldenegg.ui.game.GameGuideViewModel;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameGuideViewModelFactory implements Factory<GameGuideViewModel> {
    public final Provider<GoldenEggService> apiServiceProvider;
    public final Provider<LoginViewModel2> contextApiRepositoryProvider;

    public GameGuideViewModelFactory(
            Provider<GoldenEggService> apiServiceProvider,
            Provider<LoginViewModel2> contextApiRepositoryProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.contextApiRepositoryProvider = contextApiRepositoryProvider;
    }

    @Override
    public GameGuideViewModel get() {
        // The GoldenEggService provider is asked first because Java evaluates arguments left to
        // right; each get() returns a new view model.
        return newInstance(apiServiceProvider.get(), contextApiRepositoryProvider.get());
    }

    public static GameGuideViewModelFactory create(
            Provider<GoldenEggService> apiServiceProvider,
            Provider<LoginViewModel2> contextApiRepositoryProvider) {
        return new GameGuideViewModelFactory(apiServiceProvider, contextApiRepositoryProvider);
    }

    public static GameGuideViewModel newInstance(GoldenEggService apiService,
                                          LoginViewModel2 contextApiRepository) {
        return new GameGuideViewModel(apiService, contextApiRepository);
    }
}
