/*
 * Writes the given StatsReporter into the drpfLogger field of an existing SplashActivity, so the
 * field is set only once this method runs.
 */
package app.injector.splash;

import app.di.provider.StatsReporter;
import com.netease.goldenegg.ui.splash.SplashActivity;

import dagger.internal.InjectedFieldSignature;

public final class SplashActivity_MembersInjector {
  @InjectedFieldSignature("com.netease.goldenegg.ui.splash.SplashActivity.mDrpfLogger")
  public static void injectDrpfLogger(SplashActivity instance, StatsReporter drpfLogger) {
    instance.drpfLogger = drpfLogger;
  }
}
