/*
 * Dagger subcomponent that fills a WebViewActivity's injected members; the nested Factory takes
 * the activity and returns the injector.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.web.WebViewActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 网页界面
 *
 */
@Subcomponent
public interface WebViewActivitySubcomponent extends AndroidInjector<WebViewActivity> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<WebViewActivity> {}
}
