/*
 * Dagger subcomponent that injects a UserProtocolActivity; the nested Factory receives the
 * activity and produces its injector.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.setting.UserProtocolActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 用户协议界面
 *
 */
@Subcomponent
public interface UserProtocolActivitySubcomponent extends AndroidInjector<UserProtocolActivity> {
  @Subcomponent.Factory
  interface Factory
      extends AndroidInjector.Factory<UserProtocolActivity> {}
}
