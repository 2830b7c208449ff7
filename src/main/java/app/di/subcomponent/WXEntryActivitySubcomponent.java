/*
 * Dagger subcomponent for member injection into a WXEntryActivity; its Factory builds the injector
 * from the activity instance.
 */
package app.di.subcomponent;

import com.netease.goldenegg.wxapi.WXEntryActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 微信入口
 *
 */
@Subcomponent
public interface WXEntryActivitySubcomponent extends AndroidInjector<WXEntryActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<WXEntryActivity> {}
}
