package app.di.subcomponent;

import app.api.AuthInterceptor;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TokenExpireInterceptorSubcomponent extends AndroidInjector<AuthInterceptor> {

  /**
   * create() takes the AuthInterceptor to inject. Each call yields a separate subcomponent.
   */
  @Subcomponent.Factory
  interface TokenExpireInterceptorSubcomponentFactory
          extends AndroidInjector.Factory<AuthInterceptor> {
  }
}
