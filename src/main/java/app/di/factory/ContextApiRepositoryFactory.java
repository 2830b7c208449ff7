/*
 * Produces LoginViewModel2 objects from a Context provider and a GoldenEggService provider; the
 * providers stay unread until get(), so building the factory resolves neither dependency.
 */
package app.di.factory;

import android.content.Context;

import app.api.GoldenEggService;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextApiRepositoryFactory implements Factory<LoginViewModel2> {
    public final Provider<Context> contextProvider;
    public final Provider<GoldenEggService> apiServiceProvider;

    public ContextApiRepositoryFactory(
            Provider<Context> contextProvider,
            Provider<GoldenEggService> apiServiceProvider) {
        this.contextProvider = contextProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public LoginViewModel2 get() {
        // The Context provider is read before the GoldenEggService one, following argument order;
        // nothing checks for null here, so a null provider fails with NullPointerException at this
        // call rather than at construction.
        return newInstance(contextProvider.get(), apiServiceProvider.get());
    }

    public static ContextApiRepositoryFactory create(
            Provider<Context> contextProvider,
            Provider<GoldenEggService> apiServiceProvider) {
        return new ContextApiRepositoryFactory(contextProvider, apiServiceProvider);
    }

    public static LoginViewModel2 newInstance(Context context, GoldenEggService apiService) {
        return new LoginViewModel2(context, apiService);
    }
}
