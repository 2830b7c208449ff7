/*
 * Static setters for a BaseIntentService's view-model factory and Android injector fields; unlike
 * the activity and fragment setters there is no image loader here, and the two calls are
 * independent of each other.
 */
package app.coroutine;

import androidx.lifecycle.ViewModelProvider;

import com.netease.goldenegg.base.BaseIntentService;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

public final class BaseIntentServiceMembersInjector {
  @InjectedFieldSignature("com.netease.goldenegg.base.BaseIntentService.mViewModelFactory")
  public static void injectMViewModelFactory(BaseIntentService instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @InjectedFieldSignature("com.netease.goldenegg.base.BaseIntentService.mAndroidInjector")
  public static void injectMAndroidInjector(BaseIntentService instance,
      DispatchingAndroidInjector<Object> mAndroidInjector) {
    instance.mAndroidInjector = mAndroidInjector;
  }
}
