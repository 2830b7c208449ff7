/*
 * Dagger subcomponent for injecting a BindPhoneActivity; the nested Factory receives the activity
 * and returns the matching injector.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.setting.BindPhoneActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 绑定手机界面
 *
 */
@Subcomponent
public interface BindPhoneActivitySubcomponent extends AndroidInjector<BindPhoneActivity> {

  @Subcomponent.Factory
  interface Factory
      extends AndroidInjector.Factory<BindPhoneActivity> {}
}
