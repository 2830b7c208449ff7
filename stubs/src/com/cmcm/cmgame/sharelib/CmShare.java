// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: shares a game's link text through the chosen app (WeChat or QQ), or the system chooser when it is not installed.
package com.cmcm.cmgame.sharelib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class CmShare {
    public enum SHARE_TYPE { SEND_WEB }

    public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QQ, QZONE }

    private Context context;
    private int action;
    private String gameId, extParam;
    private SHARE_TYPE type = SHARE_TYPE.SEND_WEB;
    private SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;

    public CmShare with(Context context) { this.context = context; return this; }
    public CmShare action(int action) { this.action = action; return this; }
    public CmShare gameId(String gameId) { this.gameId = gameId; return this; }
    public CmShare extParam(String extParam) { this.extParam = extParam; return this; }
    public CmShare type(SHARE_TYPE type) { this.type = type; return this; }
    public CmShare media(SHARE_MEDIA media) { this.media = media; return this; }

    public void to() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "game_id=" + gameId + "&action=" + action + (extParam == null ? "" : "&" + extParam))
                .setPackage(media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq" : "com.tencent.mm")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(send);
        } catch (ActivityNotFoundException e) {
            context.startActivity(Intent.createChooser(send.setPackage(null), null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
