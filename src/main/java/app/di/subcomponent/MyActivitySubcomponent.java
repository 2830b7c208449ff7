/*
 * Dagger subcomponent for injecting a MyActivity; its Factory creates the injector from the
 * activity.
 */
package app.di.subcomponent;

import com.netease.goldenegg.ui.my.MyActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MyActivitySubcomponent extends AndroidInjector<MyActivity> {

  @Subcomponent.Factory
  interface Factory extends AndroidInjector.Factory<MyActivity> {}
}
