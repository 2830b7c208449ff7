// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: told when the cloud config changed; returns true to be removed.
package com.cmcm.cmgame.cloud.base;

public interface ConfigListener {
    boolean onConfigChanged(int count, boolean updated);
}
