/*
 * Dagger factory for the API service: get() asks the context provider for a context and passes it,
 * with the module, to provideApiService, which delegates to AppModule and rejects a null result.
 */
package app.di.subcomponent;

import android.content.Context;

import app.api.GoldenEggService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiServiceProviderFactory implements Factory<GoldenEggService> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  public ApiServiceProviderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GoldenEggService get() {
    return provideApiService(module, contextProvider.get());
  }

  public static ApiServiceProviderFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new ApiServiceProviderFactory(module, contextProvider);
  }

  public static GoldenEggService provideApiService(AppModule instance, Context context) {
    // checkNotNull throws a NullPointerException with this message when the module method returns
    // null, so a null service never reaches callers.
    return Preconditions.checkNotNull(instance.provideApiService(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
