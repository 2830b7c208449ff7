/*
 * Dagger subcomponent that injects a FeedbackActivity; its Factory is the entry point, taking the
 * activity and returning an injector.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.setting.FeedbackActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 反馈意见界面
 *
 */
@Subcomponent
public interface FeedbackActivitySubcomponent extends AndroidInjector<FeedbackActivity> {
  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<FeedbackActivity> {}
}
