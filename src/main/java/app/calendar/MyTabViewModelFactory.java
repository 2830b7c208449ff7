/*
 * Builds MyTabViewModel instances for Dagger: the two providers are stored at construction and
 * read only inside get(), which passes one value from each to newInstance(), the single place the
 * constructor is called.
 */
package app.calendar;

import app.api.GoldenEggService;
import app.di.factory.WalletViewModel;
import com.netease.goldenegg.ui.my.MyTabViewModel;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyTabViewModelFactory implements Factory<MyTabViewModel> {
    public final Provider<GoldenEggService> apiServiceProvider;
    public final Provider<WalletViewModel> apiRepositoryProvider;

    public MyTabViewModelFactory(
            Provider<GoldenEggService> apiServiceProvider,
            Provider<WalletViewModel> apiRepositoryProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.apiRepositoryProvider = apiRepositoryProvider;
    }

    @Override
    public MyTabViewModel get() {
        // Java evaluates arguments left to right, so the GoldenEggService provider is asked before
        // the WalletViewModel one; each call constructs a new MyTabViewModel through
        // newInstance().
        return newInstance(apiServiceProvider.get(), apiRepositoryProvider.get());
    }

    public static MyTabViewModelFactory create(
            Provider<GoldenEggService> apiServiceProvider,
            Provider<WalletViewModel> apiRepositoryProvider) {
        return new MyTabViewModelFactory(apiServiceProvider, apiRepositoryProvider);
    }

    public static MyTabViewModel newInstance(GoldenEggService apiService,
                                             WalletViewModel apiRepository) {
        return new MyTabViewModel(apiService, apiRepository);
    }
}
