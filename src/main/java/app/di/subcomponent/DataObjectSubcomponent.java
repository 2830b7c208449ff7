/*
 * Dagger subcomponent that performs member injection on a RedPacketSessionManager; its Factory
 * builds the injector from that manager instance.
 */
package app.di.subcomponent;

import app.injector.redpacket.RedPacketSessionManager;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DataObjectSubcomponent extends AndroidInjector<RedPacketSessionManager> {

  @Subcomponent.Factory
  interface Factory
          extends AndroidInjector.Factory<RedPacketSessionManager> {
  }
}
