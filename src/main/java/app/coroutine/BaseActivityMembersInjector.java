/*
 * Static setters that write a BaseActivity's view-model factory, image loader and Android injector
 * fields directly on the instance; each call touches one field only, so the calls are independent
 * and can run in any order during member injection.
 */
package app.coroutine;

import androidx.lifecycle.ViewModelProvider;

import com.netease.goldenegg.base.BaseActivity;

import app.calendar2.ImageLoader;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

public final class BaseActivityMembersInjector {
  @InjectedFieldSignature("com.netease.goldenegg.base.BaseActivity.mViewModelFactory")
  public static void injectMViewModelFactory(BaseActivity instance, ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @InjectedFieldSignature("com.netease.goldenegg.base.BaseActivity.mImageLoader")
  public static void injectMImageLoader(BaseActivity instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  /**
   * A DispatchingAndroidInjector picks the injector factory to use from the class of the object it
   * is given.
   */
  @InjectedFieldSignature("com.netease.goldenegg.base.BaseActivity.mAndroidInjector")
  public static void injectMAndroidInjector(BaseActivity instance,
      DispatchingAndroidInjector<Object> mAndroidInjector) {
    instance.mAndroidInjector = mAndroidInjector;
  }
}
