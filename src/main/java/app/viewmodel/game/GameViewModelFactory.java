/*
 * Creates GameViewModel objects from one GoldenEggService provider, which is stored by create() or
 * the constructor and read only when get() runs.
 */
package app.viewmodel.game;

import app.api.GoldenEggService;
import com.netease.goldenegg.ui.game.GameViewModel;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GameViewModelFactory implements Factory<GameViewModel> {
    public final Provider<GoldenEggService> apiServiceProvider;

    public GameViewModelFactory(Provider<GoldenEggService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public GameViewModel get() {
        // Each call reads the provider again and builds a new GameViewModel via newInstance(), so
        // repeated calls never return the same view model.
        return newInstance(apiServiceProvider.get());
    }

    public static GameViewModelFactory create(Provider<GoldenEggService> apiServiceProvider) {
        return new GameViewModelFactory(apiServiceProvider);
    }

    public static GameViewModel newInstance(GoldenEggService apiService) {
        return new GameViewModel(apiService);
    }
}
