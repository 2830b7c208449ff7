/*
 * Dagger subcomponent for member injection into a NoviceWithdrawSuccessfulActivity; the nested
 * Factory creates the injector from the activity being injected.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.withdraw.NoviceWithdrawSuccessfulActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/** 新手提现成功 */
@Subcomponent
public interface NoviceWithdrawSuccessfulActivitySubcomponent
    extends AndroidInjector<NoviceWithdrawSuccessfulActivity> {

  @Subcomponent.Factory
  interface Factory
      extends AndroidInjector.Factory<NoviceWithdrawSuccessfulActivity> {}
}
