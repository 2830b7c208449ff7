// Stand-in for the Leto/MGC SDK, which no registry serves: log switch.
package com.mgc.leto.game.base.trace;

public final class LetoTrace {
    private LetoTrace() {}

    public static void setDebugMode(boolean debug) {
    }
}
