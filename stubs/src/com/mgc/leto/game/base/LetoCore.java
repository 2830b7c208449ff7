// Stand-in for the Leto/MGC SDK, which no registry serves: the one setting the app makes.
package com.mgc.leto.game.base;

public final class LetoCore {
    private LetoCore() {}

    public static void setRemoveLocationPermission(boolean remove) {
    }
}
