/*
 * Dagger subcomponent for injecting a WithdrawSuccessfulActivity; the nested Factory receives that
 * activity and returns an injector bound to it.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.withdraw.WithdrawSuccessfulActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/** 提现成功界面 */
@Subcomponent
public interface WithdrawSuccessfulActivitySubcomponent
    extends AndroidInjector<WithdrawSuccessfulActivity> {

  @Subcomponent.Factory
  interface Factory
      extends AndroidInjector.Factory<WithdrawSuccessfulActivity> {}
}
