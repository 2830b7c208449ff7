/*
 * Builds MainViewModel objects from a single LoginViewModel2 provider; create() and the
 * constructor keep the provider, and get() resolves it on each call.
 */
package app.viewmodel.main;

import app.di.factory.LoginViewModel2;
import com.netease.goldenegg.ui.main.MainViewModel;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<MainViewModel> {
    public final Provider<LoginViewModel2> contextApiRepositoryProvider;

    public MainViewModelFactory(Provider<LoginViewModel2> contextApiRepositoryProvider) {
        this.contextApiRepositoryProvider = contextApiRepositoryProvider;
    }

    @Override
    public MainViewModel get() {
        return newInstance(contextApiRepositoryProvider.get());
    }

    public static MainViewModelFactory create(
            Provider<LoginViewModel2> contextApiRepositoryProvider) {
        return new MainViewModelFactory(contextApiRepositoryProvider);
    }

    /**
     * Direct construction path used by get(); callers already holding a LoginViewModel2 can skip
     * the provider entirely.
     */
    public static MainViewModel newInstance(LoginViewModel2 contextApiRepository) {
        return new MainViewModel(contextApiRepository);
    }
}
