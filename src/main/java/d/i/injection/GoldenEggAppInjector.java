package d.i.injection;

import com.netease.goldenegg.GoldenEggApp;

import dagger.internal.InjectedFieldSignature;

import dagger.android.DispatchingAndroidInjector;

public final class GoldenEggAppInjector {

  /** Injects the {@code androidInjector} field of the given {@code goldenEggApp} instance. */
  @InjectedFieldSignature("com.netease.goldenegg.GoldenEggApp.androidInjector")
  public static void injectAndroidInjector(
      GoldenEggApp goldenEggApp, DispatchingAndroidInjector<Object> androidInjector) {
    // Assigns the field directly from another package, so GoldenEggApp.androidInjector must stay
    // public.
    goldenEggApp.androidInjector = androidInjector;
  }
}
