/*
 * Static setters that fill an AuthInterceptor's context and API service fields on an object that
 * already exists; each writes one field and nothing else, so a component may call them in either
 * order.
 */
package app.api;

import android.content.Context;

import dagger.internal.InjectedFieldSignature;

public final class TokenExpireInterceptorMembersInjector {
  @InjectedFieldSignature("com.netease.goldenegg.api.TokenExpireInterceptor.context")
  public static void injectContext(AuthInterceptor instance, Context context) {
    instance.context = context;
  }

  @InjectedFieldSignature("com.netease.goldenegg.api.TokenExpireInterceptor.apiService")
  public static void injectApiService(AuthInterceptor instance, GoldenEggService apiService) {
    instance.apiService = apiService;
  }
}
