/*
 * Installs ActivitySubcomponent as a Dagger child of AppComponent, which lists this module.
 */
package app.di.subcomponent

import dagger.Module

@Module(subcomponents = [ActivitySubcomponent::class])
internal abstract class ActivityModule
