/*
 * Dagger subcomponent for injecting a BaseActivity; its factory creates an injector for a given
 * instance.
 */
package app.di.subcomponent

import com.netease.goldenegg.base.BaseActivity
import dagger.android.AndroidInjector
import dagger.Subcomponent

@Subcomponent
interface ActivitySubcomponent : AndroidInjector<BaseActivity> {
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<BaseActivity>
}
