/*
 * Dagger subcomponent whose injector fills the injected members of an AboutUsActivity; its Factory
 * takes the activity and returns an injector for it.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.setting.AboutUsActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 关于我们界面
 *
 */
@Subcomponent
public interface AboutUsActivitySubcomponent extends AndroidInjector<AboutUsActivity> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<AboutUsActivity> {}
}
