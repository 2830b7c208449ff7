/*
 * Dagger factory that turns the Application into the Context used elsewhere in the graph: get()
 * reads the application provider and hands it to AppModule.provideContext through the static
 * helper.
 */
package app.di.subcomponent;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationContextProviderFactory implements Factory<Context> {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public ApplicationContextProviderFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, applicationProvider.get());
  }

  public static ApplicationContextProviderFactory create(AppModule module, Provider<Application> applicationProvider) {
    return new ApplicationContextProviderFactory(module, applicationProvider);
  }

  public static Context provideContext(AppModule instance, Application application) {
    // A null from the module fails here with a NullPointerException carrying this message instead
    // of being injected.
    return Preconditions.checkNotNull(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
