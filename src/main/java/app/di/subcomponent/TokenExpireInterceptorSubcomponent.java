/*
 * Dagger subcomponent that injects an AuthInterceptor; its Factory takes the interceptor instance
 * and returns an injector.
 */
package app.di.subcomponent;

import app.api.AuthInterceptor;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TokenExpireInterceptorSubcomponent extends AndroidInjector<AuthInterceptor> {

  @Subcomponent.Factory
  interface Factory
          extends AndroidInjector.Factory<AuthInterceptor> {
  }
}
