/*
 * Dagger module listed in AppComponent that declares no bindings of its own.
 */
package app.di.subcomponent

import dagger.Module

@Module
internal abstract class BindingModule
