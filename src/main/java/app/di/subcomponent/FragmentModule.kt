/*
 * Installs FragmentSubcomponent as a Dagger child of AppComponent, which lists this module.
 */
package app.di.subcomponent

import dagger.Module

@Module(subcomponents = [FragmentSubcomponent::class])
internal abstract class FragmentModule
