// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: reports a request error (to the log).
package com.cmcm.cmgame.report;

import android.util.Log;

public class ErrorReporter {
    public void report(int flow, int code, String msg, String nonce, String detail) {
        Log.w("gamesdk_report", "error flow=" + flow + " code=" + code + " msg=" + msg + " nonce=" + nonce + " detail=" + detail);
    }
}
