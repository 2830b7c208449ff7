/*
 * Dagger subcomponent for injecting a BaseIntentService; its factory creates an injector for a
 * given instance of that service.
 */
package app.di.subcomponent

import com.netease.goldenegg.base.BaseIntentService
import dagger.android.AndroidInjector
import dagger.Subcomponent

@Subcomponent
interface ServiceSubcomponent : AndroidInjector<BaseIntentService> {
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<BaseIntentService>
}
