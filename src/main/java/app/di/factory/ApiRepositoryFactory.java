/*
 * Produces a WalletViewModel from one GoldenEggService provider: create() or the constructor
 * stores the provider, and get() reads it on each call and passes the result to newInstance().
 */
package app.di.factory;

import app.api.GoldenEggService;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiRepositoryFactory implements Factory<WalletViewModel> {
    public final Provider<GoldenEggService> apiServiceProvider;

    public ApiRepositoryFactory(Provider<GoldenEggService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public WalletViewModel get() {
        return newInstance(apiServiceProvider.get());
    }

    public static ApiRepositoryFactory create(Provider<GoldenEggService> apiServiceProvider) {
        return new ApiRepositoryFactory(apiServiceProvider);
    }

    /**
     * Usable without any provider when a GoldenEggService is already in hand; get() goes through
     * here too.
     */
    public static WalletViewModel newInstance(GoldenEggService apiService) {
        return new WalletViewModel(apiService);
    }
}
