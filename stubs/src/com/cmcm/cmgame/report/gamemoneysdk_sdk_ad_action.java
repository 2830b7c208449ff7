// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the ad-action report table (to the log).
package com.cmcm.cmgame.report;

import android.util.Log;

public class gamemoneysdk_sdk_ad_action {
    public void doReportEx(String gameName, String adId, String extra, byte action, String page, String scene, String adType, String source) {
        Log.i("gamesdk_report", "ad_action " + action + " game=" + gameName + " ad=" + adId + " extra=" + extra
                + " page=" + page + " scene=" + scene + " type=" + adType + " source=" + source);
    }
}
