/*
 * Dagger subcomponent for injecting a BaseFragment; its factory creates an injector for a given
 * instance.
 */
package app.di.subcomponent

import com.netease.goldenegg.base.BaseFragment
import dagger.android.AndroidInjector
import dagger.Subcomponent

@Subcomponent
interface FragmentSubcomponent : AndroidInjector<BaseFragment> {
    @Subcomponent.Factory
    interface Factory : AndroidInjector.Factory<BaseFragment>
}
