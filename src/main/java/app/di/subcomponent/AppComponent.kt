/*
 * Root Dagger component: joins the Android injection support with the app's modules, is a
 * singleton scope, and injects GoldenEggApp.
 */
package app.di.subcomponent

import android.app.Application
import com.netease.goldenegg.GoldenEggApp
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Component(
    modules = [AndroidInjectionModule::class, AppModule::class, CommonModule::class, ActivityModule::class, FragmentModule::class, ServiceModule::class, BindingModule::class]
)
@Singleton
interface AppComponent {
    fun inject(app: GoldenEggApp)

    @Component.Builder
    interface AppComponentBuilder {
        fun build(): AppComponent
        // Puts the given Application into the graph; build() throws if it was not supplied.
        @BindsInstance
        fun application(application: Application): AppComponentBuilder
    }
}
