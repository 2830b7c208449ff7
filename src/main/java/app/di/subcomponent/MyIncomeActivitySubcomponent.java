/*
 * Dagger subcomponent that injects a MyIncomeActivity; its Factory receives the activity instance
 * and returns the injector.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.withdraw.MyIncomeActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 收益数据界面
 *
 */
@Subcomponent
public interface MyIncomeActivitySubcomponent extends AndroidInjector<MyIncomeActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<MyIncomeActivity> {}
}
