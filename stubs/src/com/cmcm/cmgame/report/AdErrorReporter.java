// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: reports an ad error (to the log).
package com.cmcm.cmgame.report;

import android.util.Log;

public final class AdErrorReporter {
    private AdErrorReporter() {}

    public static void reportError(String position, int code, String msg) {
        Log.w("gamesdk_report", "ad error at " + position + ": " + code + " " + msg);
    }
}
