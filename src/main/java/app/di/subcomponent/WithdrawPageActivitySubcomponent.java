/*
 * Dagger subcomponent that injects a WithdrawPageActivity; its Factory creates the injector from
 * the activity instance passed in.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.withdraw.WithdrawPageActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * 提现首页
 *
 */
@Subcomponent
public interface WithdrawPageActivitySubcomponent extends AndroidInjector<WithdrawPageActivity> {
  @Subcomponent.Factory
  interface Factory
      extends AndroidInjector.Factory<WithdrawPageActivity> {}
}
