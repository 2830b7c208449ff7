/*
 * Static setters that write a BaseFragment's view-model factory, image loader and Android injector
 * fields straight onto the instance; every method assigns a single field, so a component may
 * invoke them separately and in any order when injecting the fragment.
 */
package app.coroutine;

import androidx.lifecycle.ViewModelProvider;

import com.netease.goldenegg.base.BaseFragment;

import app.calendar2.ImageLoader;

import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

public final class BaseFragmentMembersInjector {
  @InjectedFieldSignature("com.netease.goldenegg.base.BaseFragment.mViewModelFactory")
  public static void injectMViewModelFactory(BaseFragment instance, ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @InjectedFieldSignature("com.netease.goldenegg.base.BaseFragment.mImageLoader")
  public static void injectMImageLoader(BaseFragment instance, ImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  /**
   * The stored dispatching injector chooses an injector factory by the runtime class of whatever
   * object is passed to it.
   */
  @InjectedFieldSignature("com.netease.goldenegg.base.BaseFragment.mAndroidInjector")
  public static void injectMAndroidInjector(BaseFragment instance,
      DispatchingAndroidInjector<Object> mAndroidInjector) {
    instance.mAndroidInjector = mAndroidInjector;
  }
}
