/*
 * Dagger subcomponent for member injection into an EventReporter, created from the instance
 * through its Factory.
 */
package app.di.subcomponent;

import app.calendar2.EventReporter;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface InjectableObjectSubcomponent extends AndroidInjector<EventReporter> {

  @Subcomponent.Factory
  interface Factory
          extends AndroidInjector.Factory<EventReporter> {
  }
}
