// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the quit dialog's report (to the log).
package com.cmcm.cmgame.report;

import android.util.Log;

public class QuitDialogReport {
    public void report(byte action, byte style, String gameName, byte source) {
        Log.i("gamesdk_report", "quit_dialog action=" + action + " style=" + style + " game=" + gameName + " source=" + source);
    }
}
