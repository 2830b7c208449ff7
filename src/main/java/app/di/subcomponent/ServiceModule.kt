/*
 * Installs ServiceSubcomponent as a Dagger child of AppComponent, which lists this module.
 */
package app.di.subcomponent

import dagger.Module

@Module(subcomponents = [ServiceSubcomponent::class])
internal abstract class ServiceModule
