/*
 * Dagger factory that builds a StatsReporter from a context and an API service: get() reads both
 * providers and calls newInstance, which runs the constructor on every call, so nothing is cached
 * or shared here.
 */
package app.di.provider;

import android.content.Context;

import app.api.GoldenEggService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiClientFactory implements Factory<StatsReporter> {
    public final Provider<Context> contextProvider;

    public final Provider<GoldenEggService> apiServiceProvider;

    public ApiClientFactory(Provider<Context> contextProvider,
            Provider<GoldenEggService> apiServiceProvider) {
        this.contextProvider = contextProvider;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public StatsReporter get() {
        return newInstance(contextProvider.get(), apiServiceProvider.get());
    }

    public static ApiClientFactory create(Provider<Context> contextProvider,
            Provider<GoldenEggService> apiServiceProvider) {
        return new ApiClientFactory(contextProvider, apiServiceProvider);
    }

    /**
     * Callable directly with ready values, skipping the providers, when the caller already holds
     * both objects.
     */
    public static StatsReporter newInstance(Context context, GoldenEggService apiService) {
        return new StatsReporter(context, apiService);
    }
}
