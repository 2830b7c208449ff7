// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: a cube event report (to the log).
package com.cmcm.cmgame.report;

import android.util.Log;

public class ReportBuilder {
    private int action;
    private String gameName, templateId, cubeId;

    public ReportBuilder setAction(int action) { this.action = action; return this; }
    public ReportBuilder setGameName(String gameName) { this.gameName = gameName; return this; }
    public ReportBuilder setTemplateId(String templateId) { this.templateId = templateId; return this; }
    public ReportBuilder setCubeId(String cubeId) { this.cubeId = cubeId; return this; }

    public void reportCubeEvent(int action, String gameName, String templateId, String cubeId) {
        setAction(action).setGameName(gameName).setTemplateId(templateId).setCubeId(cubeId).report();
    }

    public void report() {
        Log.i("gamesdk_report", "cube action=" + action + " game=" + gameName + " template=" + templateId + " cube=" + cubeId);
    }
}
