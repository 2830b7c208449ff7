// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the host of a cube page's rows; carries the page's template id for reports.
package com.cmcm.cmgame.cube;

public class CubeAdapter {
    private final String templateId;

    public CubeAdapter(String templateId) { this.templateId = templateId; }

    public String getTemplateId() { return templateId; }
}
