/*
 * Dagger subcomponent that injects a LoginActivity; the nested Factory takes the activity and
 * returns an injector for it.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.login.LoginActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 登录界面
 *
 */
@Subcomponent
public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<LoginActivity> {}
}
