/*
 * Dagger subcomponent that injects an AccountSettingActivity; the parent component reaches it
 * through the nested Factory, which is keyed by activity class.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.setting.AccountSettingActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 账户设置界面
 *
 */
@Subcomponent
public interface AccountSettingActivitySubcomponent extends AndroidInjector<AccountSettingActivity> {

  @Subcomponent.Factory
  interface Factory
      extends AndroidInjector.Factory<AccountSettingActivity> {}
}
