// Stand-in for a common library bundled in the CmGame (Baoqu) game SDK, which no registry serves: its
// one-time init, which here only records (and logs) that it ran.
package com.gm.commonlib;

import android.util.Log;

public final class gpvm {
    private static volatile boolean initialized;

    private gpvm() {}

    public static synchronized void init() {
        if (!initialized) {
            initialized = true;
            Log.i("gpvm", "init");
        }
    }
}
